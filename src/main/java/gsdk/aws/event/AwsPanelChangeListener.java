package gsdk.aws.event;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * AwsPanelChangeListeners listen for component (AwsPanel)
 * events. If any event occurs, like resizing, the supplied 
 * abstract <code>panelChange</code> method will be performed on the 
 * caller.
 * 
 */
public abstract class AwsPanelChangeListener implements ComponentListener {
    /**
     * Calling classes implement this method to do the updates
     * which need to after a panel change event occurs.
     * 
     * @param caller - the Component for which the event has occurred
     */
    protected abstract void panelChange(Component caller);
    
    /*
     *  Override supplied abstract methods from ComponentListener
     */
    /** Stub - does nothing */
    public void componentHidden(ComponentEvent event) {}
    /**
     * Move, resize and show all end in panelChange; hide is ignored, so hiding a panel triggers no
     * update.
     */
    public void componentMoved(ComponentEvent event) { 
        panelChange(event.getComponent());
    }
    public void componentResized(ComponentEvent event) {
        panelChange(event.getComponent());
    }
    public void componentShown(ComponentEvent event) {
        panelChange(event.getComponent());
    }
}
