package no.callalia.shiplog.routetraffic.vesselclient.network;

import no.callalia.shiplog.routetraffic.vesselclient.entities.EarlyDepartureEntity;

/**
 * Sends the reason of an early departure from one stop of one trip on one date. It names the stop
 * as the arrival delay report does.
 */
public class DataPacketEarlyDepartureReport extends DataPacketArrivalDelayReport {

	/**
	 * Hides the parent's field of the same name; the override of getMaxNumberOfRetries below is
	 * what makes this value take effect.
	 */
	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketEarlyDepartureReport(EarlyDepartureEntity stop, String reason) {
		// The parent builds the key, so both report kinds use the same key for the same stop and
		// date.
		super(stop, reason);
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createEarlyDepartureReport(getVesselMmsi(), stop, reason);
	}

	@Override
	protected void removeFromQueue() {
		DataEarlyDepartureReportUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
