package atc.mtcd.client.entity.flight;

import atc.mtcd.entity.AbstractConflict;

/**
 * FlightConflictListener Interface
 *
 * FlightConflict will notify this interface of conflict events.
 *
 * @see FlightConflictImpl
 */
public interface FlightConflictEventListener
{
    /**
     * Implicitly static and final, and shared by all implementations. Only the reference is fixed,
     * so writing an element changes it for every user.
     */
    public String[] notifiedTopics = {"Risk", "LOWLIGHT", "WITHIN_LOOKAHEAD_TIME"};

    /**
     * Notify this listener.
     *
     * @param conflict the conflict.
     * @param topic the topic.
     */
    public void notifyConflictEvent(AbstractConflict conflict, String topic);

    /**
     * Get the type of Conflict that this class is interested in.
     */
    public String getConflictTypeId();
}
