/*
 * Brings up, once per JVM, everything the client needs: a ShipLogServerStandIn loaded from the
 * sample JSON, a mosquitto broker on a free port, a temporary registry file naming both, and then
 * the client through its main. The static server and brokerPort are shared by every test class,
 * and start must run before the other helpers, which read server. await drives the Swing event
 * queue while it polls, so tests can read GUI state that queued events update.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import shiplogserver.ShipLogServerStandIn;

/**
 * Starts, once for all tests, the ShipLog server stand-in on the sample data, a mosquitto broker on
 * a free port, a registry that points at both, and the client itself through its main.
 */
public class TestEnvironment {

    public static final int MMSI = 257000001;
    public static ShipLogServerStandIn server;
    public static int brokerPort;

    public static synchronized void start() throws Exception {
        // A non-null server means start already ran; being synchronized, the method lets a second
        // test class reuse the same client and broker instead of starting them again.
        if (server != null) {
            return;
        }
        try (FileReader reader = new FileReader("stubs/shiplog-data.json")) {
            server = new ShipLogServerStandIn((JSONObject) JSONValue.parse(reader));
        }
        // Port 0 asks for any free port; the port actually bound is returned and written into the
        // registry below.
        int serverPort = server.start(0);
        // Opening a socket on port 0 and closing it at once yields a port number for the broker to
        // listen on.
        try (ServerSocket free = new ServerSocket(0)) {
            brokerPort = free.getLocalPort();
        }
        // Uses /usr/sbin/mosquitto when that file exists, otherwise looks up mosquitto on the
        // PATH; its output is discarded.
        Process broker = new ProcessBuilder(new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto", "-p", "" + brokerPort).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The broker is a separate process, so a shutdown hook destroys it when the JVM ends.
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        // Waits until a TCP connection to the broker port succeeds, meaning mosquitto listens,
        // before the client is started and tries to connect.
        await(() -> {
            try (Socket s = new Socket("localhost", brokerPort)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        File registry = File.createTempFile("registry", ".properties");
        registry.deleteOnExit();
        try (FileWriter writer = new FileWriter(registry)) {
            // Keys the client reads from the registry: the language no, the vessel's MMSI, the
            // server's host and port, and the broker as a tcp URL.
            writer.write("selectedlanguage=no\nvesselmmsi=" + MMSI + "\nserveraddress=localhost\nserverport=" + serverPort
                    + "\nbrokeraddress=tcp://localhost:" + brokerPort + "\n");
        }
        // The client finds this file through the registry system property, so it must be set
        // before main runs.
        System.setProperty("registry", registry.getPath());
        StartRouteTrafficVesselClient.main(new String[0]);
        // start returns only once the main window shows and holds at least one trip, so tests can
        // read it straight away.
        await(() -> DelayFrame.getInstance().isVisible() && !DelayFrame.getInstance().tripListModel.isEmpty());
    }

    /**
     * Waits up to ten seconds, letting the Swing thread run, until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        // 200 rounds of 50 ms make the ten seconds; the empty invokeAndWait returns only after
        // every event queued before it has run.
        for (int i = 0; i < 200; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /**
     * @return the last report of the operation that the stand-in holds, once it holds one
     */
    public static JSONObject awaitReport(String operation) throws Exception {
        // The one-element array lets the lambda store what it finds; the loop does not stop at a
        // match, so found ends up holding the last matching report.
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (Object report : server.getReports()) {
                if (operation.equals(((JSONObject) report).get("operation"))) {
                    found[0] = (JSONObject) report;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * @return the stand-in's trip with the trip number
     */
    public static JSONObject serverTrip(int tripNo) {
        // Matches on tripNo alone, compared as int because the JSON parser yields Long numbers;
        // returns null when no trip has that number.
        for (Object trip : (JSONArray) server.getState().get("trips")) {
            if (((Number) ((JSONObject) trip).get("tripNo")).intValue() == tripNo) {
                return (JSONObject) trip;
            }
        }
        return null;
    }

    /**
     * Reads a field by name, private ones included, from the owner's class or the nearest
     * superclass that declares it; the unchecked cast means a wrong target type fails with
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        // A name that no class in the chain declares walks past Object to a null type and ends in
        // a NullPointerException.
        while (!Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
