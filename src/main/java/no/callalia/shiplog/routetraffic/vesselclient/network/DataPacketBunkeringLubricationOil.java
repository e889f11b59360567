/*
 * Queues one bunkered lubrication oil amount: send passes the vessel MMSI, amount and date to
 * ServerConnection.setBunkeringLubricationOil, and removeFromQueue drops the packet from that
 * oil's bunkering queue.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

/**
 * Sends the amount of lubrication oil bunkered at a date.
 */
public class DataPacketBunkeringLubricationOil extends DataPacket {

	private double amount;
	private long date;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketBunkeringLubricationOil(double amount, long date) {
		this.amount = amount;
		this.date   = date;
		// The key is only the date, so two packets for one date carry the same key.
		this.key    = date+"";
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().setBunkeringLubricationOil(getVesselMmsi(), amount, date);
	}

	@Override
	protected void removeFromQueue() {
		DataBunkeringLubricationOilUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
