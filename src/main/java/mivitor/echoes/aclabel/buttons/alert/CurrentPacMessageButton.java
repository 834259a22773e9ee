/*
 * Shows the current prepared clearance and its countdown for a flight, and issues that clearance
 * when clicked. The constructor registers with a PacMessageUpdater, whose updates store the
 * clearance and remaining seconds and then call format. A button-1 press calls the flight's
 * issuePAC.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.clearances.PreparedClearance;
import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

public final class CurrentPacMessageButton extends FieldButton
{
    private Flight flight;
    private PreparedClearance currentClearance = null;
    private int secondsToCurrentClearance;

    public CurrentPacMessageButton(AwsWindow parent, Flight flight, PacMessageUpdater pacUpdater)
    {
        // The widget name is built from the flight's callsign rather than the parent window's
        // name.
        super(parent, "PacInfo " + flight.getCallsign() + "-Current");
        this.flight = flight;
        pacUpdater.addMessageUpdateListener(messageUpdateListener);
        addButtonListener(issuePacListener);
    }

    public void format()
    {
        // Clearance text "X" with 12 seconds gives "X 12s", zero or fewer gives "X NOW", and no
        // clearance gives an empty label.
        setLabel(currentClearance != null ? (currentClearance.getClearanceText() + ' ' +
            (secondsToCurrentClearance <= 0 ? "NOW" : Integer.toString(secondsToCurrentClearance) + 's')) : "");
    }

    private PacMessageUpdateListener messageUpdateListener = new PacMessageUpdateListener()
    {
        public void notifyPacMessageUpdate(PreparedClearance currentClearance, int secondsToCurrentClearance, PreparedClearance nextClearance)
        {
            CurrentPacMessageButton.this.currentClearance = currentClearance;
            CurrentPacMessageButton.this.secondsToCurrentClearance = secondsToCurrentClearance;
            format();
        }
    };

    private AwsButtonAdaptor issuePacListener = new AwsButtonAdaptor()
    {
        public void button1Pressed(AwsEvent e)
        {
            flight.issuePAC();
        }
    };
}
