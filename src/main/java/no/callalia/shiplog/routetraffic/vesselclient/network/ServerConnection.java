/*
 * Holds one socket to the server for the whole client and turns each typed call into one JSON
 * request line and one JSON answer line. Public calls name their fields and hand them to request,
 * which connects when needed, writes, reads, and returns the answer only when its success is true.
 * send reduces that to a boolean. The load calls decode answer arrays into entities, and
 * loadTodaysTripsForVessel also replaces todaysTripList, which DataPacketLongWait reads. Each
 * method that touches the socket is synchronized on the one instance, so one request's line and
 * answer never interleave with another's.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import no.callalia.shiplog.routetraffic.vesselclient.ArrivalDelayEntity;
import no.callalia.shiplog.routetraffic.vesselclient.Registry;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripStopInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageTrase;

/**
 * The connection to the ShipLog server, at the registry's serveraddress and serverport. Each
 * request is one JSON object on a line, {"operation": the method's name, ...}, and each answer one
 * JSON object on a line, {"success": true|false, ...}. A request connects first when not
 * connected; an I/O error disconnects and fails that request.
 */
public class ServerConnection {

	/**
	 * Created by the first getInstance call; the class lock on getInstance lets only one instance
	 * be made.
	 */
	private static ServerConnection theInstance;

	/**
	 * Null means disconnected. connect checks only this field, so in and out are used only after a
	 * connect that set this field.
	 */
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;
	/**
	 * Starts empty, not null, so callers can iterate it before the first load. A failed load
	 * leaves the previous list in place.
	 */
	private Vector<TripInformation> todaysTripList = new Vector<TripInformation>();

	public static synchronized ServerConnection getInstance() {
		if (theInstance == null) {
			theInstance = new ServerConnection();
		}
		return theInstance;
	}

	private ServerConnection() {

	}

	/**
	 * Opens the connection unless it is open.
	 * @return true when the connection is open
	 */
	public synchronized boolean connect() {
		// Any non-null socket counts as connected. A link that has died is found only when a later
		// request fails and disconnects.
		if (socket != null) {
			return true;
		}
		try {
			// The 10000 ms connect timeout bounds how long an unreachable server blocks the caller
			// on each attempt.
			socket = new Socket();
			// The port text must parse as an int. A NumberFormatException, including one from a
			// null value, is caught below like any other connect error.
			socket.connect(new InetSocketAddress(Registry.getValueFromRegistry("serveraddress"),
					Integer.parseInt(Registry.getValueFromRegistry("serverport"))), 10000);
			// A read waits at most 30000 ms. A slower answer raises SocketTimeoutException, an
			// IOException, so request disconnects and fails.
			socket.setSoTimeout(30000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			// Autoflush makes println send the request line at once. Without it the line could
			// stay buffered while readLine waits for an answer.
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			return true;
		} catch (Exception e) {
			System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Unable to connect to server: "+e.getMessage());
			// Clears the half-made socket so the next call starts over instead of seeing a
			// non-null socket and treating it as connected.
			disconnect();
			return false;
		}
	}

	/**
	 * Closes and forgets the socket. in and out still point at the closed streams, but the next
	 * successful connect replaces them before any use.
	 */
	public synchronized void disconnect() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		// Set to null even when close fails, so the next connect always opens a new socket.
		socket = null;
	}

