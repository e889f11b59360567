/*
 * Values are set once by the constructor and only read afterwards. toString gives a labelled,
 * multi-line text form of the fix. The mmsi is kept as an Optional because a fix may arrive
 * without it.
 */
package com.belvera.mqtt.entities;

import java.util.Date;
import java.util.Optional;

/**
 * Location class that has all the gps mqtt information: Latitude, longitude, altitude, speed over ground, heading etc.
 */
public class Location {

    private double latitude;
    private double longitude;
    private double altitude;
    private double speedOverGround;
    private double heading;
    private double hDop;
    private int signalQuality;
    private int numberOfSatellites;
    private long fixDateTime;
    private Optional<Integer> mmsi;

    /**
     * The constructor order differs from the field order: hDop is the eighth argument, after
     * signalQuality and numberOfSatellites, though it is declared before them. An int passed in
     * hDop's slot widens to double without any error, so positional calls must follow this list.
     */
    public Location(double latitude, double longitude, double altitude, double speedOverGround, double heading, int signalQuality, int numberOfSatellites, double hDop, long fixDateTime, Optional<Integer> mmsi) {

        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speedOverGround = speedOverGround;
        this.heading = heading;
        this.signalQuality = signalQuality;
        this.numberOfSatellites = numberOfSatellites;
        this.hDop = hDop;
        this.fixDateTime = fixDateTime;
        this.mmsi = mmsi;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getSpeedOverGround() {
        return speedOverGround;
    }

    public double getHeading() {
        return heading;
    }

    public int getSignalQuality() {
        return signalQuality;
    }

    public long getFixDateTime() {
        return fixDateTime;
    }

    public int getNumberOfSatellites() {
        return numberOfSatellites;
    }

    public double gethDop() {
        return hDop;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: latitude prints as latitudeDegree, longitude as
        // longitudeDegree and heading as trackDegreeTrue. fixDateTime becomes a java.util.Date, so
        // it is read as milliseconds since the epoch and shown in the default time zone. mmsi is
        // not printed, so the text is the same whether or not it is present.
        String data = "\nlatitudeDegree: " + latitude + ","
                + "\nlongitudeDegree: " + longitude + ","
                + "\naltitude: " + altitude + ","
                + "\nfixDateTime: " + new Date(fixDateTime).toString() + ","
                + "\nspeedOverGround: " + speedOverGround + ","
                + "\ntrackDegreeTrue: " + heading + ","
                + "\nsignalQuality: " + signalQuality + ","
                + "\nnumberOfSatellites: " + numberOfSatellites + ","
                + "\nhdop: " + hDop + "";
        return data;
    }

    public Optional<Integer> getMmsi() {
        return mmsi;
    }
}
