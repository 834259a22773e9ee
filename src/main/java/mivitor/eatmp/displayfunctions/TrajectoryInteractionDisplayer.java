package mivitor.eatmp.displayfunctions;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * I am a field displayer for the Trajectory Interaction button in ASSUMED and
 * INBOUND states
 */
public class TrajectoryInteractionDisplayer implements AwsFieldDisplayer {

    private Flight flight;

    /**
     * The parent label is not kept. Only the flight drives the decision.
     */
    public TrajectoryInteractionDisplayer(AwsLabel parent, Flight flight) {
        this.flight = flight;
    }
    /**
     * I answer whether the TrajectoryInteraction button can be displayed
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {

        // managing the uplink case
        boolean uplinking = flight.getGroundDatalink() != null && flight.getGroundDatalink().hasClearanceDialogue(256);


        // Assumed and inbound flights show the button for a working trajectory, an ongoing route
        // dialogue, or a locally initiated rejection. The uplinking flag above is used only by the
        // later check.
        if(flight.getHandover().isAssumed() || flight.getHandover().isInbound()) {
            // We should display the trajectory button if the flight has a working trajectory
            if (flight.getRouteModification().hasWorkingTrajectory())
                return true;

            final UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();
            // When a route dialogue exists, this branch always returns, so the uplink check below
            // is not reached. A null dialogue falls through to it.
            if (routeDialogue != null) {

                if(routeDialogue.isOngoing())
                    return true;
                else if (routeDialogue.isRejection() && routeDialogue.dialogueContext.isInitiatedLocally)
                    return true;
                else
                    return false;
            }
        }


        // Also display the trajectory button when a ASSUMED track is being uplinked
        if(flight.getHandover().isAssumed() && uplinking) {
            return true;
        }

        // Reached for flights that are neither assumed nor inbound, or that have no working
        // trajectory, no route dialogue and no uplink.
        return false;
    }
}