	/**
	 * Sends the request and reads the answer.
	 * @return the answer, or null when the server could not be reached or did not succeed
	 */
	private synchronized JSONObject request(String operation, Object... keysAndValues) {
		// Fields are key, value pairs: request("x", "mmsi", 5) sends {"operation":"x","mmsi":5}.
		// An odd number of extra arguments throws for the last key.
		JSONObject request = new JSONObject();
		request.put("operation", operation);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			request.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// When connecting fails nothing is written, and the caller gets the same null as for a
		// refused answer.
		if (!connect()) {
			return null;
		}
		try {
			// There are no request ids, so an answer is matched to its request only by this
			// write-then-read order, which the method's lock keeps. PrintWriter does not throw on
			// write errors, so a dead link shows up at the readLine.
			out.println(request.toJSONString());
			String line = in.readLine();
			// End of stream means the server closed. It is turned into an IOException so it
			// disconnects like other I/O errors.
			if (line == null) {
				throw new IOException("Connection closed by server");
			}
			// JSONValue.parse returns null for text that is not JSON, which falls through to a
			// null result without disconnecting.
			JSONObject answer = (JSONObject) JSONValue.parse(line);
			// Only a Boolean true under success counts. A missing key, false, or the string "true"
			// all give null, the same as a network failure, so callers cannot tell the two apart.
			return answer != null && Boolean.TRUE.equals(answer.get("success")) ? answer : null;
		} catch (IOException e) {
			System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error talking to server: "+e.getMessage());
			// Dropping the socket makes the next request reconnect instead of reading a stale
			// answer left on the old stream.
			disconnect();
			return null;
		}
	}

	/**
	 * @return the server's success for the request
	 */
	private boolean send(String operation, Object... keysAndValues) {
		// Used by the report and set calls, which read nothing from the answer except whether its
		// success was true.
		return request(operation, keysAndValues) != null;
	}

	/**
	 * @return the trips loaded last by loadTodaysTripsForVessel
	 */
	public synchronized Vector<TripInformation> getTodaysTripList() {
		// Returns the live vector, not a copy. The reference changes only when
		// loadTodaysTripsForVessel succeeds.
		return todaysTripList;
	}

	/**
	 * Loads today's trips of the vessel, with their stops, and keeps them as today's list.
	 * @return the trips, or null when the server did not answer them
	 */
	public synchronized Vector<TripInformation> loadTodaysTripsForVessel(int mmsi) {
		JSONObject answer = request("loadTodaysTripsForVessel", "mmsi", mmsi);
		if (answer == null) {
			return null;
		}
		Vector<TripInformation> trips = new Vector<TripInformation>();
		// The answer must carry a trips array of trip objects, and each one is decoded by
		// decodeTrip.
		for (Object trip : (JSONArray) answer.get("trips")) {
			trips.add(decodeTrip((JSONObject) trip));
		}
		// Replaced only after every trip has decoded, so a decode error leaves the previous list
		// in place.
		todaysTripList = trips;
		return trips;
	}

	/**
	 * @return the vessel's speed warnings, or null when the server did not answer them
	 */
	public synchronized Vector<WarningMessageSpeed> getSpeedWarningsForVessel(int mmsi) {
		JSONObject answer = request("getSpeedWarningsForVessel", "mmsi", mmsi);
		if (answer == null) {
			return null;
		}
		Vector<WarningMessageSpeed> warnings = new Vector<WarningMessageSpeed>();
		for (Object o : (JSONArray) answer.get("warnings")) {
			JSONObject json = (JSONObject) o;
			WarningMessageSpeed warning = new WarningMessageSpeed();
			// Whole numbers come from json-simple as Long, hence number's longValue and the int
			// cast. An absent mmsi, messageType or zone becomes 0.
			warning.setMmsiOfVessel((int) number(json, "mmsi", 0));
			warning.setTimeStampOfMessage(number(json, "timeStampOfMessage", 0));
			warning.setMessageType((int) number(json, "messageType", 0));
			warning.setVesselName((String) json.get("vesselName"));
			warning.setSamband((String) json.get("samband"));
			warning.setBay((String) json.get("bay"));
			warning.setZone((int) number(json, "zone", 0));
			// speed and alowedSpeed have no default, so a missing value throws here. Either a Long
			// or a Double converts through floatValue.
			warning.setSpeed(((Number) json.get("speed")).floatValue());
			warning.setAlowedSpeed(((Number) json.get("alowedSpeed")).floatValue());
			// A null reason marks the warning as unanswered; PacketsTest counts unanswered
			// warnings this way.
			warning.setReason((String) json.get("reason"));
			warnings.add(warning);
		}
		return warnings;
	}

