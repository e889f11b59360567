/*
 * Tests the ordering and text forms of the entity classes without the server or window: trips sort
 * latest first by their times and print line number, departure time and end stops, a stop maps
 * cancel codes to English reasons, and speed warnings and cancelled trips sort by timestamp in
 * opposite directions.
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import no.callalia.shiplog.routetraffic.vesselclient.network.CancelledTrip;

/**
 * The ordering and text forms that the main window and the packets rest on.
 */
public class EntitiesTest {

	/**
	 * Today's date at the given hour and minute; seconds and milliseconds keep the current clock,
	 * which the HH:mm forms below do not show.
	 */
	private static long today(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		return cal.getTimeInMillis();
	}

	/**
	 * Builds a trip whose public line number is padded with spaces, so the text forms must trim it
	 * to 10, and whose stops run from MOSS-KAI to HORTEN-KAI an hour later.
	 */
	private static TripInformation trip(int tripNo, int hour, int minute) {
		TripInformation trip = new TripInformation("Ferjeselskapet", "MOSS-HORTEN", 1, 1, 10, 0, tripNo);
		trip.setPublicLineNumber(" 10 ");
		TripStopInformation first = new TripStopInformation("MOSS-KAI", "Moss", today(hour, minute), today(hour, minute), 0);
		first.setScheduledDeparture(today(hour, minute));
		trip.setTripStops(new LinkedList<TripStopInformation>(Arrays.asList(first,
				new TripStopInformation("HORTEN-KAI", "Horten", today(hour + 1, 0), today(hour + 1, 0), 1))));
		return trip;
	}

	@Test
	public void tripsOrderLatestFirstAndShowTheirFirstDepartureAndEnds() {
		List<TripInformation> trips = new ArrayList<TripInformation>(Arrays.asList(trip(1, 8, 5), trip(2, 10, 0), trip(3, 9, 30)));
		Collections.sort(trips);
		assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(trips.get(0).getTripNo(), trips.get(1).getTripNo(), trips.get(2).getTripNo()));
		// toString prints the stop codes, toStringWithPublicName the stop names in upper case;
		// both show 08:05, the first stop's time.
		assertEquals("10 (08:05): MOSS-KAI - HORTEN-KAI", trips.get(2).toString());
		assertEquals("10 (08:05): MOSS - HORTEN", trips.get(2).toStringWithPublicName());

		TripInformation empty = trip(4, 7, 0);
		// With no stops, the departure time set on the trip itself, 07:45, is shown and both ends
		// print as UNKNOWN.
		empty.setDepartureTime(today(7, 45));
		empty.setTripStops(new LinkedList<TripStopInformation>());
		assertEquals("10 (07:45): UNKNOWN - UNKNOWN", empty.toString());
	}

	@Test
	public void aStopNamesItsCancelReason() {
		TripStopInformation stop = new TripStopInformation("MOSS-KAI", "Moss", 0, 0, 0);
		// Expected text for each code from -1 to 9, read at index code + 1: -1 gives Unknown, 0
		// Weather conditions, and codes 3, 6 and 8 share Alternative route.
		String[] expected = {"Unknown", "Weather conditions", "Technical error", "Ambulance transport", "Alternative route",
				"Unknown", "Unknown", "Alternative route", "Iceing conditions", "Alternative route", "Unknown"};
		for (int code = -1; code <= 9; code++) {
			stop.setCancelledReason(code);
			assertEquals("code " + code, expected[code + 1], stop.getStopReasonAsString());
		}
	}

	@Test
	public void warningsOrderNewestFirstAndCancelledTripsOldestFirst() {
		List<WarningMessage> warnings = new ArrayList<WarningMessage>();
		// Timestamps go in out of order as 2000, 3000, 1000, so the sort must move them; warnings
		// come out newest first.
		for (long time : new long[]{2000, 3000, 1000}) {
			WarningMessageSpeed warning = new WarningMessageSpeed();
			warning.setTimeStampOfMessage(time);
			warnings.add(warning);
		}
		Collections.sort(warnings);
		assertEquals(Arrays.asList(3000L, 2000L, 1000L), Arrays.asList(warnings.get(0).getTimeStampOfMessage(),
				warnings.get(1).getTimeStampOfMessage(), warnings.get(2).getTimeStampOfMessage()));

		// Cancelled trips sort the other way, oldest first: the one at 1000, id a, leads.
		List<CancelledTrip> cancelled = new ArrayList<CancelledTrip>(Arrays.asList(new CancelledTrip("b", "MOSS", "Vær", 2000),
				new CancelledTrip("a", "MOSS", "Vær", 1000)));
		Collections.sort(cancelled);
		assertEquals("a", cancelled.get(0).getId());
	}
}
