package no.callalia.shiplog.routetraffic.vesselclient.network;

import java.util.Date;

import no.callalia.shiplog.routetraffic.vesselclient.Registry;

/**
 * An outgoing packet sent on its own thread: it connects and sends, and on success removes itself
 * from its queue; else it retries every five minutes until its retry limit is passed, then it is
 * thrown and removed all the same. A packet whose cancel is set stops before its next try.
 */
public abstract class DataPacket implements Runnable {

	protected String key;
	/**
	 * Volatile, so a cancel set by another thread is seen at the loop's next check. A packet that
	 * is waiting still waits out its five minutes first.
	 */
	protected volatile boolean cancel;

	/**
	 * Sends the packet to the server.
	 * @return the server's success
	 */
	protected abstract boolean send() throws Exception;

	/**
	 * Removes the packet from its queue.
	 */
	protected abstract void removeFromQueue();

	/**
	 * @return the packet class's MAX_NUMBER_OF_RETRIES
	 */
	protected abstract int getMaxNumberOfRetries();

	/**
	 * Called once the server has accepted the packet, before it leaves its queue.
	 */
	protected void sent() {
	}

	/**
	 * @return the vessel's MMSI from the registry
	 */
	protected static int getVesselMmsi() {
		return Integer.parseInt(Registry.getValueFromRegistry("vesselmmsi"));
	}

	@Override
	public void run() {
		// Counts failed tries. The test is "greater than", so with a maximum of 3 the packet is
		// tried 4 times, at 0, 5, 10 and 15 minutes, before it is thrown.
		int numberOfRetries = 0;

		//Trying to send the packet, retry every 5 minutes until maximum retry is reached.
		while (!cancel) {
			try {
				if(ServerConnection.getInstance().connect()) {
					//if server returns success, remove from queue
					if(send()) {
						// Runs before removeFromQueue, so the packet is still in its queue while
						// sent works.
						sent();
						removeFromQueue();
						System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet sent successfully!");
						return;
					}
					System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending packet to server");
					numberOfRetries ++;
					//disconnect to be able to reconnect
					ServerConnection.getInstance().disconnect();
				} else {
					System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Unable to connect to server");
					numberOfRetries ++;
				}
			} catch (Exception e) {
				// Any exception, including a missing vessel MMSI read inside send, counts as one
				// failed try.
				System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Error sending packet to server");
				numberOfRetries ++;
			}

			if (numberOfRetries > getMaxNumberOfRetries()) {
				//Have tried to many times, packet will be thrown
				System.out.println("[WARNING] "+new Date(System.currentTimeMillis()).toString()+" Max number of retries reached, thread will stop and packet is thrown.");
				// A thrown packet is removed all the same, so its queue holds no packet without a
				// thread.
				removeFromQueue();
				return;
			}

			//not able to send to server, wait for connection and retry
			try {
				// An interrupt only cuts the wait short, and the next try follows at once.
				Thread.sleep(5*60*1000);
			} catch (Exception e) {}
		}
		// A cancelled packet leaves without calling removeFromQueue.
		System.out.println("[INFO] "+new Date(System.currentTimeMillis()).toString()+" Packet is cancelled");
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
}
