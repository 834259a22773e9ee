/*
 * Pans the map while the middle button is dragged. DragPanTrigger starts the gesture on a press,
 * updates it on each drag and completes it on release. The start records the press point and the
 * world view centre. Each update adds the screen step to running totals and recentres the window
 * on that centre offset by the totals. Completion resets the state and clears the manager's
 * in-progress flag.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.resources.Resources;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class DragPanGesture extends AwsPanelGesture
{
    private static final String PAN = "AwsDefaultPan";
    /**
     * Minimum gap in event-time milliseconds between handled drag events, applied only when
     * REDUCE_DRAG_EVENTS is set.
     */
    private static final int MIN_PAN_HANDLE_TIME = Resources.getInteger( "GSDK", "AWS.MIN_PAN_HANDLE_TIME", 0 );
    private static final boolean REDUCE_DRAG_EVENTS = Resources.getBoolean( "GSDK", "AWS.REDUCE_DRAG_EVENTS", false );
    private static final boolean STOP_UPDATES_ON_PAN = Resources.getBoolean( "GSDK", "AWS.STOP_UPDATES_ON_PAN", false );
    private static final boolean SINGLE_IMAGE_PAN = Resources.getBoolean( "GSDK", "AWS.SINGLE_IMAGE_PAN", false );
    private static final double PAN_SCALE_FACTOR = Resources.getReal( "GSDK", "AWS.PAN_SCALE_FACTOR", 1.0 );

    /**
     * Flags that the pan gesture has been initiated by this gesture.
     */
    private Point2D panStart;


	/**
	 * World coordinates of the view centre at pan start. Each update maps it back to window
	 * coordinates as the base for the cumulative offset.
	 */
	private Point2D worldPanStart;

    /**
     * Time of the last drag event that was handled.
     */
    private long lastDragHandled = 0;
    /**
     * Running pixel totals of every handled step since the pan started, zeroed again by doPanHalt.
     */
    private int cumulativeDx, cumulativeDy;

    public DragPanGesture()
    {
        setName( PAN );
        addTrigger(new DragPanTrigger(MouseEvent.BUTTON2));
        priority = AwsGesturePriority.LOW_PRIORITY;
        cumulativeDx = 0;
        cumulativeDy = 0;
    }

    protected boolean onStart()
    {
        doPanStart();
        return true;
    }

    protected boolean onUpdate()
    {
        // An update arriving with no recorded start is treated as the start of a new pan.
        if ( panStart != null )
        {
            if ( !isFilteredEvent() && getPanel().getConverter() != null )
            {
                doPanUpdate();
                return true;
            }
            return true;
        }
        doPanStart();
        return true;
    }
    protected boolean onCompletion()
    {
        doPanHalt();
        return true;
    }
    private void doPanHalt()
    {
        if ( STOP_UPDATES_ON_PAN )
            getPanel().getLayerManager().setAcceptPartialUpdates(true);

        if ( STOP_UPDATES_ON_PAN || SINGLE_IMAGE_PAN )
            getPanel().requestFullUpdate();
        panStart    = null;
        cumulativeDx = 0;
        cumulativeDy = 0;
        getManager().setGestureInProgress(false);
    }
    private void doPanStart()
    {
        if(STOP_UPDATES_ON_PAN)
            getPanel().getLayerManager().setAcceptPartialUpdates(false);
        panStart = new Point2D( initiatingMouseEvent.getX(), initiatingMouseEvent.getY() );
        Converter screenWorldConverter = getPanel().getConverter();
        double x = screenWorldConverter.getScaleX().getWorldCentre();
        double y = screenWorldConverter.getScaleY().getWorldCentre();
        worldPanStart = new Point2D(x, y);
    }
    private void doPanUpdate()
    {
        getManager().setGestureInProgress( true );
        int newX = initiatingMouseEvent.getX();
        int newY = initiatingMouseEvent.getY();
        Point origCentre = new Point();
        getPanel().getConverter().windowXY(worldPanStart.x,worldPanStart.y, origCentre);
        // The step is start minus current, so dragging 10 pixels left gives dx = 10. For example,
        // with factor 1, a press at (100,100) and a drag to (90,95) make the totals (10,5), and
        // the window recentres 10 right and 5 down from the start centre.
        int dx = (int)(panStart.x - newX);
        int dy = (int)(panStart.y - newY);
        cumulativeDx += dx;
        cumulativeDy += dy;
        if (SINGLE_IMAGE_PAN)
            getPanel().getLayerManager().translateScreenLocation(-(int)(dx*PAN_SCALE_FACTOR), -(int)(dy*PAN_SCALE_FACTOR));
        ((PVDGestureManager)getManager()).getZoomController().recentreWindow(origCentre.x+(int)(cumulativeDx*PAN_SCALE_FACTOR), origCentre.y+(int)(cumulativeDy*PAN_SCALE_FACTOR) );
        panStart.x = newX;
        panStart.y = newY;
    }
    private boolean isFilteredEvent()
    {
        // Skipped events move neither panStart nor lastDragHandled, so the next handled step still
        // covers their movement.
        if ( REDUCE_DRAG_EVENTS && initiatingMouseEvent.getWhen() <= lastDragHandled + MIN_PAN_HANDLE_TIME )
            return true;
        lastDragHandled = initiatingMouseEvent.getWhen();
        return false;
    }
}
