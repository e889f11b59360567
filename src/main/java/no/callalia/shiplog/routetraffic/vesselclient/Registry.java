package no.callalia.shiplog.routetraffic.vesselclient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The client's settings, read on each call from the properties file named by the system property
 * "registry", by default registry.properties in the working directory.
 */
public class Registry {

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("registry", "registry.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file gives empty properties, so every key is absent and
            // lookups return null.
            System.out.println("[WARNING] Unable to read the registry: " + e.getMessage());
        }
        return properties;
    }

    public static boolean isKeyStoredInRegistry(String key) {
        return load().containsKey(key);
    }

    /**
     * @return The value stored under the key, or null when there is none.
     */
    public static String getValueFromRegistry(String key) {
        return load().getProperty(key);
    }
}
