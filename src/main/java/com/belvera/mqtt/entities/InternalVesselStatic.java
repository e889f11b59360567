package com.belvera.mqtt.entities;

/**
 * The InternalVesselStatic message that {@link com.belvera.mqtt.MQTTConsumer} receives. No member of it is read yet.
 */
public class InternalVesselStatic {
}
