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

	public void removeDataPacketFromQueue(DataPacketConnectionDeviationMessageReport packet) {
		if (mapOfPackets.containsKey(packet.getKey())) {
			mapOfPackets.remove(packet.getKey());
		}
	}

	public void addDataPacketToQueue(DataPacketConnectionDeviationMessageReport packet) {
		mapOfPackets.put(packet.getKey(), packet);
		Thread t = new Thread(packet);
		t.start();
	}
	
	public boolean isEntityInQueue(WarningMessageTrase ade) {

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
	
	public DataPacketConnectionDeviationMessageReport getPacketInQueue(WarningMessageTrase ade) {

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

	public boolean isKeyInOutgoingQueue(String key) {
		return mapOfPackets.containsKey(key);
	}

	public DataPacketConnectionDeviationMessageReport getPacketFromOutgoingQueue(String key) {
		return mapOfPackets.get(key);
	}

}
