package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Vector;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends a long wait notice for a list of trips, and stops early once setCancel(true) is called.
 */
public class DataPacketLongWait extends DataPacket {

	private Vector<TripInformation> list;
	private String reason;

	/**
	 * Twice the retries the other packets allow.
	 */
	public static int MAX_NUMBER_OF_RETRIES = 20;

	public DataPacketLongWait(Vector<TripInformation> list, String reason, String key) {
		this.list   = list;
		this.reason = reason;
		this.key    = key;

		// Trips carry the reason as soon as the packet is built, before it is queued or sent.
		configureList();
	}

	/**
	 * Sets the long wait reason on each trip in the list that matches a trip in today's list from
	 * the server.
	 */
	public void configureList() {
		for(TripInformation ti : list) {
			for(TripInformation tri : ServerConnection.getInstance().getTodaysTripList()) {
				// A trip matches on admin code, direction, line, run and trip number; the service
				// name is not compared. A trip without a match, or an empty list from the server,
				// keeps its old reason.
				if(tri.getAdminCode()==ti.getAdminCode() &&
				   tri.getDirection()==ti.getDirection() &&
				   tri.getLineNo()==ti.getLineNo() &&
				   tri.getRunNo()==ti.getRunNo() &&
				   tri.getTripNo()==ti.getTripNo()) {
					// The reason is set on the trip in this packet's list, not on the trip from
					// today's list.
					ti.setLongWaitReason(reason);
					break;
				}
			}
		}
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createLongWaitReport(getVesselMmsi(), reason, list);
	}

	@Override
	protected void removeFromQueue() {
		DataLongWaitUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}

	public Vector<TripInformation> getList() {
		return list;
	}

	/**
	 * Changing the list reapplies the long wait reason to the new trips.
	 */
	public void setList(Vector<TripInformation> list) {
		this.list = list;
		configureList();
	}

	/**
	 * cancel is inherited from DataPacket.
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
