/*
 * Keeps gestures in one list sorted by priority, highest first, and offers each input event to
 * them in that order, stopping early on a terminal activation or a consumed event. Each exact
 * class is accepted only once. updateGesturePriority re-sorts after setting a priority, so
 * priority changes should go through it. Subclasses supply registerGestures.
 */
package gsdk.aws.gesture;

import gsdk.utilities.Reporter;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of gesture management.
 */

public abstract class AwsGestureManagerImpl implements AwsGestureManager {

    /**
     * One stateless comparator is shared by all instances; it orders by
     * AwsGesturePriority.compareTo, which puts higher priorities first.
     */
    private static final GestureComparator GESTURE_COMPARATOR = new GestureComparator();
    
    private List gestures = new ArrayList();
    private boolean gestureInProgress;
    
    public AwsGestureManagerImpl() {
    }

    /**
     * Process all of the gestures incorporated within the manager.
     * @return true - something has happened
     */
    public boolean processGestures(KeyEvent ke, MouseEvent me, int eventID) {
        boolean gestureActivated;
        boolean processed = false;

        Iterator iterator = gestures.listIterator();
        while (iterator.hasNext()) {
            gestureActivated = false;
            AwsGesture gesture = (AwsGesture) iterator.next();
            gestureActivated = gesture.activates(ke, me, eventID);
            // processed becomes true if any gesture activated, even when a later one did not.
            processed |= gestureActivated;
            // Checked after every gesture, activated or not. If gestures at HIGH and MEDIUM
            // priority both match and HIGH's phase method returns true, MEDIUM never sees the
            // event; a gesture that consumes the event also stops the loop.
            if ((gestureActivated && gesture.isTerminal())
                || isConsumed(ke, me)) {
                break;
            }
        }
        return processed;
    }

    /**
     * Either event may be null; a null event counts as not consumed.
     */
    private boolean isConsumed(KeyEvent ke, MouseEvent me) {
        if (((ke != null) && ke.isConsumed())
             || (me != null && me.isConsumed())) {
            return true;
        }
        return false;
    }

    /**
     * Add a new gesture to the gesture manager.
     */
    public boolean addGesture(AwsGesture gesture) {
        // Duplicates are judged by exact class, so a subclass of a registered gesture is still
        // accepted.
        if (!hasGesture(gesture.getClass())) {
            gesture.setManager(this);
            gestures.add(gesture);
            // Collections.sort is stable, so gestures of equal priority keep their insertion
            // order.
            Collections.sort(gestures, GESTURE_COMPARATOR);
            return true;
        } else {
            Reporter.Message("Gesture already registered");
            Reporter.Message("Gesture Class is:" + gesture.getClass().getName());
            return false;
        }
    }
        
    public boolean removeGesture(AwsGesture gesture) {
        return gestures.remove(gesture);
    }
    
    public boolean removeGesture(Class gestureClass) {
        // When nothing matches, getGesture yields NULL_GESTURE, so the removal returns false
        // unless that shared instance was itself added.
        AwsGesture gestureToRemove = getGesture(gestureClass);
        return removeGesture(gestureToRemove);
    }
        
    public boolean hasGesture(Class candidateGesture) {
        boolean hasGesture = false;
        Iterator iterator = gestures.listIterator();
        while (iterator.hasNext()) {
            AwsGesture gesture = (AwsGesture) iterator.next();
            if (gesture.getClass().equals(candidateGesture)) {
                hasGesture = true;
                break;
            }
        }
        return hasGesture;
    }

    /*
     *  Returns NULL_GESTURE when no gesture of the given class is registered.
     */
    public AwsGesture getGesture(Class gestureClass) {
        AwsGesture matchingGesture = AwsGesture.NULL_GESTURE;
        Iterator iterator = gestures.listIterator();
        while (iterator.hasNext()) {
            AwsGesture gesture = (AwsGesture) iterator.next();
            if (gesture.getClass().equals(gestureClass)) {
                matchingGesture = gesture;
                break;
            }
        }
        return matchingGesture;
    }
    
    public void updateGesturePriority(AwsGesture gesture, AwsGesturePriority priority) {
        gesture.setPriority(priority);
        Collections.sort(gestures, GESTURE_COMPARATOR);
    }
    
    /**
     * Returns the live list; changes made through it bypass the sorting done by addGesture.
     */
    public List getGestures() {
        return this.gestures;
    }

    public boolean hasGestureInProgress() {
        return gestureInProgress;
    }

    public void setGestureInProgress(boolean inProgress) {
        this.gestureInProgress = inProgress;
    }

    private static class GestureComparator implements Comparator {

        public int compare(Object gestureA, Object gestureB) {
            return ((AwsGesture)gestureA).getPriority().compareTo(((AwsGesture)gestureB).getPriority());
        }
    }
}
