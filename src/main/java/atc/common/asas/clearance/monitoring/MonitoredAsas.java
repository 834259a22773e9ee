/*
 * Holds the ASAS monitoring state of one flight: the latest pilot-reported AsasReport and the
 * current conformance status, both null until set. Storing a new report fires the flight's
 * AsasReport change event so listeners can refresh, while setting the conformance status fires
 * nothing.
 */
package atc.common.asas.clearance.monitoring;

import atc.common.asas.cwp.AsasConformanceStatus;
import atc.common.asas.entity.AsasFlight;
import atc.common.asas.ias.AsasReport;
import atc.fm.entity.Flight;

public class MonitoredAsas
{
	/*
	** Members...
	*/
	private Flight flight;
	private AsasReport pilotAsasReport;
	private AsasConformanceStatus conformanceStatus;

	/*
	** Constructor...
	*/
	public MonitoredAsas(Flight flight)
	{
		this.flight = flight;
	}

	/*
	** Conformance...
	*/
	public void setConformanceStatus(AsasConformanceStatus conformanceStatus)
	{
		this.conformanceStatus = conformanceStatus;
	}

	public AsasConformanceStatus getConformanceStatus()
	{ return conformanceStatus; }

	public boolean hasConformanceAlert()
	{
		// A status that was never set counts as no alert.
		if((conformanceStatus != null) && (conformanceStatus.hasAlert()))
			return true;
		else
			return false;
	}

	/*
	** Pilot reports...
	*/
	public void setPilotAsasReport(AsasReport pilotAsasReport)
	{
		this.pilotAsasReport = pilotAsasReport;
		this.flight.notifyChangeEvent(AsasFlight.AsasReport);
	}

	public AsasReport getPilotAsasReport()
	{ return pilotAsasReport; }

	public boolean hasTarget()
	{
		// A target exists only when a report is held and that report names a target callsign.
		if((pilotAsasReport != null) && (pilotAsasReport.asasTargetCallsign != null))
			return true;
		else
			return false;
	}
}
