package gsdk.aws;

import gsdk.aws.widget.AwsWidget;

import java.awt.Point;

/**
 * Interface implemented by the user of the Kink to allow configuration of the
 * Kink by the user
 * 
 */
public interface AwsKinkConfigurer {

    /**
     * Process a click at the start of the kink.
     */
    public abstract void startAction( AwsKink kink );

    /**
     * intermediate kink processing hook. queries the kinkConfigurer to see what
     * the kink is currently 'attached' to and over
     */
    public abstract Point intermediateAction( AwsKink kink, Point point );

    /**
     * Process the end of the kink
     */
    public abstract void endAction( AwsKink kink );

    /**
     * Check that the window is a valid start window
     */
    public abstract boolean isValidStartWindow( AwsWidget awsWindow, Point winPoint );

    /**
     * queries the kinkConfigurer whether the kink is in a valid place to
     * change 'something' into something else!
     * 
     * @return true if the kinks current position is in a valid place
     */
    public abstract boolean isValidIntermediatePoint( AwsWidget awsWindow, Point winPoint );

    /**
     * Returns a name to show in the readout instead of the bearing, or null for the normal
     * bearing:range text. It is called on every move and drag, and its result is also used by
     * update.
     */
    public String isSpecialIntermediatePoint(AwsWidget awsWidget, Point p);

    /**
     * Check that it is safe to place the kink at the supplied position
     */
    public abstract boolean isValidEndWindow( AwsWidget awsWindow, Point winPoint );

}
