/*
 * Keeps the flight leg widgets on a panel in step with scheduler events. A flight selection
 * replaces all legs. A keypoint selection reaches the leg only when exactly one leg is shown.
 * Flight plan and trajectory events move each leg's flight to its first waypoint and update the
 * leg. A route edition removes a flight's leg when editing starts and can add it back when the
 * edit is applied or finished. Destruction of a PVTFlight removes its leg. The shared state is
 * _selectedLegs, which holds at most one leg per flight name through isSelected. After changes,
 * updateLabels chooses keypoint markers for a single leg or flight ids for several.
 */
package mivitor.graphics.pvt.listener;

import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.event.RouteEditionEvent;
import atc.tools.pvt.event.SimpleKeypointSelectionEvent;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import mivitor.graphics.pvt.BasicFlightLeg;
import mivitor.graphics.pvt.PVTFlightLeg;
import mivitor.graphics.pvt.PilotedFlightLeg;

import gsdk.aws.AwsPanel;
import gsdk.entity.Entity;
import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FlightSelectionListener implements EventListener
{

    /**
     * PVTFlightLeg widgets in creation order, each also added to _display; flight names are unique
     * within the list.
     */
    protected List _selectedLegs;
    protected EntityManager _conflicts;
    protected String _tag;
    protected SimpleKeypointExtracter _kpextracter;
    protected AwsPanel _display;
    protected String _layerName;
    protected String _markerLayerName;

    /**
     * Constructor
     */
    public FlightSelectionListener(
            AwsPanel display,
            String layerName,
            String markerLayerName,
            SimpleKeypointExtracter kpextracter,
            EntityManager conflicts,
            String tag)
    {
        _layerName = layerName;
        _markerLayerName = markerLayerName;
        _display = display;
        _kpextracter = kpextracter;
        _selectedLegs = new ArrayList();
        _conflicts = conflicts;
        _tag = tag;
    }

    public void notify(EventObject event)
    {
        if (event instanceof FlightSelectionEvent)
        {
            FlightSelectionEvent fsEvent = (FlightSelectionEvent) event;
            PVTFlight[] flights = fsEvent.getSelectedFlights();
            // Existing legs are always destroyed first, so an event with null flights just clears
            // the display.
            destroyFlightLegs();
            if (flights != null)
            {
                createFlightLegs(flights);
                updateLabels();
            }
        }
        else if (event instanceof SimpleKeypointSelectionEvent)
        {
            SimpleKeypointSelectionEvent kpEvent =
                    (SimpleKeypointSelectionEvent) event;
            SimpleKeypoint kp = kpEvent.getSimpleKeypoint();

            // Ignored unless exactly one leg is shown, matching the rule in updateLabels for when
            // keypoint markers are used.
            if (_selectedLegs.size() == 1)
            {
                PVTFlightLeg leg = (PVTFlightLeg) _selectedLegs.get(0);
                leg.showSimpleKeypoint(kp, kpEvent.isSelection());
            }
        }
        else if (event instanceof SystemFlightPlanEvent)
        {
            updateFlightLegs();
        }
        else if (event instanceof TrajectoryEvent)
        {
            updateFlightLegs();
        }
        else if (event instanceof RouteEditionEvent)
        {
            RouteEditionEvent reEvent = (RouteEditionEvent) event;
            PVTFlight flight = reEvent.getFlight();

            if ((flight != null))
            {
                // && binds tighter than ||, so a leg is rebuilt on apply, or on finish when the
                // flight has no leg. For example, finishing an already selected flight changes
                // nothing, and applying to a selected flight skips creation but still updates all
                // legs.
                if (reEvent.isEditionStarting())
                    destroyFlightLeg(flight);
                else if (
                        reEvent.isEditionApplying()
                                || reEvent.isEditionFinishing()
                                && !isSelected(flight))
                {
                    PVTFlight fli = reEvent.getFlight();
                    PVTFlight[] selection = null;
                    selection = new PVTFlight[1];
                    selection[0] = fli;
                    createFlightLegs(selection);
                    if (selection != null)
                    {
                        updateFlightLegs();
                        updateLabels();
                    }
                }
            }
        }
        else if (event instanceof EntityDestructionEvent)
        {
            EntityDestructionEvent destrEvent =
                    (EntityDestructionEvent) event;
            Entity ent = destrEvent.getSubject();
            if (ent instanceof PVTFlight)
            {
                PVTFlight flight = (PVTFlight) ent;
                // The leg is removed before the labels are refreshed, so if one leg remains it
                // switches to keypoint markers.
                destroyFlightLeg(flight);
                updateLabels();
                updateFlightLegs();
            }
        }

    }

    protected boolean isSelected(PVTFlight flight)
    {
        // Matches by flight name with a linear scan of the current legs.
        for (int l = 0; l < _selectedLegs.size(); l++)
        {
            PVTFlightLeg currentLeg = (PVTFlightLeg) _selectedLegs.get(l);
            if (currentLeg.getFlightName().equals(flight.getName()))
            {
                return true;
            }
        }

        return false;
    }

    protected void createFlightLegs(PVTFlight[] flights)
    {
        for (int f = 0; f < flights.length; f++)
        {
            // The suffix comes from the array index: flights [X,Y] give FLS_0 and FLS_1, and a
            // skipped flight still uses up its index.
            createFlightLeg(flights[f], "FLS_" + f);
        }
    }
    /**
     * Keypoint markers are used only when a single leg is shown; otherwise the flight ids are shown.
     */
    private void updateLabels()
    {
        // One leg turns on keypoint markers and hides the id; two or more legs turn off markers
        // and show each id.
        boolean useKpMarker = (_selectedLegs.size() == 1);
        for (int s = 0; s < _selectedLegs.size(); s++)
        {
            PVTFlightLeg leg = (PVTFlightLeg) _selectedLegs.get(s);
            leg.useKeypointMarkers(useKpMarker);
            leg.showId(!useKpMarker);
        }
    }

    protected void createFlightLeg(PVTFlight flight, String nameSufix)
    {
        // Flight is tested before PilotedFlight; any other kind of PVTFlight gets no leg.
        if (flight instanceof Flight)
        {
            // A leg is made only for a flight that has no leg yet and has a trajectory for _tag.
            // The flight is moved to its first waypoint before the leg is built.
            if ((!isSelected(flight))
                    && (((Flight) flight).getSystemFlightPlan(_tag).hasTrajectory()))
            {
                flight.setPosition(
                        ((Flight) flight).getSystemFlightPlan(_tag).getTrajectory().getFirstWaypoint().getPosition());
                BasicFlightLeg leg =
                        new BasicFlightLeg(
                                _kpextracter,
                                (Flight) flight,
                                _tag,
                                _conflicts,
                                0,
                                _markerLayerName,
                                nameSufix);
                _selectedLegs.add(leg);
                // The leg is drawn on the flight leg layer; its markers use _markerLayerName.
                _display.addWidget(leg, _layerName);
            }
        }
        else if (flight instanceof PilotedFlight)
        {
            if ((!isSelected(flight))
                    && (((PilotedFlight) flight).hasTrajectory(_tag)))
            {
                flight.setPosition(
                        ((PilotedFlight) flight).getTrajectory(_tag).getFirstWaypoint().getPosition());
                PilotedFlightLeg leg =
                        new PilotedFlightLeg(
                                (PilotedFlight) flight,
                                _tag,
                                _conflicts,
                                0,
                                0,
                                _kpextracter,
                                _markerLayerName,
                                nameSufix);
                _selectedLegs.add(leg);
                _display.addWidget(leg, _layerName);
            }
        }
    }

    protected void destroyFlightLegs()
    {
        // Removing through the iterator keeps the loop valid while it empties the list, and each
        // leg is destroyed after it leaves the list.
        ListIterator it = _selectedLegs.listIterator();
        while (it.hasNext())
        {
            PVTFlightLeg leg = (PVTFlightLeg) it.next();
            it.remove();
            leg.destroy();
        }
    }

    protected void destroyFlightLeg(PVTFlight flight)
    {
        if (flight != null)
        {
            // Does nothing for null or unknown flights, and stops at the first match, since names
            // are unique in the list.
            for (int i = 0; i < _selectedLegs.size(); i++)
            {
                PVTFlightLeg leg = (PVTFlightLeg) _selectedLegs.get(i);
                if (leg.getFlightName().equals(flight.getName()))
                {
                    _selectedLegs.remove(i);
                    leg.destroy();
                    return;
                }
            }
        }
    }

    protected void updateFlightLegs()
    {
        PVTFlightLeg leg;
        PVTFlight flight;
        PilotedFlight pflight;
        for (int f = 0; f < _selectedLegs.size(); f++)
        {
            leg = (PVTFlightLeg) _selectedLegs.get(f);
            flight = leg.getPVTFlight();

            // Piloted flights read their own tag trajectory, as in createFlightLeg. Other flights
            // read the trajectory from the system flight plan for that tag.
            if (!(flight instanceof PilotedFlight))
            {
                flight.setPosition(
                        flight.getSystemFlightPlan(_tag).getTrajectory().getFirstWaypoint().getPosition());

            }
            else
            {
                pflight = (PilotedFlight) flight;
                flight.setPosition(
                        pflight.getTrajectory(_tag).getFirstWaypoint().getPosition());
            }

            // Each leg is updated after its flight has been moved to the first waypoint.
            leg.update();
        }
        // Refreshed after every leg is updated, so the marker or id choice follows the current leg
        // count.
        updateLabels();
    }

}
