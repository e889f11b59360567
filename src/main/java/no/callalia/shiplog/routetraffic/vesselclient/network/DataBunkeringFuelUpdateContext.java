/*
 * Keeps one shared map of bunkering-fuel packets by key, starts each added packet on a new thread,
 * and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataBunkeringFuelUpdateContext {

	private static DataBunkeringFuelUpdateContext theInstance;
	private HashMap<String, DataPacketBunkeringFuel> mapOfPackets = new HashMap<String, DataPacketBunkeringFuel>();

	public static DataBunkeringFuelUpdateContext getInstance() {
		if (theInstance == null) {
			theInstance = new DataBunkeringFuelUpdateContext();
		}
		return theInstance;
	}

	private DataBunkeringFuelUpdateContext() {

	}

	public void removeDataPacketFromQueue(DataPacketBunkeringFuel packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}
	}

	public void addDataPacketToQueue(DataPacketBunkeringFuel packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketBunkeringFuel getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	/**
	 * Returns the map field itself, so changes made through it act on this queue.
	 */
	public HashMap<String, DataPacketBunkeringFuel> getQueue() {
		return mapOfPackets;
	}
}
