/*
 * Keeps one shared map of lubrication-oil bunkering packets by key, starts each added packet on a
 * new thread, and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataBunkeringLubricationOilUpdateContext {

	private static DataBunkeringLubricationOilUpdateContext theInstance;
	private HashMap<String, DataPacketBunkeringLubricationOil> mapOfPackets = new HashMap<String, DataPacketBunkeringLubricationOil>();

	public static DataBunkeringLubricationOilUpdateContext getInstance() {
		if (theInstance == null) {
			theInstance = new DataBunkeringLubricationOilUpdateContext();
		}
		return theInstance;
	}

	private DataBunkeringLubricationOilUpdateContext() {

	}

	public void removeDataPacketFromQueue(DataPacketBunkeringLubricationOil packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}
	}

	public void addDataPacketToQueue(DataPacketBunkeringLubricationOil packet) {
		mapOfPackets.put(packet.getKey(), packet);
		// The thread starts after the put, so the packet is already queued when its run begins.
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketBunkeringLubricationOil getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	public HashMap<String, DataPacketBunkeringLubricationOil> getQueue() {
		return mapOfPackets;
	}

}
