/*
 * Puts each outgoing packet type through its queue after TestEnvironment.start, then checks the
 * outcome. Some tests poll serverTrip for the stored values, some read the request fields with
 * awaitReport, and some watch the client's own objects and DelayFrame. Each call to trip decodes
 * new client objects, so an edit made in one test touches only that test's objects on the client
 * side. Expected numbers are written as Long and Double because json-simple parses whole and
 * decimal numbers into those types.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.MMSI;
import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.await;
import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.awaitReport;
import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.serverTrip;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import no.callalia.shiplog.routetraffic.vesselclient.entities.EarlyDepartureEntity;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageTrase;
import no.callalia.shiplog.routetraffic.vesselclient.network.*;

/**
 * Each outgoing queue sends its packet to the stand-in, which then holds the result.
 */
public class PacketsTest {

	/**
	 * Runs once before all the tests in the class.
	 */
	@BeforeClass
	public static void start() throws Exception {
		TestEnvironment.start();
	}

	/**
	 * Reloads the whole list on every call, which also replaces ServerConnection's todaysTripList.
	 * Returns null when no trip has that number.
	 */
	private static TripInformation trip(int tripNo) {
		for (TripInformation trip : ServerConnection.getInstance().loadTodaysTripsForVessel(MMSI)) {
			if (trip.getTripNo() == tripNo) {
				return trip;
			}
		}
		return null;
	}

	/**
	 * Stops are read by their position in the server's stops array, the same position used on the
	 * client list.
	 */
	private static JSONObject serverStop(int tripNo, int stop) {
		return (JSONObject) ((JSONArray) serverTrip(tripNo).get("stops")).get(stop);
	}

	/**
	 * Wraps the trips in a Vector because the packet constructors take a Vector.
	 */
	private static Vector<TripInformation> trips(TripInformation... trips) {
		return new Vector<TripInformation>(Arrays.asList(trips));
	}

	@Test
	public void passengers() throws Exception {
		TripInformation trip = trip(101);
		// The values are set on the client copy of stop 1 before the packet for stop 1 is built.
		trip.getTripStops().get(1).setNumberOfPassengersOnBoardToBay(42);
		trip.getTripStops().get(1).setNumberOfCarsOnboard(17);
		DataPacketPassengers packet = new DataPacketPassengers(trip, 1);
		DataPassengerUpdateContext.getInstance().addDataPacketToQueue(packet);
		// Waits until the packet's key has left the outgoing queue, then checks the server's copy
		// of the stop.
		await(() -> !DataPassengerUpdateContext.getInstance().isKeyInOutgoingQueue(packet.getKey()));
		assertEquals(42L, serverStop(101, 1).get("numberOfPassengersOnBoardToBay"));
		assertEquals(17L, serverStop(101, 1).get("numberOfCarsOnboard"));
	}

	@Test
	public void tripUpdateReloadsTheMainWindow() throws Exception {
		TripInformation trip = trip(103);
		trip.getTripStops().get(0).setNumberOfPassengersOnBoardToBay(77);
		DataTripUpdateContext.getInstance().addDataPacketToQueue(new DataPacketTripUpdate(trip, 0, -1));
		// Waits on the server's stored value instead of the queue, then waits for DelayFrame to
		// show a newly loaded trip object with that value.
		await(() -> Long.valueOf(77).equals(serverStop(103, 0).get("numberOfPassengersOnBoardToBay")));
		// trip 103 departs last, so the window shows it first
		await(() -> DelayFrame.getInstance().tripListModel.get(0) != trip
				&& 77 == DelayFrame.getInstance().tripListModel.get(0).getTripStops().get(0).getNumberOfPassengersOnBoardToBay());
	}

