/*
 * Queues the comment of one trip stop. The constructor copies the comment text and builds a key
 * from the trip's naming fields plus the stop index. send passes the held trip, stop index and
 * copied comment to ServerConnection.createCommentReport.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends the comment of one stop of a trip, as it stood when the packet was made.
 */
public class DataPacketCommentReport extends DataPacket {

	private TripInformation trip;
	private int stopNo;
	private String comment;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketCommentReport(TripInformation trip, int stop) {
		this.trip    = trip;
		this.stopNo  = stop;
		// The text is copied now, so later edits to the stop's comment are not sent by this
		// packet. An out of range index fails here in the constructor, not at send time.
		this.comment = trip.getTripStops().get(stop).getComment();
		// There is no date part, so one key stands for one stop of one trip.
		this.key     = trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo()+"-"+stop;
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createCommentReport(getVesselMmsi(), trip, stopNo, comment);
	}

	@Override
	protected void removeFromQueue() {
		DataCommentReportUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
