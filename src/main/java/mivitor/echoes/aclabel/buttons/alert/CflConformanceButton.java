/*
 * Shows a cleared-flight-level conformance alert in an aircraft label as "FL ERR " followed by a
 * level, drawn in the warning colour. The alert is fetched from the flight's pilot conformance
 * alerts by checkConformance, which runs in validate and on each alert change event. validate only
 * subscribes to those events when the initial flight plan has ADS-B emission enabled.
 * isDisplayable rebuilds the label from the cached alert and shows the field only while an alert
 * is held.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.CflConformanceAlert;
import atc.pm.server.PMDefaults;

import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.FieldButton;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

public class CflConformanceButton extends FieldButton
{
    private AircraftLabel parentLabel;
    private static final String name = "ALERT.CFMCE.CFL";
    private static final String labelLeader = "FL ERR ";
    private static final String EMPTY = "";
    private CflConformanceAlert cflConformanceAlert;
    private SubscriptionID conformanceSubscription;
    private boolean adsbEnabled;
    private Flight flight;

    public CflConformanceButton(AircraftLabel parentLabel, Flight flight)
    {
        super(parentLabel, parentLabel.getName() + name);
        this.parentLabel = parentLabel;
        this.flight = flight;
        setLabel(EMPTY);
        // Read once at construction, so a later flight plan change does not alter whether change
        // events are subscribed.
        adsbEnabled = PMDefaults.isAdsbEmissionEnabled(flight.getInitialFlightPlan());
    }

    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            if (adsbEnabled)
            {
                conformanceSubscription = flight.registerForChangeEvent(CflConformanceAlert.class.getName(), cflConformanceListener);
            }
            // Runs regardless of ADS-B, so an alert already present is picked up even without a
            // subscription.
            checkConformance();
        }
    }

    public void destroy()
    {
        if (conformanceSubscription != null)
            flight.unregisterForEvent(conformanceSubscription);
    }

    public boolean isDisplayable()
    {
        // The label is rebuilt on every call: pilot-selected value 350 gives "FL ERR 350"; without
        // one, the track's AFL is used instead.
        setLabel(cflConformanceAlert != null ? ((cflConformanceAlert.pilotSelectedValue != null) ? labelLeader +
            cflConformanceAlert.pilotSelectedValue.toString() : labelLeader +
            Integer.toString(flight.getTrack().getAircraftKinematics().getAFL()) ) : EMPTY);

        if (super.isDisplayable())
            if (cflConformanceAlert != null) return true; 

        return false;
    }

    private void checkConformance()
    {
        cflConformanceAlert = (CflConformanceAlert) flight.getPilotConformanceAlerts().getAlert(CflConformanceAlert.class);

        // An alert marked as ended is treated as no alert, which hides the field.
        if (cflConformanceAlert != null)
            if (cflConformanceAlert.endOfAlert) cflConformanceAlert = null;
    }

    public Color getForeground()
    {
        return LabelColour.WARNING_COLOUR;
    }

    private EventListener cflConformanceListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            checkConformance();
            // The parent label is reformatted because this field's visibility may have changed.
            parentLabel.requestFormat();
            requestUpdate();
        }
    };
}
