package com.belvera.mqtt.entities;

/**
 * The CurrentVehicleJourneyDetails message that {@link com.belvera.mqtt.MQTTConsumer} receives. No member of it is read yet.
 */
public class CurrentVehicleJourneyDetails {
}
