/*
 * Holds a cancelled trip's id, bay, reason and date, set only in the constructor, and orders trips
 * by date.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

public class CancelledTrip implements Comparable<CancelledTrip> {

	
	private String id;
	private String bay;
	private String reason;
	private long date;
	public CancelledTrip(String id, String bay, String reason, long date) {
		super();
		this.id = id;
		this.bay = bay;
		this.reason = reason;
		this.date = date;
	}
	public String getId() {
		return id;
	}
	public String getBay() {
		return bay;
	}
	public String getReason() {
		return reason;
	}
	public long getDate() {
		return date;
	}
	
	/**
	 * Compares the dates as long values: dates 100 and 250 give a negative result, so this trip
	 * sorts first.
	 */
	@Override
	public int compareTo(CancelledTrip o) {
		
		return new Long(date).compareTo(new Long(o.getDate()));
	}
	
	
	
}
