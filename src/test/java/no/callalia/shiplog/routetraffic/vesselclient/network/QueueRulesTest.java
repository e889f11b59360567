/*
 * Checks the outgoing packet queues of the network contexts against the running server. Packets
 * for trips numbered 994 to 999 are sent and, with retries at zero, must leave their queue, a
 * dropped trip update writing back its old count. The reduced-capacity and long-wait contexts
 * merge a new packet into queued ones by taking its trips out of them, and the report contexts
 * find a queued packet by comparing the fields of its entity.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.await;
import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import no.callalia.shiplog.routetraffic.vesselclient.ArrivalDelayEntity;
import no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment;
import no.callalia.shiplog.routetraffic.vesselclient.entities.EarlyDepartureEntity;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripStopInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;

/**
 * The rules the outgoing queues rest on. A trip the stand-in does not hold makes its send fail, so
 * its packet waits in its queue.
 */
public class QueueRulesTest {

	@BeforeClass
	public static void start() throws Exception {
		TestEnvironment.start();
	}

	/**
	 * Builds a two-stop trip, MOSS at 1000 then HORTEN at 2000, under the given trip number.
	 */
	private static TripInformation unknownTrip(int tripNo) {
		TripInformation trip = new TripInformation("Ferjeselskapet", "MOSS-HORTEN", 1, 1, 10, 0, tripNo);
		trip.setTripStops(new LinkedList<TripStopInformation>(Arrays.asList(
				new TripStopInformation("MOSS", "Moss", 1000, 1000, 0), new TripStopInformation("HORTEN", "Horten", 2000, 2000, 1))));
		return trip;
	}

	@Test
	public void packetsAreDroppedAfterTheirRetriesAndTheTripUpdatePutsBackTheOldCount() throws Exception {
		// The retry limits are static, so they hold for every packet of each type; with zero the
		// test expects each failing packet to leave its queue, and the finally block puts 10 back
		// for the tests and client that follow.
		DataPacketPassengers.MAX_NUMBER_OF_RETRIES = 0;
		DataPacketTripUpdate.MAX_NUMBER_OF_RETRIES = 0;
		DataPacketCommentReport.MAX_NUMBER_OF_RETRIES = 0;
		try {
			DataPacketPassengers passengers = new DataPacketPassengers(unknownTrip(999), 0);
			DataPassengerUpdateContext.getInstance().addDataPacketToQueue(passengers);
			// Polls until the passenger packet, found by its key, is no longer queued.
			await(() -> !DataPassengerUpdateContext.getInstance().isKeyInOutgoingQueue(passengers.getKey()));

			TripInformation trip = unknownTrip(999);
			trip.getTripStops().get(0).setNumberOfPassengersOnBoardToBay(5);
			// The first stop holds 5 and the packet carries 3; once the update is dropped, the
			// stop must read 3 again.
			DataTripUpdateContext.getInstance().addDataPacketToQueue(new DataPacketTripUpdate(trip, 0, 3));
			await(() -> trip.getTripStops().get(0).getNumberOfPassengersOnBoardToBay() == 3);

			DataPacketCommentReport comment = new DataPacketCommentReport(unknownTrip(999), 1);
			DataCommentReportUpdateContext.getInstance().addDataPacketToQueue(comment);
			await(() -> !DataCommentReportUpdateContext.getInstance().isKeyInOutgoingQueue(comment.getKey()));
		} finally {
			DataPacketPassengers.MAX_NUMBER_OF_RETRIES = 10;
			DataPacketTripUpdate.MAX_NUMBER_OF_RETRIES = 10;
			DataPacketCommentReport.MAX_NUMBER_OF_RETRIES = 10;
		}
	}

	@Test
	public void reducedCapacityDropsItsTripsFromQueuedPacketsAndCancelsAnEmptiedOne() throws Exception {
		TripInformation x = unknownTrip(998);
		TripInformation y = unknownTrip(997);
		DataReducedCapacityUpdateContext context = DataReducedCapacityUpdateContext.getInstance();
		DataPacketReducedCapacity first = new DataPacketReducedCapacity(new Vector<TripInformation>(Arrays.asList(x, y)), "Redusert", "reduced-a");
		// The asserts follow the adds directly, so the merge is expected to happen inside
		// addDataPacketToQueue, while reduced-a is still queued.
		context.addDataPacketToQueue(first);
		// reduced-b names x, so x is taken out of reduced-a, which keeps only y and stays queued.
		context.addDataPacketToQueue(new DataPacketReducedCapacity(new Vector<TripInformation>(Arrays.asList(x)), "Redusert", "reduced-b"));
		assertEquals(Arrays.asList(y), first.getList());
		assertTrue(context.isKeyInOutgoingQueue("reduced-a"));
		// reduced-c names y, emptying reduced-a: it leaves the queue with its private cancel flag
		// set, while reduced-b, whose trip x is not named again, stays.
		context.addDataPacketToQueue(new DataPacketReducedCapacity(new Vector<TripInformation>(Arrays.asList(y)), "Redusert", "reduced-c"));
		assertFalse(context.isKeyInOutgoingQueue("reduced-a"));
		assertTrue(context.isKeyInOutgoingQueue("reduced-b"));
		assertTrue((Boolean) field(first, "cancel"));
	}

