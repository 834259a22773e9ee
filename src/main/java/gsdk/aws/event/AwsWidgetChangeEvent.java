/*
 * Event pairing a changed widget with the name of its changed attribute; process does nothing, so
 * the event only carries these two values.
 */
package gsdk.aws.event;

import gsdk.aws.widget.AwsManagedObject;
import gsdk.events.EventObject;

/**
 * Used to inform objects that a widget has changed.
 */

public class AwsWidgetChangeEvent extends EventObject {

    private AwsManagedObject widget;

    public AwsWidgetChangeEvent(AwsManagedObject widget, String attribute) {
        // The attribute name goes to the base class and is read back through getTopic.
        super(0.0, attribute);
        this.widget = widget;
    }
    
    public void process() {
    }
        
    public String getAttribute() {
        return this.getTopic();    
    }
    
    public AwsManagedObject getWidget() {
        return this.widget;
    }
}
