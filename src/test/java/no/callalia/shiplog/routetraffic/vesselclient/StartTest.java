/*
 * Checks the main DelayFrame against the sample data the server was started with: today's trips
 * listed in the order 103, 102, 101, the speed-warning table filled, and the unanswered count in
 * the label equal to what the server itself holds. Both tests share the one client that
 * TestEnvironment.start opens, so each reloads the warning table before it asserts anything.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import static org.junit.Assert.assertEquals;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        TestEnvironment.start();
    }

    /**
     * Counts the server's speed warnings that still have no reason; a warning only gains one when
     * the server handles createSpeedDeviationMessageReport, so this number follows the answers the
     * client has sent.
     */
    private static int unansweredOnServer() {
        int unanswered = 0;
        for (Object warning : (JSONArray) TestEnvironment.server.getState().get("speedWarnings")) {
            if (((JSONObject) warning).get("reason") == null) {
                unanswered++;
            }
        }
        return unanswered;
    }

    @Test
    public void mainShowsTodaysTripsLatestFirstAndTheSpeedWarnings() throws Exception {
        DelayFrame frame = DelayFrame.getInstance();
        frame.reloadSpeedWarningTable();
        // The row count is polled rather than read at once; await lets the Swing thread run
        // pending work between checks, and the trip list is read only after the table holds three
        // rows.
        TestEnvironment.await(() -> frame.speedWarningModel.getRowCount() == 3);
        assertEquals(3, frame.tripListModel.size());
        assertEquals(103, frame.tripListModel.get(0).getTripNo());
        assertEquals(102, frame.tripListModel.get(1).getTripNo());
        assertEquals(101, frame.tripListModel.get(2).getTripNo());
        assertEquals("MOSS", frame.speedWarningModel.getValueAt(1, 1));
        assertEquals("Ubesvarte meldinger: " + unansweredOnServer(), frame.unansweredLabel.getText());
    }

    @Test
    public void reduceNumberOfCommittedMessagesLowersTheUnansweredNumber() throws Exception {
        DelayFrame frame = DelayFrame.getInstance();
        frame.reloadSpeedWarningTable();
        TestEnvironment.await(() -> frame.unansweredLabel.getText().equals("Ubesvarte meldinger: " + unansweredOnServer()));
        // The label is then expected to read one below the server's own count, so this lowers only
        // the client's figure; the closing reload gives the table and label a fresh load from the
        // server for tests that follow.
        frame.reduceNumberOfCommittedMessages();
        TestEnvironment.await(() -> frame.unansweredLabel.getText().equals("Ubesvarte meldinger: " + (unansweredOnServer() - 1)));
        frame.reloadSpeedWarningTable();
    }
}
