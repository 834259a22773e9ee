package gsdk.aws.gesture;

import gsdk.utilities.Reporter;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Handles an event that could trigger a gesture.
 */
public abstract class AwsGestureTrigger {

    /**
     * 0 means no particular button.
     */
    private int triggerButton;
    private int triggerKeyCode;
    
    private AwsGesture gesture;

    /**
     * Both button and key code start at 0.
     */
    protected AwsGestureTrigger() {
        setTriggerButton(0);
        setTriggerKeyCode(0);
    }
    
    protected AwsGestureTrigger(int triggerButton) {
        setTriggerButton(triggerButton);
        setTriggerKeyCode(0);
    }

    protected AwsGestureTrigger(int triggerButton, int triggerKeyCode) {
        setTriggerButton(triggerButton);
        setTriggerKeyCode(triggerKeyCode);
    }

    /**
     * Determine whether the input c3Event is used to start a gesture.
     * @param me the mouse c3Event
     * @param ke the keyboard c3Event
     * @param gestureType the gesture type
     * @return true - the gesture is starting
     */
    protected abstract boolean isStarting(MouseEvent me, KeyEvent ke, int gestureType);

    /**
     * Update the events with the specific modifiers (keyboard keys, mouse clicks).
     * @param me the mouse c3Event
     * @param ke the keyboard c3Event
     * @param gestureType the gesture type that needs updating
     * @return true - the gesture is updating
     */
    protected abstract boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType);
    
    /**
     * Determine whether the input c3Event is used to complete a gesture.
     * 
     * @param me mouse c3Event
     * @param ke keyboard c3Event
     */
    protected abstract boolean isCompleting(MouseEvent me, KeyEvent ke, int gestureType);

    /**
     * The mouse button that triggers this gesture.  Default value is 0,
     * which is no button and is the same as leaving the button unspecified.
     */
    protected int getTriggerButton() {
        return triggerButton;
    }

    protected void setTriggerButton(int triggerButton) {
        // Only 0 and BUTTON1 to BUTTON3 (1 to 3) are accepted. Any other value is reported and the
        // previous value is kept, which is 0 when called from a constructor.
        if (triggerButton != MouseEvent.BUTTON1  // 1
            && triggerButton != MouseEvent.BUTTON2 // 2
            && triggerButton != MouseEvent.BUTTON3 // 3
            && triggerButton != 0) {
                Reporter.Error("Trigger Button Invalid");
        } else {
            this.triggerButton = triggerButton;
        }
    }

    /**
     * Set the specific keyboard key code for the trigger.
     * @param triggerKeyCode the key code for the keyboard key
     */
    protected void setTriggerKeyCode(int triggerKeyCode) {
        // Not validated. The constructors without a key code set 0.
        this.triggerKeyCode = triggerKeyCode;
    }

    /**
     * Check the specific keyboard key code for the trigger.
     * @return the key code for the keyboard key
     */
    protected int getTriggerKeyCode() {
        return triggerKeyCode;
    }

    public AwsGesture getGesture() {
        return gesture;
    }

    /**
     * Set by AwsGesture.addTrigger. Subclasses that reach the manager through getGesture need this
     * set before their tests run.
     */
    public void setGesture(AwsGesture gesture) {
        this.gesture = gesture;
    }
}
