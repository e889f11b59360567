package no.callalia.shiplog.routetraffic.vesselclient.entities;

/**
 * An instance of this class is a connection between a trip and an area.
 *
 */
public class TripStopInformation{
	
	/**
	 * Reason codes as stored in cancelledReason; -1 means no reason set.
	 */
	private static final int CANCEL_REASON_WEATHER_CONDITIONS = 0;
	private static final int CANCEL_REASON_TECHNICAL_ERROR = 1;
	/**
	 * Codes are not in numeric order; 7 is iceing conditions while 6 and 8 are alternative routes.
	 */
	private static final int CANCEL_REASON_ICEING_CONDITIONS_TROMS_HSV=7;
	private static final int CANCEL_REASON_AMBULANCE_TRANSPORT = 2;
	private static final int CANCEL_REASON_ALTERNATIVE_ROUTE = 3;
	private static final int CANCEL_REASON_ALTERNATIVE_ROUTE_TROMS_FERRY = 6;
	private static final int CANCEL_REASON_ALTERNATIVE_ROUTE_TROMS_HSV = 8;
	@SuppressWarnings("unused")
	private static final int CANCEL_REASON_INTERNAL_ERROR = 4;
	@SuppressWarnings("unused")
	private static final int CANCEL_REASON_TRIP_FINISHED = 5;
	private String areaName;
	private String publicAreaName;
	private long arrival;
	private long scheduledArrival;
	private long departure;
	private long scheduledDeparture;
	private boolean hasArrived;
	private boolean hasLeft;
	private boolean passed;
	private int delayArrival;
	private int delayDeparture;
	/**
	 * -1 marks a count not yet entered, as with the other counts below.
	 */
	private int numberOfPassengersOnBoardToBay = -1;
	private int numberOfCarsLeftAtBay = -1;
	private int numberOfCrew = -1;
	private int cancelledReason = -1;
	private int numberOfCarsOnboard = -1;
	private String arrivalDelayReason="NA";
	private String comment=null;
	private long estimatedDeparture;
	private int index;
	private boolean departureGenerated;
	private String remark;
	private boolean cancelled = false;
	private boolean signalArrival;
	private boolean signalDeparture; 
	private long timeOfRegistration;
	private TripInformation trip;
	
	/**
	 * Creates a new TripStopInformation, giving it an area name, arrival and
	 * departure times and an index.
	 * 
	 * @param areaName
	 *            The name of the area (UNKNOWN or Station name)
	 * @param arrival
	 *            The arrival time in UTC time
	 * @param departure
	 *            The departure time in UTC time
	 * @param index
	 *            The index that has been chosen for these trips
	 */
	public TripStopInformation(String areaName,String publicAreaName, long arrival, long departure,int index)
	{
		this.areaName=areaName;
		this.publicAreaName=publicAreaName;
		this.arrival=arrival;
		this.departure=departure;
		this.hasArrived=false;
		this.hasLeft=false;
		// The estimate starts equal to the given departure until it is set separately.
		this.estimatedDeparture=departure;
		this.departureGenerated=false;
		// -1 means no scheduled time set.
		this.scheduledArrival=-1;
		this.scheduledDeparture=-1;
		// -1 means no registration time recorded.
		this.timeOfRegistration=-1;
		this.index=index;
		this.remark="";
		this.signalArrival=false;
		this.signalDeparture=false;
	}
	
	@Override
	public String toString(){
		// Shows the public name, so a list of stops shows what passengers see rather than the
		// internal area name.
		return this.publicAreaName;
	}

	
	public void setTrip(TripInformation trip) {
		this.trip = trip;
	}



	public TripInformation getTrip() {
		return trip;
	}



	/**
	 * Maps cancelledReason to display text. Codes 3, 6 and 8 all give "Alternative route"; 4, 5,
	 * -1 and any other value give "Unknown".
	 */
	public String getStopReasonAsString()
	{
		if(this.cancelledReason==CANCEL_REASON_WEATHER_CONDITIONS)
		{
			return "Weather conditions";
		}
		else if(this.cancelledReason==CANCEL_REASON_TECHNICAL_ERROR)
		{
			return "Technical error";
		}
		else if(this.cancelledReason==CANCEL_REASON_ICEING_CONDITIONS_TROMS_HSV)
		{
			return "Iceing conditions";
		}
		else if(this.cancelledReason==CANCEL_REASON_AMBULANCE_TRANSPORT)
		{
			return "Ambulance transport";
		}
		else if(this.cancelledReason==CANCEL_REASON_ALTERNATIVE_ROUTE)
		{
			return "Alternative route";
		}
		else if(this.cancelledReason==CANCEL_REASON_ALTERNATIVE_ROUTE_TROMS_FERRY)
		{
			return "Alternative route";
		}
		else if(this.cancelledReason==CANCEL_REASON_ALTERNATIVE_ROUTE_TROMS_HSV)
		{
			return "Alternative route";
		}
		else
		{
			return "Unknown";
		}
	}
	
