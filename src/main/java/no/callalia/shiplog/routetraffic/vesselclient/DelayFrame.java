package no.callalia.shiplog.routetraffic.vesselclient;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;
import no.callalia.shiplog.routetraffic.vesselclient.network.ServerConnection;

/**
 * The client's main window: the vessel's trips of today, its speed warnings with the number of
 * unanswered ones, and the weather at the selected trip's first stop.
 */
public class DelayFrame extends javax.swing.JFrame {

    /**
     * One window per JVM, created on first use under the class lock.
     */
    private static DelayFrame theInstance = null;

    final DefaultListModel<TripInformation> tripListModel = new DefaultListModel<TripInformation>();
    final JList<TripInformation> tripList = new JList<TripInformation>(tripListModel);
    final DefaultTableModel speedWarningModel = new DefaultTableModel(
            new Object[]{"Tid", "Bukt", "Fart", "Tillatt fart", "Årsak"}, 0) {
        // Every cell is read-only, so the table only shows what the server sent.
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JLabel unansweredLabel = new JLabel();
    final JButton weatherButton = new JButton("Vær");
    /**
     * Changed only inside invokeLater tasks, so always on the Swing thread.
     */
    private int numberOfUnansweredMessages;
    /**
     * The one polling thread; later clicks reuse it while it is alive.
     */
    private Thread weatherLoader;

    public static synchronized DelayFrame getInstance() {
        if (theInstance == null) {
            theInstance = new DelayFrame();
        }
        return theInstance;
    }

    private DelayFrame() {
        setTitle("ShipLog - dagens turer");
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        weatherButton.setFont(StaticFunctions.DEFAULT_FONT);
        unansweredLabel.setFont(StaticFunctions.DEFAULT_FONT);
        tripList.setFont(StaticFunctions.DEFAULT_FONT);
        weatherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weatherButtonActionPerformed(evt);
            }
        });
        // Shows 0 until the first warning load is done.
        showNumberOfUnansweredMessages();

        JPanel top = new JPanel(new BorderLayout());
        top.add(unansweredLabel, BorderLayout.CENTER);
        top.add(weatherButton, BorderLayout.EAST);
        JPanel center = new JPanel(new GridLayout(1, 2, 5, 5));
        center.add(new JScrollPane(tripList));
        center.add(new JScrollPane(new JTable(speedWarningModel)));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);
        setSize(1000, 600);
    }

    private static int getVesselMmsi() {
        // vesselmmsi must be a decimal int in the registry. A missing value reaches parseInt as
        // null and throws NumberFormatException.
        return Integer.parseInt(Registry.getValueFromRegistry("vesselmmsi"));
    }

    private void showNumberOfUnansweredMessages() {
        unansweredLabel.setText("Ubesvarte meldinger: " + numberOfUnansweredMessages);
    }

    /**
     * Loads today's trips of the vessel from the server and shows them, ordered as
     * TripInformation orders them. The list stays as it was when the server does not answer.
     */
    public void reloadTripsForVessel() {
        Vector<TripInformation> trips = ServerConnection.getInstance().loadTodaysTripsForVessel(getVesselMmsi());
        // Null means no answer. An empty result still clears the list.
        if (trips == null) {
            return;
        }
        // Sorted as a copy, so the Vector the server connection returned keeps its own order.
        trips = new Vector<TripInformation>(trips);
        Collections.sort(trips);
        tripListModel.clear();
        for (TripInformation trip : trips) {
            tripListModel.addElement(trip);
        }
    }

    /**
     * Loads the vessel's speed warnings from the server and shows them on the Swing thread; the
     * unanswered ones are those with no reason.
     */
    public void reloadSpeedWarningTable() {
        final Vector<WarningMessageSpeed> warnings = ServerConnection.getInstance().getSpeedWarningsForVessel(getVesselMmsi());
        if (warnings == null) {
            return;
        }
        // Unlike the trips, the returned Vector is sorted in place.
        Collections.sort(warnings);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The table and the count are rebuilt in the same task, so the label always
                // matches the rows.
                speedWarningModel.setRowCount(0);
                numberOfUnansweredMessages = 0;
                for (WarningMessageSpeed warning : warnings) {
                    speedWarningModel.addRow(new Object[]{warning, warning.getBay(), warning.getSpeed(),
                        warning.getAlowedSpeed(), warning.getReason()});
                    if (warning.getReason() == null) {
                        numberOfUnansweredMessages++;
                    }
                }
                showNumberOfUnansweredMessages();
            }
        });
    }

    /**
     * One unanswered message less.
     */
    public void reduceNumberOfCommittedMessages() {
        // Queued in order with any reload task; a later reload recounts from the server's data.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                numberOfUnansweredMessages--;
                showNumberOfUnansweredMessages();
            }
        });
    }

    /**
     * Opens the weather window over this one for the first stop of the selected trip, and loads that bay's
     * readings at once and then every minute for as long as the window has a bay.
     */
    private void weatherButtonActionPerformed(java.awt.event.ActionEvent evt) {
        TripInformation trip = tripList.getSelectedValue();
        if (trip == null) {
            return;
        }
        final WeatherInformationFrame frame = WeatherInformationFrame.getInstance();
        // The selected trip must have at least one stop.
        frame.setBay(trip.getTripStops().getFirst());
        // the undecorated weather window lies over the main window until its close button
        frame.setBounds(getBounds());
        frame.setVisible(true);
        // The running loader picks up the new bay when it wakes. For example, a click 10 s into
        // its minute loads at once, not 50 s later.
        if (weatherLoader != null && weatherLoader.isAlive()) {
            // wake the loader, so the new bay is loaded at once
            weatherLoader.interrupt();
            return;
        }
        weatherLoader = new Thread(new Runnable() {
            public void run() {
                String bay;
                // The loop ends once the window has no bay; this is checked after every wait.
                while ((bay = frame.getBay()) != null) {
                    final LinkedList<HashMap<String, String>> readings = ServerConnection.getInstance().getWeatherForBay(bay);
                    // No answer or no readings leaves the previous data on screen.
                    if (readings != null && !readings.isEmpty()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                frame.setData(readings);
                            }
                        });
                    }
                    try {
                        // An interrupt ends this wait early, and the loop goes on with the bay set
                        // by then.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        weatherLoader.start();
    }
}
