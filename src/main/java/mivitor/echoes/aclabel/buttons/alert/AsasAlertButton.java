/*
 * Shows the flight's ASAS conformance alert as "DESELECT" or "MIS IDENT" in an aircraft label and
 * hides itself when there is nothing to show. validate registers for the flight's
 * "AsasConformance" change events, attaches the right-click handler and looks up the AsasManager
 * plugin. The conformance listener rewrites the label, and isDisplayable treats an empty label as
 * hidden. A button-3 press asks the manager to reset the flight's conformance alert.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.asas.cwp.AsasConformanceStatus;
import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class AsasAlertButton extends FieldButton
{
    private static final String name = "ALERT.ASAS";
    private static final String EMPTY = "";
    private static final String DESELECT = "DESELECT";
    private static final String MIS_IDENT = "MIS IDENT";

    private Flight flight;
    private AsasManager asasManager;

    public AsasAlertButton(AwsWindow parent, Flight flight)
    {
        super(parent, parent.getName() + name);
        this.flight = flight;
        setLabel(EMPTY);
    }

    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            addButtonListener(mouseListener);
            flight.registerForChangeEvent("AsasConformance", asasConformanceListener);
            asasManager = (AsasManager) getDisplay().getContext().getPlugin(AsasManager.class, null);
        }
    }

    public boolean isDisplayable()
    {
        // Visibility is driven entirely by the label: an empty label hides the field.
        if (super.isDisplayable())
            if (getLabel().length() > 0) return true;

        return false;
    }

    private AwsButtonAdaptor mouseListener = new AwsButtonAdaptor()
    {
        public void button3Pressed(AwsEvent e)
        {
            // asasManager is only assigned in validate, so this relies on validate having run
            // after initialisation.
            asasManager.resetConformanceAlert(flight);
        }
    };

    private EventListener asasConformanceListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            if (flight.getMonitoredAsas().hasConformanceAlert())
            {
                AsasConformanceStatus asasConformance = flight.getMonitoredAsas().getConformanceStatus();
                // A target deselection takes precedence over a mis-identification; an alert that
                // is neither leaves the label empty and the field hidden.
                setLabel(asasConformance.isTargetDeselected() ? DESELECT : asasConformance.isMisIdent() ? MIS_IDENT : EMPTY);
            }
            else setLabel(EMPTY);
        }
    };
}
