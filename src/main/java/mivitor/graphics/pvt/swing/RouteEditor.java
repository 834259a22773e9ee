/*
 * Describes a route-editing component for a flight plan: it is initialised or reset with segment
 * lists, validates entered values, returns edited segments and reacts to scheduled events.
 */
package mivitor.graphics.pvt.swing;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

import java.util.List;

import javax.swing.JComponent;

public interface RouteEditor
{
    public void setFlightPlan(FlightPlan flightPlan);

    public void initialise(FlightPlan flightPlan, List segments);

    public JComponent getComponent();

    public List getNewPlanSegments();

    public boolean validateValues();

    public void setEnabled(boolean enabled);

    public boolean isEnabled();

    public void notify(EventObject event);

    public void reset(List segments);
}
