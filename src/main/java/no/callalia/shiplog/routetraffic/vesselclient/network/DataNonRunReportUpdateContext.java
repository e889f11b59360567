/*
 * Keeps one shared map of non-run report packets by key, starts each added packet on a new thread,
 * and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataNonRunReportUpdateContext {

	
	
	private static DataNonRunReportUpdateContext theInstance;
	private HashMap<String, DataPacketNonRunReport> mapOfPackets = new HashMap<String, DataPacketNonRunReport>();

	
	public static DataNonRunReportUpdateContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataNonRunReportUpdateContext();
		}
		return theInstance;
	}
	
	private DataNonRunReportUpdateContext()
	{
		
	}
	
	public void removeDataPacketFromQueue( DataPacketNonRunReport packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public void addDataPacketToQueue( DataPacketNonRunReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketNonRunReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}
	
}
