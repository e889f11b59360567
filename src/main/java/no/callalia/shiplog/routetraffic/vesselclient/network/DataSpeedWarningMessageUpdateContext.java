package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;
import java.util.Iterator;

import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;

/**
 * A singleton queue of speed report packets, keyed by nanoTime. Lookups by message scan every
 * entry.
 */
public class DataSpeedWarningMessageUpdateContext {

	private static DataSpeedWarningMessageUpdateContext theInstance;
	
	private HashMap<String, DataPacketSpeedDeviationMessageReport> mapOfPackets;
	
	public static DataSpeedWarningMessageUpdateContext getInstance() {
		if(theInstance==null)
			theInstance = new DataSpeedWarningMessageUpdateContext();
		return theInstance;
	}
	
	private DataSpeedWarningMessageUpdateContext() {
		mapOfPackets = new HashMap<String, DataPacketSpeedDeviationMessageReport>();
	}
	
	public synchronized void removeDataPacketFromQueue(DataPacketSpeedDeviationMessageReport packet) {
		if(mapOfPackets.containsKey(packet.getKey()))
			mapOfPackets.remove(packet.getKey());
	}
	
	public synchronized void addDataPacketToQueue(DataPacketSpeedDeviationMessageReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		
		Thread t = new Thread(packet);
		t.start();
	}
	
	/**
	 * Check if a report for the given speed warning message is waiting in the outgoing queue
	 * return true if a packet with the same time stamp, message type and vessel mmsi is queued
	 */
	public synchronized boolean isEntityInQueue(WarningMessageSpeed ade) {
		// A match needs the same time stamp, message type and vessel MMSI. The first match found
		// is the answer.
		boolean inQueue = false;
		
		Iterator iter = mapOfPackets.keySet().iterator();
		while(iter.hasNext()) {
			DataPacketSpeedDeviationMessageReport packet = mapOfPackets.get(iter.next());
			if(packet.getDate()==ade.getTimeStampOfMessage() && packet.getTypeOfMessage()==ade.getMessageType() && packet.getMmsi()==ade.getMmsiOfVessel())
				return true;
		}

		return inQueue;
	}

	public synchronized DataPacketSpeedDeviationMessageReport getPacketInQueue(WarningMessageSpeed ade) {

		Iterator iter = mapOfPackets.keySet().iterator();
		while(iter.hasNext()) {
			DataPacketSpeedDeviationMessageReport packet = mapOfPackets.get(iter.next());
			if(packet.getDate()==ade.getTimeStampOfMessage() && packet.getTypeOfMessage()==ade.getMessageType() && packet.getMmsi()==ade.getMmsiOfVessel())
				return packet;
		}

		return null;
	}
	
	/**
	 * Check if the key is to be used for multithreading when sending data to server
	 * return true if another update is about to send to the same key
	 */
	public synchronized boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}
	
	public synchronized DataPacketSpeedDeviationMessageReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}
	
}
