/*
 * Displays live wind readings in one always-on-top Swing window. Four JFreeChart dials show
 * average wind speed, wind direction, gust speed and gust direction, and two time-series charts
 * show the speed and gust history. Readings arrive either as a list of string maps through setData
 * or as a list of WeatherAtLocation objects through setDataFromBroker. Both setters put the newest
 * entry on the dials and either rebuild the histories from the whole list or append only that
 * entry. Each chart sits in a host panel that is swapped with a "no data" label inside its titled
 * panel, and a click on any chart toggles between the six-panel grid and that single panel.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.entities.WeatherAtLocation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripStopInformation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.BorderFactory;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.chart.ui.GradientPaintTransformType;
import org.jfree.chart.ui.StandardGradientPaintTransformer;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.json.simple.JSONObject;

/**
 * Denne klassen er ansvarlig for å håndtere og vise værdata (vindhastighet og vindretning) på et brukergrensesnitt.
 * 
 * Den inneholder metoder for å:
 * 
 * 1. Konfigurere og initialisere diagrammene og brukergrensesnittkomponentene.
 * 2. Sette vindhastighetsdata og vindretningsdata.
 * 3. Oppdatere språkinnstillingene for brukergrensesnittet.
 * 4. Oppdater brukergrensesnittet basert på nye værdata.
 * 5. Generer grafikk for vindhastighet og vindretningen.
 * 6. Vis detaljert informasjon om ulike værparametere.
 * 7. Bytt til å vise vindhastigheten i knop eller meter per sekund.
 * 8. Lukk brukergrensesnittet.
 * 
 */
public class WeatherInformationFrame extends javax.swing.JFrame {

    /**
     * Lazily created by getInstance; the constructor is private, so every caller shares this one
     * window and its chart state.
     */
    private static WeatherInformationFrame theInstance = null;
    /**
     * Area name of the current stop, set by setBay and returned by getBay; jButton12 sets it back
     * to null when the window is closed.
     */
    private String bay;
    private TripStopInformation tsi;
    /**
     * Each dataset feeds one dial built in initializeCharts and starts at 0. The data setters
     * write the newest reading into it, so the dial pointer and its value indicator follow without
     * rebuilding the chart.
     */
    private DefaultValueDataset averageWindSpeedDataset;
    private DefaultValueDataset windDirectionDataset;
    private DefaultValueDataset windGustSpeedDataset;
    private DefaultValueDataset windGustDirectionDataset;

    /**
     * History series for the two time-series charts. The x values are epoch milliseconds and the y
     * values are speeds in the unit chosen by showMS. Each series keeps at most 360 points, and
     * adding one more drops the oldest.
     */
    private XYSeries windHistorySeries;
    private XYSeries windGustHistorySeries;
    /**
     * Kept so that setVisible can recolour the axis tick labels when the theme mode has changed
     * between showings.
     */
    private XYPlot windHistoryPlot;
    private XYPlot windGustHistoryPlot;
    /**
     * true shows speeds in m/s and false shows them in knots. Incoming speeds are knots and are
     * converted only while this is true; jButton13 flips it.
     */
    private boolean showMS = true;
    /**
     * When true, the next data call empties the matching history series and refills it from the
     * whole list; otherwise only the newest entry is appended. setBay and jButton13 set both
     * flags, and the data setters clear each one after a complete rebuild.
     */
    private boolean reinitWindHistory = true;
    private boolean reinitWindGustHistory = true;
    /**
     * The last list passed to setData or setDataFromBroker, kept so that jButton13 can replay it
     * after switching units.
     */
    private LinkedList<HashMap<String, String>> packetMap;
    private LinkedList<WeatherAtLocation> packetMapFromBroker;

    /**
     * dateFormat parses the dateAndTime value of each map in setData. dateFormatHourMin formats
     * the reading time that is shown in jLabel4.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final SimpleDateFormat dateFormatHourMin = new SimpleDateFormat("HH:mm:ss");

    /**
     * Static so that the static builders createAverageWindDialChart and createGustWindDialChart
     * can assign them, and so that jButton13 can relabel the two speed dials when the unit
     * changes.
     */
    private static DialTextAnnotation dialtextannotationAverageWind,
            dialtextannotationWindGust;

    /**
     * Norwegian defaults that updateLanguage replaces with texts from the selected language.
     * asKnots and asMs are the jButton13 captions, which name the unit the button switches to
     * next.
     */
    private String titleWaiting = "Vennligst vent...";
    private String timePrefix = "Sist oppdatert ";
    private String asKnots = "Vis som knop";
    private String asMs = "Vis som m/s";
    private String degrees = "Grader";
    /**
     * Records which setter ran last, so jButton13 replays packetMapFromBroker when this is true
     * and packetMap when it is false.
     */
    private boolean dataFromBroker = false;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two windows;
     * every later call returns the same instance.
     */
    public static synchronized WeatherInformationFrame getInstance() {
        if (theInstance == null) {
            theInstance = new WeatherInformationFrame();
        }
        return theInstance;
    }

    // Private konstruktør som initialiserer brukergrensesnittet
    private WeatherInformationFrame() {
        // Order matters here. updateLanguage writes to the components built here, and
        // initializeCharts must come after updateLanguage because the direction dials take their
        // unit label from the translated degrees field.
        initComponents();

        // Oppdaterer språket for brukergrensesnittet
        updateLanguage();
        initializeCharts();
    }