	@Test
	public void reducedCapacity() throws Exception {
		// The key reduced-1 is passed in explicitly rather than built from the trips.
		DataReducedCapacityUpdateContext.getInstance().addDataPacketToQueue(new DataPacketReducedCapacity(trips(trip(102)), "Redusert kapasitet", "reduced-1"));
		JSONObject report = awaitReport("setReducedCapacity");
		assertEquals("Redusert kapasitet", report.get("reason"));
		// tripNo comes back as 102L because encodeTripKey puts TripInformation's number as a JSON
		// number.
		assertEquals(102L, ((JSONObject) ((JSONArray) report.get("trips")).get(0)).get("tripNo"));
	}

	@Test
	public void speedWarningAnswerSetsTheReasonAndLowersTheUnansweredNumber() throws Exception {
		Vector<WarningMessageSpeed> warnings = ServerConnection.getInstance().getSpeedWarningsForVessel(MMSI);
		// Takes the first warning with no reason; get throws, failing the test, when every warning
		// is already answered.
		WarningMessageSpeed unanswered = warnings.stream().filter(w -> w.getReason() == null).findFirst().get();
		// Expected count is the unanswered count less the one answered here: 3 unanswered gives 2.
		long expected = warnings.stream().filter(w -> w.getReason() == null).count() - 1;
		DataSpeedWarningMessageUpdateContext.getInstance().addDataPacketToQueue(new DataPacketSpeedDeviationMessageReport("Tåke", unanswered));
		await(() -> "Tåke".equals(unanswered.getReason()));
		await(() -> DelayFrame.getInstance().unansweredLabel.getText().equals("Ubesvarte meldinger: " + expected));
		assertEquals(expected, ServerConnection.getInstance().getSpeedWarningsForVessel(MMSI).stream().filter(w -> w.getReason() == null).count());
	}

	@Test
	public void connectionWarningAnswer() throws Exception {
		// Built locally rather than loaded, so only the fields set here reach the server.
		WarningMessageTrase warning = new WarningMessageTrase();
		warning.setMmsiOfVessel(MMSI);
		warning.setTimeStampOfMessage(1797050000000L);
		warning.setConnection("MOSS-HORTEN");
		// Label text is read before sending so it can be compared once the answer has been
		// handled.
		String unanswered = DelayFrame.getInstance().unansweredLabel.getText();
		DataConnectionWarningMessageUpdateContext.getInstance().addDataPacketToQueue(new DataPacketConnectionDeviationMessageReport("Omkjøring", warning));
		JSONObject report = awaitReport("createConnectionDeviationMessageReport");
		assertEquals("Omkjøring", report.get("reason"));
		assertEquals(1797050000000L, report.get("timeStampOfMessage"));
		await(() -> "Omkjøring".equals(warning.getReason()));
		// An empty task run on the event thread returns only after the UI work queued before it,
		// so the label check below sees any update the answer caused.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(unanswered, DelayFrame.getInstance().unansweredLabel.getText());
	}

