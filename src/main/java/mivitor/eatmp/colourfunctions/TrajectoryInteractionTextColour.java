package mivitor.eatmp.colourfunctions;

import atc.coordination.common.dialogues.RouteDialogue;
import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelTextColour;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.graphics.label.AircraftLabel;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import java.awt.Color;

/**
 * <p>Title: TrajectoryInteractionTextColour</p>
 *
 * <p>Description: Text colour for a flight depending on route coordination
 * and trajectory editing:
 * <ul>
 * <li>Coordination leg colour while a route dialogue is ongoing
 * <li>Proposal rejected colour if the route dialogue was rejected
 * <li>Working colour if the flight is being edited or cannot be edited
 * <li>Track data block colour otherwise
 * </ul>
 * </p>
 *
 */
public class TrajectoryInteractionTextColour extends LabelTextColour
{

    private FlightModifier flightModifier;

    public TrajectoryInteractionTextColour(AircraftLabel parentAcLabel, Flight flight)
    {
        super(parentAcLabel, flight);
        // Looked up once. When it is null, only the route dialogue and the handover decide the
        // colour.
        flightModifier = (FlightModifier)flight.getComponentContext().getPlugin(FlightModifier.class, null);
    }

    public Color getColour()
    {
        // Route dialogue state wins over editing. An ongoing dialogue gives the coordination leg
        // colour, and a rejection gives the rejected colour.
        RouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();
        if(routeDialogue != null && routeDialogue.isOngoing())
        {
            return FlightLegColours.getCoordinationLegColour(flight);
        }
        if(routeDialogue != null && routeDialogue.isRejection())
        {
            return FlightLegColours.PROPOSAL_REJECTED_COLOUR;
        }

        // A flight not being edited but not editable also gets the working colour. Only an
        // editable, idle flight gets the handover colour.
        if(flightModifier != null)
        {
            if(flightModifier.isEditing(flight))
            {
                return FlightLegColours.WORKING_COLOUR;
            }
            else if (flightModifier.canEdit(flight))
            {
                return EATMPLabelColour.getTrackDataBlockColour(flight);
            }
            else return FlightLegColours.WORKING_COLOUR;
        }

        return EATMPLabelColour.getTrackDataBlockColour(flight);

    }

}