    /**
     * Reads the language code stored under selectedlanguage, falling back to no, and copies the
     * texts of its weatherstation section onto labels, titled borders and buttons. Every key read
     * here must exist in that section, since a missing one yields null and the toString call then
     * throws.
     */
    private void updateLanguage() {
        // Får tilgang til det valgte språket fra registry
        String selLan
                = Registry.isKeyStoredInRegistry("selectedlanguage")
                ? Registry.getValueFromRegistry("selectedlanguage") : "no";

        // Får tilgang til språkinformasjonen fra den globale konstanten
        JSONObject root = StartRouteTrafficVesselClient.LANGUAGE_DATA;
        // LANGUAGE_DATA is keyed by language code. A code without an entry leaves language null,
        // and the next line then throws NullPointerException.
        JSONObject language = (JSONObject) root.get(selLan);
        JSONObject optionsPanel = (JSONObject) language.get("weatherstation");

        // Henter nødvendige språkdata for forskjellige komponenter
        String noData = optionsPanel.get("no_data").toString();
        titleWaiting = optionsPanel.get("title_waiting").toString();
        timePrefix = optionsPanel.get("time_prefix").toString();
        degrees = optionsPanel.get("degrees").toString();
        asKnots = optionsPanel.get("as_knots_button").toString();
        asMs = optionsPanel.get("as_ms_button").toString();

        // Setter tittelen
        jLabel3.setText(titleWaiting);
        // The time label shows this text until the first data call replaces it with timePrefix
        // followed by the reading time.
        jLabel4.setText(optionsPanel.get("time").toString());

        // Oppdaterer tekstene til komponentene med riktige verdier
        jLabel1.setText(noData);
        // All six labels get the same text. Each one is shown in place of its chart whenever that
        // chart's reading is missing.
        jLabel2.setText(noData);
        jLabel7.setText(noData);
        jLabel5.setText(noData);
        jLabel6.setText(noData);
        jLabel8.setText(noData);

        // Setter opp tittel på rammer med tekstverdier
        jPanel5.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("wind_speed_title").toString()));
        jPanel6.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("wind_direction_title").toString()));
        jPanel11.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("wind_history_title").toString()));
        jPanel7.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("gust_speed_title").toString()));
        jPanel9.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("gust_direction_title").toString()));
        jPanel14.setBorder(BorderFactory.createTitledBorder(
                optionsPanel.get("gust_history_title").toString()));
        // Setter tekstverdier på knapper
        jButton13.setText(asKnots);
        // jButton13 gets asKnots because showMS starts true, so the button offers the other unit.
        // jButton12 hides the window.
        jButton12.setText(optionsPanel.get("cancel_button").toString());
    }

    // Denne metoden initialiserer diagrammene i brukergrensesnittet
    private void initializeCharts() {
        // Each builder creates a new dataset or series, places its chart panel in the matching
        // host panel, and attaches resize and click listeners to it.
        createAverageWindDial();
        createWindHistoryChart();
        createWindGustHistoryChart();

        createWindDirectionDial();
        createWindGustDial();
        createWindGustDirectionDial();
    }


    /**
     * Sets both history flags so that the next data call rebuilds the history charts from the full
     * list instead of appending to the points of the previous stop. tsi must not be null. The
     * title returns to the waiting text only when the stop has an area name; otherwise bay stays
     * null.
     */
    public void setBay(TripStopInformation tsi) {
        reinitWindHistory = true;
        reinitWindGustHistory = true;
        bay = tsi.getAreaName();
        this.tsi = tsi;
        if (bay != null) {
            jLabel3.setText(titleWaiting);
        }
    }

    public String getBay() {
        return bay;
    }
    private boolean firstRun = true;

    
    /**
     * Builds the average-speed history chart inside jPanel12 and stores windHistorySeries and
     * windHistoryPlot for the data setters and setVisible. A time-series chart renders the
     * epoch-millisecond x values as times on the domain axis. Clicking the chart calls detailsMode
     * with jPanel11, the titled panel that holds jPanel12.
     */
    public void createWindHistoryChart() {
        // Her bestemmer vi hvilke data vi vil vise på grafen.
        XYSeriesCollection collection = new XYSeriesCollection();
        windHistorySeries = new XYSeries("windhistory");
        collection.addSeries(windHistorySeries);

        // Vi lager en tidsseriediagram ved å bruke data fra XYSeriesCollection-objektet.
        JFreeChart windHistoryChart = ChartFactory.createTimeSeriesChart(null, null, null, collection, false, false, false);
        windHistoryChart.setTextAntiAlias(true);
        ChartPanel chartPanel = new ChartPanel(windHistoryChart);

        // Vi tilpasser utseendet på grafen.
        ((XYPlot) windHistoryChart.getPlot()).getRenderer().setSeriesPaint(0, Color.WHITE);
        ((XYPlot) windHistoryChart.getPlot()).setDomainGridlinePaint(new Color(170, 170, 220));
        ((XYPlot) windHistoryChart.getPlot()).setRangeGridlinePaint(new Color(170, 170, 220));
        ((XYPlot) windHistoryChart.getPlot()).setBackgroundPaint(Color.DARK_GRAY);
        // A fully transparent chart background lets the surrounding panel show around the dark
        // plot area.
        windHistoryChart.setBackgroundPaint(new Color(0, 0, 0, 0));

        // Vi setter det maksimale antall elementer på grafen.
        windHistorySeries.setMaximumItemCount(360);

        // Vi henter ut en referanse til den historiske vindplotten.
        windHistoryPlot = (XYPlot) windHistoryChart.getPlot();

        // Vi tilpasser utseendet på akseetikettene.
        windHistoryPlot.getRangeAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        // THEME_MODE 1 gets black tick labels and any other value gets white. setVisible repeats
        // this, so a later theme change applies the next time the window is shown.
        windHistoryPlot.getDomainAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        // Tick labels use 80 percent of the default font size; for example, a 15 point default
        // font gives 12 point labels.
        windHistoryPlot.getRangeAxis().setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 0.8f));
        windHistoryPlot.getDomainAxis().setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 0.8f));
        windHistoryPlot.getRangeAxis().setLabelFont(
                StaticFunctions.DEFAULT_FONT);
        windHistoryPlot.getDomainAxis().setLabelFont(
                StaticFunctions.DEFAULT_FONT);
        // Vi tilpasser tallene på Y-aksen.
        NumberFormat formatter = DecimalFormat.getInstance();
        // Setting both the minimum and the maximum to 1 fixes the y-axis labels at one decimal, so
        // 5 prints as 5.0 and 5.14 prints as 5.1, using the separator of the default locale.
        formatter.setMinimumFractionDigits(1);
        formatter.setMaximumFractionDigits(1);
        NumberAxis range = (NumberAxis) windHistoryPlot.getRangeAxis();
        range.setNumberFormatOverride(formatter);

        // Vi setter forhåndsinnstilt størrelse på diagrammet.
        chartPanel.setPreferredSize(new Dimension(400, 400));

        // Vi legger til en listener for å håndtere endringer i størrelsen på parent-komponenten.
        jPanel12.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Vi henter ut nye verdier for bredden og høyden på parent-komponenten.
                int widthOfParent = e.getComponent().getWidth();
                int heightOfParent = e.getComponent().getHeight();

                // Vi tilpasser størrelsen på diagrammet til de nye verdiene.
                chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
            }
        });
        // The resize listener fires only on later size changes, so the chart panel is sized once
        // here. jPanel12 has not yet been added to any parent, so its size is still 0 by 0, and
        // the real size arrives with the first resize event.
        int widthOfParent = jPanel12.getWidth();
        int heightOfParent = jPanel12.getHeight();
        chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
        // Add mouse click listener
        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Toggle between the detailed view of this panel and the overview
                detailsMode(jPanel11);
            }
        });
        // Vi legger til diagrammet på JPanel og oppdaterer GUI-en.
        jPanel12.add(chartPanel);
        // Validating and repainting the frame lays out and draws the newly added chart panel.
        validate();
        repaint();
    }

    /**
     * Same construction as createWindHistoryChart, but for gust speeds. jPanel13 hosts the chart,
     * windGustHistorySeries and windGustHistoryPlot are stored, and a click toggles detailsMode
     * for jPanel14.
     */
    public void createWindGustHistoryChart() {
        // Her bestemmer vi hvilke data vi vil vise på grafen.
        XYSeriesCollection collection = new XYSeriesCollection();
        windGustHistorySeries = new XYSeries("windhistory");
        collection.addSeries(windGustHistorySeries);

        // Vi lager en tidsseriediagram ved å bruke data fra XYSeriesCollection-objektet.
        JFreeChart windGustHistoryChart = ChartFactory.createTimeSeriesChart(null, null, null, collection, false, false, false);
        windGustHistoryChart.setTextAntiAlias(true);
        ChartPanel chartPanel = new ChartPanel(windGustHistoryChart);

        // Vi tilpasser utseendet på grafen.
        ((XYPlot) windGustHistoryChart.getPlot()).getRenderer().setSeriesPaint(0, Color.WHITE);
        ((XYPlot) windGustHistoryChart.getPlot()).setDomainGridlinePaint(new Color(170, 170, 220));
        ((XYPlot) windGustHistoryChart.getPlot()).setRangeGridlinePaint(new Color(170, 170, 220));
        ((XYPlot) windGustHistoryChart.getPlot()).setBackgroundPaint(Color.DARK_GRAY);
        windGustHistoryChart.setBackgroundPaint(new Color(0, 0, 0, 0));

        // Vi setter det maksimale antall elementer på grafen.
        windGustHistorySeries.setMaximumItemCount(360);

        // Vi henter ut en referanse til den historiske vindplotten.
        windGustHistoryPlot = (XYPlot) windGustHistoryChart.getPlot();

        // Vi tilpasser utseendet på akseetikettene.
        windGustHistoryPlot.getRangeAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        windGustHistoryPlot.getDomainAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        windGustHistoryPlot.getRangeAxis().setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 0.8f));
        windGustHistoryPlot.getDomainAxis().setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 0.8f));
        windGustHistoryPlot.getRangeAxis().setLabelFont(
                StaticFunctions.DEFAULT_FONT);
        windGustHistoryPlot.getDomainAxis().setLabelFont(
                StaticFunctions.DEFAULT_FONT);
        // Vi tilpasser tallene på Y-aksen.
        NumberFormat formatter = DecimalFormat.getInstance();
        formatter.setMinimumFractionDigits(1);
        formatter.setMaximumFractionDigits(1);
        NumberAxis range = (NumberAxis) windGustHistoryPlot.getRangeAxis();
        range.setNumberFormatOverride(formatter);
        // Vi setter forhåndsinnstilt størrelse på diagrammet.

        chartPanel.setPreferredSize(new Dimension(400, 400));

        // Vi legger til en listener for å håndtere endringer i størrelsen på parent-komponenten.
        jPanel13.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Vi henter ut nye verdier for bredden og høyden på parent-komponenten.
                int widthOfParent = e.getComponent().getWidth();
                int heightOfParent = e.getComponent().getHeight();

                // Vi tilpasser størrelsen på diagrammet til de nye verdiene.
                chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
            }
        });
        int widthOfParent = jPanel13.getWidth();
        int heightOfParent = jPanel13.getHeight();
        chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
        // Add mouse click listener
        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Toggle between the detailed view of this panel and the overview
                detailsMode(jPanel14);
            }
        });
        // Vi legger til diagrammet på JPanel og oppdaterer GUI-en.
        jPanel13.add(chartPanel);
        validate();
        repaint();
    }

    /**
     * Builds the average wind speed dial into jPanel1 on a 0 to 125 scale labelled with the
     * current unit. It then replaces the builder's pin with a filled light-gray pointer on a dark
     * background. A click toggles detailsMode for jPanel5, the titled panel that holds jPanel1
     * while data exists.
     */
    public void createAverageWindDial() {
    // Oppretter et DefaultValueDataset-objekt med en startverdi på 0 for gjennomsnittlig vindhastighet
     averageWindSpeedDataset = new DefaultValueDataset(0);
    // Lager en oversikt over vindhastigheten som et JFreeChart-objekt ved hjelp av createAverageWindDialChart() metoden. denne metoden tar en rekke parametere som definerer utseendet og oppførselen til diagrammet. Til slutt setter vi chart bakgrunnsfargen til gjennomsiktig og henter ut DialPlot-objektet som inneholder dataene for diagrammet.
    JFreeChart chart = createAverageWindDialChart(null, showMS ? "m/s" : "Knop", averageWindSpeedDataset, 0.0, 125.0, 10, 4);
    chart.setBackgroundPaint(new Color(0, 0, 0, 0));
    DialPlot dialPlot = (DialPlot) chart.getPlot();
    DialBackground dialBackground = new DialBackground(java.awt.Color.DARK_GRAY);
    dialBackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
    dialPlot.setBackground(dialBackground);
    // Index 0 is the Pin added by createAverageWindDialChart. Removing it first leaves the filled
    // pointer as the dial's only pointer.
    dialPlot.removePointer(0);
    DialPointer.Pointer p0 = new DialPointer.Pointer();
    p0.setFillPaint(Color.LIGHT_GRAY);
    dialPlot.addPointer(p0);

    final ChartPanel chartPanel = new ChartPanel(chart);
    chartPanel.setPreferredSize(new Dimension(400, 400));

    // Holder diagrammet kvadratisk og sentrert når panelet endrer størrelse
    jPanel1.addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
            int widthOfParent = e.getComponent().getWidth();
            int heightOfParent = e.getComponent().getHeight();
            if (widthOfParent > heightOfParent) {
                // Centres a square as large as the shorter side. A 500 by 300 panel gives x = 250
                // - 150 = 100 and bounds 100, 0, 300, 300. A 300 by 500 panel gives y = 100 and
                // bounds 0, 100, 300, 300.
                int x = (widthOfParent / 2) - (heightOfParent / 2);
                chartPanel.setBounds(x, 0, heightOfParent, heightOfParent);
            } else {
                int y = (heightOfParent / 2) - (widthOfParent / 2);
                chartPanel.setBounds(0, y, widthOfParent, widthOfParent);
            }
        }
    });
    // Sets the initial size of the chart panel 
    int widthOfParent = jPanel1.getWidth();
    int heightOfParent = jPanel1.getHeight();
    // Unlike the resize listener, this first sizing fills the whole parent without squaring it.
    // jPanel1 is not yet in the window, so its size is 0 by 0 until the first resize event sets
    // the square bounds.
    chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);

    // Add mouse click listener
    chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
        @Override
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            // Toggle between the detailed view of this panel and the overview
            detailsMode(jPanel5);
        }
    });

    // Adds the chart panel to jPanel1
    jPanel1.add(chartPanel);
    // Updates the GUI so that the changes are visible
    validate();
    repaint();
}


    /**
     * Every show or hide reapplies the theme colours to both history axes. The first show triggers
     * one refresh of the button panel and layout. Hiding while one panel is enlarged rebuilds the
     * six-panel grid, so the next show starts in overview.
     */
    @Override
    public void setVisible(boolean b) {
        if (windHistoryPlot != null) {
            windHistoryPlot.getRangeAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
            windHistoryPlot.getDomainAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        }
        if (windGustHistoryPlot != null) {
            windGustHistoryPlot.getRangeAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
            windGustHistoryPlot.getDomainAxis().setTickLabelPaint(StartRouteTrafficVesselClient.THEME_MODE == 1 ? Color.BLACK : Color.WHITE);
        }
        // formComponentResized ignores its event argument, so passing null here is accepted.
        if (b && firstRun) {
            firstRun = false;
            // make it reload the graphics
            formComponentResized(null);
        }
        // The add order fills the grid row by row in the same order as initComponents: speed,
        // direction and history on the first row, then gust, gust direction and gust history.
        if (!b && !overviewMode) {
            jPanel3.removeAll();
            jPanel3.add(jPanel5);
            jPanel3.add(jPanel6);
            jPanel3.add(jPanel11);
            jPanel3.add(jPanel7);
            jPanel3.add(jPanel9);
            jPanel3.add(jPanel14);
            jPanel4.add(jPanel3, BorderLayout.CENTER);
            overviewMode = true;
        }
        // super.setVisible runs last, so the colours and the layout are already in place when the
        // window appears.
        super.setVisible(b);
    }

    /**
     * Toggles between the grid and one enlarged panel. Entering detail moves focus out of jPanel3
     * into jPanel4, because a Swing component has only one parent. Leaving detail ignores focus
     * and puts all six panels back, so any chart click returns to the grid while one panel is
     * enlarged.
     */
    private void detailsMode(javax.swing.JPanel focus) {
        // Remove all existing components from the panel
        jPanel4.removeAll();

        // Check if the panel is in overview mode
        if (overviewMode) {
            // If yes, add the focused panel to the panel
            jPanel4.add(focus, BorderLayout.CENTER);
            overviewMode = false; // Switch to detail mode
        } else {
            // If not, remove all existing components and add all panels in overview mode
            jPanel3.removeAll();
            // Emptying jPanel3 first keeps the order fixed. Adding the panel that was enlarged
            // takes it back, because jPanel4 was already emptied above.
            jPanel3.add(jPanel5);
            jPanel3.add(jPanel6);
            jPanel3.add(jPanel11);
            jPanel3.add(jPanel7);
            jPanel3.add(jPanel9);
            jPanel3.add(jPanel14);
            jPanel4.add(jPanel3, BorderLayout.CENTER);
            overviewMode = true; // Switch to overview mode
        }
        // Validate and repaint to update changes
        validate();
        repaint();
    }

    /**
     * Builds the gust speed dial into jPanel8 the same way as createAverageWindDial, on the same 0
     * to 125 scale. The builder stores its unit label in dialtextannotationWindGust, which
     * jButton13 relabels. A click toggles detailsMode for jPanel7.
     */
    public void createWindGustDial() {
        windGustSpeedDataset = new DefaultValueDataset(0);
        JFreeChart chart = createGustWindDialChart(null, showMS ? "m/s" : "Knop", windGustSpeedDataset, 0.0, 125.0, 10, 4);
        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        DialPlot dialPlot = (DialPlot) chart.getPlot();
        DialBackground dialBackground = new DialBackground(java.awt.Color.DARK_GRAY);
        dialBackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
        dialPlot.setBackground(dialBackground);
        dialPlot.removePointer(0);
        DialPointer.Pointer p0 = new DialPointer.Pointer();
        p0.setFillPaint(Color.LIGHT_GRAY);
        dialPlot.addPointer(p0);

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(400, 400));

        // Holder diagrammet kvadratisk og sentrert når panelet endrer størrelse
        jPanel8.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                int widthOfParent = e.getComponent().getWidth();
                int heightOfParent = e.getComponent().getHeight();
                if (widthOfParent > heightOfParent) {
                    int x = (widthOfParent / 2) - (heightOfParent / 2);
                    chartPanel.setBounds(x, 0, heightOfParent, heightOfParent);
                } else {
                    int y = (heightOfParent / 2) - (widthOfParent / 2);
                    chartPanel.setBounds(0, y, widthOfParent, widthOfParent);
                }
            }
        });

        int widthOfParent = jPanel8.getWidth();
        int heightOfParent = jPanel8.getHeight();
        chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
        // Add mouse click listener
        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Toggle between the detailed view of this panel and the overview
                detailsMode(jPanel7);
            }
        });

        jPanel8.add(chartPanel);
        validate();
        repaint();
    }

    /**
     * Builds the wind direction dial into jPanel2 with the translated degrees label, major ticks
     * every 45 and 4 minor ticks between them. A click toggles detailsMode for jPanel6. Direction
     * values are shown as given, without unit conversion.
     */
    public void createWindDirectionDial() {
        windDirectionDataset = new DefaultValueDataset(0);
        JFreeChart chart = createWindDirectionChart(null, degrees, windDirectionDataset, 0.0, 359.0, 45, 4);
        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        DialPlot dialPlot = (DialPlot) chart.getPlot();
        DialBackground dialBackground = new DialBackground(java.awt.Color.DARK_GRAY);
        dialBackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
        dialPlot.setBackground(dialBackground);
        dialPlot.removePointer(0);
        DialPointer.Pointer p0 = new DialPointer.Pointer();
        p0.setFillPaint(Color.LIGHT_GRAY);
        dialPlot.addPointer(p0);

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(400, 400));

        // Holder diagrammet kvadratisk og sentrert når panelet endrer størrelse
        jPanel2.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                int widthOfParent = e.getComponent().getWidth();
                int heightOfParent = e.getComponent().getHeight();
                if (widthOfParent > heightOfParent) {
                    int x = (widthOfParent / 2) - (heightOfParent / 2);
                    chartPanel.setBounds(x, 0, heightOfParent, heightOfParent);
                } else {
                    int y = (heightOfParent / 2) - (widthOfParent / 2);
                    chartPanel.setBounds(0, y, widthOfParent, widthOfParent);
                }
            }
        });
        int widthOfParent = jPanel2.getWidth();
        int heightOfParent = jPanel2.getHeight();
        chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);

        // Add mouse click listener
        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Toggle between the detailed view of this panel and the overview
                detailsMode(jPanel6);
            }
        });
        jPanel2.add(chartPanel);
        validate();
        repaint();
    }

    public void createWindGustDirectionDial() {
        windGustDirectionDataset = new DefaultValueDataset(0);
        // createGustWindDialChart overskriver den delte etiketten; behold den som hører til vindkast-hastigheten
        DialTextAnnotation gustSpeedAnnotation = dialtextannotationWindGust;
        // This dial uses the speed builder with a 0 to 359 range. Its scale therefore sweeps 300
        // degrees from lower left like the speed dials, rather than the full circle of the wind
        // direction dial.
        JFreeChart chart = createGustWindDialChart(null, degrees, windGustDirectionDataset, 0.0, 359.0, 45, 4);
        dialtextannotationWindGust = gustSpeedAnnotation;
        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        DialPlot dialPlot = (DialPlot) chart.getPlot();
        DialBackground dialBackground = new DialBackground(java.awt.Color.DARK_GRAY);
        dialBackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
        dialPlot.setBackground(dialBackground);
        dialPlot.removePointer(0);
        DialPointer.Pointer p0 = new DialPointer.Pointer();
        p0.setFillPaint(Color.LIGHT_GRAY);
        dialPlot.addPointer(p0);

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(400, 400));

        // Holder diagrammet kvadratisk og sentrert når panelet endrer størrelse
        jPanel10.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                int widthOfParent = e.getComponent().getWidth();
                int heightOfParent = e.getComponent().getHeight();
                if (widthOfParent > heightOfParent) {
                    int x = (widthOfParent / 2) - (heightOfParent / 2);
                    chartPanel.setBounds(x, 0, heightOfParent, heightOfParent);
                } else {
                    int y = (heightOfParent / 2) - (widthOfParent / 2);
                    chartPanel.setBounds(0, y, widthOfParent, widthOfParent);
                }
            }
        });

        int widthOfParent = jPanel10.getWidth();
        int heightOfParent = jPanel10.getHeight();
        chartPanel.setBounds(0, 0, widthOfParent, heightOfParent);
        // Add mouse click listener
        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Toggle between the detailed view of this panel and the overview
                detailsMode(jPanel9);
            }
        });

        jPanel10.add(chartPanel);
        validate();
        repaint();
    }

    /**
     * One knot is 1852 m per 3600 s, about 0.5144 m/s. So 10 knots become 5.144 m/s, and 25 knots
     * become about 12.86 m/s.
     */
    private double convertFromKnotsToMs(double knots) {
        return knots * 0.51444444444;
    }

    /**
     * Broker path: puts the newest WeatherAtLocation on the dials and either rebuilds or extends
     * the history series. Each chart host is shown only while its value is non-null, and its "no
     * data" label otherwise. The list is stored so jButton13 can replay it; an exception inside
     * the try is printed and leaves the earlier updates in place.
     */
    public void setDataFromBroker(LinkedList<WeatherAtLocation> packetMap) {
        dataFromBroker = true;
        packetMapFromBroker = packetMap;

        // getLast throws NoSuchElementException on an empty list, and this call sits outside the
        // try, so that exception reaches the caller.
        WeatherAtLocation last = packetMap.getLast();
        try {
            // The timestamp is handed to Date as milliseconds since the epoch and shown as
            // HH:mm:ss after timePrefix.
            jLabel4.setText(timePrefix + dateFormatHourMin.format(new Date(last.getTimestamp())));

            if (last.getAverageWindSpeed() != null) {
                // Finnes ikke noe verdi, vis i stedet feilmelding
                if (last.getAverageWindSpeed() == null) {
                    if (jPanel1.getParent() != null) {
                        jPanel5.removeAll();
                        jPanel5.add(jLabel1, BorderLayout.CENTER);
                    }
                    if (jPanel12.getParent() != null) {
                        jPanel11.removeAll();
                        jPanel11.add(jLabel7, BorderLayout.CENTER);
                    }
                } // Finnes verdi, formater og vis
                else {
                    // The dial value, the appended history point and the rebuilt history all go
                    // through the same conversion. Switching showMS therefore needs the full
                    // rebuild that jButton13 forces.
                    double value = last.getAverageWindSpeed();
                    if (showMS) {
                        value = convertFromKnotsToMs(value);
                    }
                    averageWindSpeedDataset.setValue(value);
                    // On a rebuild, each entry with a non-null average speed is plotted at its own
                    // timestamp, and entries without one are skipped. The 360-point cap keeps only
                    // the newest points when the list is longer.
                    if (reinitWindHistory) {
                        // empty the old values
                        while (windHistorySeries.getItemCount() > 0) {
                            windHistorySeries.remove(0);
                        }
                        for (WeatherAtLocation map : packetMap) {
                            if (map.getAverageWindSpeed() != null) {
                                long time = map.getTimestamp();
                                double averageWindSpeedValue = map.getAverageWindSpeed();
                                if (showMS) {
                                    averageWindSpeedValue = convertFromKnotsToMs(averageWindSpeedValue);
                                }
                                windHistorySeries.add(time, averageWindSpeedValue);
                            }
                        }
                        reinitWindHistory = false;
                    } else {
                        // Without a rebuild only the newest entry is appended. A caller that
                        // passes a list with the same last entry again therefore adds that
                        // timestamp a second time, since the series allows repeated x values.
                        long time = last.getTimestamp();
                        windHistorySeries.add(time, value);
                    }
                    // A null parent means the chart host is not currently inside its titled panel,
                    // so it replaces the "no data" label there. When the host is already shown,
                    // nothing is swapped.
                    if (jPanel1.getParent() == null) {
                        jPanel5.removeAll();
                        jPanel5.add(jPanel1, BorderLayout.CENTER);
                    }
                    if (jPanel12.getParent() == null) {
                        jPanel11.removeAll();
                        jPanel11.add(jPanel12, BorderLayout.CENTER);
                    }
                }
            } else {
                // Remove the component if it existed
                if (jPanel1.getParent() != null) {
                    jPanel5.removeAll();
                    jPanel5.add(jLabel1, BorderLayout.CENTER);
                }
                if (jPanel12.getParent() != null) {
                    jPanel11.removeAll();
                    jPanel11.add(jLabel7, BorderLayout.CENTER);
                }
            }

            // Direction has no history and no unit conversion. The raw value goes straight to the
            // dial, and a null value brings back the "no data" label.
            if (last.getWindDirection() == null) {
                if (jPanel2.getParent() != null) {
                    jPanel6.removeAll();
                    jPanel6.add(jLabel2, BorderLayout.CENTER);
                }
            } else {
                double value = last.getWindDirection();
                windDirectionDataset.setValue(value);
                if (jPanel2.getParent() == null) {
                    jPanel6.removeAll();
                    jPanel6.add(jPanel2, BorderLayout.CENTER);
                }
            }

            // Gust speed mirrors the average speed handling, with its own reinit flag. It swaps
            // the host panels in before updating the history.
            if (last.getWindGust() == null) {
                if (jPanel8.getParent() != null) {
                    jPanel7.removeAll();
                    jPanel7.add(jLabel5, BorderLayout.CENTER);
                }
                if (jPanel13.getParent() != null) {
                    jPanel14.removeAll();
                    jPanel14.add(jLabel8, BorderLayout.CENTER);
                }
            } else {
                double value = last.getWindGust();
                if (showMS) {
                    value = convertFromKnotsToMs(value);
                }
                windGustSpeedDataset.setValue(value);
                if (jPanel8.getParent() == null) {
                    jPanel7.removeAll();
                    jPanel7.add(jPanel8, BorderLayout.CENTER);
                }
                if (jPanel13.getParent() == null) {
                    jPanel14.removeAll();
                    jPanel14.add(jPanel13, BorderLayout.CENTER);
                }
                if (reinitWindGustHistory) {
                    // empty the old values
                    while (windGustHistorySeries.getItemCount() > 0) {
                        windGustHistorySeries.remove(0);
                    }

                    for (WeatherAtLocation map : packetMap) {
                        if (map.getWindGust() != null) {
                            long time = map.getTimestamp();
                            double windGustValue = map.getWindGust();
                            if (showMS) {
                                windGustValue = convertFromKnotsToMs(windGustValue);
                            }
                            windGustHistorySeries.add(time, windGustValue);
                        }
                    }
                    reinitWindGustHistory = false;
                } else {
                    long time = last.getTimestamp();
                    windGustHistorySeries.add(time, value);
                }
            }

            // Gust direction, like wind direction, updates only its dial and is not converted.
            if (last.getWindGustDirection() == null) {
                if (jPanel10.getParent() != null) {
                    jPanel9.removeAll();
                    jPanel9.add(jLabel6, BorderLayout.CENTER);
                }
            } else {
                double value = last.getWindGustDirection();
                windGustDirectionDataset.setValue(value);
                if (jPanel10.getParent() == null) {
                    jPanel9.removeAll();
                    jPanel9.add(jPanel10, BorderLayout.CENTER);
                }
            }
            // The title label takes the atonName of the newest entry, replacing the waiting text
            // set by setBay or updateLanguage.
            jLabel3.setText(last.getAtonName());
        } catch (Exception e) {
            // Errors are only printed. Widgets updated before the failure keep their new values,
            // and a reinit flag stays true if its rebuild was interrupted, so the next call
            // rebuilds again.
            e.printStackTrace();
        }
    }

    /**
     * Map path: each map carries text values under the keys below, with speeds in knots as decimal
     * text and dateAndTime in the dateFormat pattern. A missing key and the value "not available"
     * both show the "no data" label. A present value is parsed, converted if it is a speed, and
     * shown as in setDataFromBroker.
     */
    public void setData(LinkedList<HashMap<String, String>> packetMap) {
        this.packetMap = packetMap;
        dataFromBroker = false;
        // An empty list makes getLast throw before the try, so that exception reaches the caller.
        HashMap<String, String> last = packetMap.getLast();

        final String windKey = "averageWindSpeed";
        final String directionKey = "windDirection";
        final String windGustKey = "windGust";
        final String gustDirectionKey = "windGustDirection";
        final String dateKey = "dateAndTime";
        // The exact, case-sensitive text that marks a missing reading. Any other value must parse
        // as a double, or parseDouble throws and the catch below ends the update.
        final String notAvailableKey = "not available";

        try {
            // The newest dateAndTime is parsed with the full pattern and printed as HH:mm:ss. If
            // the key is missing, parse receives null and throws, and nothing else in this call is
            // updated.
            jLabel4.setText(timePrefix + dateFormatHourMin.format(dateFormat.parse(last.get(dateKey))));

            if (last.containsKey(windKey)) {
                String averageWind = last.get(windKey);

                if (averageWind.equals(notAvailableKey)) {
                    // Finnes ikke noe verdi, vis i stedet feilmelding
                    if (jPanel1.getParent() != null) {
                        jPanel5.removeAll();
                        jPanel5.add(jLabel1, BorderLayout.CENTER);
                    }
                    if (jPanel12.getParent() != null) {
                        jPanel11.removeAll();
                        jPanel11.add(jLabel7, BorderLayout.CENTER);
                    }
                } else {
                    // Finnes verdi, formater og vis
                    double value = Double.parseDouble(averageWind);
                    // For example, an averageWindSpeed of 10 writes 5.144 to the dial while showMS
                    // is true and 10 otherwise, inside the dial's fixed 0 to 125 range.
                    if (showMS) {
                        value = convertFromKnotsToMs(value);
                    }
                    averageWindSpeedDataset.setValue(value);
                    // On a rebuild, every map whose averageWindSpeed is not "not available" is
                    // parsed again, including its dateAndTime. One bad entry anywhere in the list
                    // stops the rebuild with the flag still true, so the next call tries again.
                    if (reinitWindHistory) {
                        // empty the old values
                        while (windHistorySeries.getItemCount() > 0) {
                            windHistorySeries.remove(0);
                        }

                        for (HashMap<String, String> map : packetMap) {
                            if (map.containsKey(windKey)) {
                                String averageWindSpeed = map.get(windKey);
                                if (!averageWindSpeed.equals(notAvailableKey)) {
                                    long time = dateFormat.parse(map.get(dateKey)).getTime();
                                    double averageWindSpeedValue = Double.parseDouble(averageWindSpeed);
                                    if (showMS) {
                                        averageWindSpeedValue = convertFromKnotsToMs(averageWindSpeedValue);
                                    }
                                    windHistorySeries.add(time, averageWindSpeedValue);
                                }
                            }
                        }
                        reinitWindHistory = false;
                    } else {
                        // Appends the newest reading at its own timestamp, using the value already
                        // converted above.
                        long time = dateFormat.parse(last.get(dateKey)).getTime();
                        windHistorySeries.add(time, value);
                    }
                    if (jPanel1.getParent() == null) {
                        jPanel5.removeAll();
                        jPanel5.add(jPanel1, BorderLayout.CENTER);
                    }
                    if (jPanel12.getParent() == null) {
                        jPanel11.removeAll();
                        jPanel11.add(jPanel12, BorderLayout.CENTER);
                    }
                }
            } else {
                // Remove the component if it existed
                if (jPanel1.getParent() != null) {
                    jPanel5.removeAll();
                    jPanel5.add(jLabel1, BorderLayout.CENTER);
                }
                if (jPanel12.getParent() != null) {
                    jPanel11.removeAll();
                    jPanel11.add(jLabel7, BorderLayout.CENTER);
                }
            }

            // Wind direction is read as text and has no history. An absent key and "not available"
            // are treated alike.
            if (last.containsKey(directionKey)) {
                String windDirection = last.get(directionKey);
                if (windDirection.equals(notAvailableKey)) {

                    if (jPanel2.getParent() != null) {
                        jPanel6.removeAll();
                        jPanel6.add(jLabel2, BorderLayout.CENTER);
                    }

                } else {
                    double value = Double.parseDouble(windDirection);
                    windDirectionDataset.setValue(value);
                    if (jPanel2.getParent() == null) {
                        jPanel6.removeAll();
                        jPanel6.add(jPanel2, BorderLayout.CENTER);
                    }
                }
            } else {
                // Remove the component if it existed
                if (jPanel2.getParent() != null) {
                    jPanel6.removeAll();
                    jPanel6.add(jLabel2, BorderLayout.CENTER);
                }
            }

            if (last.containsKey(windGustKey)) {
                String windGust = last.get(windGustKey);

                if (windGust.equals(notAvailableKey)) {

                    if (jPanel8.getParent() != null) {
                        jPanel7.removeAll();
                        jPanel7.add(jLabel5, BorderLayout.CENTER);
                    }
                    if (jPanel13.getParent() != null) {
                        jPanel14.removeAll();
                        jPanel14.add(jLabel8, BorderLayout.CENTER);
                    }

                } else {

                    // Same handling as the average speed: parsed as knots, converted while showMS
                    // is true, then written to the gust dial.
                    double value = Double.parseDouble(windGust);
                    if (showMS) {
                        value = convertFromKnotsToMs(value);
                    }
                    windGustSpeedDataset.setValue(value);
                    if (jPanel8.getParent() == null) {
                        jPanel7.removeAll();
                        jPanel7.add(jPanel8, BorderLayout.CENTER);
                    }
                    if (jPanel13.getParent() == null) {
                        jPanel14.removeAll();
                        jPanel14.add(jPanel13, BorderLayout.CENTER);
                    }
                    // The gust history rebuild mirrors the average speed rebuild, using windGust
                    // and reinitWindGustHistory.
                    if (reinitWindGustHistory) {
                        // empty the old values
                        while (windGustHistorySeries.getItemCount() > 0) {
                            windGustHistorySeries.remove(0);
                        }

                        for (HashMap<String, String> map : packetMap) {
                            if (map.containsKey(windGustKey)) {
                                String windGustSpeed = map.get(windGustKey);
                                if (!windGustSpeed.equals(notAvailableKey)) {
                                    long time = dateFormat.parse(map.get(dateKey)).getTime();
                                    double windGustValue = Double.parseDouble(windGustSpeed);
                                    if (showMS) {
                                        windGustValue = convertFromKnotsToMs(windGustValue);
                                    }
                                    windGustHistorySeries.add(time, windGustValue);
                                }
                            }
                        }
                        reinitWindGustHistory = false;
                    } else {
                        long time = dateFormat.parse(last.get(dateKey)).getTime();
                        windGustHistorySeries.add(time, value);
                    }
                }
            } else {
                // Remove the component if it existed
                if (jPanel8.getParent() != null) {
                    jPanel7.removeAll();
                    jPanel7.add(jLabel5, BorderLayout.CENTER);
                }
                if (jPanel13.getParent() != null) {
                    jPanel14.removeAll();
                    jPanel14.add(jLabel8, BorderLayout.CENTER);
                }
            }

            if (last.containsKey(gustDirectionKey)) {
                String windGustDirection = last.get(gustDirectionKey);

                if (windGustDirection.equals(notAvailableKey)) {

                    if (jPanel10.getParent() != null) {
                        jPanel9.removeAll();
                        jPanel9.add(jLabel6, BorderLayout.CENTER);
                    }

                } else {
                    double value = Double.parseDouble(windGustDirection);
                    windGustDirectionDataset.setValue(value);
                    if (jPanel10.getParent() == null) {
                        jPanel9.removeAll();
                        jPanel9.add(jPanel10, BorderLayout.CENTER);
                    }
                }
            } else {
                // Remove the component if it existed
                if (jPanel10.getParent() != null) {
                    jPanel9.removeAll();
                    jPanel9.add(jLabel6, BorderLayout.CENTER);
                }
            }
            // The title comes from the aton entry of the newest map. If that key is missing, the
            // label gets null and shows no text.
            jLabel3.setText(last.get("aton"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget, gives the six chart hosts empty layouts, arranges the title, time,
        // panel grid and buttons, and packs the window. The chart hosts jPanel1, 2, 8, 10, 12 and
        // 13 are not added to any parent here; the data setters put them in place of the labels.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();

        // The empty GroupLayout gaps give each chart host a preferred size of 213 by 118 that can
        // stretch without limit.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel12Layout = new javax.swing.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );

        // The window has no title bar, ignores the system close request and stays above other
        // windows, so jButton12 is the way to hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        setUndecorated(true);
        // Every window resize runs formComponentResized.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // Title and time labels are drawn 8 points larger than their default font.
        jLabel3.setFont(jLabel3.getFont().deriveFont(jLabel3.getFont().getSize()+8f));
        jLabel3.setText("Venter på data...");

        jPanel4.setLayout(new java.awt.BorderLayout());

        // With 2 rows set, GridLayout ignores the column count of 4, so the six panels form 2 rows
        // of 3 with 5 pixel gaps.
        jPanel3.setLayout(new java.awt.GridLayout(2, 4, 5, 5));

        // These border titles and the label texts below are replaced by updateLanguage right after
        // this method returns.
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vind (snitt siste 10 min) "));
        jPanel5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel5MouseClicked(evt);
            }
        });
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Ingen data");
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        // jLabel1 starts inside jPanel5, so the panel shows no data until the first reading
        // arrives.
        jPanel5.add(jLabel1, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vindretning "));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Ingen data");
        jPanel6.add(jLabel2, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel6);

        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vindhistorikk "));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Ingen data");
        jPanel11.add(jLabel7, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel11);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vindkast "));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Ingen data");
        jPanel7.add(jLabel5, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel7);

        jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vindkastretning "));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Ingen data");
        jPanel9.add(jLabel6, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel9);

        jPanel14.setBorder(javax.swing.BorderFactory.createTitledBorder(" Vindkasthistorikk "));
        jPanel14.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Ingen data");
        jPanel14.add(jLabel8, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel14);

        // The grid starts as the only content of jPanel4, which is the state that overviewMode =
        // true describes.
        jPanel4.add(jPanel3, java.awt.BorderLayout.CENTER);

        jLabel4.setFont(jLabel4.getFont().deriveFont(jLabel4.getFont().getSize()+8f));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Tid");

        // Both buttons are drawn 6 points larger than their default font.
        jButton12.setFont(jButton12.getFont().deriveFont(jButton12.getFont().getSize()+6f));
        jButton12.setText("Lukk");
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setFont(jButton13.getFont().deriveFont(jButton13.getFont().getSize()+6f));
        jButton13.setText("Vis som knop");
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        // jButton13 sits at the left and jButton12 at the right, with a stretching gap between
        // them and both filling the panel height.
        javax.swing.GroupLayout jPanel15Layout = new javax.swing.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                .addComponent(jButton13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton12))
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel15Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Vertically, title and time share one baseline, followed by the separator, the stretching
        // jPanel4 and the button panel at its preferred height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4))
                    .addComponent(jPanel15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Clearing bay before hiding lets getBay report that no stop is shown. setVisible(false) also
     * returns an enlarged panel to the grid.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        bay = null;
        setVisible(false);
    }//GEN-LAST:event_jButton12ActionPerformed

    /**
     * Toggles showMS and the button caption. It then replays the stored list with both reinit
     * flags set, so the dials and both history charts are redrawn in the new unit.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        if (showMS) {
            // when not showing MS, show "as MS", and vice versa
            showMS = false;
            jButton13.setText(asMs);
            // The dial labels change at once, so readings that arrive later are shown under the
            // right unit; the data are only redrawn once data exists for the active source.
            dialtextannotationAverageWind.setLabel("knop");
            dialtextannotationWindGust.setLabel("knop");
        } else {
            showMS = true;
            jButton13.setText(asKnots);
            dialtextannotationAverageWind.setLabel("m/s");
            dialtextannotationWindGust.setLabel("m/s");
        }
        // Replays only when the list for the source that last delivered data exists. Before any
        // data arrives, only the captions and labels change.
        if ((packetMap != null && dataFromBroker == false) || (dataFromBroker && packetMapFromBroker != null)) {
            // force redraw of chart
            reinitWindHistory = true;
            reinitWindGustHistory = true;
            if (dataFromBroker) {
                setDataFromBroker(packetMapFromBroker);
            } else {
                setData(packetMap);
            }
        }
    }//GEN-LAST:event_jButton13ActionPerformed

    /**
     * Runs on every window resize and once on the first show. It passes the button panel to
     * StaticFunctions.updateButtonPanel, then revalidates and repaints the frame.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        StaticFunctions.updateButtonPanel(jPanel15);
        validate();
        repaint();
    }//GEN-LAST:event_formComponentResized

    /**
     * true while jPanel4 shows the six-panel grid and false while it shows one enlarged panel;
     * detailsMode and setVisible keep it in step with jPanel4's content.
     */
    private boolean overviewMode = true;


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables

    private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
    }//GEN-LAST:event_jLabel1MouseClicked

    private void jPanel5MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanel5MouseClicked
    }//GEN-LAST:event_jPanel5MouseClicked

    /**
     * Creates a dial chart using the specified dataset.
     *
     * @param title the chart title.
     * @param units a label for the units of measurement.
     * @param dataset the data values.
     * @param minValue the minimum data value.
     * @param maxValue the maximum data value.
     * @param tickIncrement the size of the major and minor ticks for the scale.
     * @param minorTickCount the number of minor ticks between major ticks.
     *
     * @return A dial chart.
     */
    public static JFreeChart createAverageWindDialChart(String title, String units,
            ValueDataset dataset, double minValue, double maxValue, double tickIncrement, int minorTickCount) {

        // PANEL
        DialPlot dialPlot = new DialPlot();
        // Builds the speed dial from a frame, background, unit label, numeric value indicator,
        // scale, pin pointer and cap, all reading this dataset. Being static, it assigns the
        // static dialtextannotationAverageWind on every call.
        dialPlot.setDataset(dataset);

        // FRAME
        StandardDialFrame standarddialframe = new StandardDialFrame();
        dialPlot.setDialFrame(standarddialframe);

        // BACKGROUND
        DialBackground dialbackground = new DialBackground();
        dialPlot.setBackground(dialbackground);

        // LABEL
        dialtextannotationAverageWind = new DialTextAnnotation(units);
        dialtextannotationAverageWind.setPaint(Color.WHITE);
        dialtextannotationAverageWind.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        // Radius 0.45 sets the unit label's distance from the centre as a fraction of the dial
        // radius.
        dialtextannotationAverageWind.setRadius(0.45);
        dialPlot.addLayer(dialtextannotationAverageWind);
        // The indicator prints the numeric value of dataset 0, the same value the pointer shows.
        DialValueIndicator dialvalueindicator = new DialValueIndicator(0);
        dialvalueindicator.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 1.5f));

        dialPlot.addLayer(dialvalueindicator);

        // SCALE
        StandardDialScale standarddialscale = new StandardDialScale(minValue, maxValue, -120, -300, 10, 4);
        // Start angle -120 and extent -300 follow Java's Arc2D angles. The scale starts at about
        // seven o'clock and runs 300 degrees clockwise to about five o'clock. With a 0 to 125
        // range that is 2.4 degrees per unit, so 62.5 points straight up. The increment and minor
        // count set here replace the 10 and 4 given to the constructor.
        standarddialscale.setMajorTickIncrement(tickIncrement);
        standarddialscale.setMinorTickCount(minorTickCount);
        standarddialscale.setTickRadius(0.88);
        standarddialscale.setMajorTickPaint(java.awt.Color.white);
        standarddialscale.setMinorTickPaint(java.awt.Color.white);
        standarddialscale.setTickLabelPaint(java.awt.Color.white);
        standarddialscale.setTickLabelOffset(0.15);
        standarddialscale.setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        dialPlot.addScale(0, standarddialscale);

        // POINTER
        dialPlot.addPointer(new org.jfree.chart.plot.dial.DialPointer.Pin());

        // CAP
        DialCap dialcap = new DialCap();
        dialPlot.setCap(dialcap);

        // A null title produces a chart without a title.
        return new JFreeChart(title, dialPlot);
    }

    /**
     * Same dial as createAverageWindDialChart, except that its unit label goes into
     * dialtextannotationWindGust. Each call replaces that static field, so the most recently built
     * chart owns it.
     */
    public static JFreeChart createGustWindDialChart(String title, String units,
            ValueDataset dataset, double minValue, double maxValue, double tickIncrement, int minorTickCount) {

        // PANEL
        DialPlot dialPlot = new DialPlot();
        dialPlot.setDataset(dataset);

        // FRAME
        StandardDialFrame standarddialframe = new StandardDialFrame();
        dialPlot.setDialFrame(standarddialframe);

        // BACKGROUND
        DialBackground dialbackground = new DialBackground();
        dialPlot.setBackground(dialbackground);

        // LABEL
        dialtextannotationWindGust = new DialTextAnnotation(units);
        dialtextannotationWindGust.setPaint(Color.WHITE);
        dialtextannotationWindGust.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        dialtextannotationWindGust.setRadius(0.45);
        dialPlot.addLayer(dialtextannotationWindGust);
        DialValueIndicator dialvalueindicator = new DialValueIndicator(0);
        dialvalueindicator.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 1.5f));

        dialPlot.addLayer(dialvalueindicator);

        // SCALE
        StandardDialScale standarddialscale = new StandardDialScale(minValue, maxValue, -120, -300, 10, 4);
        standarddialscale.setMajorTickIncrement(tickIncrement);
        standarddialscale.setMinorTickCount(minorTickCount);
        standarddialscale.setTickRadius(0.88);
        standarddialscale.setMajorTickPaint(java.awt.Color.white);
        standarddialscale.setMinorTickPaint(java.awt.Color.white);
        standarddialscale.setTickLabelPaint(java.awt.Color.white);
        standarddialscale.setTickLabelOffset(0.15);
        standarddialscale.setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        dialPlot.addScale(0, standarddialscale);

        // POINTER
        dialPlot.addPointer(new org.jfree.chart.plot.dial.DialPointer.Pin());

        // CAP
        DialCap dialcap = new DialCap();
        dialPlot.setCap(dialcap);

        return new JFreeChart(title, dialPlot);
    }

    /**
     * Creates a dial chart using the specified dataset.
     *
     * @param title the chart title.
     * @param units a label for the units of measurement.
     * @param dataset the data values.
     * @param minValue the minimum data value.
     * @param maxValue the maximum data value.
     * @param tickIncrement the size of the major and minor ticks for the scale.
     * @param minorTickCount the number of minor ticks between major ticks.
     *
     * @return A dial chart.
     */
    public static JFreeChart createWindDirectionChart(String title, String units,
            ValueDataset dataset, double minValue, double maxValue, double tickIncrement, int minorTickCount) {

        // PANEL
        DialPlot dialPlot = new DialPlot();
        // Same layers as the speed dials, but the unit annotation here is a local variable, so
        // jButton13 never relabels the direction dial.
        dialPlot.setDataset(dataset);

        // FRAME
        StandardDialFrame standarddialframe = new StandardDialFrame();
        dialPlot.setDialFrame(standarddialframe);

        // BACKGROUND
        DialBackground dialbackground = new DialBackground();
        dialPlot.setBackground(dialbackground);

        // LABEL
        DialTextAnnotation dialtextannotation = new DialTextAnnotation(units);
        dialtextannotation.setPaint(Color.WHITE);
        dialtextannotation.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        dialtextannotation.setRadius(0.45);
        dialPlot.addLayer(dialtextannotation);
        DialValueIndicator dialvalueindicator = new DialValueIndicator(0);
        dialvalueindicator.setFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * 1.5f));

        dialPlot.addLayer(dialvalueindicator);

        // SCALE
        StandardDialScale standarddialscale = new StandardDialScale(0, 359, 0, -359, 45.0, 5);
        // The start angle 0 given to the constructor is replaced by 90, which is twelve o'clock in
        // Arc2D terms. With extent -359 the scale runs clockwise at about one degree of arc per
        // unit, so 0 is at the top, 90 at three o'clock and 180 at the bottom. The bounds are
        // fixed at 0 and 359, so minValue and maxValue are not read.
        standarddialscale.setStartAngle(90);
        // tickIncrement and minorTickCount replace the constructor's 45 and 5. The callers pass 45
        // and 4, which gives labels at 0, 45, 90 and so on around the circle.
        standarddialscale.setMajorTickIncrement(tickIncrement);
        standarddialscale.setMinorTickCount(minorTickCount);
        standarddialscale.setTickRadius(0.88);
        standarddialscale.setMajorTickPaint(java.awt.Color.white);
        standarddialscale.setMinorTickPaint(java.awt.Color.white);
        standarddialscale.setTickLabelPaint(java.awt.Color.white);
        standarddialscale.setTickLabelOffset(0.15);
        standarddialscale.setTickLabelFont(StaticFunctions.DEFAULT_FONT.deriveFont(StaticFunctions.DEFAULT_FONT.getSize() * .6f));
        dialPlot.addScale(0, standarddialscale);

        // POINTER
        dialPlot.addPointer(new org.jfree.chart.plot.dial.DialPointer.Pin());

        // CAP
        DialCap dialcap = new DialCap();
        dialPlot.setCap(dialcap);

        return new JFreeChart(title, dialPlot);
    }

}
