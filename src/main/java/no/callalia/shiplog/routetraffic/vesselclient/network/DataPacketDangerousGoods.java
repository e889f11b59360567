/*
 * Queues the dangerous goods of one trip. The constructor copies the goods list and keys the
 * packet by the trip's naming fields. send passes the held trip and the copy to
 * ServerConnection.setDangerousGoods.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Vector;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends the dangerous goods of a trip, as they stood when the packet was made.
 */
public class DataPacketDangerousGoods extends DataPacket {

	private TripInformation trip;
	private Vector<String> dangerousGoods;

	public static int MAX_NUMBER_OF_RETRIES = 10;

	public DataPacketDangerousGoods(TripInformation trip) {
		this.trip           = trip;
		// A new Vector holds the goods as they are now, so goods added to the trip later are not
		// sent. The trip itself is still shared.
		this.dangerousGoods = new Vector<String>(trip.getDangerousGoods());
		// The key has no stop or date part, so there is one key per trip.
		this.key            = trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo();
	}

	@Override
	protected boolean send() {
		return ServerConnection.getInstance().setDangerousGoods(getVesselMmsi(), trip, dangerousGoods);
	}

	@Override
	protected void removeFromQueue() {
		DataDangerousGoodsContext.getInstance().removeDataPacketFromQueue(this);
	}

	@Override
	protected int getMaxNumberOfRetries() {
		return MAX_NUMBER_OF_RETRIES;
	}
}
