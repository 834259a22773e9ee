package gsdk.aws.event;

/**
 * An interface containing all the methods for processing mouse wheel rotation c3Events.
 */

public interface AwsWheelListener extends AwsListener {
        
    /**
     * Should perform some action in response to rotation of the mouse wheel.
     * @param e the c3Event associated with the wheel event.
     */
    void wheelRotation(AwsEvent e);
}
