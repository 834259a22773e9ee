package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * I am the field displayer for the XFL
 * The XFL will be displayed if there is an open xfl dialogue, when the label is opaque
 * and the XFL value is non-zero and if the XFL value is non-zero and different from
 * the AFL as well as the PEL
 */
public class XFLDisplayer implements AwsFieldDisplayer {

    private Flight flight;
    private AwsLabel parent;

    /**
     * Constructor
     * @param flight
     * @param parent
     */
    public XFLDisplayer(Flight flight, AwsLabel parent) {
        this.flight = flight;
        this.parent = parent;
    }

    /**
     * I answer whether the XFL button can be displayed
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        // A flight that is not ATC concerned never shows the XFL.
        if (!flight.getHandover().isNotAtcConcerned()) {

            // An opaque label with a non-zero XFL always shows it. Otherwise an open XFL dialogue
            // shows it.
            final int xfl = flight.getUnitCoordination().getXfl();

            //if transparent or unset
            if (parent.isTransparent() || xfl == 0) {
               final boolean hasXflDialogue = flight.getUnitCoordination().hasOpenXflDialogue();
                //if there is an Xfl dialogue
                if (hasXflDialogue)
                    return true;
                else {
                	int level=0;
                	// Inbound flights compare the XFL against the PEL, and all other flights
                	// against the CFL.
                	if (flight.getHandover().isInbound()) {
                		level = flight.getUnitCoordination().getPel();
                	} else {
                		level = flight.getClearance().getCFL();
                	}
                    final int afl = flight.getTrack().getAircraftKinematics().getAFL();
                    // Taken together, the three terms are true exactly when the XFL differs from
                    // level, whatever the AFL. For example, XFL 350 with level 330 is true, and
                    // XFL 330 with level 330 is false.
                    final boolean displayXfl = (level == afl && xfl != level) ||
                                         (xfl == afl && xfl != level) ||
                                         (xfl != level && xfl != afl);
                    // An XFL of 0 is never shown from this branch.
                    if (displayXfl && xfl != 0)
                        return true;
                    else
                        return false;
                }
            }
            else
                return true;
        }
        else
            return false;
    }
}
