package mivitor.eatmp.ppd.cursors;

/**
 * Callback function to recieve information about changes in the value represented by a cursor.
 */
public interface CursorChangedListener
{
    /**
     * Called after the new value is stored, but before the cursor's bounds are recalculated and it
     * is repainted.
     */
    void cursorChanged(final PpdCursor ppdCursor);
}
