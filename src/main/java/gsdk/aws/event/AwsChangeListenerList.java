/*
 * Keeps registered AwsChangeListeners and passes each window ComponentEvent on to all of them.
 * Each dispatch method wraps the event once in an AwsEvent tagged with its own numeric type, so
 * every listener gets the same object.
 */
package gsdk.aws.event;

import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

public class AwsChangeListenerList {

	/**
	 * Created empty, so the dispatch methods also work before any listener
	 * is registered.
	 */
	private List listeners = new ArrayList();
	
	public AwsChangeListenerList() {
	}
	
	public void addListener(AwsChangeListener listener) {
		// This guard keeps addListener working even if the list is ever null; duplicates are not
		// checked, so a listener added twice is called twice.
		if (listeners==null) { listeners = new ArrayList(); }
		listeners.add(listener);
	}
    
    public void moved(ComponentEvent e) {
    	// Listeners are called in registration order, and an exception from one stops delivery to
    	// those after it.
    	AwsEvent event = new AwsEvent(e);
    	event.setType(100);
		for (int l=0; l<listeners.size(); l++) {
			AwsChangeListener listener = (AwsChangeListener) listeners.get(l);
			listener.moved(event);
		}
    }
    
    public void resized(ComponentEvent e) {
    	AwsEvent event = new AwsEvent(e);
    	event.setType(101);
		for (int l=0; l<listeners.size(); l++) {
			AwsChangeListener listener = (AwsChangeListener) listeners.get(l);
			listener.resized(event);
		}
	}
    
    public void iconised(ComponentEvent e) {
    	AwsEvent event = new AwsEvent(e);
    	event.setType(103);
		for (int l=0; l<listeners.size(); l++) {
			AwsChangeListener listener = (AwsChangeListener) listeners.get(l);
			listener.iconised(event);
		}
	}
    
    public void valueChanged(ComponentEvent e) {
    	AwsEvent event = new AwsEvent(e);
    	event.setType(102);
		for (int l=0; l<listeners.size(); l++) {
			AwsChangeListener listener = (AwsChangeListener) listeners.get(l);
			listener.valueChanged(event);
		}
	}
    
}
