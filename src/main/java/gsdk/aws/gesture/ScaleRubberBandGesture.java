package gsdk.aws.gesture;

import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Scale a panel by dragging out a rubber band with the trigger
 * button and zooming in to the selected area on release.
 */
public class ScaleRubberBandGesture extends AwsPanelGesture {

    private static final String SCALE_RUBBER_BAND = "ScaleRubberBand";
    private AwsWidgetLayer scaleRubberBandLayer;

    /** Create a scale rubber band gesture.
     * This is performed when the user actually wants
     * to scale the map using their scale band 
     * and not the mouse wheel.
    */
    public ScaleRubberBandGesture() {
        // Only the right mouse button (BUTTON3) drives this gesture.
        AwsGestureTrigger trigger = new ScaleRubberBandTrigger(MouseEvent.BUTTON3);
        addTrigger(trigger);
        // One step below MEDIUM (value -1), so gestures at MEDIUM_PRIORITY are offered the event
        // first.
        priority = AwsGesturePriority.MEDIUM_PRIORITY.lower();
        setName("AwsScaleRubberBandGesture");
    }

    /**
     * When the scale band gesture is starting.
     */
    protected boolean onStart() {
        // The band comes from the manager, which must be an AwsPanelGestureManager.
        AwsRubberBand band = getScaleRubberBand();
        attemptCreateScaleBandLayer();
        if (band != null) {
            band.setVisible(true);
            // Anchored at the press point. onUpdate stretches the band from here.
            band.anchor(initiatingMouseEvent.getPoint());
            getPanel().addWidget(band, SCALE_RUBBER_BAND);
            getPanel().requestFullUpdate();
        }
        // Terminal, so lower-priority gestures do not also handle the press.
        return true;
    }

    private AwsRubberBand getScaleRubberBand() {
        return ((AwsPanelGestureManager)getManager()).getScaleRubberBand();
    }

    private void attemptCreateScaleBandLayer() {
        if (scaleRubberBandLayer == null) {
            AwsWidgetManager overlayManager =
                                getPanel().getWidgetManager("OVERLAY MANAGER");
            // Adds the layer only when the overlay manager exists and has no layer of this
            // name yet. Otherwise the field stays null and the attempt repeats on the next start.
            if (overlayManager != null && overlayManager.getLayer(SCALE_RUBBER_BAND) == null) {
                scaleRubberBandLayer = getPanel().addLayer(SCALE_RUBBER_BAND, "OVERLAY MANAGER");
                getPanel().requestMoveToTop(scaleRubberBandLayer);
            }
        }
    }
    
    /**
     * When the scale band gesture has finished.
     */
    protected boolean onCompletion() {
        AwsPanelImpl panel = (AwsPanelImpl) getPanel();
        AwsRubberBand band = getScaleRubberBand();
        Rectangle ZoomRectangle = band.getBounds();

        // Only zoom when the band has a usable size and lies on screen
        if (band.isValidSize() && band.inScreen()) {
            panel.zoomInToRectangle(ZoomRectangle);
        } 
        band.end();
        band.setVisible(false);
        getPanel().removeWidget(band);
        return true;
    }

    /**
     * When the scale band gesture is being updated.
     */
    protected boolean onUpdate() {
        AwsRubberBand band = getScaleRubberBand();
        band.stretch(initiatingMouseEvent.getPoint());
        getPanel().requestFullUpdate();
        // Terminal, so drags while the band is active go to no lower-priority gesture.
        return true;
    }
    
}
