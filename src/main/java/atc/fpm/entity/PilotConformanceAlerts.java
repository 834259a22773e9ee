/*
 * Keeps at most one active alert for each alert class of one flight, keyed by class name. setAlert
 * stores an alert, or removes it when endOfAlert is set, then notifies the flight using the class
 * name as the change topic. getAlert looks the alert up by class, returning null when none is
 * active.
 */
package atc.fpm.entity;

import atc.fpm.events.dap.alerts.PilotConformanceAlert;

import java.util.HashMap;

public class PilotConformanceAlerts {
    private HashMap conformanceAlerts = new HashMap();
    private MonitoredFlight flight;

    public PilotConformanceAlerts(MonitoredFlight flight) {
        this.flight = flight;
    }

    public void setAlert(PilotConformanceAlert pilotConformanceAlert) {
        if (pilotConformanceAlert.endOfAlert) {
            conformanceAlerts.remove(pilotConformanceAlert.getClass().getName());
        } else {
            conformanceAlerts.put(pilotConformanceAlert.getClass().getName(), pilotConformanceAlert);
        }
        flight.notifyChangeEvent(pilotConformanceAlert.getClass().getName());
    }

    public PilotConformanceAlert getAlert(Class pilotConformanceAlertClass) {
        return (PilotConformanceAlert) conformanceAlerts.get(pilotConformanceAlertClass.getName());
    }
}