	/**
	 * Returns the name of the depart/arrival area
	 * 
	 * @return Returns the area name
	 */
	public String getAreaName() {
		return areaName;
	}

	/**
	 * Sets the name of the depart/arrival area
	 * 
	 * @param areaName
	 *            The name of the area
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Returns the arrival time in UTC millisecond time
	 * 
	 * @return Returns the arrival time
	 */
	public long getArrival() {
		return arrival;
	}

	/**
	 * Sets the arrival time.
	 * 
	 * @param arrival
	 *            The arrival time in UTC millisecond time
	 */
	public void setArrival(long arrival) {
		this.arrival = arrival;
	}
	/**
	 * Returns the departure time in UTC millisecond time
	 * 
	 * @return Returns the departure time
	 */
	public long getDeparture() {
		return departure;
	}

	/**
	 * Sets the departure time of the trip
	 * 
	 * @param departure
	 *            The departure time in UTC millisecond time
	 */
	public void setDeparture(long departure) {
		this.departure = departure;
	}

	/**
	 * Returns if the trip has arrived at the depart/arrival area.
	 * 
	 * @return Returns true if the ship has arrived at the area
	 */
	public boolean isHasArrived() {
		return hasArrived;
	}

	/**
	 * Sets the hasArrived boolean.
	 * 
	 * @param hasArrived
	 *            The new boolean value to be set
	 */
	public void setHasArrived(boolean hasArrived) {
		this.hasArrived = hasArrived;
	}

	/**
	 * Returns whether or not this trip has left this station
	 * 
	 * @return Returns whether or not this trip has left
	 */
	public boolean isHasLeft() {
		return hasLeft;
	}

	/**
	 * Sets whether or not this trip has left this station
	 * 
	 * @param hasLeft
	 */
	public void setHasLeft(boolean hasLeft) {
		this.hasLeft = hasLeft;
	}

	/**
	 * Sets if the trip has past this point
	 * 
	 * @param passed
	 *            The boolean value of the parameter
	 */
	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	/**
	 * Returns the delay in seconds for the arrival.
	 * 
	 * @return Returns the delay in seconds of the arrival
	 */
	public int getDelayArrival() {
		return delayArrival;
	}

	/**
	 * Sets the delay of the arrival.
	 * 
	 * @param delayArrival
	 *            The delay in seconds for the arrival
	 */
	public void setDelayArrival(int delayArrival) {
		this.delayArrival = delayArrival;
	}

	/**
	 * Returns the delay of departure in seconds
	 * 
	 * @return Returns the delay of the departure in seconds
	 */
	public int getDelayDeparture() {
		return delayDeparture;
	}

	/**
	 * Sets the delay of the departure in seconds
	 * 
	 * @param delayDeparture
	 *            The delay of the departure in seconds to be set
	 */
	public void setDelayDeparture(int delayDeparture) {
		this.delayDeparture = delayDeparture;
	}


	/**
	 * If this method has been called the trip has passed this point.
	 * 
	 * @return Returns true if the trip has passed this point
	 */
	public boolean isPassed() {
		return passed;
	}


	/**
	 * Returns the number of persons defined as passengers on board that are
	 * going to the merge point
	 * 
	 * @return Returns the number of persons
	 */
	public int getNumberOfPassengersOnBoardToBay() {
		return numberOfPassengersOnBoardToBay;
	}



	/**
	 * Sets the number of persons defined as passengers on board that are going
	 * to the merge point.
	 * 
	 * @param numberOfPassengersOnBoardToBay
	 *            The number of passengers
	 */
	public void setNumberOfPassengersOnBoardToBay(int numberOfPassengersOnBoardToBay) {
		this.numberOfPassengersOnBoardToBay = numberOfPassengersOnBoardToBay;
	}



	/**
	 * Returnes the number of cars on board that are to be stopped at the merge
	 * point
	 * 
	 * @return Returns the number of cars on board
	 */
	public int getNumberOfCarsLeftAtBay() {
		return numberOfCarsLeftAtBay;
	}



	/**
	 * Sets the number of cars on board left at this merge point
	 * 
	 * @param numberOfCarsLeftAtBay
	 *            The number of cars
	 */
	public void setNumberOfCarsLeftAtBay(int numberOfCarsLeftAtBay) {
		this.numberOfCarsLeftAtBay = numberOfCarsLeftAtBay;
	}

