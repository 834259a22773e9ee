/*
 * Screen manager event requesting an extended label window. It carries the source window and the
 * flight, which handlers read through the two getters.
 */
package mivitor.eatmp.extendedlabel;

import atc.fm.entity.Flight;

import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.aws.widget.AwsWindow;

public class ELWRequestEvent extends AwsScreenManagerEvent {

    private AwsWindow parent;
    private Flight flight;

    public ELWRequestEvent(final AwsWindow parent, final Flight flight) {
        super();
        this.parent = parent;
        this.flight = flight;
    }

    /**
     * Does nothing, so the event carries data only.
     */
    @Override
    public void process() {
    }

    public Flight getFlight() {
        return flight;
    }

    public AwsWindow getParent() {
        return parent;
    }

}