	/**
	 * The bay's weather readings, oldest first, each with the keys aton, dateAndTime,
	 * averageWindSpeed, windDirection, windGust and windGustDirection; a value may be "not
	 * available".
	 * @return the readings, or null when the server did not answer them
	 */
	public synchronized LinkedList<HashMap<String, String>> getWeatherForBay(String bay) {
		JSONObject answer = request("getWeatherForBay", "bay", bay);
		if (answer == null) {
			return null;
		}
		LinkedList<HashMap<String, String>> readings = new LinkedList<HashMap<String, String>>();
		// Readings are added in array order, so the list keeps the server's order.
		for (Object o : (JSONArray) answer.get("readings")) {
			HashMap<String, String> reading = new HashMap<String, String>();
			for (Object key : ((JSONObject) o).keySet()) {
				// String.valueOf turns every value into text, numbers included, and a JSON null
				// into the text "null".
				reading.put((String) key, String.valueOf(((JSONObject) o).get(key)));
			}
			readings.add(reading);
		}
		return readings;
	}

	public synchronized boolean updatePublicTransportationTrip(TripInformation trip) {
		// Sends the whole trip, stops included, as built by encodeTrip, rather than only its key.
		return send("updatePublicTransportationTrip", "trip", encodeTrip(trip));
	}

	public synchronized boolean setNumberOfPassengersAndNumberOfCars(String serviceName, int mmsi, String adminCode,
			String runNo, String lineNo, String direction, String tripNo, int stopNo, int passCount, int carCount,
			int crewCount, int carsOnboard) {
		// The wire names differ from the parameters: passCount goes as
		// numberOfPassengersOnBoardToBay and carCount as numberOfCarsLeftAtBay. The trip parts go
		// as separate top-level fields, not as a trip key object.
		return send("setNumberOfPassengersAndNumberOfCars", "serviceName", serviceName, "mmsi", mmsi,
				"adminCode", adminCode, "runNo", runNo, "lineNo", lineNo, "direction", direction, "tripNo", tripNo,
				"stopNo", stopNo, "numberOfPassengersOnBoardToBay", passCount, "numberOfCarsLeftAtBay", carCount,
				"numberOfCrew", crewCount, "numberOfCarsOnboard", carsOnboard);
	}

	public synchronized boolean setReducedCapacity(int mmsi, String reason, Vector<TripInformation> list) {
		// Trips go only as key objects, in list order. An empty list sends an empty array.
		return send("setReducedCapacity", "mmsi", mmsi, "reason", reason, "trips", encodeTripKeys(list));
	}

	public synchronized boolean createLongWaitReport(int mmsi, String reason, Vector<TripInformation> list) {
		return send("createLongWaitReport", "mmsi", mmsi, "reason", reason, "trips", encodeTripKeys(list));
	}

	public synchronized boolean createSpeedDeviationMessageReport(String reason, WarningMessageSpeed warning) {
		// The warning is named by mmsi, messageType and timeStampOfMessage together, not by a key
		// object.
		return send("createSpeedDeviationMessageReport", "reason", reason, "mmsi", warning.getMmsiOfVessel(),
				"messageType", warning.getMessageType(), "timeStampOfMessage", warning.getTimeStampOfMessage());
	}

	public synchronized boolean createConnectionDeviationMessageReport(String reason, WarningMessageTrase warning) {
		// This is the same shape as the speed report, plus the connection text.
		return send("createConnectionDeviationMessageReport", "reason", reason, "mmsi", warning.getMmsiOfVessel(),
				"messageType", warning.getMessageType(), "timeStampOfMessage", warning.getTimeStampOfMessage(),
				"connection", warning.getConnection());
	}

	public synchronized boolean createArrivalDelayReport(int mmsi, ArrivalDelayEntity stop, String reason) {
		// The stop goes as one object: the trip key fields plus date and index.
		return send("createArrivalDelayReport", "mmsi", mmsi, "reason", reason, "stop", encodeStopKey(stop));
	}

	public synchronized boolean createEarlyDepartureReport(int mmsi, ArrivalDelayEntity stop, String reason) {
		// Same request shape as createArrivalDelayReport; only the operation name differs.
		return send("createEarlyDepartureReport", "mmsi", mmsi, "reason", reason, "stop", encodeStopKey(stop));
	}

