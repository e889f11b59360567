package shiplogserver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * STAND-IN for the ShipLog server, which cannot be had here. It listens on a port of this machine,
 * speaks the client's protocol (one JSON object a line each way), answers the loads from the state
 * it was given (trips with stops, speed warnings, weather readings by bay), and applies what it
 * receives: passenger counts onto the trip stop, a whole trip over its match, a reason onto its
 * speed warning, and every other report kept in a list. A request that names a trip or warning it
 * does not hold fails. It prints one line for each request.
 */
public class ShipLogServerStandIn {

    private final JSONObject state;
    private final JSONArray reports = new JSONArray();
    private ServerSocket serverSocket;

    /**
     * @param state {"trips": [...], "speedWarnings": [...], "weather": {bay: [...]}}
     */
    public ShipLogServerStandIn(JSONObject state) {
        this.state = state;
    }

    /**
     * Usage: ShipLogServerStandIn [data file, default stubs/shiplog-data.json] [port, default 7400]
     */
    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/shiplog-data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 7400;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            int bound = new ShipLogServerStandIn((JSONObject) JSONValue.parse(reader)).start(port);
            System.out.println("ShipLog server stand-in on localhost:" + bound + " with " + file);
        }
    }

    /**
     * Listens on the loopback port (0: a free one) on a thread of its own.
     * @return the port
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException e) {
                // closed
            }
        });
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public synchronized JSONObject getState() {
        return state;
    }

    /**
     * @return a copy of every request kept as a report, in the order received, so a caller can read
     *         it while requests still arrive
     */
    public synchronized JSONArray getReports() {
        return (JSONArray) reports.clone();
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject request = (JSONObject) JSONValue.parse(line);
                JSONObject answer = handle(request);
                System.out.println("[STAND-IN] " + request.get("operation") + " success=" + answer.get("success") + " " + line);
                out.println(answer.toJSONString());
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private synchronized JSONObject handle(JSONObject request) {
        JSONObject answer = new JSONObject();
        String operation = (String) request.get("operation");
        Object mmsi = request.get("mmsi");
        boolean success = true;
        if ("loadTodaysTripsForVessel".equals(operation)) {
            answer.put("trips", withMmsi((JSONArray) state.get("trips"), mmsi));
        } else if ("getSpeedWarningsForVessel".equals(operation)) {
            answer.put("warnings", withMmsi((JSONArray) state.get("speedWarnings"), mmsi));
        } else if ("getWeatherForBay".equals(operation)) {
            Object readings = ((JSONObject) state.get("weather")).get(request.get("bay"));
            answer.put("readings", readings == null ? new JSONArray() : readings);
        } else if ("setNumberOfPassengersAndNumberOfCars".equals(operation)) {
            JSONObject trip = findTrip(request);
            success = trip != null;
            if (success) {
                JSONObject stop = (JSONObject) ((JSONArray) trip.get("stops")).get(((Number) request.get("stopNo")).intValue());
                for (String count : new String[]{"numberOfPassengersOnBoardToBay", "numberOfCarsLeftAtBay", "numberOfCrew", "numberOfCarsOnboard"}) {
                    stop.put(count, request.get(count));
                }
            }
        } else if ("updatePublicTransportationTrip".equals(operation)) {
            JSONObject update = (JSONObject) request.get("trip");
            JSONObject trip = findTrip(update);
            success = trip != null;
            if (success) {
                update.put("mmsi", trip.get("mmsi"));
                trip.clear();
                trip.putAll(update);
            }
        } else if ("createSpeedDeviationMessageReport".equals(operation)) {
            JSONObject warning = findWarning(request);
            success = warning != null;
            if (success) {
                warning.put("reason", request.get("reason"));
            }
        } else {
            success = namesKnownTrips(request);
            if (success) {
                reports.add(request);
            }
        }
        answer.put("success", success);
        return answer;
    }

    private static JSONArray withMmsi(JSONArray all, Object mmsi) {
        JSONArray matching = new JSONArray();
        for (Object o : all) {
            if (String.valueOf(((JSONObject) o).get("mmsi")).equals(String.valueOf(mmsi))) {
                matching.add(o);
            }
        }
        return matching;
    }

    private static String tripKey(JSONObject o) {
        return o.get("serviceName") + "-" + o.get("adminCode") + "-" + o.get("direction") + "-" + o.get("tripNo")
                + "-" + o.get("lineNo") + "-" + o.get("runNo");
    }

    private JSONObject findTrip(JSONObject key) {
        for (Object o : (JSONArray) state.get("trips")) {
            if (tripKey((JSONObject) o).equals(tripKey(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject findWarning(JSONObject key) {
        for (Object o : (JSONArray) state.get("speedWarnings")) {
            JSONObject warning = (JSONObject) o;
            boolean match = true;
            for (String field : new String[]{"mmsi", "messageType", "timeStampOfMessage"}) {
                match &= String.valueOf(warning.get(field)).equals(String.valueOf(key.get(field)));
            }
            if (match) {
                return warning;
            }
        }
        return null;
    }

    /**
     * @return false when the report's trip, trips or stop name a trip this server does not hold
     */
    private boolean namesKnownTrips(JSONObject request) {
        JSONArray named = new JSONArray();
        if (request.get("trips") != null) {
            named.addAll((JSONArray) request.get("trips"));
        }
        if (request.get("trip") != null) {
            named.add(request.get("trip"));
        }
        if (request.get("stop") != null) {
            named.add(request.get("stop"));
        }
        for (Object key : named) {
            if (findTrip((JSONObject) key) == null) {
                return false;
            }
        }
        return true;
    }
}
