/*
 * Handles a button press that accepts a flight's pending route. If the flight has an ongoing route
 * dialogue, the dialogue is updated for the local authority and handed to the coordination
 * service; then the flight's leg windows are closed on both displays.
 */
package mivitor.graphics.flightleg.editors;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class AcceptRouteListener extends AwsActionAdaptor
{
    private ScreenManager cwpScreenManager;
    /**
     * Set once in the constructor, so each listener acts on a single flight.
     */
    private Flight flight;

    public AcceptRouteListener(ScreenManager cwpScreenManager, Flight flight)
    {
        this.cwpScreenManager = cwpScreenManager;
        this.flight = flight;
    }

    public void button1Action(AwsEvent e)
    {
        // Accept the Route
        CoordinationService coordinationService = (CoordinationService) cwpScreenManager.getPanelManager()
                .getScenario()
                .getService(CoordinationService.class.getName());
        UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getOngoingRouteDialogue();
        // A flight with no ongoing dialogue skips coordination, but its legs are still closed
        // below.
        if(routeDialogue != null)
        {
            routeDialogue.setDialogue(routeDialogue.dialogueContext.localAtcAuthority, 2);
            coordinationService.makeRouteDialogue(routeDialogue);
        }

        // Close the Flight Leg
        PvdManager pvdManager = (PvdManager) cwpScreenManager.getPlugin(PvdManager.class.getName());
        pvdManager.getFlightLegManager().closeFlightLeg("STANDARD", flight);
        VawManager vawManager = (VawManager) cwpScreenManager.getPlugin(VawManager.class.getName());
        // The VAW leg is closed under the MTCD key, while the PVD leg uses STANDARD.
        vawManager.closeFlightLeg(MTCD_FLIGHT_LEG_KEY, flight);
    }
    private static final String MTCD_FLIGHT_LEG_KEY = "MTCD";
}
