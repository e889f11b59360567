package com.belvera.mqtt.entities;

/**
 * The wind measured at one location (an aid to navigation). Speeds are in knots; a value that was
 * not reported is null.
 */
public class WeatherAtLocation {

    private String atonName;
    /**
     * A primitive, so a reading always has a time, unlike the wind values.
     */
    private long timestamp;
    /**
     * The wind values are boxed so that a value the payload lacked stays null. Callers must check
     * for null before unboxing.
     */
    private Double averageWindSpeed;
    private Double windDirection;
    private Double windGust;
    private Double windGustDirection;

    /**
     * @param timestamp The time of the reading in epoch milliseconds.
     */
    public WeatherAtLocation(String atonName, long timestamp, Double averageWindSpeed, Double windDirection,
                             Double windGust, Double windGustDirection) {
        this.atonName = atonName;
        this.timestamp = timestamp;
        this.averageWindSpeed = averageWindSpeed;
        this.windDirection = windDirection;
        this.windGust = windGust;
        this.windGustDirection = windGustDirection;
    }

    public String getAtonName() {
        return atonName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Double getAverageWindSpeed() {
        return averageWindSpeed;
    }

    public Double getWindDirection() {
        return windDirection;
    }

    public Double getWindGust() {
        return windGust;
    }

    public Double getWindGustDirection() {
        return windGustDirection;
    }
}
