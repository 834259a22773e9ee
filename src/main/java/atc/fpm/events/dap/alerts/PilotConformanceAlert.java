/*
 * Fields shared by every conformance alert: the flight's callsign, a kind code and whether the
 * alert ends.
 */
package atc.fpm.events.dap.alerts;

import java.io.Serializable;

public abstract class PilotConformanceAlert implements Serializable {
		
	public final String callsign;
	/**
	 * Each subclass passes its own static clearanceKind here, so the shown kinds are 1, 2, 4 and
	 * 8.
	 */
	public final int kind;
	public final boolean endOfAlert;
	
	public PilotConformanceAlert(String callsign, int kind, boolean endOfAlert)	{
		
		this.callsign =callsign;
		this.kind = kind;
		this.endOfAlert = endOfAlert;
	}
	
}
