/*
 * Keeps one shared map of comment report packets by key, starts each added packet on a new thread,
 * and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataCommentReportUpdateContext {

	private static DataCommentReportUpdateContext theInstance;
	private HashMap<String, DataPacketCommentReport> mapOfPackets = new HashMap<String, DataPacketCommentReport>();

	public static DataCommentReportUpdateContext getInstance() {
		if (theInstance == null) {
			theInstance = new DataCommentReportUpdateContext();
		}
		return theInstance;
	}

	private DataCommentReportUpdateContext() {

	}

	public void removeDataPacketFromQueue(DataPacketCommentReport packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}
	}

	public void addDataPacketToQueue(DataPacketCommentReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketCommentReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

}
