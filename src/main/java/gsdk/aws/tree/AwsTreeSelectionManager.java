/*
 * Subscribes one shared listener to SELECTED_NODE_CHANGE on each registered identifier button.
 * When an event arrives, the previously remembered button is released with setPressedIn(false)
 * unless it is the same one. The event's button is then remembered. The listener expects an
 * AwsWidgetChangeEvent whose widget is an AwsGenericButton.
 */
package gsdk.aws.tree;

import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AwsTreeSelectionManager {
    private AwsGenericButton nodeIdentifier;
    private SelectionChangeListener scl = new SelectionChangeListener();
    
    private class SelectionChangeListener implements EventListener {
        public void notify(EventObject e) {
            AwsWidgetChangeEvent wce = (AwsWidgetChangeEvent)e;
            AwsGenericButton identifier = (AwsGenericButton)wce.getWidget();
            if ((nodeIdentifier != null) && (nodeIdentifier != identifier)) {
                nodeIdentifier.setPressedIn(false);
            }
            nodeIdentifier = identifier;
        }
    }

    public static final String SELECTED_NODE_CHANGE = "Selected Node Change Event";

    public void registerIdentifier(AwsGenericButton nodeIdentifier) {
        nodeIdentifier.registerFor(scl, SELECTED_NODE_CHANGE);
    }
}
