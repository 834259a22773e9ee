package atc.fpm.events.dap;

import atc.fpm.events.dap.alerts.PilotConformanceAlert;

import gsdk.events.EventObject;

public final class PilotConformanceAlertEvent extends EventObject {

    /** The pilot conformance alert that generated this event. */
    public final PilotConformanceAlert pilotConformanceAlert;

    /** The offending flight. */
    public final String callsign;

    /**
     * The alert must be non-null because its callsign is read here; no time is passed to the
     * superclass.
     */
    public PilotConformanceAlertEvent(PilotConformanceAlert pilotConformanceAlert) {
        this.pilotConformanceAlert = pilotConformanceAlert;
        // The callsign is copied once, so it keeps the value the alert had at construction.
        this.callsign = pilotConformanceAlert.callsign;
        // the topic is the class name of the alert
        setTopic(pilotConformanceAlert.getClass().getName());
    }

    @Override
    public void process() {
    }

}
