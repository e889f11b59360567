package no.callalia.shiplog.routetraffic.vesselclient;

/**
 * The window that closes the client. Only its name is used yet, as the name of the client's
 * logger.
 */
public class ExitSystemFrame {
}
