/*
 * Keeps one shared map of fuel level packets by key, starts each added packet on a new thread, and
 * lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataLevelFuelUpdateContext {

private static DataLevelFuelUpdateContext theInstance;
	
	private HashMap<String, DataPacketLevelFuel> mapOfPackets = new HashMap<String, DataPacketLevelFuel>();
	
	public static DataLevelFuelUpdateContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataLevelFuelUpdateContext();
		}
		return theInstance;
	}
	
	private DataLevelFuelUpdateContext()
	{
		
	}
	
	public void removeDataPacketFromQueue( DataPacketLevelFuel packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public void addDataPacketToQueue( DataPacketLevelFuel packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}
	
	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketLevelFuel getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	/**
	 * Returns the map field itself, so changes made through it act on this queue.
	 */
	public HashMap<String, DataPacketLevelFuel> getQueue() {
		return mapOfPackets;
	}
	
}
