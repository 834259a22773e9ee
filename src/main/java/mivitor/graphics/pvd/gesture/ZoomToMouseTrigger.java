/*
 * Recognises a zoom-to-mouse gesture that never starts or completes, only updates: Control must be
 * held, the gesture type must be 1, and the pressed button must be the left or right one.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ZoomToMouseTrigger extends AwsGestureTrigger
{
    protected boolean isCompleting(MouseEvent me, KeyEvent ke, int gestureType) { return false; }
    protected boolean isStarting(MouseEvent me, KeyEvent ke, int gestureType) { return false; }
    protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType)
    {
        if (me.isControlDown())
        {
            if (gestureType == 1)
            {
                // Middle button or no button makes the update fail, so only BUTTON1 and BUTTON3
                // keep the gesture going.
                if (me.getButton() != MouseEvent.BUTTON1 && me.getButton() != MouseEvent.BUTTON3)
                    return (false);

                return (true);
            }
        }

        return (false);
    }
}
