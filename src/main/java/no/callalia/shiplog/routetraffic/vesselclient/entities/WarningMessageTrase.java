/*
 * Warning message that adds a connection string and a reason; toString shows only the timestamp as
 * dd/MM HH:mm:ss, with no year, in the default time zone.
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WarningMessageTrase extends WarningMessage {

	private String connection;
	private String reason;
	
	public String getConnection() {
		return connection;
	}
	
	public void setConnection(String connection) {
		this.connection = connection;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd/MM' 'HH:mm:ss");
		return sdfDay.format(new Date(this.timeStampOfMessage));
	}
}
