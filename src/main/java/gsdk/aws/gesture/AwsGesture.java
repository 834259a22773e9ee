package gsdk.aws.gesture;

import gsdk.utilities.Reporter;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handle a gesture that can be triggered by the mouse/keyboard.
 */

public abstract class AwsGesture {

    private String name;
    /**
     * Each flag is a distinct power of two, so flags can be combined as a bit mask.
     */
    public static final int MOUSE_PRESSED = 1;
    public static final int MOUSE_RELEASED = 2;
    public static final int MOUSE_CLICKED = 4;
    public static final int MOUSE_DRAGGED = 8;
    public static final int MOUSE_WHEEL_MOVED = 16;
    public static final int KEY_PRESSED = 32;
    public static final int KEY_RELEASED = 64;
    public static final int KEY_TYPED = 128;
    public static final int MOUSE_MOVED = 256;
    /**
     * ALL is 1+2+4+...+128 = 255, the flags from MOUSE_PRESSED to KEY_TYPED. MOUSE_MOVED (256) is
     * not among its bits.
     */
    public static final int ALL = 255;

    
    private List triggers = new ArrayList();

    protected MouseEvent initiatingMouseEvent;
    protected KeyEvent initiatingKeyEvent;

    /**
     * New gestures start at the lowest named priority unless a subclass sets another.
     */
    protected AwsGesturePriority priority = AwsGesturePriority.LOW_PRIORITY;

    private boolean terminal = false;

    /**
     * Set by the manager's addGesture. updatePriority needs it and stays null until then.
     */
    private AwsGestureManager manager;
    
    /** A gesture that does nothing and is never terminal. */
    public static final AwsGesture NULL_GESTURE = new NullGesture();


    /**
     * Perform some operation during the start of the gesture.
     */
    protected abstract boolean onStart();

    /**
     * Perform some operation during the update of the gesture.
     */
    protected abstract boolean onUpdate();

    /**
     * Perform some operation during the completion of the gesture.
     */
    protected abstract boolean onCompletion();

    /**
     * Check if the gesture should be activated by any of its triggers.
     * @param ke the keyboard c3Event
     * @param me the mouse c3Event
     * @param gestureType which part of the gesture is to be triggered?
     * @return true - activated
     */
    public boolean activates(KeyEvent ke, MouseEvent me, int gestureType) {
        // Cleared first, so a gesture that matches no trigger reports not terminal instead of
        // keeping its previous result.
        setTerminal(false);

        Iterator iterator = triggers.iterator();
        // Triggers are tried in the order they were added, and the first match ends the search.
        // For each trigger, start is tested before update, and update before completion.
        while (iterator.hasNext()) {
            AwsGestureTrigger trigger = (AwsGestureTrigger) iterator.next();
            if (trigger.isStarting(me, ke, gestureType)) {
                // Stored before the callback runs, because onStart, onUpdate and onCompletion read
                // the events from these fields.
                initiatingMouseEvent = me;
                initiatingKeyEvent = ke;
                // The callback's return value becomes the terminal state. The manager stops
                // offering the event to lower-priority gestures once a gesture is terminal.
                setTerminal(onStart());
                Reporter.trace("Triggered start gesture " + toString());
                return true;
            }
            else if (trigger.isUpdating(me, ke,gestureType)) {
                initiatingMouseEvent = me;
                initiatingKeyEvent = ke;
                setTerminal(onUpdate());
                Reporter.trace("Triggered update gesture " + toString());
                return true;
            }
            else if (trigger.isCompleting(me, ke, gestureType)) {
                initiatingMouseEvent = me;
                initiatingKeyEvent = ke;
                setTerminal(onCompletion());
                Reporter.trace("Triggered completion gesture " + toString());
                return true;
            }
        }
        return false;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected String getName() {
        return this.name;
    }

    /**
     * Add a new trigger for the gesture.
     * @param trigger the new trigger
     */
    public void addTrigger(AwsGestureTrigger trigger) {
        // The trigger is bound to this gesture before it is stored, so trigger code can reach the
        // gesture and its manager through getGesture.
        trigger.setGesture(this);
        triggers.add(trigger);
    }

    /**
     * Remove a trigger from the gesture.
     * @param triggerClass a class of trigger type
     * @return true - successfully removed
     */
    public boolean removeTrigger(Class triggerClass) {
        // Removes only the first trigger whose class is exactly triggerClass.
        AwsGestureTrigger trigger = getTrigger(triggerClass);
        if (trigger != null)
            return removeTrigger(trigger);
        return false;
    }
    
    /**
     * Remove a trigger from the gesture.
     * @param trigger the trigger to be removed.
     */
    public boolean removeTrigger(AwsGestureTrigger trigger) {
        return triggers.remove(trigger);
    }

    /**
     * Get the trigger from the gesture.
     * @param triggerClass a class of trigger to retrieve
     * @return the trigger, or null if none of that class is present
     */
    public AwsGestureTrigger getTrigger(Class triggerClass) {
        AwsGestureTrigger matchingTrigger = null;
        Iterator iterator = triggers.listIterator();
        while (iterator.hasNext()) {
            AwsGestureTrigger trigger = (AwsGestureTrigger) iterator.next();
            // Needs an exact class match, so a subclass of triggerClass does not match.
            if (trigger.getClass().equals(triggerClass)) {
                matchingTrigger = trigger;
                break;
            }
        }
        return matchingTrigger;
    }
    
    /**
     * Gesture string representation of the name, priority and terminal state.
     */
    public String toString() {
        // Falls back to the class name, which is then stored as the name.
        if (name == null) {
            name = getClass().getName();
        }
        return "\nname: " + name +"\n" +
               "priority: " + priority +"\n" +
               "terminating: " + terminal;
    }

    public boolean isTerminal() {
        return terminal;
    }

    public void setTerminal(boolean terminal) {
        this.terminal = terminal;
    }

    public AwsGestureManager getManager() {
        return this.manager;
    }

    public void setManager(AwsGestureManager manager) {
        this.manager =  manager;
    }
    
    /**
     * Change the priority of the gesture.
     * The gesture must already have been added to a gesture manager.
     * @param newPriority the new higher or lower gesture
     */
    public void updatePriority(AwsGesturePriority newPriority) {
        // This is a reference comparison. A distinct instance with an equal value still goes to
        // the manager.
        if (newPriority != priority) {
            if (manager != null) {
                // The manager sets the priority and re-sorts, which keeps its processing order
                // correct.
                manager.updateGesturePriority(this, newPriority);
            } else {
                Reporter.Error("Gesture priority not updated - this gesture has not been registered with a manager");
            }
        }
    }

    /**
     * Use updatePriority to change the priority, otherwise the
     * manager won't re-sort its gestures.
     */
    public void setPriority(AwsGesturePriority priority) {
        this.priority = priority;
    }
    
    /**
     * Retrieve the priority of this gesture.
     */
    public AwsGesturePriority getPriority() {
        return this.priority;
    }
}
