package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * This message represents a progress report that must be acted on.
 * 
 */
public class ProgressReportMessage extends ExternalEvent
{
    /** Aircraft sending the report. */
    public String callsign;

    /** Startvalue for the progress event. */
    public double startValue;

    /** Endvalue for the progress event. */
    public double endValue;

    /** The type of progress being reported on. */
    public int progressType;

    /**Indicates that the aircraft is progressing according to plan**/
    public boolean onPlan;

    /**
     * Call super constructor and initialise with basic values..
     * 
     * @param aCallsign name of aircraft
     * @param aType the type of progress
     * @param aStartValue the start value
     * @param anEndValue the end value
     * @param isOnPlan whether the aircraft is progressing according to plan
     * @param aTimeNow the time at which the GsdkMessage has been created
     */
    public ProgressReportMessage(final String aCallsign, final int aType, final double aStartValue, final double anEndValue, final boolean isOnPlan,
            final double aTimeNow)
    {
        // All fields are public and can be changed after construction. The type comes before the
        // start and end values, which are stored with no ordering check between them.
        super(aTimeNow);
        callsign = aCallsign;
        progressType = aType;
        startValue = aStartValue;
        endValue = anEndValue;
        onPlan = isOnPlan;
    }

}
