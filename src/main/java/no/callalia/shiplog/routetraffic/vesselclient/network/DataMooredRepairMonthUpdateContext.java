/*
 * Keeps one shared map of moored-repair month packets by key, starts each added packet on a new
 * thread, and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataMooredRepairMonthUpdateContext {

	private static DataMooredRepairMonthUpdateContext theInstance;
	private HashMap<String, DataPacketMooredRepairMonth> mapOfPackets = new HashMap<String, DataPacketMooredRepairMonth>();

	public static DataMooredRepairMonthUpdateContext getInstance() {
		if (theInstance == null) {
			theInstance = new DataMooredRepairMonthUpdateContext();
		}
		return theInstance;
	}

	private DataMooredRepairMonthUpdateContext() {

	}

	public void removeDataPacketFromQueue(DataPacketMooredRepairMonth packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}
	}

	public void addDataPacketToQueue(DataPacketMooredRepairMonth packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}
	public DataPacketMooredRepairMonth getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

}
