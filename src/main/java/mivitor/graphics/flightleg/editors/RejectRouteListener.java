package mivitor.graphics.flightleg.editors;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Reject route dialogue listener. Updates any ongoing route dialogue and
 * closes the flight legs of the flight.
 */
public class RejectRouteListener extends AwsActionAdaptor
{
    private ScreenManager cwpScreenManager;
    private Flight flight;

    /**
     * Constructor.
     *
     * @param cwpScreenManager The display manager of the owning screen.
     * @param flight The flight whose route is rejected.
     */
    public RejectRouteListener(ScreenManager cwpScreenManager, Flight flight)
    {
        this.cwpScreenManager = cwpScreenManager;
        this.flight = flight;
    }

    /**
     * Overrides the default button 1 (left mouse button) clicked action.
     */
    //--------------------------------------------------------------------------
    @Override
    public void button1Action(AwsEvent e)
    {
        // The coordination service is looked up by class name from the current scenario.
        CoordinationService coordinationService = (CoordinationService) cwpScreenManager.getPanelManager().getScenario().getService(
                CoordinationService.class.getName());
        UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getOngoingRouteDialogue();

        // The route dialogue is updated only if one is ongoing. The flight legs below are closed
        // in either case.
        if (routeDialogue != null)
        {
            // The dialogue is set against the local ATC authority before it is handed to the
            // coordination service.
            routeDialogue.setDialogue(routeDialogue.dialogueContext.localAtcAuthority,
                    4);

            coordinationService.makeRouteDialogue(routeDialogue);
        }

        // And get rid of it.
        PvdManager pvdManager = (PvdManager) cwpScreenManager.getPlugin(PvdManager.class.getName());
        // Both the standard leg on the PVD and the MTCD leg on the VAW are closed for this flight.
        pvdManager.getFlightLegManager().closeFlightLeg("STANDARD", flight);

        VawManager vawManager = (VawManager) cwpScreenManager.getPlugin(VawManager.class.getName());
        vawManager.closeFlightLeg("MTCD", flight);
    }
}
