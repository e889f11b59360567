package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import no.callalia.shiplog.routetraffic.vesselclient.DelayFrame;
import no.callalia.shiplog.routetraffic.vesselclient.ExitSystemFrame;
import no.callalia.shiplog.routetraffic.vesselclient.entities.TripInformation;

/**
 * Sends a whole trip to the server with retries. If every attempt fails, it puts back the old
 * passenger count for the stop.
 */
public class DataPacketTripUpdate implements Runnable {

	private String key;
	private TripInformation trip;
	private int oldValue;
	private int stop;
	
	public static int MAX_NUMBER_OF_RETRIES = 10;
	
	
	public DataPacketTripUpdate(TripInformation trip, int stop, int oldValue) {
		this.trip     = trip;
		this.stop     = stop;
		this.oldValue = oldValue;
		// The key starts with the first stop's scheduled departure, so the same trip number on
		// different departures stays separate. It requires at least one trip stop.
		this.key      = trip.getTripStops().getFirst().getScheduledDeparture()+"-"+trip.getServiceName()+"-"+trip.getAdminCode()+"-"+trip.getDirection()+"-"+trip.getTripNo()+"-"+trip.getLineNo()+"-"+trip.getRunNo()+"-"+stop;
	}
	
	@Override
	public void run() {
		boolean success = false;
		int numberOfRetries = 0;
		
		//Trying to send the packet, retry every 5 minutes until maximum retry is reached.
		while (!success) {

			try {
				
				//Trying to send the data to the server
				success = ServerConnection.getInstance().updatePublicTransportationTrip(trip);

				//if server returns success, remove from queue
				if(success) {
					DataTripUpdateContext.getInstance().removeDataPacketFromQueue(this);
					System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet sent successfully!");
					try {
						// The reload runs on the Swing event thread, and this thread waits for it
						// to finish.
						javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								DelayFrame.getInstance().reloadTripsForVessel();
							}
						});
					} catch (InterruptedException ex) {
						Logger.getLogger(ExitSystemFrame.class.getName()).log(Level.SEVERE, null, ex);
					} catch (InvocationTargetException ex) {
						Logger.getLogger(ExitSystemFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
					return;
				}
				
				System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending trip update packet to server");
				//error sending to server operation, increase retry counter.
				numberOfRetries ++;
				
			} catch (Exception e) {
				System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending packet to server");
				// Only this packet prints the stack trace on failure.
				e.printStackTrace();
				//if an error occures it will not reduce the wait time, next retry will be the same as specified
				//error sending to server operation, increase retry counter.
				numberOfRetries ++;
			}
			
			// A limit of 10 allows 11 attempts.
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
		DataTripUpdateContext.getInstance().removeDataPacketFromQueue(this);		
		trip.getTripStops().get(stop).setNumberOfPassengersOnBoardToBay(oldValue);
		try {
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					DelayFrame.getInstance().reloadTripsForVessel();
				}
			});
		} catch (InterruptedException ex) {
			Logger.getLogger(ExitSystemFrame.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(ExitSystemFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}	
}
