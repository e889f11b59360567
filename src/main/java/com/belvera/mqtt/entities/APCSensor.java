/*
 * Carries one passenger-count reading for a single door: how many people alighted and boarded,
 * when it happened, and a message sequence number, plus optional links to a call and journey.
 * Every value is set once in the constructor and read back through getters; there are no setters.
 */
package com.belvera.mqtt.entities;

import com.belvera.mqtt.objects.CategoryActivity;

import java.util.ArrayList;
import java.util.Optional;

public class APCSensor {

    private String traceId;
    private String doorRef;
    private int alightingCount;
    private int boardingCount;
    private long atDateTime;
    private long messageNumber;
    private ArrayList<CategoryActivity> categoryActivities;
    private Optional<Integer> callSequenceNumber;
    private Optional<String> internalJourneyRef;
    private Optional<String> journeyRef;

    /**
     * The arguments do not follow the field order: messageNumber comes before atDateTime here.
     * Both are long, so swapping them by mistake still compiles and silently stores each value in
     * the other field.
     */
    public APCSensor(String traceId, String doorRef, int alightingCount, int boardingCount, long messageNumber, long atDateTime, ArrayList<CategoryActivity> categoryActivities, Optional<Integer> callSequenceNumber, Optional<String> internalJourneyRef, Optional<String> journeyRef) {
        this.traceId = traceId;
        this.doorRef = doorRef;
        this.alightingCount = alightingCount;
        this.boardingCount = boardingCount;
        this.messageNumber = messageNumber;
        this.atDateTime = atDateTime;
        this.categoryActivities = categoryActivities;
        this.callSequenceNumber = callSequenceNumber;
        this.internalJourneyRef = internalJourneyRef;
        this.journeyRef = journeyRef;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getDoorRef() {
        return doorRef;
    }

    public int getAlightingCount() {
        return alightingCount;
    }

    public int getBoardingCount() {
        return boardingCount;
    }

    public long getMessageNumber() {
        return messageNumber;
    }

    public long getAtDateTime() {
        return atDateTime;
    }

    /**
     * Returns the same list object the constructor stored, so any change made through it is seen
     * by every holder of this reading.
     */
    public ArrayList<CategoryActivity> getCategoryActivities() {
        return categoryActivities;
    }

    public Optional<Integer> getCallSequenceNumber() {
        return callSequenceNumber;
    }

    public Optional<String> getInternalJourneyRef() {
        return internalJourneyRef;
    }

    public Optional<String> getJourneyRef() {
        return journeyRef;
    }
}
