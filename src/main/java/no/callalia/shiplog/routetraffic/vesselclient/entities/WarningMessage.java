/*
 * Abstract base for vessel warning messages: user, vessel name and number, timestamp, type code,
 * position and a confirmed flag, all set through setters after construction. Subclasses read the
 * protected fields directly. Its natural order puts newer timestamps first.
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

public abstract class WarningMessage implements Comparable<WarningMessage>{

	protected String user;
	protected String vesselName;
	protected long timeStampOfMessage;
	protected int messageType;
	protected int mmsiOfVessel;
	private double lat;
	private double lon;
	private boolean confirmed=false;
	
	public String getUser()
	{
		return user;
	}
	
	public String getVesselName()
	{
		return vesselName;
	}
	
	public long getTimeStampOfMessage()
	{
		return timeStampOfMessage;
	}
	
	public int getMessageType()
	{
		return messageType;
	}
	
	public int getMmsiOfVessel()
	{
		return mmsiOfVessel;
	}
	
	public void setUser(String user)
	{
		this.user=user;
	}
	
	public void setVesselName(String vesselName)
	{
		this.vesselName=vesselName;
	}
	
	public void setTimeStampOfMessage(long timeStampOfMessage)
	{
		this.timeStampOfMessage=timeStampOfMessage;
	}
	
	public void setMessageType(int messageType)
	{
		this.messageType=messageType;
	}
	
	public void setMmsiOfVessel(int mmsiOfVessel)
	{
		this.mmsiOfVessel=mmsiOfVessel;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	@Override
	public int compareTo(WarningMessage o) {
		// Compares the other message's timestamp with this one's, reversing the order: a message
		// at 2000 sorts before one at 1000, so a sorted list has the newest first.
		return (new Long(o.getTimeStampOfMessage())).compareTo(new Long(timeStampOfMessage));
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	
}
