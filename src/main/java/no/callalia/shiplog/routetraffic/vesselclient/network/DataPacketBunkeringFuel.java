/*
 * Queues one bunkered fuel amount: send passes the vessel MMSI, amount and date to
 * ServerConnection.setBunkeringFuel, and removeFromQueue drops the packet from the fuel bunkering
 * queue.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

/**
 * Sends the amount of fuel bunkered at a date.
 */
public class DataPacketBunkeringFuel extends DataPacket {

	private double amount;
	private long date;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketBunkeringFuel(double amount, long date) {
		this.amount = amount;
		this.date   = date;
		// The key is the date alone, so two fuel bunkering packets for the same date share a key.
		this.key    = date+"";
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().setBunkeringFuel(getVesselMmsi(), amount, date);
	}

	@Override
	protected void removeFromQueue() {
		DataBunkeringFuelUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
