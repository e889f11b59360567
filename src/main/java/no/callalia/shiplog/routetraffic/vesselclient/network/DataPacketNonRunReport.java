/*
 * Queues a not-run report for one trip. The constructor copies the cancel reason and keys the
 * packet by the trip's naming fields. send passes the held trip and the copied reason to
 * ServerConnection.createNonRunReport.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Reports a trip that was not run, with its cancel reason as it stood when the packet was made.
 */
public class DataPacketNonRunReport extends DataPacket {

	private TripInformation trip;
	private String cancelReason;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketNonRunReport(TripInformation trip) {
		this.trip         = trip;
		// The reason is read now, so a later setCancelReason on the trip does not change what this
		// packet sends.
		this.cancelReason = trip.getCancelReason();
		// The key has no stop or date, so it names the trip alone.
		this.key          = trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo();
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createNonRunReport(getVesselMmsi(), trip, cancelReason);
	}

	@Override
	protected void removeFromQueue() {
		DataNonRunReportUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