	public synchronized boolean createCommentReport(int mmsi, TripInformation trip, int stopNo, String comment) {
		// stopNo travels beside the trip key object, not inside it.
		return send("createCommentReport", "mmsi", mmsi, "trip", encodeTripKey(trip), "stopNo", stopNo,
				"comment", comment);
	}

	public synchronized boolean createNonRunReport(int mmsi, TripInformation trip, String cancelReason) {
		return send("createNonRunReport", "mmsi", mmsi, "trip", encodeTripKey(trip), "cancelReason", cancelReason);
	}

	public synchronized boolean setDangerousGoods(int mmsi, TripInformation trip, Vector<String> dangerousGoods) {
		// The Vector goes into the request as it is. json-simple writes any List as a JSON array.
		return send("setDangerousGoods", "mmsi", mmsi, "trip", encodeTripKey(trip), "dangerousGoods", dangerousGoods);
	}

	public synchronized boolean setMooredRepairMonth(int mmsi, String month, int days) {
		return send("setMooredRepairMonth", "mmsi", mmsi, "month", month, "days", days);
	}

	public synchronized boolean setLevelFuel(int mmsi, double level, long date) {
		return send("setLevelFuel", "mmsi", mmsi, "level", level, "date", date);
	}

	public synchronized boolean setLevelLubricationOil(int mmsi, double level, long date) {
		return send("setLevelLubricationOil", "mmsi", mmsi, "level", level, "date", date);
	}

	public synchronized boolean setBunkeringFuel(int mmsi, double amount, long date) {
		return send("setBunkeringFuel", "mmsi", mmsi, "amount", amount, "date", date);
	}

	public synchronized boolean setBunkeringLubricationOil(int mmsi, double amount, long date) {
		return send("setBunkeringLubricationOil", "mmsi", mmsi, "amount", amount, "date", date);
	}

	/**
	 * Reads a JSON number as a long, or returns missing when the key is absent or holds JSON null.
	 * A value of another type throws ClassCastException. longValue truncates a double, so 3.9
	 * gives 3.
	 */
	private static long number(JSONObject json, String key, long missing) {
		Object value = json.get(key);
		return value == null ? missing : ((Number) value).longValue();
	}

	/**
	 * The fields that name a trip: serviceName, adminCode, direction, lineNo, runNo and tripNo.
	 */
	private static JSONObject encodeTripKey(TripInformation trip) {
		// The JSON keys carry the names, so argument order here matters only to match the overload
		// below. It does not follow the dash order of the packets' key strings.
		return encodeTripKey(trip.getServiceName(), trip.getAdminCode(), trip.getDirection(), trip.getLineNo(),
				trip.getRunNo(), trip.getTripNo());
	}

	/**
	 * The naming parts are typed Object so both TripInformation's values and ArrivalDelayEntity's
	 * strings fit. Each is put as given, so a String stays a JSON string and a number stays a
	 * number.
	 */
	private static JSONObject encodeTripKey(String serviceName, Object adminCode, Object direction, Object lineNo,
			Object runNo, Object tripNo) {
		JSONObject json = new JSONObject();
		json.put("serviceName", serviceName);
		json.put("adminCode", adminCode);
		json.put("direction", direction);
		json.put("lineNo", lineNo);
		json.put("runNo", runNo);
		json.put("tripNo", tripNo);
		return json;
	}

	private static JSONArray encodeTripKeys(Vector<TripInformation> list) {
		JSONArray trips = new JSONArray();
		for (TripInformation trip : list) {
			// Keys keep the list's order.
			trips.add(encodeTripKey(trip));
		}
		return trips;
	}

	/**
	 * The fields that name a stop of a trip on a date: the trip's, date and index.
	 */
	private static JSONObject encodeStopKey(ArrivalDelayEntity stop) {
		// Starts from the trip key so the server reads a stop's trip under the same field names as
		// a trip's.
		JSONObject json = encodeTripKey(stop.getServiceName(), stop.getAdminCode(), stop.getDirection(),
				stop.getLineNo(), stop.getRunNo(), stop.getTripNo());
		json.put("date", stop.getDate());
		json.put("index", stop.getIndex());
		return json;
	}

