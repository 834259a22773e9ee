package mivitor.graphics.flightleg.editors;

/**
 * Common type used to ensure a single interface to heterogeneous aggregations of
 * order implementations.
 *
 */

public interface OrderEditor
{
    /**
     * The shown editors report sent orders and completion through this listener.
     */
    public void setEditorListener(OrderEditorListener editorListener);

    /**
     * Method to close the editor.
     */
    public void terminate();
}
