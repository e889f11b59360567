/*
 * Receives decoded broker messages as an MQTTConsumer and acts only on weather readings. Each
 * reading is appended to one list kept for the handler's life. A snapshot of that list goes to the
 * weather window's setDataFromBroker on the Swing thread, so the window always gets every reading
 * received so far. The other callbacks have empty bodies. MQTTSubscriber subscribes only to the
 * weather topic and calls just weatherAtLocationReceived and emptyPayloadReceived.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MQTTConsumer;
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

import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * The client's {@link MQTTConsumer}: it keeps the weather received from the broker and shows it in
 * the weather window. Every other message is ignored.
 */
public class MQTTMessageHandler implements MQTTConsumer {

    /**
     * Every reading received, oldest first. Entries are only added, never removed, so after n
     * messages it holds n readings. Its own monitor guards it, because the MQTT client calls back
     * on its own thread.
     */
    private final LinkedList<WeatherAtLocation> weatherReceived = new LinkedList<WeatherAtLocation>();

    /**
     * Adds the reading to those received and hands a copy of them all to the weather window on the
     * Swing thread.
     */
    @Override
    public void weatherAtLocationReceived(WeatherAtLocation weather) {
        final LinkedList<WeatherAtLocation> list;
        // Holding the lock across the add and the copy makes them one step. Two calls cannot
        // interleave, so each snapshot ends with the reading its own call added.
        synchronized (weatherReceived) {
            weatherReceived.add(weather);
            // The copy is what the Swing thread sees. After three readings it holds those three,
            // and a fourth that arrives before the Runnable runs changes weatherReceived but not
            // this list.
            list = new LinkedList<WeatherAtLocation>(weatherReceived);
        }
        // Swing components are meant to be touched only on the event dispatch thread. invokeLater
        // queues the update there and lets the MQTT callback return at once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                WeatherInformationFrame.getInstance().setDataFromBroker(list);
            }
        });
    }

    /**
     * MQTTSubscriber calls this for a zero-length payload. Nothing is done, so the weather window
     * keeps the last list it was given.
     */
    @Override
    public void emptyPayloadReceived(String emptyTopic) {
    }

    /**
     * This callback and every one below it has an empty body. The message is dropped and
     * weatherReceived stays unchanged.
     */
    @Override
    public void locationReceived(Location location, String traceId) {
    }

    @Override
    public void doorStateReceived(Door doorState) {
    }

    @Override
    public void currentDestinationDisplayReceived(CurrentDestinationDisplay cdd) {
    }

    @Override
    public void currentConnectionReceived(InternalCurrentConnection cc) {
    }

    @Override
    public void lastVisitedManueverZoneReceived(InternalLastVisitedManueverZone lvmz) {
    }

    @Override
    public void lastVisitedPassengerZoneReceived(InternalLastVisitedPassengerZone lvpz) {
    }

    @Override
    public void silencePAReceived(InternalSilencePA sp) {
    }

    @Override
    public void playAudioReceived(InternalPlayAudio play) {
    }

    @Override
    public void playVideoReceived(InternalPlayVideo list) {
    }

    @Override
    public void leftQuayReceived(InternalLeftQuay ql) {
    }

    @Override
    public void notificationReceived(Notification n) {
    }

    @Override
    public void signOnReceived(SignOn signOn) {
    }

    @Override
    public void signOffReceived(SignOff signOff) {
    }

    @Override
    public void vesselStaticReceived(InternalVesselStatic vesselStatic) {
    }

    @Override
    public void assignmentAttemptReceived(AssignmentAttempt vesselAssignmentRequest) {
    }

    @Override
    public void assignmentAttemptRejectionReceived(AssignmentAttemptRejection vesselRejection, String assignmentAttemptUserId) {
    }

    @Override
    public void internalTripMetaReceived(InternalTripMeta tripMeta) {
    }

    @Override
    public void externalTripMetaReceived(ExternalTripMeta tripMeta) {
    }

    @Override
    public void dpiArriving(DPIArriving dpiArriving) {
    }

    @Override
    public void dpiETA(DPIETA dpiETA) {
    }

    @Override
    public void dpiJourney(DPIJourney Journey) {
    }

    @Override
    public void dpiNextStop(DPINextStop nextStop) {
    }

    @Override
    public void dpiPA(DPIPA pa) {
    }

    @Override
    public void eiAudio(EIAudio audio) {
    }

    @Override
    public void externalDisplay(ExternalDisplay external) {
    }

    @Override
    public void deviationInformation(DeviationInformation deviationInfo) {
    }

    @Override
    public void currentVehicleJourneyDetails(CurrentVehicleJourneyDetails c) {
    }

    @Override
    public void warningTrase(InternalWarningTrase internalWarningTrase) {
    }

    @Override
    public void warningDangerZone(InternalWarningDangerZone internalWarningDangerZone) {
    }

    @Override
    public void apcSensor(APCSensor apcSensor) {
    }

    @Override
    public void CurrentVehicleJourneyExpectedCall(CurrentVehicleJourneyExpectedCall currentVehicleJourneyExpectedCall) {
    }

    @Override
    public void cancelJourney(JourneyCancel journeyCancel) {
    }

    /**
     * Like the other empty callbacks, this one is never called by MQTTSubscriber, whose
     * messageArrived calls only the weather and empty-payload methods.
     */
    @Override
    public void internalQuayChange(InternalQuayChange internalQuayChange) {
    }
}
