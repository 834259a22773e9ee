package mivitor.echoes.aclabel.buttons.alert;

import atc.common.clearances.PreparedClearance;
import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.TimeManager;

/**
 * Represents a button that displays the next pac message.
 */
public final class NextPacMessageButton extends FieldButton
{
    /** the current next clearance */
    private PreparedClearance nextClearance = null;
    
    /** access to the time manager to create a time string. */
    private TimeManager tm;
    
    /**
     * Creates the button
     * @param parent the parent of the button
     * @param flight the flight label 
     */
    public NextPacMessageButton(
            AwsWindow parent, 
            Flight flight, 
            PacMessageUpdater pacUpdater)
    {
        // The name carries the callsign plus "-Next" to tell it apart from the current-message
        // button.
        super(parent, "PacInfo " + flight.getCallsign() + "-Next");
        tm = flight.getEntityContext().getTimeManager();
        pacUpdater.addMessageUpdateListener(messageUpdateListener);
    }
    
    
    @Override
    public void format()
    {
        // Empty when there is no next clearance; otherwise the clearance text is followed by its
        // time, and the leading space in " HH:mm" separates the two.
        setLabel(
                nextClearance != null ? 
                        nextClearance.getClearanceText()
                        + tm.getTimeString(nextClearance.getTime(), " HH:mm") 
                        : "");
    }
    
    
    /**
     * The listener that is notified when the current clearance or the next clearance
     * have changed.  It stores the next clearance and refreshes the label.
     */
    private PacMessageUpdateListener messageUpdateListener = new PacMessageUpdateListener()
    {
        @Override
        public void notifyPacMessageUpdate(
                PreparedClearance currentClearance, 
                int secondsToCurrentClearance, 
                PreparedClearance nextClearance)
        {
            // Only the next clearance is kept; the current clearance and its seconds are ignored.
            NextPacMessageButton.this.nextClearance = nextClearance;
            // The label is rebuilt first so the requested update shows the new text.
            format();
            requestUpdate();
        }
    };
    
}