	private static JSONObject encodeTrip(TripInformation trip) {
		// Starts from the key so the full trip carries the same naming fields as every other trip
		// request.
		JSONObject json = encodeTripKey(trip);
		json.put("nameOfOwner", trip.getNameOfOwner());
		json.put("publicLineNumber", trip.getPublicLineNumber());
		json.put("departureTime", trip.getDepartureTime());
		// A null cancel reason is written as JSON null.
		json.put("cancelReason", trip.getCancelReason());
		JSONArray stops = new JSONArray();
		// Stops go in list order, each with its own index field as well.
		for (TripStopInformation stop : trip.getTripStops()) {
			JSONObject s = new JSONObject();
			s.put("areaName", stop.getAreaName());
			s.put("publicAreaName", stop.getPublicAreaName());
			s.put("arrival", stop.getArrival());
			s.put("departure", stop.getDeparture());
			s.put("scheduledArrival", stop.getScheduledArrival());
			s.put("scheduledDeparture", stop.getScheduledDeparture());
			s.put("index", stop.getIndex());
			s.put("numberOfPassengersOnBoardToBay", stop.getNumberOfPassengersOnBoardToBay());
			s.put("numberOfCarsLeftAtBay", stop.getNumberOfCarsLeftAtBay());
			s.put("numberOfCrew", stop.getNumberOfCrew());
			s.put("numberOfCarsOnboard", stop.getNumberOfCarsOnboard());
			s.put("comment", stop.getComment());
			stops.add(s);
		}
		json.put("stops", stops);
		return json;
	}

	private static TripInformation decodeTrip(JSONObject json) {
		// Fields are read by name and passed in the order adminCode, runNo, lineNo, direction,
		// tripNo, which differs from encodeTripKey's order. Missing numbers become 0.
		TripInformation trip = new TripInformation((String) json.get("nameOfOwner"), (String) json.get("serviceName"),
				(int) number(json, "adminCode", 0), (int) number(json, "runNo", 0), (int) number(json, "lineNo", 0),
				(int) number(json, "direction", 0), (int) number(json, "tripNo", 0));
		trip.setPublicLineNumber((String) json.get("publicLineNumber"));
		trip.setDepartureTime(number(json, "departureTime", 0));
		// Set only when present, so a trip without a reason keeps whatever value TripInformation
		// starts with.
		if (json.get("cancelReason") != null) {
			trip.setCancelReason((String) json.get("cancelReason"));
		}
		LinkedList<TripStopInformation> stops = new LinkedList<TripStopInformation>();
		for (Object o : (JSONArray) json.get("stops")) {
			JSONObject s = (JSONObject) o;
			// A stop without an index gets its position: the third stop, with two already added,
			// gets 2.
			TripStopInformation stop = new TripStopInformation((String) s.get("areaName"), (String) s.get("publicAreaName"),
					number(s, "arrival", 0), number(s, "departure", 0), (int) number(s, "index", stops.size()));
			// Missing schedule times and counts become -1, while missing arrival and departure
			// become 0. This keeps an absent count distinct from a real zero.
			stop.setScheduledArrival(number(s, "scheduledArrival", -1));
			stop.setScheduledDeparture(number(s, "scheduledDeparture", -1));
			stop.setNumberOfPassengersOnBoardToBay((int) number(s, "numberOfPassengersOnBoardToBay", -1));
			stop.setNumberOfCarsLeftAtBay((int) number(s, "numberOfCarsLeftAtBay", -1));
			stop.setNumberOfCrew((int) number(s, "numberOfCrew", -1));
			stop.setNumberOfCarsOnboard((int) number(s, "numberOfCarsOnboard", -1));
			stop.setComment((String) s.get("comment"));
			// Each stop links back to its trip.
			stop.setTrip(trip);
			stops.add(stop);
		}
		trip.setTripStops(stops);
		return trip;
	}
}