	/**
	 * Get the estimated or actual departure of this area
	 * @return The departure time
	 */
	public long getEstimatedDeparture() {
		return estimatedDeparture;
	}
	
	/**
	 * Sets the estimated or actual departure of this area
	 * @param estimatedDeparture
	 */
	public void setEstimatedDeparture(long estimatedDeparture)
	{
		this.estimatedDeparture=estimatedDeparture;
	}
	
	/**
	 * Returns the index of this stop
	 * 
	 * @return Returns the index of this stop
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Return the number of crew members on board this trip that arrived at
	 * this area
	 * @return Returns the number crew members on board
	 */
	public int getNumberOfCrew() {
		return numberOfCrew;
	}

	/**
	 * Sets the number of crew members on board this trip that has arrived at 
	 * or left this area.
	 * @param numberOfCrew The number of crew at this point
	 */
	public void setNumberOfCrew(int numberOfCrew) {
		this.numberOfCrew = numberOfCrew;
	}

	/**
	 * If this method returns true then the departure or arrival has generated
	 * by the system and not by user input
	 * @return Returns if the departure has been generated
	 */
	public boolean isDepartureGenerated() {
		return departureGenerated;
	}

	/**
	 * Sets the boolean that decides if the departure has been generated by the
	 * system and not by user input
	 * @param departureGenerated The boolean value of the parameter
	 */
	public void setDepartureGenerated(boolean departureGenerated) {
		this.departureGenerated = departureGenerated;
	}

	/**
	 * A description of why the trip has been delayed at this stop
	 * @return Returns the description of the delay
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the description of the delay of this stop
	 * @param remark The description to be set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * If this area has been cancelled then this method returns true
	 * @return Returns if this area has been cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Decides if this trip was cancelled at this area
	 * @param cancelled The boolean value to be set
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * The cancelled reason of this trip if any
	 * @return The code of the reason
	 */
	public int getCancelledReason() {
		return cancelledReason;
	}

	/**
	 * The reason of why this trip was cancelled at this stop if this is the
	 * case
	 * @param cancelledReason
	 */
	public void setCancelledReason(int cancelledReason) {
		this.cancelledReason = cancelledReason;
	}

	/**
	 * The number of cars left onboard this trip at this merge point
	 * @return The number of cars left onboard
	 */
	public int getNumberOfCarsOnboard() {
		return numberOfCarsOnboard;
	}

	/**
	 * The number of cars left onboard this trip at this merge point
	 * @param numberOfCarsOnboard The number of cars on the trip
	 */
	public void setNumberOfCarsOnboard(int numberOfCarsOnboard) {
		this.numberOfCarsOnboard = numberOfCarsOnboard;
	}

	/**
	 * Gets the scheduled arrival of this stop in UTC time
	 * @return The scheduled arrival time
	 */
	public long getScheduledArrival() {
		return scheduledArrival;
	}

	/**
	 * Sets the scheduled arrival time of this stop in UTC time
	 * @param scheduledArrival The scheduled arrival time
	 */
	public void setScheduledArrival(long scheduledArrival) {
		this.scheduledArrival = scheduledArrival;
	}

	/**
	 * Gets the scheduled departure time of this stop in UTC time
	 * @return The scheduled departure time
	 */
	public long getScheduledDeparture() {
		return scheduledDeparture;
	}

	/**
	 * Sets the scheduled departure of this stop
	 * @param scheduledDeparture The scheduled departure
	 */
	public void setScheduledDeparture(long scheduledDeparture) {
		this.scheduledDeparture = scheduledDeparture;
	}
	
	public long getTimeOfRegistration() {
		return timeOfRegistration;
	}
	
	public void setTimeOfRegistration(long timeOfRegistration) {
		this.timeOfRegistration = timeOfRegistration;
	}

	public String getArrivalDelayReason() {
		return arrivalDelayReason;
	}

	public void setArrivalDelayReason(String arrivalDelayReason) {
		this.arrivalDelayReason = arrivalDelayReason;
	}

	public boolean isSignalArrival() {
		return signalArrival;
	}

	public void setSignalArrival(boolean signalArrival) {
		this.signalArrival = signalArrival;
	}

	public boolean isSignalDeparture() {
		return signalDeparture;
	}

	public void setSignalDeparture(boolean signalDeparture) {
		this.signalDeparture = signalDeparture;
	}

	/**
	 * Returns the name of the depart/arrival area that is to be shown in the public information.
	 *
	 * @return Returns the area name
	 */
	public String getPublicAreaName() {
		return publicAreaName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
