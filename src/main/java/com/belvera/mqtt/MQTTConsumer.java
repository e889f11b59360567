package com.belvera.mqtt;

import com.belvera.mqtt.entities.APCSensor;
import com.belvera.mqtt.entities.AssignmentAttempt;
import com.belvera.mqtt.entities.AssignmentAttemptRejection;
import com.belvera.mqtt.entities.CurrentDestinationDisplay;
import com.belvera.mqtt.entities.CurrentVehicleJourneyDetails;
import com.belvera.mqtt.entities.CurrentVehicleJourneyExpectedCall;
import com.belvera.mqtt.entities.DPIArriving;
import com.belvera.mqtt.entities.DPIETA;
import com.belvera.mqtt.entities.DPIJourney;
import com.belvera.mqtt.entities.DPINextStop;
import com.belvera.mqtt.entities.DPIPA;
import com.belvera.mqtt.entities.DeviationInformation;
import com.belvera.mqtt.entities.Door;
import com.belvera.mqtt.entities.EIAudio;
import com.belvera.mqtt.entities.ExternalDisplay;
import com.belvera.mqtt.entities.ExternalTripMeta;
import com.belvera.mqtt.entities.InternalCurrentConnection;
import com.belvera.mqtt.entities.InternalLastVisitedManueverZone;
import com.belvera.mqtt.entities.InternalLastVisitedPassengerZone;
import com.belvera.mqtt.entities.InternalLeftQuay;
import com.belvera.mqtt.entities.InternalPlayAudio;
import com.belvera.mqtt.entities.InternalPlayVideo;
import com.belvera.mqtt.entities.InternalQuayChange;
import com.belvera.mqtt.entities.InternalSilencePA;
import com.belvera.mqtt.entities.InternalTripMeta;
import com.belvera.mqtt.entities.InternalVesselStatic;
import com.belvera.mqtt.entities.InternalWarningDangerZone;
import com.belvera.mqtt.entities.InternalWarningTrase;
import com.belvera.mqtt.entities.JourneyCancel;
import com.belvera.mqtt.entities.Location;
import com.belvera.mqtt.entities.Notification;
import com.belvera.mqtt.entities.SignOff;
import com.belvera.mqtt.entities.SignOn;
import com.belvera.mqtt.entities.WeatherAtLocation;

/**
 * The MQTTConsumer is a generic interface which implementers can implement to handle messages received
 * over MQTT.
 */
public interface MQTTConsumer {

    /**
     * {@link Location}s received.
     * @param location Received {@link Location}.
     * @param traceId Trace Id.
     */
    void locationReceived(Location location, String traceId);

    /**
     * {@link Door}States received.
     * @param doorState Received {@link Door}.
     */
    void doorStateReceived(Door doorState);

    /**
     * New {@link CurrentDestinationDisplay}'s received.
     * @param cdd Received {@link CurrentDestinationDisplay}.
     */
    void currentDestinationDisplayReceived(CurrentDestinationDisplay cdd);

    /**
     * Handle the {@link InternalCurrentConnection}.
     * @param cc The {@link InternalCurrentConnection} handle.
     */
    void currentConnectionReceived(InternalCurrentConnection cc);

    /**
     * New {@link InternalLastVisitedManueverZone}'s.
     * @param lvmz Received {@link InternalLastVisitedManueverZone}.
     */
    void lastVisitedManueverZoneReceived(InternalLastVisitedManueverZone lvmz);

    /**
     * New {@link InternalLastVisitedPassengerZone}'s.
     * @param lvpz Received {@link InternalLastVisitedPassengerZone}.
     */
    void lastVisitedPassengerZoneReceived(InternalLastVisitedPassengerZone lvpz);

    /**
     * New {@link InternalSilencePA}'s.
     * @param sp Received {@link InternalSilencePA}.
     */
    void silencePAReceived(InternalSilencePA sp);

    /**
     * New {@link InternalPlayAudio}'s.
     * @param play Received {@link InternalPlayAudio}.
     */
    void playAudioReceived(InternalPlayAudio play);

    /**
     * New {@link InternalPlayVideo}'s.
     * @param list Received {@link InternalPlayVideo}.
     */
    void playVideoReceived(InternalPlayVideo list);

    /**
     * New {@link InternalLeftQuay}'s.
     * @param ql Received {@link InternalLeftQuay}.
     */
    void leftQuayReceived(InternalLeftQuay ql);

