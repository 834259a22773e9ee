/*
 * Assigns an event to the start, update or completion of the rubber-band zoom from the button, the
 * event type, whether the shared band is active and whether the panel forces map recentring. The
 * band comes from the gesture's manager, so the gesture must first be registered with an
 * AwsPanelGestureManager.
 */
package gsdk.aws.gesture;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ScaleRubberBandTrigger extends AwsPanelGestureTrigger {

    public ScaleRubberBandTrigger(int triggerButton) {
        super(triggerButton);
    }

    protected boolean isCompleting(MouseEvent e, KeyEvent ke, int gestureType) {
        AwsRubberBand band = ((AwsPanelGestureManager)getGesture().getManager()).getScaleRubberBand();
        boolean gestureCondition = (gestureType == AwsGesture.MOUSE_RELEASED);
        boolean buttonCondition = (e.getButton() == getTriggerButton());
        // Completion needs an active band, so a release with no prior start is ignored.
        boolean preConditions = (band.isActive() && !isInMapCenteringMode());
        if (gestureCondition && buttonCondition
            && preConditions) {
            return true;
        }
        return false;
    }

    protected boolean isStarting(MouseEvent e, KeyEvent ke, int gestureType) {
        AwsRubberBand band = ((AwsPanelGestureManager)getGesture().getManager()).getScaleRubberBand();
        // An active band blocks starting, so a repeated press does not restart it.
        if ((e.getButton() == getTriggerButton())
           && !isInMapCenteringMode() && !band.isActive()
           && gestureType == AwsGesture.MOUSE_PRESSED) {
            return true;
        }
        return false;
    }

    protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType) {
        // Any drag counts while the band is active; neither the button nor centring mode is
        // checked here.
        if (((AwsPanelGestureManager)getGesture().getManager()).getScaleRubberBand().isActive()
            && gestureType == AwsGesture.MOUSE_DRAGGED) {
            return true;
        }
        return false;
    }

    private boolean isInMapCenteringMode() {
        return ((AwsPanelImpl)((AwsPanelGesture)getGesture()).getPanel()).isForceMapRecentreEnabled();
    }
}
