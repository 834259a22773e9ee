/*
 * Resolves the flight-leg colours once, at class initialisation, by looking up logical names in
 * the palette of the default appearance. It also chooses a coordination leg's colour from the
 * state of the flight's route dialogue: rejected, ongoing in or out, finished as COTRAC, or none.
 */
package mivitor.graphics.flightleg.appearance;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class FlightLegColours
{
    // Default logical colours
    public final static String HMI_STD = CwpDefaults.getDefaultAppearance(null);

    public final static Color SYSTEM_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_SYSTEM");
    public final static Color WORKING_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_WORKING");
    public final static Color COTRAC_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_COTRAC");
    public final static Color PROPOSAL_IN_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_PROPOSAL");
    public final static Color PROPOSAL_OUT_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_PROPOSAL");
    public final static Color PROPOSAL_REJECTED_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_REJECTED");
    public final static Color PROJECTED_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_PROJECTED");
    public final static Color MTCD_SCOPE_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "FLIGHT_LEG_MTCD_SCOPE");
    
    // Coordination
    
    public static Color getCoordinationLegColour(Flight flight)
    {
    	// The flight and its route coordination are dereferenced directly; a null dialogue falls
    	// through to WORKING_COLOUR.
    	UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();
    	if (routeDialogue != null)
    	{
    		// Tests run in order: rejection wins first. Next, an ongoing dialogue gives OUT if
    		// initiated locally, otherwise IN. A dialogue that is neither gives COTRAC_COLOUR when
    		// proposalTag equals "COTRAC", else WORKING_COLOUR. For example, an ongoing, locally
    		// initiated dialogue yields PROPOSAL_OUT_COLOUR.
    		return routeDialogue.isRejection() ? PROPOSAL_REJECTED_COLOUR :
    			routeDialogue.isOngoing() ? (routeDialogue.dialogueContext.isInitiatedLocally ? PROPOSAL_OUT_COLOUR : PROPOSAL_IN_COLOUR) : 
    					(routeDialogue.proposalTag.equals("COTRAC") ? COTRAC_COLOUR : WORKING_COLOUR);
    	}
    	else
    	{
    		return WORKING_COLOUR;
    	}
    }
}
