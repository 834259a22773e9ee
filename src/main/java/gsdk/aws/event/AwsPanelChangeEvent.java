package gsdk.aws.event;

import gsdk.aws.AwsPanel;
import gsdk.events.EventObject;

/**
 * An AwsPanelChangeEvent notifies an AwsLayerManager that one
 * of the attributes of the panel has changed and requires
 * a layer refresh.  It passes back a reference to the AwsPanel
 * associated with the change and an attribute name, changed.
 *
 */
public class AwsPanelChangeEvent extends EventObject {
    
    /**
     * The panel is kept here, while the attribute name is held as the event topic.
     */
    private AwsPanel panel; // AwsPanel associated with change
    
    /**
     * Create a change event with no delay for the given attribute.
     * 
     * @param p - AwsPanel
     * @param attribute - String attribute name
     */
    public AwsPanelChangeEvent(AwsPanel p, String attribute) {
        // The attribute goes in as the topic, which getAttribute reads back through getTopic.
        super(0.0, attribute);
        panel = p;
    }
    
    /**
     * Processing does nothing for this event
     */
    public void process() {
    }
    
    /** 
     * Return the string representing the changed attribute
     * 
     * @return String attribute
     */                    
    public String getAttribute() { return getTopic(); }   
    
    /** 
     * Return the AwsPanel associated with this event
     * 
     * @return AwsPanel associated with attribute change
     */                    
    public AwsPanel getPanel() { return panel; }   
}
