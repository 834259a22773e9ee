package gsdk.aws.gesture;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * This interface contains all the machinery required for adding/removing/destroying
 * gestures in response to user input.
 */

public interface AwsGestureManager {

    /**
     * Process all of the gestures incorporated within the manager.
     * @param ke the current keyboard c3Event
     * @param me the current mouse c3Event
     * @param eventID the type of c3Event to run using the gestures
     * @return true - something has happened
     */
    boolean processGestures(KeyEvent ke, MouseEvent me, int eventID);

    /**
     * Add a new gesture to the gesture manager.
     * @param gesture the new gesture
     * @return true - success
     */
    boolean addGesture(AwsGesture gesture);
       
    /**
     * Removes a gesture from the gesture manager.
     * @param gestureClass the gesture class to remove.
     * @return true - success
     */
    boolean removeGesture(Class gestureClass);
    
    /**
     * Removes a gesture from the gesture manager.
     * @param gesture the gesture object to remove.
     * @return true - success
     */
    boolean removeGesture(AwsGesture gesture);
        
    /**
     * Does the gesture manager contain the gesture?
     * @param candidateGesture the candidate gesture class type
     * @return true - it has the gesture type
     */
    boolean hasGesture(Class candidateGesture);
    
    /**
     * Retrieve the gesture instance.
     * @param gestureClass the gesture class instance
     * @return the gesture instance with that class type.
     */
    AwsGesture getGesture(Class gestureClass);

    /**
     * Updates the priority of a given gesture.
     * @param gesture the gesture
     * @param priority the new priority
     */
    void updateGesturePriority(AwsGesture gesture, AwsGesturePriority priority);
    
    /**
     * Get a list of all of the gestures.
     * @return the gestures
     */
    List getGestures();
    
    /**
     * Register the gestures that are to be held by the gesture manager
     * at initialisation time.
     */
    void registerGestures();
    
    /**
     * If true, then the gestures performed by this
     * manager are on-going with the mouse button pressed.
     */
    void setGestureInProgress(boolean inProgress);

    /**
     * If true, then the gestures performed by this
     * manager are on-going with the mouse button pressed.
     */
    boolean hasGestureInProgress();
}
