/*
 * Holds one trip's state at a call: the journey reference and call sequence number; passenger,
 * vehicle and crew counts; origin and destination names, times and coordinates; the user; and a
 * notification flag. The constructor fixes every value, and getters expose them; counts that may
 * be unknown are kept as Optional. toString builds a multi-line text dump in which the epoch-based
 * long times are shown as dates.
 */
package com.belvera.mqtt.entities;

import java.util.Date;
import java.util.Optional;

/**
 * Internal trip meta data.
 */
public class InternalTripMeta {

    private long eventTimestamp;
    private String vehicleJourneyRef;
    private int callSequenceNumber;
    private int passengers;
    private Optional<Integer> vehiclesOnboard;
    private Optional<Integer> vehiclesAtQuay;
    private Optional<Integer> crew;
    private Optional<Integer> vehicleId;
    private String originName;
    private String destinationName;
    private long originDeparture;
    private long destinationArrival;
    private long tripStart;
    private double originaLat;
    private double originLon;
    private double destinationLat;
    private double destinationLon;
    private String user;
    private boolean notifySsn;

    /**
     * The parameters do not follow the field layout: tripStart and user come first and notifySsn
     * comes last, so positional calls must match this list. The four Optional parameters must not
     * be null, because toString calls isPresent on each of them.
     */
    public InternalTripMeta(long tripStart, String user, long eventTimestamp, String vehicleJourneyRef,
                            int callSequenceNumber, int passengers, Optional<Integer> vehiclesOnboard,
                            Optional<Integer> vehiclesAtQuay, Optional<Integer> crew, Optional<Integer> vehicleId,
                            String originName, String destinationName, long originDeparture,
                            long destinationArrival,
                            double originaLat, double originLon, double destinationLat, double destinationLon,
                            boolean notifySsn) {
        this.tripStart = tripStart;
        this.notifySsn = notifySsn;
        this.eventTimestamp = eventTimestamp;
        this.user = user;
        this.vehicleJourneyRef = vehicleJourneyRef;
        this.callSequenceNumber = callSequenceNumber;
        this.passengers = passengers;
        this.vehiclesOnboard = vehiclesOnboard;
        this.vehiclesAtQuay = vehiclesAtQuay;
        this.crew = crew;
        this.vehicleId = vehicleId;
        this.originName = originName;
        this.destinationName = destinationName;
        this.originDeparture = originDeparture;
        this.destinationArrival = destinationArrival;
        this.originaLat = originaLat;
        this.originLon = originLon;
        this.destinationLat = destinationLat;
        this.destinationLon = destinationLon;
    }


    @Override
    public String toString() {
        // Each Optional prints its value when present and the word null when empty. For example,
        // Optional.of(12) for vehiclesOnboard gives "vehiclesOnboard: 12", and Optional.empty()
        // gives "vehiclesOnboard: null". The long times pass through java.util.Date, which reads
        // them as milliseconds since the epoch and formats them in the default time zone.
        // tripStart and notifySsn are not part of the output.
        String data = "\neventTimestamp: " + new Date(eventTimestamp).toString() + ","
                + "\nuser: " + user + ","
                + "\nvehicleJourneyRef: " + vehicleJourneyRef + ","
                + "\ncallSequenceNumber: " + callSequenceNumber + ","
                + "\npassengers: " + passengers + ","
                + "\nvehiclesOnboard: " + (vehiclesOnboard.isPresent() ? vehiclesOnboard.get() : null) + ","
                + "\nvehiclesAtQuay: " + (vehiclesAtQuay.isPresent() ? vehiclesAtQuay.get() : null) + ","
                + "\nvehicleId: " + (vehicleId.isPresent() ? vehicleId.get() : null) + ","
                + "\ncrew: " + (crew.isPresent() ? crew.get() : null) + ","
                + "\noriginName: " + originName + ","
                + "\ndestinationName: " + destinationName + ","
                + "\noriginDeparture: " + new Date(originDeparture) + ","
                + "\ndestinationArrival: " + new Date(destinationArrival) + ","
                + "\noriginaLat: " + originaLat + ","
                + "\noriginLon: " + originLon + ","
                + "\ndestinationLat: " + destinationLat + ","
                + "\ndestinationLon: " + destinationLon;
        return data;
    }


    public long getEventTimestamp() {
        return eventTimestamp;
    }

    public String getVehicleJourneyRef() {
        return vehicleJourneyRef;
    }

    public int getCallSequenceNumber() {
        return callSequenceNumber;
    }

    public int getPassengers() {
        return passengers;
    }

    public Optional<Integer> getVehiclesOnboard() {
        return vehiclesOnboard;
    }

    public Optional<Integer> getVehiclesAtQuay() {
        return vehiclesAtQuay;
    }

    public Optional<Integer> getCrew() {
        return crew;
    }

    public Optional<Integer> getVehicleId() {
        return vehicleId;
    }

    public String getOriginName() {
        return originName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public long getOriginDeparture() {
        return originDeparture;
    }

    public long getDestinationArrival() {
        return destinationArrival;
    }

    /**
     * Returns the field spelled originaLat; this getter and that field refer to the same origin
     * latitude.
     */
    public double getOriginLat() {
        return originaLat;
    }

    public double getOriginLon() {
        return originLon;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public double getDestinationLon() {
        return destinationLon;
    }

    public String getUser() {
        return user;
    }

    /**
     * tripStart is returned as stored. Unlike the other long times, it is never formatted as a
     * date, because toString leaves it out.
     */
    public long getTripStart() {
        return tripStart;
    }

    public boolean isNotifySsn() {
        return notifySsn;
    }
}
