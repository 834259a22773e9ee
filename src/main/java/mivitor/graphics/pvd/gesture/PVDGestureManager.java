/*
 * Registers and toggles the map panel's gestures. registerGestures builds the shared zoom
 * controller, then applies each resource flag through its enable method. Each enable method keeps
 * a boolean saying whether its gesture is registered, and adds or removes the class held in a
 * static default field. Gestures and triggers cast their manager to this class to reach the zoom
 * controller and the scale rubber band.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.ScaleRubberBandGesture;
import gsdk.aws.panel.AwsZoomController;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;
import gsdk.resources.Resources;

public class PVDGestureManager extends AwsPanelGestureManager
{
	private AwsZoomController zoomController;
    public static final boolean USE_WHEEL_ZOOM = Resources.getBoolean( "GSDK", "AWS.USE_WHEEL_ZOOM", true );
    public static final boolean USE_WHEEL_ROTATE = Resources.getBoolean( "GSDK", "AWS.USE_WHEEL_ROTATE", true );
    public static final boolean USE_BUTTON_PAN = Resources.getBoolean( "GSDK", "AWS.USE_CENTRE_BUTTON_PAN", true );
    public static final boolean USE_BUTTON_RECENTRE = Resources.getBoolean( "GSDK", "AWS.USE_CENTRE_BUTTON_RECENTRE", true );
    public static final boolean USE_ZOOM_TO_MOUSE = Resources.getBoolean( "GSDK", "AWS.ZOOM_TO_MOUSE", true );

    /**
     * Read with a null resource group and a different key from the GSDK settings above.
     */
    public static final boolean USE_SCALE_RUBBER_BAND = Resources.getBoolean( null, "RUBBER_BAND_ZOOM", true );

    /**
     * Records whether each gesture is registered here. Starting false means the first enable call
     * adds it.
     */
    private boolean wheelZoom = false;
	private boolean wheelRotate = false;
    private boolean panThroughDrag = false;
    private boolean onePushRecentre = false;
    private boolean zoomToMouse = false;
    private boolean scaleRubberBand = false;

    /**
     * Classes handed to createAndAddGesture and removeGesture. Because they are static, a change
     * applies to every manager's later enable calls.
     */
    private static Class defaultZoomGesture = ZoomGesture.class;
    private static Class defaultRotateGesture = RotateGesture.class;
    private static Class defaultPanGesture = DragPanGesture.class;
	private static Class defaultOnePushRecentreGesture = OnePushRecentreGesture.class;
	private static Class defaultZoomToMouseGesture = ZoomToMouseGesture.class;


	private static Class defaultScaleRubberBandGesture = ScaleRubberBandGesture.class;

    public void registerGestures()
    {
        super.registerGestures();
		// Built before the enable calls, because the pan, zoom and zoom-to-mouse gestures fetch it
		// through getZoomController on each update.
		zoomController = new AwsZoomController();
		zoomController.setPanel(getPanel());
        enableWheelZoom( USE_WHEEL_ZOOM );
        enableWheelRotate( USE_WHEEL_ROTATE );
        enableDragPan( USE_BUTTON_PAN );
        enableOnePushRecentre( USE_BUTTON_RECENTRE );
        enableZoomToMouse( USE_ZOOM_TO_MOUSE);

        enableRubberBandZoom( USE_SCALE_RUBBER_BAND );
        // The toolbox and cancel recentre gestures are added unconditionally and have no enable
        // switch.
        AwsPanelGesture toolboxRecentreGesture = new ToolboxRecentreGesture();
        addGesture( toolboxRecentreGesture );
        AwsPanelGesture cancelRecentre = new CancelRecentreGesture();
        addGesture( cancelRecentre );
    }

    public boolean isWheelZoomEnabled()
    {
        return wheelZoom;
    }
    /**
     * Adds the gesture if it is off, stores the request, then removes it if it is now off. So true
     * while off adds, true while on does nothing, false while on removes, and false while off adds
     * then removes.
     */
    public void enableWheelZoom( boolean wheelZoom )
    {
        if( !this.wheelZoom )
            createAndAddGesture(defaultZoomGesture);
        this.wheelZoom = wheelZoom;
        if( !this.wheelZoom )
            removeGesture(defaultZoomGesture);
    }

	public boolean isWheelRotateEnabled()
	{
		return wheelRotate;
	}
    public void enableWheelRotate(boolean wheelRotate)
    {
		// Requires a panel with a converter. The rotate setting and a converter reset are applied
		// on every call, even when turning rotation off.
		getPanel().getConverter().setRotate(wheelRotate);
		getPanel().getConverter().reset();

        if (!this.wheelRotate)
            createAndAddGesture(defaultRotateGesture);

        this.wheelRotate = wheelRotate;

        if (!this.wheelRotate)
            removeGesture(defaultRotateGesture);

    }
    public boolean isDragPanEnabled()
    {
        return panThroughDrag;
    }
	public boolean isOnePushRecentreEnabled()
    {
        return onePushRecentre;
    }


    public void enableDragPan( boolean panThroughDrag )
    {
        // Adding also requires USE_BUTTON_PAN, so when that resource is false this never adds a
        // pan gesture, though the flag still records the request.
        if( !this.panThroughDrag && USE_BUTTON_PAN )
            createAndAddGesture(defaultPanGesture);
        this.panThroughDrag = panThroughDrag;
        if( !this.panThroughDrag )
            removeGesture(defaultPanGesture);
    }
	public void enableOnePushRecentre(boolean onePushRecentre)
	{
		// Adds only on a call with true while the feature is off.
		if(onePushRecentre && !this.onePushRecentre)
			createAndAddGesture(defaultOnePushRecentreGesture);

		this.onePushRecentre = onePushRecentre;

		if (!this.onePushRecentre)
			removeGesture(defaultOnePushRecentreGesture);
	}
	public void enableZoomToMouse(boolean zoomToMouse)
	{
		if( !this.zoomToMouse)
			createAndAddGesture(defaultZoomToMouseGesture);
		this.zoomToMouse = zoomToMouse;
		if( !this.zoomToMouse )
			removeGesture(defaultZoomToMouseGesture);
	}

    public void enableRubberBandZoom( boolean scaleRubberBand )
    {
        if( !this.scaleRubberBand )
            createAndAddGesture( defaultScaleRubberBandGesture );
        this.scaleRubberBand = scaleRubberBand;
        if( !this.scaleRubberBand )
            removeGesture( defaultScaleRubberBandGesture );
    }

	/**
	 * Takes effect only on later enable calls. removeGesture also looks up the current default, so
	 * swap it while the feature is off.
	 */
	public static void changeDefaultPanGesture( Class gestureClass )
	{
		defaultPanGesture = gestureClass;
	}

	public static void changeDefaultZoomGesture( Class gestureClass )
	{
		defaultZoomGesture = gestureClass;
	}

	public static void changeDefaultRotateGesure( Class gestureClass )
	{
		defaultRotateGesture = gestureClass;
	}
	public static void changeDefaultZoomToMouseGesture( Class gestureClass )
	{
		defaultZoomToMouseGesture = gestureClass;
	}
	/**
	 * Null until registerGestures has run.
	 */
	public AwsZoomController getZoomController() {
		return zoomController;
	}
}
