/*
 * Fires zoom updates only for mouse wheel events, never as a start or completion. The wheel is
 * ignored while the manager's scale rubber band is active or Control is held, which leaves the
 * wheel to those other gestures. The gesture's manager must be a PVDGestureManager, or the cast in
 * the wheel check fails.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class ZoomTrigger extends AwsPanelGestureTrigger
{
    /**
     * triggerButton goes straight to the panel trigger superclass.
     */
    protected ZoomTrigger(int triggerButton)
    {
        super(triggerButton);
    }
    
    private boolean isTriggeredOnWheel(MouseEvent mouseEvent, KeyEvent ke, int gestureType)
    {

        // ignore the wheel while a rubber band is active or control is held.
        AwsRubberBand band = ((PVDGestureManager)getGesture().getManager()).getScaleRubberBand();
        boolean rubberBandAction = band.isActive();
        
        // This cast relies on isUpdating having already checked that the event is a
        // MouseWheelEvent.
        MouseWheelEvent mwe = (MouseWheelEvent)mouseEvent;
        
        if (rubberBandAction || mwe.isControlDown())
            return (false);
        
        return (true);
    }
    
    protected boolean isCompleting(MouseEvent me, KeyEvent ke, int gestureType) { return false; }
    protected boolean isStarting(MouseEvent me, KeyEvent ke, int gestureType) { return false; }
    protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType)
    {
        // the wheel wont be triggered on mouse drag.
        if(me instanceof MouseWheelEvent && isTriggeredOnWheel(me, ke, gestureType))
            return true;
        return false;
    }
}