    /**
     * New {@link WeatherAtLocation}'s.
     * @param weather Received {@link WeatherAtLocation}.
     */
    void weatherAtLocationReceived(WeatherAtLocation weather);

    /**
     * New {@link Notification}'s.
     * @param n Received {@link Notification}.
     */
    void notificationReceived(Notification n);

    /**
     * Handle sign on's.
     * @param signOn Received {@link SignOn}.
     */
    void signOnReceived(SignOn signOn);

    /**
     * Handle sign off's.
     * @param signOff Received {@link SignOff}.
     */
    void signOffReceived(SignOff signOff);

    /**
     * Handle Vessel leveranser.
     * @param vesselStatic Mottatt {@link InternalVesselStatic}.
     */
    void vesselStaticReceived(InternalVesselStatic vesselStatic);

    /**
     * Handle received {@link AssignmentAttempt}.
     *
     * @param vesselAssignmentRequest Mottatt {@link AssignmentAttempt}.
     */
    void assignmentAttemptReceived(AssignmentAttempt vesselAssignmentRequest);

    /**
     * Handle received {@link AssignmentAttemptRejection}.
     *
     * @param vesselRejection         Mottatt {@link AssignmentAttemptRejection}.
     * @param assignmentAttemptUserId Assignment attempt user ID.
     */
    void assignmentAttemptRejectionReceived(AssignmentAttemptRejection vesselRejection, String assignmentAttemptUserId);

    /**
     * Internal trip meta data received.
     * @param tripMeta {@link InternalTripMeta} received
     */
    void internalTripMetaReceived(InternalTripMeta tripMeta);

    /**
     * External trip meta data received.
     * @param tripMeta {@link ExternalTripMeta} received
     */
    void externalTripMetaReceived(ExternalTripMeta tripMeta);
    /**
     * DPI - The vehicle is arriving received.
     * @param dpiArriving {@link DPIArriving} received.
     */
    void dpiArriving(DPIArriving dpiArriving);
    /**
     * DPI - ETA received.
     * @param dpiETA {@link DPIETA} received.
     */
    void dpiETA(DPIETA dpiETA);
    /**
     * DPI - Journey data received.
     * @param Journey {@link DPIJourney} received.
     */
    void dpiJourney(DPIJourney Journey);
    /**
     * DPI - Next stop received.
     * @param nextStop {@link DPINextStop} received.
     */
    void dpiNextStop(DPINextStop nextStop);
    /**
     * DPI - PA received.
     * @param pa {@link DPIPA} received.
     */
    void dpiPA(DPIPA pa);
    /**
     * EI - Audio received.
     * @param audio {@link EIAudio} received.
     */
    void eiAudio(EIAudio audio);

    /**
     * External Display received.
     * @param external {@link ExternalDisplay} to be received.
     */
    void externalDisplay(ExternalDisplay external);

    /**
     * Deviation Information received.
     * @param deviationInfo {@link DeviationInformation} to be received.
     */
    void deviationInformation(DeviationInformation deviationInfo);

    /**
     * CurrentVehicleJourneyDetails received.
     * @param c {@link CurrentVehicleJourneyDetails} to be received.
     */
    void currentVehicleJourneyDetails(CurrentVehicleJourneyDetails c);

    /**
     * Called instead of a typed handler when a message arrives on a topic with no payload. The
     * topic name is passed so the implementer can tell which stream it came from. No entity is
     * built for such a message.
     */
    void emptyPayloadReceived(String emptyTopic);

    /**
     * Receives an InternalWarningTrase message. Like every method here, it is a callback that an
     * implementer must provide, even if it chooses to ignore the message.
     */
    void warningTrase(InternalWarningTrase internalWarningTrase);

    /**
     * Receives an InternalWarningDangerZone message.
     */
    void warningDangerZone(InternalWarningDangerZone internalWarningDangerZone);

    /**
     * Receives an APCSensor message carrying boarding and alighting counts for one door.
     */
    void apcSensor(APCSensor apcSensor);

    /**
     * This name starts with a capital letter, unlike the other callbacks. Implementers must match
     * it exactly, since renaming it breaks every existing implementation.
     */
    void CurrentVehicleJourneyExpectedCall(CurrentVehicleJourneyExpectedCall currentVehicleJourneyExpectedCall);

    /**
     * Receives a JourneyCancel message.
     */
    void cancelJourney(JourneyCancel journeyCancel);

    /**
     * Receives an InternalQuayChange message. Adding any further callback to this interface forces
     * every implementer to add it too.
     */
    void internalQuayChange(InternalQuayChange internalQuayChange);
}
