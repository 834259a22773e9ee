package mivitor.eatmp.toolbox;

import gsdk.aws.panel.AwsScreenManagerEvent;

/**
 * A request to change the displayed heading vector length.
 */
public class HeadingVectorRequestEvent extends AwsScreenManagerEvent {


    /**
     * The new heading vector length.
     */
    private int newLength;

    /**
     * Creates a new heading vector request event.
     * 
     * @param newLength the new heading vector length.
     */
    public HeadingVectorRequestEvent(int newLength) {
        // The length is stored exactly as given, with no range check.
        this.newLength = newLength;
    }

    /* (non-Javadoc)
     * @see gsdk.events.EventObject#process()
     */
    public void process() {
        //nothing to do
    }

    /**
     * Returns the new heading vector length.
     * 
     * @return the new heading vector length.
     */
    public int getNewLength() {
        // This is the event's only payload. process() does nothing, so handlers have to read the
        // length from here.
        return newLength;
    }
}
