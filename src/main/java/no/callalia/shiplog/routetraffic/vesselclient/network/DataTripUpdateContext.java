package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

/**
 * A singleton queue of trip update packets. Its keys include the first departure, so they differ
 * from passenger keys.
 */
public class DataTripUpdateContext {

	private static DataTripUpdateContext theInstance;
	
	private HashMap<String, DataPacketTripUpdate> mapOfPackets;
	
	public static DataTripUpdateContext getInstance() {
		if(theInstance==null)
			theInstance = new DataTripUpdateContext();
		return theInstance;
	}
	
	private DataTripUpdateContext() {
		mapOfPackets = new HashMap<String, DataPacketTripUpdate>();
	}
	
	public void removeDataPacketFromQueue(DataPacketTripUpdate packet) {
		if(mapOfPackets.containsKey(packet.getKey()))
			mapOfPackets.remove(packet.getKey(), packet);
	}
	
	public void addDataPacketToQueue(DataPacketTripUpdate packet) {
		// A packet with the same key replaces the map entry, and both threads keep sending.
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
	
	public DataPacketTripUpdate getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}
	
}
