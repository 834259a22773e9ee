package gsdk.aws.event;

import java.awt.event.ComponentEvent;

/**
 * An interface containing all the methods for processing user resize c3Events.
 */

public interface AwsResizeListener extends AwsListener {
    /**
     * Should change the layout of a window in response to resizing by the user.
     * @param e the component c3Event associated with the window resize.
     */
    void windowResized(ComponentEvent e);
}
