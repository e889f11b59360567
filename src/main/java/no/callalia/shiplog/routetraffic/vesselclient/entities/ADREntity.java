package no.callalia.shiplog.routetraffic.vesselclient.entities;

/**
 * One dangerous goods (ADR) entry of a trip. Only its type is used yet.
 */
public class ADREntity {
}
