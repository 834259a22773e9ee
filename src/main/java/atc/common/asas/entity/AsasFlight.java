/*
 * Exposes a flight's MonitoredAsas and names the change events that are fired when its ASAS
 * assignment or report changes.
 */
package atc.common.asas.entity;

import atc.common.asas.clearance.monitoring.MonitoredAsas;

public interface AsasFlight
{
	public static final String AssignedAsas = "AssignedAsas";
	public static final String AsasReport = "AsasReport";
	public static final String AsasConformance = "AsasConformance";

	public MonitoredAsas getMonitoredAsas();
}
