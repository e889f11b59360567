package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * A singleton queue of reduced capacity packets. Before a new packet starts, it takes the new
 * packet's trips out of every queued packet.
 */
public class DataReducedCapacityUpdateContext {

	private static DataReducedCapacityUpdateContext theInstance;
	
	private HashMap<String, DataPacketReducedCapacity> mapOfPackets;
	
	public static DataReducedCapacityUpdateContext getInstance() {
		if(theInstance==null)
			theInstance = new DataReducedCapacityUpdateContext();
		return theInstance;
	}
	
	private DataReducedCapacityUpdateContext() {
		mapOfPackets = new HashMap<String, DataPacketReducedCapacity>();
	}
	
	public void removeDataPacketFromQueue(DataPacketReducedCapacity packet) {
		if(mapOfPackets.containsKey(packet.getKey()))
			mapOfPackets.remove(packet.getKey(), packet);
	}
	
	/**
	 * When trips are shared, the queued packets drop them. A packet whose list becomes empty is
	 * cancelled and removed from the map.
	 */
	public void addDataPacketToQueue(DataPacketReducedCapacity packet) {
		
		//UNDO ALL OTHER OPERATIONS ON THE SAME TRIP
		Iterator it = mapOfPackets.keySet().iterator();
		while(it.hasNext()) {
			String id = (String)it.next();
			DataPacketReducedCapacity p = mapOfPackets.get(id);
			for(TripInformation uTrip:packet.getList()) {
				// This key has no stop number, unlike the passenger key, so the match is by trip.
				String ukey = uTrip.getServiceName()+"-"+uTrip.getAdminCode()+"-"+uTrip.getDirection()+"-"+uTrip.getTripNo()+"-"+uTrip.getLineNo()+"-"+uTrip.getRunNo();
				Vector<TripInformation> temp = new Vector<TripInformation>();
				for(TripInformation trip:p.getList()) {
					String key = trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo();
					if(!ukey.equals(key)) {
						temp.add(trip);
					} else {
						//THIS WILL REMOVE ALL EQUAL TRIPS THAT ARE ALREADY IN THE OUT QUEUE
						System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Found duplicate reduced packet in queue, removing...");
					}
				}
				p.setList(temp);
				// setList has already run configureList; this second call only applies the flags
				// again.
				p.configureList();
				if(temp.isEmpty()) {
					//THE LIST IS EMPTY, CANCEL THE PACKET AND REMOVE IT FROM QUEUE...
					System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet contains no data, removing from queue");
					// The removal goes through the iterator so the loop over the map stays valid.
					// The break skips the remaining new trips, since this packet has been emptied.
					it.remove();
					p.setCancel(true);
					break;
				}
			}
			
		}
		
		// This is added after the cleanup, so the new packet never removes its own trips.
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
	
	public DataPacketReducedCapacity getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}
	
	/**
	 * @return the mapOfPackets
	 */
	public HashMap<String, DataPacketReducedCapacity> getMapOfPackets() {
		return mapOfPackets;
	}

	
}
