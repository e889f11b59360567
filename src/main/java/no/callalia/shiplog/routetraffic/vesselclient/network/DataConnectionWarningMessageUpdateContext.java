/*
 * Keeps one shared map of connection warning packets by key, runs each added packet on a new
 * thread, and matches queued packets against a warning message by date, message type and MMSI.
 * Every instance method is synchronized on the instance.
 */
package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.HashMap;
import java.util.Iterator;

import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageTrase;

public class DataConnectionWarningMessageUpdateContext {
	
	private static DataConnectionWarningMessageUpdateContext theInstance;
	private HashMap<String, DataPacketConnectionDeviationMessageReport> mapOfPackets = new HashMap<String, DataPacketConnectionDeviationMessageReport>();

	public static DataConnectionWarningMessageUpdateContext getInstance() {
		if (theInstance == null) {
			theInstance = new DataConnectionWarningMessageUpdateContext();
		}
		return theInstance;
	}

	private DataConnectionWarningMessageUpdateContext() {

	}

	public synchronized void removeDataPacketFromQueue(DataPacketConnectionDeviationMessageReport packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			// Removes whatever packet the key maps to, even one other than the packet passed in.
			mapOfPackets.remove(packet.getKey());
		}
	}

	public synchronized void addDataPacketToQueue(DataPacketConnectionDeviationMessageReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}
	
	/**
	 * Returns true at the first packet whose date, type and MMSI equal the message's timestamp,
	 * type and vessel MMSI by ==; an empty map gives false.
	 */
	public synchronized boolean isEntityInQueue(WarningMessageTrase ade) {

		boolean inQueue = false;
		Iterator iter = mapOfPackets.keySet().iterator();

		while (iter.hasNext()) {
			DataPacketConnectionDeviationMessageReport packet = mapOfPackets.get(iter.next());
			if (packet.getDate()==ade.getTimeStampOfMessage() &&
					packet.getTypeOfMessage()==ade.getMessageType() &&
					packet.getMmsi() == ade.getMmsiOfVessel()
					
					) {
				return true;
			}

		}
		return inQueue;
	}
	
	/**
	 * Uses the same match as isEntityInQueue but returns the packet; HashMap order is unspecified,
	 * so with several matches any one may come back, and null means none matched.
	 */
	public synchronized DataPacketConnectionDeviationMessageReport getPacketInQueue(WarningMessageTrase ade) {

		Iterator iter = mapOfPackets.keySet().iterator();

		while (iter.hasNext()) {
			DataPacketConnectionDeviationMessageReport packet = mapOfPackets.get(iter.next());
			if (packet.getDate()==ade.getTimeStampOfMessage() &&
					packet.getTypeOfMessage()==ade.getMessageType() &&
					packet.getMmsi() == ade.getMmsiOfVessel()
					) {
				return packet;
			}
		}
		return null;
	}

	public synchronized boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public synchronized DataPacketConnectionDeviationMessageReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

}
