package com.belvera.mqtt.entities;

/**
 * The SignOn message that {@link com.belvera.mqtt.MQTTConsumer} receives. No member of it is read yet.
 */
public class SignOn {
}
