/*
 * Keeps one shared map of long-wait packets by key, each packet holding a list of trips, and runs
 * each added packet on a new thread. Adding a packet first strips from every queued packet any
 * trip the new packet also carries, then cancels and drops queued packets left with no trips.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

public class DataLongWaitUpdateContext {

	
	
	private static DataLongWaitUpdateContext theInstance;
	private HashMap<String, DataPacketLongWait> mapOfPackets = new HashMap<String, DataPacketLongWait>();

	public static DataLongWaitUpdateContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataLongWaitUpdateContext();
		}
		return theInstance;
	}
	
	private DataLongWaitUpdateContext()
	{
		
	}
	
	public void removeDataPacketFromQueue( DataPacketLongWait packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public void addDataPacketToQueue( DataPacketLongWait packet) {
		// Trips match when service name, admin code, direction, trip, line and run numbers joined
		// with dashes give the same key; for example, queued [A, B] and new [A] leave the queued
		// packet with [B], while a queued [A] alone is emptied, cancelled and removed.
		Iterator it = mapOfPackets.keySet().iterator();
		while (it.hasNext()) {
			String id = (String) it.next();
			DataPacketLongWait p = mapOfPackets.get(id);
		for (TripInformation uTrip : packet.getList()) {
				String ukey = uTrip.getServiceName()+"-"+uTrip.getAdminCode()+"-"+uTrip.getDirection()+"-"+uTrip.getTripNo()+"-"+uTrip.getLineNo()+"-"+uTrip.getRunNo();

				Vector<TripInformation> temp = new Vector<TripInformation>();
				for (TripInformation trip : p.getList()) {
					String key = trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo();
					if (!ukey.equals(key)) {
						temp.add(trip);
					} else {
						System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Found duplicate long wait packet in queue, removing...");
					}
				}
				p.setList(temp);
				p.configureList();
				if (temp.isEmpty()) {
					System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet contains no data, removing from queue");
					// remove through the iterator so the key loop can continue safely
					it.remove();
					p.setCancel(true);
					// Moves on to the next queued packet, since this one has left the map and
					// needs no more filtering.
					break;
				}
			}
		}
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketLongWait getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	public HashMap<String, DataPacketLongWait> getMapOfPackets() {
		return mapOfPackets;
	}

}
