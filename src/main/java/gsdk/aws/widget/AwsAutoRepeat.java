/*
 * Holds auto-repeat settings: the mouse button, the repeat interval, the initial delay and any
 * pending repeat event. The shorter constructors chain down, defaulting to button 1, interval 100
 * and delay 250. The repeat counts as active exactly while an event is stored.
 */
package gsdk.aws.widget;

import gsdk.aws.event.AwsAutoRepeatEvent;

public class AwsAutoRepeat {
    private static int INTERVAL = 100;
    private static int DELAY = 250;
    private int button;
    private int interval;
    private int delay;
    private AwsAutoRepeatEvent autoRepeatEvent;
    
    public AwsAutoRepeat() {
        this(1);
    }
    
    public AwsAutoRepeat(int button) {
        this(button, INTERVAL);
    }
    
    public AwsAutoRepeat(int button, int interval) {
        this(button, interval, DELAY);
    }
    
    public AwsAutoRepeat(int button, int interval, int delay) {
        this.button = button;
        this.interval = interval;
        this.delay = delay;
    }
    
    public int getButton() {
        return button;
    }
    
    public boolean isActive() {
        if (autoRepeatEvent != null) {
            return true;
        }
        return false;
    }
    
    public int getInterval() {
        return interval;
    }
    
    public int getDelay() {
        return delay;
    }
    
    public void setButton(int button) {
        this.button = button;
    }
    
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setAutoRepeatEvent(AwsAutoRepeatEvent autoRepeatEvent) {
        this.autoRepeatEvent = autoRepeatEvent;
    }
    
    /**
     * Hands back the stored event and clears it, so isActive becomes false. Returns null when no
     * event is pending.
     */
    public AwsAutoRepeatEvent removeAutoRepeatEvent() {
        AwsAutoRepeatEvent event = autoRepeatEvent;
        autoRepeatEvent = null;
        return event;
    }

}
