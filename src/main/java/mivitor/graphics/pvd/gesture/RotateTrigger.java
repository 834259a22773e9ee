package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Wheel rotation fires through isUpdating only. Start and completion never trigger.
 */
public class RotateTrigger extends AwsPanelGestureTrigger
{
	/** Construct a new RotateTrigger on the given mouse button
	 * @param triggerButton the mouse button to trigger on
	 */
	public RotateTrigger(int triggerButton)
	{
		super(triggerButton);
	}
	
	public boolean isUpdating( MouseEvent me, KeyEvent ke, int gestureType )
	{
		// Only wheel events can rotate
		if( me instanceof MouseWheelEvent )
		{
			// Rotation needs the control key to be down.
			if( isTriggeredOnWheel( me ) )
			{
				return true;
			}
		}
		return false;
	}
	private boolean isTriggeredOnWheel( MouseEvent me )
	{
        AwsPanelImpl display = (AwsPanelImpl) getPanel();
        PVDGestureManager pvdGestureManager = (PVDGestureManager)getGesture().getManager();
    	AwsRubberBand band = pvdGestureManager.getScaleRubberBand();
        boolean rubberBandAction = (band != null) && band.isActive();
        // Force recentre mode or an active rubber band also blocks rotation.
        boolean actionsInProgress = display.isForceMapRecentreEnabled() || rubberBandAction;
		// The cast comes before the instanceof check, so callers must pass a MouseWheelEvent, as
		// isUpdating does.
		MouseWheelEvent mwe = (MouseWheelEvent) me;

		if( !actionsInProgress && me instanceof MouseWheelEvent && mwe.isControlDown() )
			return true;
		else
			return false;
	}

	protected boolean isCompleting( MouseEvent me, KeyEvent ke, int gestureType )
	{
		return false;
	}

	protected boolean isStarting( MouseEvent me, KeyEvent ke, int gestureType )
	{
		return false;
	}
}
