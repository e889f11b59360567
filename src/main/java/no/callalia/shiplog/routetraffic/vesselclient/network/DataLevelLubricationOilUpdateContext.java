/*
 * Keeps one shared map of lubrication-oil level packets by key, starts each added packet on a new
 * thread, and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataLevelLubricationOilUpdateContext {

private static DataLevelLubricationOilUpdateContext theInstance;
	
	private HashMap<String, DataPacketLevelLubricationOil> mapOfPackets = new HashMap<String, DataPacketLevelLubricationOil>();
	
	public static DataLevelLubricationOilUpdateContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataLevelLubricationOilUpdateContext();
		}
		return theInstance;
	}
	
	private DataLevelLubricationOilUpdateContext()
	{
		
	}
	
	public void removeDataPacketFromQueue( DataPacketLevelLubricationOil packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public void addDataPacketToQueue( DataPacketLevelLubricationOil packet) {
		// The thread starts after the put, so the packet is already queued when its run begins.
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}
	
	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketLevelLubricationOil getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	public HashMap<String, DataPacketLevelLubricationOil> getQueue() {
		return mapOfPackets;
	}
	
}
