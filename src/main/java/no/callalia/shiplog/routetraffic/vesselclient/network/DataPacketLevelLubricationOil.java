/*
 * Queues one measured lubrication oil level: send passes the vessel MMSI, level and date to
 * ServerConnection.setLevelLubricationOil, and removeFromQueue drops the packet from that level
 * queue.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

/**
 * Sends the lubrication oil level measured at a date.
 */
public class DataPacketLevelLubricationOil extends DataPacket {

	private double level;
	private long date;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketLevelLubricationOil(double level, long date) {
		this.level = level;
		this.date  = date;
		// The key is only the date, so two packets for the same date carry the same key.
		this.key   = date+"";
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().setLevelLubricationOil(getVesselMmsi(), level, date);
	}

	@Override
	protected void removeFromQueue() {
		DataLevelLubricationOilUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
