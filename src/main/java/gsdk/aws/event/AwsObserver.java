package gsdk.aws.event;

/**
 *  This interface is used by observers which watch a layer
 *  manager and request updates when it changes.
 *
 */

public interface AwsObserver {
    /**
     *   Update the display immediately
     */
    public void update();

    /**
     *  Destroy the entry
     */
    public void destroy();
}
