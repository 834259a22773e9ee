/*
 * Ends the panel's forced map-recentre mode on a third-button event. Its trigger never reports a
 * start or update, so only onCompletion does work: it clears the panel cursor and switches the
 * mode off.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.gesture.AwsPanelGesture;

import java.awt.event.MouseEvent;

public class CancelRecentreGesture extends AwsPanelGesture
{
    public CancelRecentreGesture()
    {
        setName( "AwsDefaultCancelRecentre" );
        addTrigger(new CancelRecentreTrigger( MouseEvent.BUTTON3 ) );
        priority = AwsGesturePriority.LOW_PRIORITY;
    }
    protected boolean onStart()
    {
        return false;
    }

    protected boolean onUpdate()
    {
        return false;
    }

    protected boolean onCompletion()
    {
        AwsPanelImpl display = (AwsPanelImpl) getPanel();
        display.setCursor( null );
        // Turning the mode off also disarms CancelRecentreTrigger and ToolboxRecentreTrigger,
        // because both require it.
        display.setForceMapRecentreEnabled( false );
        return true;
    }

}
