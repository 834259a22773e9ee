/*
 * Accepts only panel change events whose source is a widget layer bearing the name given at
 * construction.
 */
package mivitor.graphics.pvd;

import gsdk.aws.event.AwsPanelChangeEvent;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/**
*       Filter matching panel change events coming from the widget layer with the given name.
*/
public class LayerChangeSubscriberFilter implements SubscriberFilter {
    private String layerName;

    public LayerChangeSubscriberFilter(String layerName) {
        this.layerName = layerName;
    }

    public boolean matches(EventObject e) {
        if (e instanceof AwsPanelChangeEvent && e.getSource()!=null && e.getSource() instanceof AwsWidgetLayer) {
            // The comparison is exact and case-sensitive, and a null layerName never matches,
            // since equals returns false for null.
            if (((AwsWidgetLayer)e.getSource()).getName().equals(layerName)) {
                return true;
            }
        }
        return false;
    }
}
