package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * I am the field displayer for the PEL
 * The PEL will only be displayed if there is a valid PEL value or an open PEL
 * dialogue.
 */
public class PELDisplayer implements AwsFieldDisplayer {

    private Flight flight;
    private AwsLabel parent;

    /**
     * Constructor
     * @param flight
     * @param parent
     */
    public PELDisplayer(Flight flight, AwsLabel parent) {
        this.flight = flight;
        this.parent = parent;
    }

    /**
     * I answer whether the PEL button can be displayed
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        // Handover and unit coordination are both read before the inbound check, so neither may be
        // null, even for a flight that is not inbound.
        final FlightHandover handover = flight.getHandover();
        final AgreementCoordination coordination = flight.getUnitCoordination();

        /**
         * we are only concerned if the hand-over is inbound
         */
        final boolean inbound = handover.isInbound();
        final boolean hasPelDialogue = coordination.hasOpenPelDialogue();

        // A flight that is not inbound never shows the PEL, whatever the dialogue state.
        if (inbound) {
            // An opaque label with a non-zero PEL always shows it. A transparent label, or a PEL
            // of 0, shows it only with an open PEL dialogue or a non-zero PEL that differs from
            // the AFL. For example, PEL 310 with AFL 290 shows, and PEL 310 with AFL 310 hides.
            final int pel = coordination.getPel();

            // if transparent or unset, only display for an open dialogue or a PEL differing from the AFL
            if (parent.isTransparent() || pel == 0)
                if (hasPelDialogue)
                    return true;
                else {
                    final int afl = flight.getTrack().getAircraftKinematics().getAFL();
                    if (pel == afl || pel == 0)
                        return false;
                    else
                        return true;
                }
            else
                return true;
        }
        else
            return false;
    }
}
