package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;

import no.callalia.shiplog.routetraffic.vesselclient.DelayFrame;
import no.callalia.shiplog.routetraffic.vesselclient.entities.WarningMessageSpeed;

/**
 * Sends the reason for one speed warning message, with retries; on success it stores the reason on
 * the message and refreshes the warning table.
 */
public class DataPacketSpeedDeviationMessageReport implements Runnable {
	
	private String reason;
	private String key;
	private int mmsi;
	private int typeOfMessage;
	private long date;
	private WarningMessageSpeed ade;
	
	public static int MAX_NUMBER_OF_RETRIES = 10;
	
	public DataPacketSpeedDeviationMessageReport(String reason, WarningMessageSpeed ade) {
		this.ade            = ade;
		this.reason         = reason;
		this.mmsi           = ade.getMmsiOfVessel();
		this.typeOfMessage  = ade.getMessageType();
		this.date           = ade.getTimeStampOfMessage();
		// The key comes from nanoTime, so two reports for the same message get different keys.
		// Lookups by message go through isEntityInQueue instead.
		this.key            = System.nanoTime()+"";
	}
	
	@Override
	public void run() {
		boolean success = false;
		int numberOfRetries = 0;
		
		//Trying to send the packet, retry every 5 minutes until maximum retry is reached.
		while (!success) {
			

			try {
				
				if(ServerConnection.getInstance().connect()) {
					//Trying to send the data to the server
					success = ServerConnection.getInstance().createSpeedDeviationMessageReport(reason, ade);
						
					//if server returns success, remove from queue
					if(success) {
						// A null reason means the message had not been answered yet, so the
						// committed message count is lowered only the first time.
						if(ade.getReason()==null) {
							//NOT ANSWERED BEFORE, MAKE UP THE NUMBER OF MESSAGES
							DelayFrame.getInstance().reduceNumberOfCommittedMessages();
						}
						// The reason is set only after the server accepts it, so a failed send
						// leaves the message unanswered.
						ade.setReason(reason);
						DataSpeedWarningMessageUpdateContext.getInstance().removeDataPacketFromQueue(this);
						DelayFrame.getInstance().reloadSpeedWarningTable();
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
		DataSpeedWarningMessageUpdateContext.getInstance().removeDataPacketFromQueue(this);
		
	}
	
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @return the mmsi
	 */
	public int getMmsi() {
		return mmsi;
	}

	/**
	 * @return the typeOfMessage
	 */
	public int getTypeOfMessage() {
		return typeOfMessage;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}
	
}
