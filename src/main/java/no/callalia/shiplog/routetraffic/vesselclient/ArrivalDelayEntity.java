/*
 * Holds the eight values that name one stop of one trip on one date. The constructor sets every
 * field and the class offers only getters, so an instance never changes after it is built.
 * EarlyDepartureEntity takes over the same fields and constructor by extending this class.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

/**
 * One stop of one trip on one date, as a delayed arrival is reported for it.
 */
public class ArrivalDelayEntity {

	private String serviceName;
	private String adminCode;
	private String direction;
	private String lineNo;
	private String runNo;
	private String tripNo;
	private long date;
	private int index;

	public ArrivalDelayEntity(String serviceName, String adminCode, String direction, String lineNo, String runNo,
			String tripNo, long date, int index) {
		this.serviceName = serviceName;
		this.adminCode = adminCode;
		this.direction = direction;
		this.lineNo = lineNo;
		this.runNo = runNo;
		this.tripNo = tripNo;
		this.date = date;
		this.index = index;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getAdminCode() {
		return adminCode;
	}

	public String getDirection() {
		return direction;
	}

	public String getLineNo() {
		return lineNo;
	}

	public String getRunNo() {
		return runNo;
	}

	public String getTripNo() {
		return tripNo;
	}

	public long getDate() {
		return date;
	}

	public int getIndex() {
		return index;
	}
}
