package atc.pm.server.messages;

import atc.pm.entity.StateVector;
import atc.pm.entity.StateVectorList;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class is used to represent the Multiple State Vector message. This message contains a collection of <code>StateVector</code>'s
 * for a particular update interval.
 */
public class StateVectorMessage extends ExternalEvent
{
    private StateVectorList stateVectors;

    /** How often updates are being sent. */
    private double interval;

    /** Indicates type of Aircraft Report */
    private int type;

    /**
     * Call super constructor and initialise with basic values.
     * 
     * @param anInterval how often the messages are being sent.
     * @param aTimeNow the time at which the GsdkMessage has been created.
     * @param aType indicates type of Aircraft Report.
     */
    public StateVectorMessage(final double anInterval, final double aTimeNow, final int aType)
    {
        super(aTimeNow);
        interval = anInterval;
        type = aType;

        // Always created here, so the list is never null and starts empty.
        stateVectors = new StateVectorList();
    }

    /**
     * Add a <code>StateVector</code> to list.
     * 
     * @param aStateVector the <code>StateVector</code> to be added.
     */
    public void addStateVector(final StateVector aStateVector)
    {
        stateVectors.addStateVector(aStateVector);
    }

    /**
     * Check to see if there are any aircraft to be sent in this GsdkMessage.
     * 
     * @return true if there are some aircraft.
     */
    public boolean hasStateVectors()
    {
        // True only when at least one state vector has been added since construction or the last
        // clear.
        if (stateVectors.getSize() > 0)
            return true;

        return false;
    }

    public StateVectorList getStateVectorList()
    {
        // Returns the internal list itself, so changes made through it alter this message.
        return stateVectors;
    }

    /**
     * Ensure that the object is completely cleared; this is particularly important if the message is to be reused.
     */
    public void clear()
    {
        // Only the vector list is emptied; interval and type keep their values for reuse.
        stateVectors.clear();
    }

    public double getInterval()
    {
        return interval;
    }

    public int getType()
    {
        return type;
    }
}
