package no.callalia.shiplog.routetraffic.vesselclient.network;

import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageTrase;

/**
 * Sends the reason for one connection warning message; on success it stores the reason on the
 * message.
 */
public class DataPacketConnectionDeviationMessageReport extends DataPacket {

	private String reason;
	private int mmsi;
	private int typeOfMessage;
	private long date;
	private WarningMessageTrase ade;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketConnectionDeviationMessageReport(String reason, WarningMessageTrase ade) {
		this.ade            = ade;
		this.reason         = reason;
		// Type, date and mmsi are read at creation for the getters below; send reads the message
		// again through ade.
		this.mmsi           = ade.getMmsiOfVessel();
		this.typeOfMessage  = ade.getMessageType();
		this.date           = ade.getTimeStampOfMessage();
		// Unlike the other packets, the key comes from System.nanoTime() and not from the message
		// it answers.
		this.key            = System.nanoTime()+"";
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().createConnectionDeviationMessageReport(reason, ade);
	}

	/**
	 * Stores the reason on the message; connection warnings are not in the main window's unanswered count.
	 */
	@Override
	protected void sent() {
		// Runs only after the server answered with success.
		ade.setReason(reason);
	}

	@Override
	protected void removeFromQueue() {
		DataConnectionWarningMessageUpdateContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}

	public long getDate() {
		return date;
	}

	public int getTypeOfMessage() {
		return typeOfMessage;
	}

	public int getMmsi() {
		return mmsi;
	}
}
