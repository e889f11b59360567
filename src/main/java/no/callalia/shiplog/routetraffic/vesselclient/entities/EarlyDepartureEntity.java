package no.callalia.shiplog.routetraffic.vesselclient.entities;

import no.callalia.shiplog.routetraffic.vesselclient.ArrivalDelayEntity;

/**
 * One stop of one trip on one date, as an early departure is reported for it. It names a stop
 * the same way as {@link ArrivalDelayEntity}.
 */
public class EarlyDepartureEntity extends ArrivalDelayEntity {

	public EarlyDepartureEntity(String serviceName, String adminCode, String direction, String lineNo, String runNo,
			String tripNo, long date, int index) {
		// Adds no fields. The separate type only tells an early departure from a delayed arrival,
		// and an instanceof ArrivalDelayEntity check also matches it.
		super(serviceName, adminCode, direction, lineNo, runNo, tripNo, date, index);
	}
}
