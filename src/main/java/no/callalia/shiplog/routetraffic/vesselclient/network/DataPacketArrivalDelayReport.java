/*
 * Queues one arrival delay reason for sending. The constructor builds the packet key from every
 * field that names the stop. send passes the vessel MMSI, the stop and the reason to
 * ServerConnection.createArrivalDelayReport, and removeFromQueue drops the packet from the arrival
 * delay queue. The getters read through to the held stop, so they show its values at call time.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import no.callalia.shiplog.routetraffic.vesselclient.ArrivalDelayEntity;

/**
 * Sends the reason of a delayed arrival at one stop of one trip on one date.
 */
public class DataPacketArrivalDelayReport extends DataPacket {

	/**
	 * Protected because the early departure subclass sends the same stop and reason through its
	 * own operation.
	 */
	protected ArrivalDelayEntity stop;
	protected String reason;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketArrivalDelayReport(ArrivalDelayEntity stop, String reason) {
		this.stop   = stop;
		this.reason = reason;
		// The trip number comes before line and run. For example, service S, admin A, direction D,
		// trip T, line L, run R, date 5 and index 2 give the key S-A-D-T-L-R-5-2.
		this.key    = stop.getServiceName()+"-"+stop.getAdminCode()+"-"+stop.getDirection()+"-"+stop.getTripNo()+"-"+stop.getLineNo()+"-"+stop.getRunNo()+"-"+stop.getDate()+"-"+stop.getIndex();
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createArrivalDelayReport(getVesselMmsi(), stop, reason);
	}

	@Override
	protected void removeFromQueue() {
		DataArrivalDelayReportUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}

	public String getServiceName() {
		return stop.getServiceName();
	}

	public String getAdminCode() {
		return stop.getAdminCode();
	}

	public String getDirection() {
		return stop.getDirection();
	}

	public String getLineNo() {
		return stop.getLineNo();
	}

	public String getRunNo() {
		return stop.getRunNo();
	}

	public String getTripNo() {
		return stop.getTripNo();
	}

	public long getDate() {
		return stop.getDate();
	}

	public int getIndex() {
		return stop.getIndex();
	}
}
