package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MQTTSubscriber;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Starts the vessel client: the weather subscription at the broker, then the main window with
 * today's trips and the speed warnings.
 */
public class StartRouteTrafficVesselClient {

    /**
     * The user texts of every language, from the resource /language.json.
     */
    public static JSONObject LANGUAGE_DATA = loadLanguageData();

    /**
     * 0: dark charts with white ticks, 1: light charts with black ticks.
     */
    public static int THEME_MODE = 0;

    private static JSONObject loadLanguageData() {
        // A missing resource makes getResourceAsStream return null, and a result that is not a
        // JSON object fails the cast. Either ends in the IllegalStateException below. That escapes
        // the static initializer, so the class cannot load.
        try (Reader reader = new InputStreamReader(
                StartRouteTrafficVesselClient.class.getResourceAsStream("/language.json"), StandardCharsets.UTF_8)) {
            return (JSONObject) JSONValue.parse(reader);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read /language.json", e);
        }
    }

    public static void main(String[] args) {
        try {
            // Any failure here, including a missing brokeraddress, is only logged. The window
            // still starts, just without weather from the broker.
            new MQTTSubscriber(Registry.getValueFromRegistry("brokeraddress"), new MQTTMessageHandler()).connect();
        } catch (Exception e) {
            System.out.println("[WARNING] " + new Date(System.currentTimeMillis()).toString() + " Unable to connect to broker: " + e.getMessage());
        }
        // The window is shown first, then the trips and warnings are loaded on the Swing thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DelayFrame.getInstance().setVisible(true);
                DelayFrame.getInstance().reloadTripsForVessel();
                DelayFrame.getInstance().reloadSpeedWarningTable();
            }
        });
    }
}
