package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;

import no.callalia.shiplog.routetraffic.vesselclient.Registry;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends one stop's passenger, car and crew counts on its own thread, retrying until the server
 * accepts or the retry limit is passed; it removes itself from the passenger queue either way.
 */
public class DataPacketPassengers implements Runnable {

	private String key;
	private int stopNo;
	private int passCount;
	private int carCount;
	private int adminCode;
	private int direction;
	private int lineNo;
	private int runNo;
	private int tripNo;
	private int crewCount;
	private int carsOnboard;
	private String serviceName;
	
	public static int MAX_NUMBER_OF_RETRIES = 10;
	
	
	public DataPacketPassengers(TripInformation ti, int stop) {
		this.serviceName     = ti.getServiceName();
		this.adminCode       = ti.getAdminCode();
		this.direction       = ti.getDirection();
		this.lineNo          = ti.getLineNo();
		this.runNo           = ti.getRunNo();
		this.tripNo          = ti.getTripNo();
		// The key names one stop of one trip, so a second update for the same stop replaces the
		// first in the queue map. Example: service "X", admin 1, direction 0, trip 5, line 2, run
		// 3, stop 4 gives "X-1-0-5-2-3-4".
		this.key             = serviceName + "-"+adminCode+"-"+direction+"-"+tripNo+"-"+lineNo+"-"+runNo+"-"+stop;
		this.stopNo          = stop;
		// Counts are copied once here, so later edits to the trip stop are not sent by this
		// packet. The stop index must be valid for getTripStops().
		this.passCount       = ti.getTripStops().get(stopNo).getNumberOfPassengersOnBoardToBay();
		this.carCount        = ti.getTripStops().get(stopNo).getNumberOfCarsLeftAtBay();
		this.crewCount       = ti.getTripStops().get(stopNo).getNumberOfCrew();
		this.carsOnboard     = ti.getTripStops().get(stopNo).getNumberOfCarsOnboard();
	}
	
	@Override
	public void run() {
		boolean success = false;
		int numberOfRetries = 0;
		
		//Trying to send the packet, retry every 5 minutes until maximum retry is reached.
		while (!success) {

			try {
				
				// A failed send disconnects before the next try, so each attempt starts from a
				// fresh connect().
				if(ServerConnection.getInstance().connect()) {
					//Trying to send the data to the server
					success = ServerConnection.getInstance().setNumberOfPassengersAndNumberOfCars(serviceName,
							Integer.parseInt(Registry.getValueFromRegistry("vesselmmsi")), adminCode+"", runNo+"", lineNo+"",
							direction+"", tripNo+"", stopNo, passCount, carCount, crewCount, carsOnboard);
	
					//if server returns success, remove from queue
					if(success) {
						DataPassengerUpdateContext.getInstance().removeDataPacketFromQueue(this);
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
			
			// The counter is checked after it is raised, so the limit of 10 allows 11 attempts in
			// all, about 50 minutes of waiting between them.
			if (numberOfRetries > MAX_NUMBER_OF_RETRIES) {
				//Have tried to many times, packet will be ignored
				break;
			}

			//not able to send to server, wait for connection and retry
			try {
				// Five minutes between attempts; an interrupt only cuts this wait short and does
				// not stop the retries.
				Thread.sleep(5*60*1000);
			} catch (Exception e) {}
			
		}
		
		
		//Couldn't send the packet, throw the data..
		System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Max number of retries reached, thread will stop and packet is thrown.");
		// Reached only after the retries run out; the counts are dropped and not restored
		// anywhere.
		DataPassengerUpdateContext.getInstance().removeDataPacketFromQueue(this);		
	}
	
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the stopNo
	 */
	public int getStopNo() {
		return stopNo;
	}

	/**
	 * @return the passCount
	 */
	public int getPassCount() {
		return passCount;
	}

	/**
	 * @return the carCount
	 */
	public int getCarCount() {
		return carCount;
	}

	/**
	 * @return the crewCount
	 */
	public int getCrewCount() {
		return crewCount;
	}

	/**
	 * @return the carsOnboard
	 */
	public int getCarsOnboard() {
		return carsOnboard;
	}


	
	
}
