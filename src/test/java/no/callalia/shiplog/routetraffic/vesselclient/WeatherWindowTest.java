/*
 * Drives the WeatherInformationFrame singleton through its private components, read by field, in
 * fixed name order because later tests rely on what earlier ones left behind: the unit set back to
 * m/s, the window closed by test3, a broker reading shown by test5. Readings come either from the
 * server's weather data for a trip's first stop, chosen in the main DelayFrame, or as JSON
 * published on the broker's weather topic. The dials start in m/s, so a reading of 10 is checked
 * as 10 × KNOT, and as 10 after the unit button switches to knots.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.await;
import static no.callalia.shiplog.routetraffic.vesselclient.TestEnvironment.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belvera.mqtt.MQTTSubscriber;

import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.xy.XYSeries;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The weather window as the main window opens it, fed from the server and then from the broker.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WeatherWindowTest {

    /**
     * Metres per second in one knot; a reading of 10 shows on an m/s dial as 10 × 0.51444444444 ≈
     * 5.144.
     */
    private static final double KNOT = 0.51444444444;
    /**
     * Fetched once in start; every test works on this same instance.
     */
    private static WeatherInformationFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        TestEnvironment.start();
        frame = WeatherInformationFrame.getInstance();
    }

    /**
     * Reads the current value of a dial's dataset, named by its private field.
     */
    private static double dial(String dataset) throws Exception {
        return ((DefaultValueDataset) field(frame, dataset)).getValue().doubleValue();
    }

    private static String text(String label) throws Exception {
        return ((JLabel) field(frame, label)).getText();
    }

    /**
     * jLabel3 shows the name of the reading's source, such as Moss fyr; waiting on it is how the
     * tests know a new reading has been drawn.
     */
    private static void awaitTitle(String title) throws Exception {
        JLabel label = field(frame, "jLabel3");
        await(() -> title.equals(label.getText()));
    }

    /**
     * Selects the trip at that list index and presses the weather button inside one Swing event,
     * so the frame opens for that trip's first stop; indexes follow the main list's descending
     * trip numbers.
     */
    private static void openWeatherForTrip(int index) throws Exception {
        DelayFrame main = DelayFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            main.tripList.setSelectedIndex(index);
            main.weatherButton.doClick();
        });
    }

    /**
     * Runs before the window has shown any reading: the unit button must still relabel both speed
     * dials, and the second click returns them to m/s so later tests start in m/s.
     */
    @Test
    public void test0UnitButtonBeforeAnyDataRelabelsTheDials() throws Exception {
        JButton unit = field(frame, "jButton13");
        SwingUtilities.invokeAndWait(unit::doClick);
        assertEquals("knop", ((DialTextAnnotation) field(frame, "dialtextannotationAverageWind")).getLabel());
        assertEquals("knop", ((DialTextAnnotation) field(frame, "dialtextannotationWindGust")).getLabel());
        SwingUtilities.invokeAndWait(unit::doClick);
        assertEquals("m/s", ((DialTextAnnotation) field(frame, "dialtextannotationAverageWind")).getLabel());
    }

    @Test
    public void test1ServerReadingsReachTheDialsHistoryAndTitle() throws Exception {
        // Waits first for the window to show with its bay set, then separately for the title,
        // which changes once the readings are drawn.
        openWeatherForTrip(2); // trip 101, first stop MOSS
        await(() -> frame.isVisible() && "MOSS".equals(frame.getBay()));
        awaitTitle("Moss fyr");
        // The reading of 10 shows in m/s, the unit test0 left; directions are in degrees and show
        // unchanged.
        assertEquals(10.0 * KNOT, dial("averageWindSpeedDataset"), 1e-6);
        assertEquals(210.0, dial("windDirectionDataset"), 1e-6);
        assertEquals(15.5 * KNOT, dial("windGustSpeedDataset"), 1e-6);
        assertEquals(220.0, dial("windGustDirectionDataset"), 1e-6);
        // The history series holds a point for each of the bay's three readings, and the label
        // shows the time of update in HH:mm:ss.
        assertEquals(3, ((XYSeries) field(frame, "windHistorySeries")).getItemCount());
        assertEquals("Sist oppdatert 07:59:00", text("jLabel4"));
        // each dial stands in its own panel
        assertEquals(1, ((JPanel) field(frame, "jPanel1")).getComponentCount());
        assertEquals(1, ((JPanel) field(frame, "jPanel10")).getComponentCount());

        openWeatherForTrip(1); // trip 102, first stop HORTEN: wind and gust not available
        awaitTitle("Horten havn");
        // With no wind or gust values, jPanel5 and jPanel7 hold a label in place of their dial and
        // jPanel6 holds jPanel2; only the direction dial still takes a value, 180.
        assertSame(field(frame, "jLabel1"), ((JPanel) field(frame, "jPanel5")).getComponent(0));
        assertSame(field(frame, "jLabel5"), ((JPanel) field(frame, "jPanel7")).getComponent(0));
        assertSame(field(frame, "jPanel2"), ((JPanel) field(frame, "jPanel6")).getComponent(0));
        assertEquals(180.0, dial("windDirectionDataset"), 1e-6);
    }

    @Test
    public void test2UnitButtonConvertsDialsAndHistory() throws Exception {
        // Returns to trip 101 so the dials hold known values before the unit is switched.
        openWeatherForTrip(2);
        awaitTitle("Moss fyr");
        JButton unit = field(frame, "jButton13");
        SwingUtilities.invokeAndWait(unit::doClick);
        assertEquals("Vis som m/s", unit.getText());
        // In knots the dials show the readings as received, 10 and 15.5, and the history series is
        // converted as well: its first point reads 8.0.
        assertEquals(10.0, dial("averageWindSpeedDataset"), 1e-6);
        assertEquals(15.5, dial("windGustSpeedDataset"), 1e-6);
        XYSeries history = field(frame, "windHistorySeries");
        assertEquals(3, history.getItemCount());
        assertEquals(8.0, history.getY(0).doubleValue(), 1e-6);
        SwingUtilities.invokeAndWait(unit::doClick);
        assertEquals("Vis som knop", unit.getText());
        // Back in m/s the gust history is converted back too: its first point, 12 in knots, reads
        // 12 × KNOT.
        assertEquals(12.0 * KNOT, ((XYSeries) field(frame, "windGustHistorySeries")).getY(0).doubleValue(), 1e-6);
        assertEquals(10.0 * KNOT, dial("averageWindSpeedDataset"), 1e-6);
    }

    @Test
    public void test3PanelZoomAndCloseButton() throws Exception {
        JPanel grid = field(frame, "jPanel4");
        JPanel chart = (JPanel) ((JPanel) field(frame, "jPanel1")).getComponent(0);
        // A synthetic single click at (5, 5) on the chart inside jPanel1; after the first click
        // the grid jPanel4 starts with jPanel5, after the second with jPanel3 again, holding its
        // six panels.
        Runnable click = () -> chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        SwingUtilities.invokeAndWait(click);
        assertSame(field(frame, "jPanel5"), grid.getComponent(0));
        SwingUtilities.invokeAndWait(click);
        assertSame(field(frame, "jPanel3"), grid.getComponent(0));
        assertEquals(6, ((JPanel) field(frame, "jPanel3")).getComponentCount());

        // jButton12 hides the window and clears its bay to null.
        SwingUtilities.invokeAndWait(((JButton) field(frame, "jButton12"))::doClick);
        assertNull(frame.getBay());
        assertFalse(frame.isVisible());
    }

    @Test
    public void test4TextsComeFromTheSelectedLanguage() throws Exception {
        // The texts must come from the no entry of LANGUAGE_DATA, the language the registry
        // selects.
        JSONObject texts = (JSONObject) ((JSONObject) StartRouteTrafficVesselClient.LANGUAGE_DATA.get("no")).get("weatherstation");
        assertEquals(texts.get("gust_direction_title"), ((TitledBorder) ((JPanel) field(frame, "jPanel9")).getBorder()).getTitle());
        assertEquals(texts.get("cancel_button"), ((JButton) field(frame, "jButton12")).getText());
    }

    @Test
    public void test5BrokerReadingsReachTheDialsAndTitle() throws Exception {
        // A separate Paho client publishes to the same broker the client listens on;
        // MemoryPersistence keeps its state off disk.
        MqttClient publisher = new MqttClient("tcp://localhost:" + TestEnvironment.brokerPort, MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        // Published with QoS 1 and not retained; with windGustDirection null, jPanel9 is expected
        // to show jLabel6 instead of its dial, while the speeds 20 and 25.0 are shown times KNOT.
        publisher.publish(MQTTSubscriber.TOPIC_WEATHER_AT_LOCATION, ("{\"atonName\":\"Bastø fyr\",\"timestamp\":1797053382000,"
                + "\"averageWindSpeed\":20,\"windDirection\":90.5,\"windGust\":25.0,\"windGustDirection\":null}").getBytes(StandardCharsets.UTF_8), 1, false);
        awaitTitle("Bastø fyr");
        assertEquals(20.0 * KNOT, dial("averageWindSpeedDataset"), 1e-6);
        assertEquals(90.5, dial("windDirectionDataset"), 1e-6);
        assertEquals(25.0 * KNOT, dial("windGustSpeedDataset"), 1e-6);
        assertSame(field(frame, "jLabel6"), ((JPanel) field(frame, "jPanel9")).getComponent(0));

        BlockingQueue<String> emptyTopics = new ArrayBlockingQueue<>(1);
        // A second MQTTSubscriber whose handler only records empty payloads shows how an empty
        // message on the weather topic is passed on; the queue holds one topic and poll waits up
        // to ten seconds for it.
        new MQTTSubscriber("tcp://localhost:" + TestEnvironment.brokerPort, new MQTTMessageHandler() {
            @Override
            public void emptyPayloadReceived(String emptyTopic) {
                emptyTopics.add(emptyTopic);
            }
        }).connect();
        publisher.publish(MQTTSubscriber.TOPIC_WEATHER_AT_LOCATION, new byte[0], 1, false);
        assertEquals(MQTTSubscriber.TOPIC_WEATHER_AT_LOCATION, emptyTopics.poll(10, TimeUnit.SECONDS));
        publisher.disconnect();
    }

    @Test
    public void test6UnitButtonRedrawsTheServerReadingsThatFollowABrokerReading() throws Exception {
        // Follows test5, so the title last came from the broker; reopening for trip 101 must draw
        // the server's readings again, and the unit switch must redraw those, not the broker
        // reading, leaving Moss fyr and a speed of 10.
        openWeatherForTrip(2);
        awaitTitle("Moss fyr");
        SwingUtilities.invokeAndWait(((JButton) field(frame, "jButton13"))::doClick);
        assertEquals("Moss fyr", text("jLabel3"));
        assertEquals(10.0, dial("averageWindSpeedDataset"), 1e-6);
    }
}
