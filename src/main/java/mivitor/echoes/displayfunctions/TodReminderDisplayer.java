package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;
import gsdk.resources.Resources;

/**
 * Decides whether the TOD reminder button is displayed.
 */
public class TodReminderDisplayer implements AwsFieldDisplayer {
    /**
     * The flight associated with this displayer.
     */
    protected Flight flight;
    
    /**
     * Read once for the whole class and shared by all displayers. When the key is absent, the
     * reminder stays off.
     */
    private static final boolean showTodReminder = Resources.getBoolean("FLIGHTLEG","SYSTEM.TOD.ALERT.ENABLED", false);

    
    /**
     * Create a new displayer for a label.
     * 
     * @param flight The flight to display.
     * @param parentWindow The label to display.
     */
    public TodReminderDisplayer(Flight flight, AwsWindow parentWindow) {
        this.flight = flight;
    }

    /**
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton fieldButton, boolean isOpaque) {
        // Only an exact climb rate of 0 counts. Any climb or descent hides the reminder.
        if ((showTodReminder) && (flight.getHandover().isAssumed()) && (flight.getTrack().getAircraftKinematics().getClimbRate() == 0 )) {
           return true;
        }
        return false;
    }
}