	@Test
	public void longWaitDropsItsTripsFromQueuedPacketsAndCancelsAnEmptiedOne() throws Exception {
		TripInformation x = unknownTrip(996);
		TripInformation y = unknownTrip(995);
		DataLongWaitUpdateContext context = DataLongWaitUpdateContext.getInstance();
		// Same rules as for reduced capacity, under the keys wait-a to wait-c.
		DataPacketLongWait first = new DataPacketLongWait(new Vector<TripInformation>(Arrays.asList(x, y)), "Kø", "wait-a");
		context.addDataPacketToQueue(first);
		context.addDataPacketToQueue(new DataPacketLongWait(new Vector<TripInformation>(Arrays.asList(x)), "Kø", "wait-b"));
		assertEquals(Arrays.asList(y), first.getList());
		assertTrue(context.isKeyInOutgoingQueue("wait-a"));
		context.addDataPacketToQueue(new DataPacketLongWait(new Vector<TripInformation>(Arrays.asList(y)), "Kø", "wait-c"));
		assertFalse(context.isKeyInOutgoingQueue("wait-a"));
		assertTrue(context.isKeyInOutgoingQueue("wait-b"));
		assertTrue((Boolean) field(first, "cancel"));
		// trips that are not among today's get no reason
		assertNull(x.getLongWaitReason());
	}

	@Test
	public void isEntityInQueueMatchesTheSameStopOrMessageOnly() throws Exception {
		DataArrivalDelayReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketArrivalDelayReport(
				new ArrivalDelayEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 5000L, 1), "Forsinket"));
		assertTrue(DataArrivalDelayReportUpdateContext.getInstance().isEntityInQueue(new ArrivalDelayEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 5000L, 1)));
		// The queued delay report matches an entity equal in every argument; changing only the
		// last one from 1 to 0, or the time from 5000 to 6000, is enough for no match.
		assertFalse(DataArrivalDelayReportUpdateContext.getInstance().isEntityInQueue(new ArrivalDelayEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 5000L, 0)));
		assertFalse(DataArrivalDelayReportUpdateContext.getInstance().isEntityInQueue(new ArrivalDelayEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 6000L, 1)));

		DataEarlyDepartureReportUpdateContext.getInstance().addDataPacketToQueue(new DataPacketEarlyDepartureReport(
				new EarlyDepartureEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 5000L, 1), "Tidlig"));
		assertTrue(DataEarlyDepartureReportUpdateContext.getInstance().isEntityInQueue(new EarlyDepartureEntity("MOSS-HORTEN", "1", "0", "10", "1", "994", 5000L, 1)));
		// For early departures a change in the third argument alone, 0 to 1, breaks the match.
		assertFalse(DataEarlyDepartureReportUpdateContext.getInstance().isEntityInQueue(new EarlyDepartureEntity("MOSS-HORTEN", "1", "1", "10", "1", "994", 5000L, 1)));

		WarningMessageSpeed warning = new WarningMessageSpeed();
		warning.setMmsiOfVessel(TestEnvironment.MMSI);
		warning.setTimeStampOfMessage(4000L);
		DataPacketSpeedDeviationMessageReport report = new DataPacketSpeedDeviationMessageReport("Tåke", warning);
		DataSpeedWarningMessageUpdateContext.getInstance().addDataPacketToQueue(report);
		// getPacketInQueue returns the very packet queued for this warning.
		assertSame(report, DataSpeedWarningMessageUpdateContext.getInstance().getPacketInQueue(warning));
		// The same warning object stops matching once its message type changes, so the type is
		// part of the comparison.
		warning.setMessageType(2);
		assertFalse(DataSpeedWarningMessageUpdateContext.getInstance().isEntityInQueue(warning));
	}
}
