/*
 * Keeps one shared map of early-departure packets by key and runs each added packet on a new
 * thread. Callers add packets, ask by key or by trip fields whether one is still pending, and
 * remove it once handled. Every instance method is synchronized on the instance.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;
import java.util.Iterator;

import no.callalia.shiplog.routetraffic.vesselclient.entities.EarlyDepartureEntity;

public class DataEarlyDepartureReportUpdateContext {

	
	
	private static DataEarlyDepartureReportUpdateContext theInstance;
	private HashMap<String, DataPacketEarlyDepartureReport> mapOfPackets = new HashMap<String, DataPacketEarlyDepartureReport>();

	public static DataEarlyDepartureReportUpdateContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataEarlyDepartureReportUpdateContext();
		}
		return theInstance;
	}
	
	private DataEarlyDepartureReportUpdateContext()
	{
		
	}
	
	public synchronized void removeDataPacketFromQueue( DataPacketEarlyDepartureReport packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			// The two-argument remove drops the entry only while the key still maps to this
			// packet, so a newer packet stored under the same key stays in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public synchronized void addDataPacketToQueue( DataPacketEarlyDepartureReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	
	/**
	 * Returns true at the first packet whose six text fields are equal and whose date and index
	 * match; an empty map gives false.
	 */
	public synchronized boolean isEntityInQueue(EarlyDepartureEntity ade) {
		
		boolean inQueue = false;
		Iterator iter = mapOfPackets.keySet().iterator();
		
		while (iter.hasNext()) {
			DataPacketEarlyDepartureReport packet = mapOfPackets.get(iter.next());
			if (
				packet.getAdminCode().equals(ade.getAdminCode()) &&
				packet.getDirection().equals(ade.getDirection())&&
				packet.getLineNo().equals(ade.getLineNo())&&
				packet.getRunNo().equals(ade.getRunNo())&&
				packet.getServiceName().equals(ade.getServiceName())&&
				packet.getTripNo().equals(ade.getTripNo())&&
				packet.getDate() == ade.getDate() &&
				packet.getIndex() == ade.getIndex()
				
				) {
				return true;
			}
			
			
		}		
		return inQueue;
	}
	
	
	public synchronized boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public synchronized DataPacketEarlyDepartureReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	
}
