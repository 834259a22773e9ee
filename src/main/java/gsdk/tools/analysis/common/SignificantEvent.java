/*
 * Serializable record of a subject, an order and an origin, which setTime stamps with an elapsed
 * time and a simulation-time string; compareTo orders instances by the elapsed stamp alone.
 */
package gsdk.tools.analysis.common;

import java.io.Serializable;

public class SignificantEvent implements Serializable, Comparable {
    private static final long serialVersionUID = -6472333245982693459L;

    public SignificantEvent(String subjectName, String orderName) {
        subject = subjectName;
        order = orderName;
    }

    /**
     * SignificantEventRecorderManager.record fills this in just before it queues the event.
     */
    public void setTime(double elapsedTime, String simTime) {
        timeStamp = elapsedTime;
        simulationTime = simTime;
    }

    public double timeStamp;
    public String simulationTime;
    public String subject;
    public String order;
    public String origin;

    /**
     * Ties on timeStamp give 0, so two events both stamped 1.5 compare equal even when their
     * subjects differ.
     */
    public int compareTo(Object other) {
        if (other instanceof SignificantEvent) {
            if (this.timeStamp < ((SignificantEvent) other).timeStamp)
                // is before
                return -1;
            else if (this.timeStamp > ((SignificantEvent) other).timeStamp)
                // is after
                return 1;
            else
                // is equal
                return 0;
        }
        return Integer.MIN_VALUE;
    }
}