	@Test
	public void arrivalDelay() throws Exception {
		DataArrivalDelayReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketArrivalDelayReport(
				new ArrivalDelayEntity("MOSS-HORTEN", "1", "0", "10", "1", "101", 1797000000000L, 1), "Mye trafikk"));
		JSONObject report = awaitReport("createArrivalDelayReport");
		assertEquals("Mye trafikk", report.get("reason"));
		// index comes back as 1L because getIndex is an int and is put as a number.
		assertEquals(1L, ((JSONObject) report.get("stop")).get("index"));
	}

	@Test
	public void earlyDeparture() throws Exception {
		DataEarlyDepartureReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketEarlyDepartureReport(
				new EarlyDepartureEntity("MOSS-HORTEN", "1", "1", "10", "1", "102", 1797000000000L, 0), "Full ferje"));
		JSONObject report = awaitReport("createEarlyDepartureReport");
		assertEquals("Full ferje", report.get("reason"));
		// tripNo comes back as the string "102" because the entity's trip number is a String,
		// which encodeStopKey passes through unchanged.
		assertEquals("102", ((JSONObject) report.get("stop")).get("tripNo"));
	}

	@Test
	public void longWait() throws Exception {
		TripInformation trip = trip(101);
		DataLongWaitUpdateContext.getInstance().addDataPacketToQueue(new DataPacketLongWait(trips(trip), "Kø på land", "longwait-1"));
		// Checked before any send: the trip came from the list that trip() just loaded, so
		// configureList finds its match and sets the reason in the constructor.
		assertEquals("Kø på land", trip.getLongWaitReason());
		JSONObject report = awaitReport("createLongWaitReport");
		assertEquals("Kø på land", report.get("reason"));
		assertEquals(101L, ((JSONObject) ((JSONArray) report.get("trips")).get(0)).get("tripNo"));
	}

	@Test
	public void comment() throws Exception {
		TripInformation trip = trip(102);
		trip.getTripStops().get(1).setComment("Rolig tur");
		DataCommentReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketCommentReport(trip, 1));
		JSONObject report = awaitReport("createCommentReport");
		assertEquals("Rolig tur", report.get("comment"));
		// stopNo is sent beside the trip key as a number, so it reads back as 1L.
		assertEquals(1L, report.get("stopNo"));
	}

	@Test
	public void nonRun() throws Exception {
		TripInformation trip = trip(103);
		// The reason is set before the packet is made, because the constructor copies it.
		trip.setCancelReason("Teknisk feil");
		DataNonRunReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketNonRunReport(trip));
		assertEquals("Teknisk feil", awaitReport("createNonRunReport").get("cancelReason"));
	}

	@Test
	public void dangerousGoods() throws Exception {
		TripInformation trip = trip(101);
		// The goods are added before the packet copies them. The report's JSONArray is a List, so
		// it equals Arrays.asList when the elements match.
		trip.getDangerousGoods().add("UN1203");
		DataDangerousGoodsContext.getInstance().addDataPacketToQueue(new DataPacketDangerousGoods(trip));
		assertEquals(Arrays.asList("UN1203"), awaitReport("setDangerousGoods").get("dangerousGoods"));
	}

	@Test
	public void mooredRepairMonth() throws Exception {
		// The month text passes through unchanged, and the 4 days come back as 4L.
		DataMooredRepairMonthUpdateContext.getInstance().addDataPacketToQueue(new DataPacketMooredRepairMonth("2026-11", 4));
		JSONObject report = awaitReport("setMooredRepairMonth");
		assertEquals("2026-11", report.get("month"));
		assertEquals(4L, report.get("days"));
	}

	@Test
	public void fuelLevel() throws Exception {
		DataLevelFuelUpdateContext.getInstance().addDataPacketToQueue(new DataPacketLevelFuel(61.5, 1797001000000L));
		// The level comes back as a Double, so assertEquals compares it as an Object with 61.5.
		assertEquals(61.5, awaitReport("setLevelFuel").get("level"));
	}

	@Test
	public void lubricationOilLevel() throws Exception {
		DataLevelLubricationOilUpdateContext.getInstance().addDataPacketToQueue(new DataPacketLevelLubricationOil(80.0, 1797002000000L));
		assertEquals(80.0, awaitReport("setLevelLubricationOil").get("level"));
	}

	@Test
	public void fuelBunkering() throws Exception {
		DataBunkeringFuelUpdateContext.getInstance().addDataPacketToQueue(new DataPacketBunkeringFuel(1200.0, 1797003000000L));
		assertEquals(1200.0, awaitReport("setBunkeringFuel").get("amount"));
	}

	@Test
	public void lubricationOilBunkering() throws Exception {
		DataBunkeringLubricationOilUpdateContext.getInstance().addDataPacketToQueue(new DataPacketBunkeringLubricationOil(35.0, 1797004000000L));
		JSONObject report = awaitReport("setBunkeringLubricationOil");
		assertEquals(35.0, report.get("amount"));
		// The date goes as a JSON number and comes back as a Long.
		assertEquals(1797004000000L, report.get("date"));
	}
}
