/*
 * Holds one vessel trip: identifying numbers, an ordered list of stops, stop data logged per
 * integer key, status flags, cargo and remark lists, and display fields. The constructor creates
 * the collections except tripStops, which stays null until setTripStops is called.
 * generateStartDate, compareTo and the three string methods all read tripStops. generateStartDate
 * merges the first stop with a nonzero departure and the HH:mm text in startHour into startDate.
 * The string methods print the trimmed publicLineNumber, a zero-padded time and the first and last
 * stop names in upper case, so publicLineNumber must be set before they run.
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class TripInformation implements Comparable<TripInformation> {
	
		private int adminCode;
	private int runNo;
	private int lineNo;
	private int direction;
	private int tripNo;
	private String nameOfOwner;
	private String serviceName;
	private long departureTime; //The time of the departure of the ship
	/**
	 * Stops in trip order; the first and last entries are read as the trip's start and end.
	 */
	private LinkedList<TripStopInformation> tripStops;
	private HashMap<Integer,TripStopInformation> loggedData;
	private String publicLineNumber; //The public name of the trip
	private boolean finnished;
	private boolean canceledByUser;
	private boolean postCreated;
	/**
	 * Empty string rather than null until a reason is set.
	 */
	private String cancelReason="";
	private boolean inQueue=false;
	private int inQueuBy;
	/**
	 * Must be "HH:mm" before generateStartDate runs: the default "NA" makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String startHour="NA";
	private String fromTo="NA";
	private int runBy=-1;
	private float averageSpeed=-1;
	private int distance=-1;
	private Date day;
	private boolean old;
	/**
	 * Created empty in the constructor, like remarks and adrList; the getters return these lists
	 * themselves, not copies.
	 */
	private Vector<String> dangerousGoods;
	private ArrayList<String> remarks;
	/**
	 * Boxed Longs, so both stay null until set.
	 */
	private Long loggedOn;
	private Long loggedOff;
	private boolean selfCreated;
	private boolean autoActivated;
	private Vector<ADREntity> adrList;
	private int selfCreatedReason=2;
	private String longWaitReason;
	private String reducedCapacityReason;
	private boolean reducedCapacity;
	
	/**
	 * Only identifiers and names come from the arguments; departureTime stays 0, and
	 * publicLineNumber, tripStops and startDate stay null.
	 */
	public TripInformation(String nameOfOwner,String serviceName,int adminCode, int runNo, int lineNo, int direction, int tripNo) {
		this.adminCode = adminCode;
		this.runNo = runNo;
		this.lineNo = lineNo;
		this.direction = direction;
		this.tripNo = tripNo;
		this.nameOfOwner=nameOfOwner;
		this.serviceName=serviceName;
		finnished=false;
		canceledByUser=false;
		old=false;
		loggedData=new HashMap<Integer,TripStopInformation>();
		dangerousGoods = new Vector<String>();
		remarks = new ArrayList<String>();
		selfCreated=false;
		autoActivated=false;
		adrList = new Vector<ADREntity>();
	}
	
	

	public int getAdminCode() {
		return adminCode;
	}

	public void setAdminCode(int adminCode) {
		this.adminCode = adminCode;
	}

	public int getRunNo() {
		return runNo;
	}

	public void setRunNo(int runNo) {
		this.runNo = runNo;
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public int getTripNo() {
		return tripNo;
	}

	public void setTripNo(int tripPatternNo) {
		this.tripNo = tripPatternNo;
	}


	public String getNameOfOwner() {
		return nameOfOwner;
	}

	public void setNameOfOwner(String nameOfOwner) {
		this.nameOfOwner = nameOfOwner;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(long departureTime) {
		this.departureTime = departureTime;
	}

	public LinkedList<TripStopInformation> getTripStops() {
		return tripStops;
	}

	public void setTripStops(LinkedList<TripStopInformation> tripStops) {
		this.tripStops = tripStops;
	}
	public String getPublicLineNumber() {
		return publicLineNumber;
	}

	public void setPublicLineNumber(String publicLineNumber) {
		this.publicLineNumber = publicLineNumber;
	}

	public boolean isFinnished() {
		return finnished;
	}

	public void setFinnished(boolean finnished) {
		this.finnished = finnished;
	}



	public boolean isCanceledByUser() {
		return canceledByUser;
	}



	public void setCanceledByUser(boolean canceledByUser) {
		this.canceledByUser = canceledByUser;
	}



	/**
	 * Returns the map itself, not a copy, so changes by callers alter this trip's logged data.
	 */
	public HashMap<Integer,TripStopInformation> getLoggedData() {
		return loggedData;
	}



	public void setLoggedData(HashMap<Integer,TripStopInformation> loggedData) {
		this.loggedData = loggedData;
	}



	public String getCancelReason() {
		return cancelReason;
	}



	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}



	public boolean isInQueue() {
		return inQueue;
	}



	public void setInQueue(boolean inQueue) {
		this.inQueue = inQueue;
	}



	public int getInQueuBy() {
		return inQueuBy;
	}



	public void setInQueuBy(int inQueuBy) {
		this.inQueuBy = inQueuBy;
	}



	/**
	 * Null until generateStartDate or setStartDate runs.
	 */
	private Date startDate;



	/**
	 * Sets the start date from the day of the first stop with a departure
	 * and the hour and minute of the start hour ("HH:mm").
	 */
	public void generateStartDate()
	{
		// Starts from the current time, so if the list is empty or every departure is 0, the date
		// part falls back to today.
		Calendar cal = Calendar.getInstance();
		for(int i=0;i<getTripStops().size();i++)
		{
			TripStopInformation tsi = getTripStops().get(i);
			// A departure of 0 counts as not set and is skipped; the loop stops at the first
			// nonzero one.
			if(tsi.getDeparture()!=0)
			{
				cal.setTimeInMillis(tsi.getDeparture());
				break;
			}
		}
		// A value without a colon fails at index 1 with ArrayIndexOutOfBoundsException; a
		// non-numeric part throws NumberFormatException.
		int hour = Integer.parseInt(startHour.split(":")[0]);
		int min = Integer.parseInt(startHour.split(":")[1]);
		// Only hour and minute are replaced, so seconds and milliseconds are kept from the
		// departure: a departure at 06:55:40 with startHour "07:05" gives 07:05:40 on that day, in
		// the default time zone.
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		startDate=cal.getTime();
	}
	
	@Override
	public int compareTo(TripInformation o) {
		// Compares the other trip against this one, so the order is descending: a trip whose first
		// stop departs at 2000 ms sorts before one at 1000 ms. Only the first stop is used, even
		// if its departure is 0, and an empty stop list throws NoSuchElementException.
		return new Date(o.getTripStops().getFirst().getDeparture()).compareTo(new Date(this.getTripStops().getFirst().getDeparture()));
	}



	public String getStartHour() {
		return startHour;
	}



	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}



	public String getFromTo() {
		return fromTo;
	}



	public void setFromTo(String fromTo) {
		this.fromTo = fromTo;
	}



	public int getRunBy() {
		return runBy;
	}



	public void setRunBy(int runBy) {
		this.runBy = runBy;
	}
	
	/**
	 * Unlike toString, the time always comes from departureTime, even when stops exist.
	 */
	public String toMalString()
	{
		// With no stops, both ends print as UNKNOWN.
		if(getTripStops().size()==0)
		{
			return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(departureTime)+"): UNKNOWN - UNKNOWN";
		}
		return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(departureTime)+"): "+getTripStops().getFirst().getAreaName().toUpperCase()+" - "+getTripStops().getLast().getAreaName().toUpperCase();
	}
	
	/**
	 * Keeps only hour and minute in the default time zone and pads each value below 10 with a
	 * zero: 9 hours 5 minutes gives "09:05".
	 */
	private String getStringRepresentationOfDate(long millis)
	{
		Date d = new Date(millis);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		String hoursString = ""+hours;
		String minString = ""+min;
		if(hours<10)
		{
			hoursString = "0"+hours;
		}
		if(min<10)
		{
			minString="0"+min;
		}
		return hoursString+":"+minString;
	}
	
	@Override
	public String toString() {
		if(getTripStops().isEmpty()){
			return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(departureTime)+"): UNKNOWN - UNKNOWN";
		} else {
		// The time is the first stop's scheduled departure; the stop constructor leaves it at -1,
		// which is formatted like any other value, as the minute just before the epoch in the
		// local zone.
		return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(tripStops.getFirst().getScheduledDeparture())+"): "+getTripStops().getFirst().getAreaName().toUpperCase()+" - "+getTripStops().getLast().getAreaName().toUpperCase();
		}
	}
	
	/**
	 * Same as toString, but names the ends by public area name.
	 */
	public String toStringWithPublicName()
	{
		if(getTripStops().size()==0)
		{
			return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(departureTime)+"): UNKNOWN - UNKNOWN";
		}
		return publicLineNumber.trim()+" ("+getStringRepresentationOfDate(tripStops.getFirst().getScheduledDeparture())+"): "+getTripStops().getFirst().getPublicAreaName().toUpperCase()+" - "+getTripStops().getLast().getPublicAreaName().toUpperCase();
	}



	public float getAverageSpeed() {
		return averageSpeed;
	}



	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}



	public int getDistance() {
		return distance;
	}



	public void setDistance(int distance) {
		this.distance = distance;
	}



	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}



	public Date getStartDate() {
		return startDate;
	}



	public void setDay(Date day) {
		this.day = day;
	}



	public Date getDay() {
		return day;
	}



	public void setOld(boolean old) {
		this.old = old;
	}



	public boolean isOld() {
		return old;
	}



	public Vector<String> getDangerousGoods() {
		return dangerousGoods;
	}



	public void setDangerousGoods(Vector<String> dangerousGoods) {
		this.dangerousGoods = dangerousGoods;
	}



	public ArrayList<String> getRemarks() {
		return remarks;
	}



	public void setRemarks(ArrayList<String> remarks) {
		this.remarks = remarks;
	}



	public Long getLoggedOn() {
		return loggedOn;
	}



	public void setLoggedOn(Long loggedOn) {
		this.loggedOn = loggedOn;
	}



	public Long getLoggedOff() {
		return loggedOff;
	}



	public void setLoggedOff(Long loggedOff) {
		this.loggedOff = loggedOff;
	}



	public boolean isSelfCreated() {
		return selfCreated;
	}



	public void setSelfCreated(boolean selfCreated) {
		this.selfCreated = selfCreated;
	}



	public Vector<ADREntity> getAdrList() {
		return adrList;
	}



	public void setAdrList(Vector<ADREntity> adrList) {
		this.adrList = adrList;
	}



	public int getSelfCreatedReason() {
		return selfCreatedReason;
	}



	public void setSelfCreatedReason(int selfCreatedReason) {
		this.selfCreatedReason = selfCreatedReason;
	}



	public boolean isPostCreated() {
		return postCreated;
	}



	public void setPostCreated(boolean postCreated) {
		this.postCreated = postCreated;
	}



	public String getLongWaitReason() {
		return longWaitReason;
	}



	public void setLongWaitReason(String longWaitReason) {
		this.longWaitReason = longWaitReason;
	}



	public String getReducedCapacityReason() {
		return reducedCapacityReason;
	}



	public void setReducedCapacityReason(String reducedCapacityReason) {
		this.reducedCapacityReason = reducedCapacityReason;
	}



	public void setReducedCapacity(boolean reducedCapacity) {
		this.reducedCapacity = reducedCapacity;
	}



	public boolean isAutoActivated() {
		return autoActivated;
	}



	public void setAutoActivated(boolean autoActivated) {
		this.autoActivated = autoActivated;
	}
	
	
}
