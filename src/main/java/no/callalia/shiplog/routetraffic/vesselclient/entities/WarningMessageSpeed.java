/*
 * Speed warning that adds samband, bay, a zone number, measured and allowed speed and a reason to
 * the base message. Its string form shows only the message timestamp.
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WarningMessageSpeed extends WarningMessage
{
	private String samband;
	private String bay;
	private int zone;
	private float speed;
	private float alowedSpeed;
	private String reason;
	
	public String getSamband() {
		return samband;
	}
	
	public void setSamband(String samband) {
		this.samband = samband;
	}
	
	public String getBay() {
		return bay;
	}
	
	public void setBay(String bay) {
		this.bay = bay;
	}
	
	public int getZone() {
		return zone;
	}
	
	public void setZone(int zone) {
		this.zone = zone;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	
	public float getAlowedSpeed() {
		return alowedSpeed;
	}
	
	public void setAlowedSpeed(float alowedSpeed) {
		this.alowedSpeed = alowedSpeed;
	}
	
	@Override
	public String toString() {
		// Day/month and 24-hour time in the default time zone with no year, e.g. "03/11 14:07:09";
		// a new formatter is built on each call, so none is shared between calls.
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd/MM' 'HH:mm:ss");
		return sdfDay.format(new Date(this.timeStampOfMessage));
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	
}
