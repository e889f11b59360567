package com.belvera.mqtt;

import com.belvera.mqtt.entities.WeatherAtLocation;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Subscribes to the broker's weather topic and hands each message to an {@link MQTTConsumer}: a
 * JSON payload as a {@link WeatherAtLocation}, an empty payload as emptyPayloadReceived.
 */
public class MQTTSubscriber implements MqttCallback {

    public static final String TOPIC_WEATHER_AT_LOCATION = "weatheratlocation";

    private final MqttClient client;
    private final MQTTConsumer consumer;

    /**
     * @param brokerAddress The broker's URI, for example tcp://localhost:1883.
     */
    public MQTTSubscriber(String brokerAddress, MQTTConsumer consumer) throws MqttException {
        this.consumer = consumer;
        // A new random client id on every start, and in-flight message state is kept only in
        // memory.
        client = new MqttClient(brokerAddress, MqttClient.generateClientId(), new MemoryPersistence());
        // The callback is set before connect, so no message can arrive before there is a handler
        // for it.
        client.setCallback(this);
    }

    /**
     * Connects to the broker and subscribes to the weather topic.
     */
    public void connect() throws MqttException {
        client.connect();
        // Subscribing needs an open connection, so this must follow connect.
        client.subscribe(TOPIC_WEATHER_AT_LOCATION);
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("[WARNING] " + new Date(System.currentTimeMillis()).toString() + " Connection to broker lost");
    }

    /**
     * The payload holds atonName, timestamp (epoch ms) and the wind values in knots; a wind value
     * that is missing or null stays null.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // A broker delivers a zero-length payload when a retained message is cleared, so it goes
        // to its own callback and never reaches the JSON parser.
        if (message.getPayload().length == 0) {
            consumer.emptyPayloadReceived(topic);
            return;
        }
        // A payload that is not a JSON object, or that has no numeric timestamp, throws from here
        // instead of reaching the consumer.
        JSONObject json = (JSONObject) JSONValue.parse(new String(message.getPayload(), StandardCharsets.UTF_8));
        consumer.weatherAtLocationReceived(new WeatherAtLocation((String) json.get("atonName"),
                ((Number) json.get("timestamp")).longValue(), toDouble(json.get("averageWindSpeed")),
                toDouble(json.get("windDirection")), toDouble(json.get("windGust")),
                toDouble(json.get("windGustDirection"))));
    }

    /**
     * json-simple gives a Long for a whole number and a Double otherwise, so the cast goes through
     * Number; for example, 12 becomes 12.0.
     */
    private static Double toDouble(Object value) {
        return value == null ? null : ((Number) value).doubleValue();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
