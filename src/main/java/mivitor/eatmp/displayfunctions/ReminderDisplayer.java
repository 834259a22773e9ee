/*
 * Decides whether the reminder button on a flight label is shown: only when the flight's handover
 * is assumed and the button holds a reminder.
 */
package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.ReminderButton;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class ReminderDisplayer implements AwsFieldDisplayer {

    protected Flight flight;

    public ReminderDisplayer(Flight flight) {
        this.flight = flight;
    }

    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        final FlightHandover hoffJob = flight.getHandover();
        // The field must be a ReminderButton or the cast throws; hasReminder is checked only for
        // assumed handovers.
        if (hoffJob.isAssumed() && ((ReminderButton)field).hasReminder())
            return true;

        return false;
    }
}
