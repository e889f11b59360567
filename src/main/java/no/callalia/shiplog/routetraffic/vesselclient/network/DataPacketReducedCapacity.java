package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;
import java.util.Vector;

import no.callalia.shiplog.routetraffic.vesselclient.Registry;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends a reduced or full capacity notice for a list of trips, retrying every five minutes up to
 * the limit, and stops early once setCancel(true) is called.
 */
public class DataPacketReducedCapacity implements Runnable {
	
	private Vector<TripInformation> list;
	private String reason;
	private String key;
	private boolean cancel;
	
	/**
	 * With the check after the increment, 20 allows 21 attempts.
	 */
	public static int MAX_NUMBER_OF_RETRIES = 20;
	
	public DataPacketReducedCapacity(Vector<TripInformation> list, String reason, String key) {
		this.list   = list;
		this.reason = reason;
		this.key    = key;
		this.cancel = false;
		
		configureList();
	}
	
	/**
	 * Sets the reduced capacity flag on each trip in the list that matches a trip in today's list
	 * from the server; trips with no match keep their flag. Only the exact text "Ikke redusert
	 * kapasitet", ignoring case, clears the flag; any other reason sets it.
	 */
	public void configureList() {
		//READ IN THE FULL LIST FROM SERVER CONNECTION AND ADD THERE THE REDUCED OR FULL CAPACITY...
		for(int i=0;i<list.size();i++) {
			TripInformation ti = list.get(i);
			for(int j=0;j<ServerConnection.getInstance().getTodaysTripList().size();j++) {
				TripInformation tri = ServerConnection.getInstance().getTodaysTripList().get(j);
				if(tri.getAdminCode()==ti.getAdminCode() &&
				   tri.getDirection()==ti.getDirection() &&
				   tri.getLineNo()==ti.getLineNo() &&
				   tri.getRunNo()==ti.getRunNo() &&
				   tri.getTripNo()==ti.getTripNo()) {
					//MATCH!
					//CHECK THE REASON
					if(reason.equalsIgnoreCase("Ikke redusert kapasitet")) {
						//FULL CAPACITY
						ti.setReducedCapacity(false);
					} else {
						//REDUCED CAPACITY
						ti.setReducedCapacity(true);
					}
					// The first matching trip is enough, so duplicates in today's list are not
					// checked.
					break;
				}
			}
		}
	}
	
	@Override
	public void run() {
		boolean success = false;
		int numberOfRetries = 0;
		
		//Trying to send the packet, retry every 5 minutes until maximum retry is reached.
		while (!success) {
			// Cancel is checked only at the top of each pass, so a packet already asleep finishes
			// its five minute wait before it stops.
			if(cancel) {
				//CANCEL OPERATION IS CALLED, STOP SENDING THE PACKET
				System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet reduced is cancelled");
				return;
			}
			try {
				if(ServerConnection.getInstance().connect()) {
					//Trying to send the data to the server
					success = ServerConnection.getInstance().setReducedCapacity(Integer.parseInt(Registry.getValueFromRegistry("vesselmmsi")), reason, list);
	
					//if server returns success, remove from queue
					if(success) {
						DataReducedCapacityUpdateContext.getInstance().removeDataPacketFromQueue(this);
						System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet sent successfully!");
						return;
					}
					
					System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending packet to server");
					//error sending to server operation, increase retry counter.
					numberOfRetries ++;
					
					//disconnect to be able to reconnect
					ServerConnection.getInstance().disconnect();

				} else {
					System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Unable to connect to server");
					//error sending to server operation, increase retry counter.
					numberOfRetries ++;
				}
				
			} catch (Exception e) {
				System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending packet to server");
				//if an error occures it will not reduce the wait time, next retry will be the same as specified
				//error sending to server operation, increase retry counter.
				numberOfRetries ++;
			}
			
			// Leaving here falls through to the "max retries" message and removes the packet from
			// the queue.
			if (numberOfRetries > MAX_NUMBER_OF_RETRIES) {
				//Have tried to many times, packet will be ignored
				break;
			}
			
			//not able to send to server, wait for connection and retry
			try {
				Thread.sleep(5*60*1000);
			} catch (Exception e) {}
			
		}
		
		
		//Couldn't send the packet, throw the data..
		System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Max number of retries reached, thread will stop and packet is thrown.");
		DataReducedCapacityUpdateContext.getInstance().removeDataPacketFromQueue(this);		
	}
	
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * @return the list
	 */
	public Vector<TripInformation> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(Vector<TripInformation> list) {
		// Changing the list reapplies the capacity flags to the new trips.
		this.list = list;
		configureList();
	}

	/**
	 * @param cancel the cancel to set
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
