/*
 * Sends the cancel-recentre gesture straight into completion, since isStarting and isUpdating
 * always return false.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class CancelRecentreTrigger extends AwsPanelGestureTrigger
{
	public CancelRecentreTrigger(int triggerButton)
	{
		super(triggerButton);
	}
	protected boolean isStarting( MouseEvent me, KeyEvent ke, int gestureType )
    {
        return false;
    }
    
    protected boolean isUpdating( MouseEvent me, KeyEvent ke, int gestureType )
    {
    	return false;
    }
    
    /**
     * Completion needs the configured button, gesture type 4 and forced recentre mode, all at
     * once. Outside that mode the third button is ignored here. Because completion turns the mode
     * off, a second click does not fire again.
     */
    protected boolean isCompleting( MouseEvent me, KeyEvent ke, int gestureType )
    {
    	AwsPanelImpl display = (AwsPanelImpl) getPanel();
        boolean buttonCondition = me.getButton() == getTriggerButton();
        boolean panelCondition = display.isForceMapRecentreEnabled();
        boolean gestureCondition = gestureType == 4;
        if( buttonCondition && panelCondition && gestureCondition )
        {
            return true;
        }
        return false;

    }
}
