/*
 * Field displayer that allows its field only while the flight's handover reports it as assumed;
 * the parent label is not kept.
 */
package mivitor.graphics.dl.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class NoReplyDisplayer implements AwsFieldDisplayer
{
    private Flight flight;

    public NoReplyDisplayer(final Flight flight, final AwsLabel parent)
    {
        this.flight = flight;
    }


    @Override
    public boolean canDisplay(final AwsGenericButton field, final boolean opaque)
    {
        return this.flight.getHandover().isAssumed();
    }
}
