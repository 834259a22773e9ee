package atc.mtcd.client.conflictvisibility;

/**
 * An interface defining changes in attributes of the ConflictVisibility
 * interface.
 *
 * @see ConflictVisibility
 * @see DefaultConflictVisibilityImpl
 */
public interface ConflictVisibilityListener
{
    /**
     * Notify this listener that an attribute has changed
     */
    void notifyChange(String event);
}
