/*
 * Keeps one shared map of dangerous goods packets by key, starts each added packet on a new
 * thread, and lets callers test, fetch or remove packets by key.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;

public class DataDangerousGoodsContext {

	
	
	private static DataDangerousGoodsContext theInstance;
	private HashMap<String, DataPacketDangerousGoods> mapOfPackets = new HashMap<String, DataPacketDangerousGoods>();

	
	public static DataDangerousGoodsContext getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new DataDangerousGoodsContext();
		}
		return theInstance;
	}
	
	private DataDangerousGoodsContext()
	{
		
	}
	
	public void removeDataPacketFromQueue( DataPacketDangerousGoods packet) {
		if (mapOfPackets.containsKey(packet.getKey()))
		{
			// Removes only while the key still maps to this packet, leaving a newer packet under
			// the same key in place.
			mapOfPackets.remove(packet.getKey(), packet);
		}		
	}

	
	public void addDataPacketToQueue( DataPacketDangerousGoods packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketDangerousGoods getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

	/**
	 * Returns the map field itself, so changes made through it act on this queue.
	 */
	public HashMap<String, DataPacketDangerousGoods> getMapOfPackets() {
		return mapOfPackets;
	}
	
	
	
}
