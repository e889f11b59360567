package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

/**
 * A lazily created singleton holding passenger packets by stop key. It has no synchronization,
 * even though packets remove themselves from their own threads.
 */
public class DataPassengerUpdateContext {

	private static DataPassengerUpdateContext theInstance;
	
	private HashMap<String, DataPacketPassengers> mapOfPackets;
	
	public static DataPassengerUpdateContext getInstance() {
		if(theInstance==null)
			theInstance = new DataPassengerUpdateContext();
		return theInstance;
	}
	
	private DataPassengerUpdateContext() {
		mapOfPackets = new HashMap<String, DataPacketPassengers>();
	}
	
	public void removeDataPacketFromQueue(DataPacketPassengers packet) {
		if(mapOfPackets.containsKey(packet.getKey()))
			mapOfPackets.remove(packet.getKey(), packet);
	}
	
	public void addDataPacketToQueue(DataPacketPassengers packet) {
		// A packet with the same key replaces the map entry, but the older packet's thread keeps
		// running.
		mapOfPackets.put(packet.getKey(), packet);
		
		Thread t = new Thread(packet);
		t.start();
	}
	
	/**
	 * Check if the key is to be used for multithreading when sending data to server
	 * return true if another update is about to send to the same key
	 */
	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}
	
	public DataPacketPassengers getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}
	
}
