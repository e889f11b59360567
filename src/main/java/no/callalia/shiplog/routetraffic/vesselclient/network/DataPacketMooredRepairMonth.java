package no.callalia.shiplog.routetraffic.vesselclient.network;

/**
 * Sends the number of days of one month (yyyy-MM) the vessel was moored for repair.
 */
public class DataPacketMooredRepairMonth extends DataPacket {

	private String month;
	private int days;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketMooredRepairMonth(String month, int days) {
		this.month = month;
		this.days  = days;
		// The month string is the key, so two packets for the same month share a key.
		this.key   = month;
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().setMooredRepairMonth(getVesselMmsi(), month, days);
	}

	@Override
	protected void removeFromQueue() {
		DataMooredRepairMonthUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
