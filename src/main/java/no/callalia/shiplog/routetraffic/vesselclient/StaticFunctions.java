package no.callalia.shiplog.routetraffic.vesselclient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Functions and constants shared by the client's windows.
 */
public class StaticFunctions {

    public static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 18);

    /**
     * Gives every button in the panel DEFAULT_FONT and the preferred size of the largest of them,
     * so the panel's buttons match.
     */
    public static void updateButtonPanel(JPanel panel) {
        int width = 0;
        int height = 0;
        for (Component component : panel.getComponents()) {
            if (component instanceof JButton) {
                component.setFont(DEFAULT_FONT);
                // Clears a size fixed by an earlier call, so the measure is the button's own size
                // with the new font.
                component.setPreferredSize(null);
                width = Math.max(width, component.getPreferredSize().width);
                height = Math.max(height, component.getPreferredSize().height);
            }
        }
        // A second pass, because the largest size is known only after every button is measured.
        // For example, 80x30 and 120x34 both become 120x34.
        for (Component component : panel.getComponents()) {
            if (component instanceof JButton) {
                component.setPreferredSize(new Dimension(width, height));
            }
        }
    }
}
