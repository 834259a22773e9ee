package mivitor.graphics.pvd;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import mivitor.eatmp.sil.EATMPSILManager;
import mivitor.eatmp.toolbox.GeneralToolbox;
import mivitor.graphics.alertwindow.AlertWindow;
import mivitor.graphics.messagewindow.MessageWindow;
import mivitor.graphics.messagewindow.MessageWindowManager;
import mivitor.graphics.meteowindow.MeteoWindow;
import mivitor.graphics.pvd.gesture.PVDGestureManager;
import mivitor.graphics.sil.SIL;
import mivitor.graphics.sil.SILListener;
import mivitor.graphics.transparency.RestrictedAreaCreator;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsShell;
import gsdk.aws.cursors.CustomCursor;
import gsdk.aws.cursors.LargerCursor;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsMotionConstraint;
import gsdk.events.EventScheduler;
import gsdk.geometry.Box;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.map.Grid;
import gsdk.map.MapManager;
import gsdk.map.widgets.MapWidgetManager;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.graphics.OrderList;
import gsdk.utilities.ObjectFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * A Plan View Display to display aircraft, airspace and optionally met info.
 * 
 * @see AwsPanelImpl 
 */
public class PVD extends AwsPanelImpl
{
    protected EventScheduler eventManager;
    
    /**
     * The name of the ATC unit that this PVD is assigned to control. 
     */
    protected String unitName;

    /**
     * The name of the work position that this PVD is displaying for.
     */
    protected String cwpName;

    /**
     * The layer manager for the sector display.
     */
    protected AwsLayerManager layerManager;

    /**
     * The overlap manager for the time overlap predictor.
     */
    protected OverlapManager overlapManager;
    
    private MessageWindowManager messageWindowManager;
    private EATMPSILManager silManager;
    private AlertWindow alertWindow;
    private AwsFrame generalToolbox;
    private MeteoWindow meteoWindow;
    private FlightFilter flightFilter;
    
    protected static final String PVD_NAME = "PVD";
 
	/**
	 * Resource keys are built as the context name plus "PVD." plus one of these suffixes.
	 */
	protected static final String ROLE = "ROLE";
    private static final String CENTRE = "CENTRE";
    private static final String HEIGHT = "HEIGHT";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";   
    private static final String PROJECTION = "PROJECTION";
    private static final String SCALE = "SCALE";    
    private static final String WIDTH = "WIDTH";
    private static final double MIN_WIDTH_KILOMETERS = 10.0;
    
    protected static final String X = "X";	// Identifier of X-coordinate
    protected static final String Y = "Y";	// Identifier of Y-coordinate
    protected static final String CENTER = "Center";

    protected static final String SHELL = "SHELL";    
       
    private static final double PLANNER_ZOOM_FACTOR = 1.1;	// Factor to increase vision range by (before trying to get whole of sector) for Planner PVDs
    private static final String PLANNER = "PLANNER";	// Name for Planner roles
    
    private static final String DEFAULT_CURSOR = "CustomCursor1";
    
    // The shell window holding this panel.
    protected AwsShell newShell;    
    
    /**
     * This is cleared in initialise when scale, latitude and longitude are all configured.
     */
    private boolean defaultCentreAndScale = true;
    
    protected ApplicationContext context;
    
    // A flag indicating whether the Message Window, Alert Window, Meteo Window and SIL windows have already been given their default positions
    private boolean windowDefaultsSet = false;
    

    /**
     * Class constructor.
     */
    public PVD( )
    {
    }

    
    //
    // =============================
    // Initialisation of a PVD Panel
    // =============================
    //
    
    public void initialise(ApplicationContext context, String unitName, Converter winConverter )
    {
        initialise( context.panelManager,
            context.name, unitName, 
            winConverter, context.projector, context.database, context.mapping,
            PVDDefaults.DEFAULT_CLOCK_REQUIRED, PVDDefaults.getPVDWidth( context ), PVDDefaults.getPVDHeight( context ) );
        
    }

    
    public void initialise(ApplicationContext context, String unitName )
    {
        this.context = context;
        initialise( context.panelManager,
            context.name, unitName, 
            context.projector, context.database, context.mapping,
            PVDDefaults.DEFAULT_CLOCK_REQUIRED, PVDDefaults.getPVDWidth( context ), PVDDefaults.getPVDHeight( context ) );
    }
    
    
    /**
     * This overload reads context.name and context.projector, so this.context must be set before
     * it is called. The width and height arguments are ignored and replaced by the PVD.WIDTH and
     * PVD.HEIGHT resources.
     */
    public void initialise( AwsPanelManager panelMgr, 
    						String cwpName, String unitName, 
                            Projector latLongConv, 
                            Scenario database,
							MapManager mapping,
							boolean  clockRequired,
							int width, 
							int height )
    {
        double scale = Resources.getReal( context.name, PVD_NAME + "." + SCALE );
        double defaultLatitude = Resources.getReal( null, PROJECTION + "." + CENTRE + "." + LATITUDE, 52.0 );
        double defaultLongitude = Resources.getReal( null, PROJECTION + "." + CENTRE + "." + LONGITUDE, 0.0 );
        double centreLatitude = Resources.getReal( context.name, PVD_NAME + "." + LATITUDE, defaultLatitude );
        double centreLongitude = Resources.getReal( context.name, PVD_NAME + "." + LONGITUDE, defaultLongitude );
        Point2D centrePoint = context.projector.toProjection( centreLatitude, centreLongitude );
    	width = Resources.getInteger( context.name, PVD_NAME + "." + WIDTH );
        height = Resources.getInteger( context.name, PVD_NAME + "." + HEIGHT );
        Converter winConverter = new KmConverter();
        winConverter.setWindowSize( width, height );
        // Zoom runs from MIN_WIDTH_KILOMETERS up to the configured PVD.SCALE.
        Range range = new Range( MIN_WIDTH_KILOMETERS, scale );
        winConverter.setWorldRange( range );
        winConverter.setWorldMapCentre( centrePoint.x, centrePoint.y );
        winConverter.setAsDefault(); // prevents reset of scale back to minimum value
        initialise( panelMgr, cwpName, unitName, winConverter, latLongConv, database, mapping, clockRequired, width, height );
    }
    
    
    public void initialise( AwsPanelManager panelMgr, 
			String cwpName, String unitName,
			Converter winConv,
			Projector latLongConv, 
			Scenario database,
			MapManager mapping,
			boolean  clockRequired,
			int width, 
			int height )
	{
    	super.initialise( panelMgr, 
    					"PVD." + unitName, // name 
    					null,
    					latLongConv, 
    					database,
						width, 
						height );

		// context is reassigned from the scenario here, so the first initialise overload works
		// without setting it beforehand.
		context = database.getApplicationContext();
		
		// Check whether entire SECTOR visible when PVD opens or initial centre and scale to be used
		if ( ( Resources.exists( context.name + "." + PVD_NAME + "." + SCALE ) )
				&& ( Resources.exists( context.name + "." + PVD_NAME + "." + LATITUDE ) )
				&& ( Resources.exists( context.name + "." + PVD_NAME + "." + LONGITUDE ) ) )
			defaultCentreAndScale = false;
    	
	    setConverter( winConv );
	    setGestureManager( new PVDGestureManager() );

		layerManager = getLayerManager();
		if ( layerManager != null )
		{
		    createDefaultWidgetManagers();

		    AwsWidgetManager overlayManager = layerManager.getWidgetManager( "OVERLAY MANAGER" );
		    if ( overlayManager != null )
		    {
                    // These overlay layers are added before createWidgetLayers, so they come ahead
                    // of the Logo layer in the overlay manager.
                    addLayer( "ATC_Sector", "OVERLAY MANAGER" );
                    addLayer( "Military_Sector", "OVERLAY MANAGER" );
                    addLayer( "Airlanes", "OVERLAY MANAGER" );
                    addLayer( "Airlane_centrelines", "OVERLAY MANAGER" );
		    }
		    createWidgetLayers();
			setBackground( AwsPalette.getLogicalColour( null, "B1" ) );
			setLogoOn( true );
			setClockOn( clockRequired );
			eventManager = database.getEventManager();
			
			this.unitName = unitName;
			this.cwpName = cwpName;
		    overlapManager = new OverlapManager( cwpName, database );
		    
		    // Airlane centrelines start hidden. The layer is added only when the overlay manager
		    // exists.
		    layerManager.getWidgetLayer( "Airlane_centrelines" ).setLayerDisplayed( false );
		}
		
		createSectorInboundLists( cwpName, database, latLongConv );
		
		// The filter class comes from resources and defaults to FlightFilterImpl. The configured
		// class must implement FlightFilter, or the cast fails.
		String flightFilterClass = Resources.getString( PVD_NAME, "FLIGHT_FILTER.CLASS", "mivitor.graphics.pvd.FlightFilterImpl" );
		flightFilter = (FlightFilter)( new ObjectFactory( flightFilterClass ).createObject() );
		flightFilter.setPanel( this );
		createMessageWindows( cwpName );
		createAlertWindow( cwpName );
		createGeneralToolbox( cwpName );
        // Creation and adding are split, so addMeteoWindow can be overridden to place the window
        // elsewhere. The window reads getConverter(), so it must run after setConverter.
        createMeteoWindow( cwpName );
		addMeteoWindow( cwpName );
		
		// In replay, the order list is placed right of this panel: the PVD.X resource plus width
		// plus an 8-pixel gap, at y 0. For example, X 100 and width 800 give 908.
		if( RecordMode.getRecordMode(Resources.getString( context.name, "RECORD_MODE", null ))  
                == RecordMode.REPLAY )
		{
			OrderList orders = new OrderList ( context.database.getEventManager () );
			orders.setLocation ( Resources.getInteger( context.name, 
				PVD_NAME + "." + X ) + width + 8, 0 );
		}
		
        initialiseShell(width, height);
        setupCursor( context );
        setCentreAndScale(context);
        
		addDefaultGraphicsManagers();
	}
    
    /**
     * Create default OverlayManager and WidgetManager for the
     * underlying PVD.
     * 
     */
    
    protected void createDefaultWidgetManagers()
    {
        addWidgetManager( "OVERLAY MANAGER" );
        addWidgetManager( "WIDGET MANAGER" );
        
        addEntityGraphicsManager( new MapWidgetManager() );
        addLayer( "LINEAR_GRID", "WIDGET MANAGER" );
        // The grid layer is moved to the bottom of the stack.
        requestMoveToBottom( getLayer( "LINEAR_GRID" ) );
        addWidget( new Grid( getProjector(), getConverter() ), "LINEAR_GRID" );
        
        // primary layers at this point are not required
        getLayerManager().removeWidgetManager( "PRIMARY_LAYERS" );
        
    }
    
    protected void initialiseShell( int width, int height )
    {
        
        String roleName = Resources.getString( context.name, ROLE, "NO_DECLARED_ROLE" );         
        
        // The title takes the form "PVD: unit / role - scenario". The role falls back to
        // NO_DECLARED_ROLE and the scenario to "unknown scenario".
        String pvdTitle = "PVD: "
            + this.unitName 
            + " / "
            + roleName
            + " - "
            + Resources.getString( "IFPL", "SCENARIO", "unknown scenario" );
        
        JMenuBar menuBar = createMenuBar();
        // add the menu bar height to the shell height
        newShell = new AwsShell( SHELL + "." + unitName, 
            pvdTitle,
            context.panelManager,
            width, 
            height + (int)menuBar.getPreferredSize().getHeight(),
            context.isApplet() );

        //
        // 	Set location and add as the centre panel
        //
        newShell.setLocation(
                Resources.getInteger( context.name, PVD_NAME + "." + X ),
                Resources.getInteger( context.name, PVD_NAME + "." + Y ) );
        newShell.addPanel( this, CENTER );
        
        newShell.getFrame().setJMenuBar( menuBar );
    }
    
    /**
     * Creates a menu bar for the PVD.  Derived classes may override this method to
     * make changes to the menubar
     *
     * @return The menu bar. 
     */
    protected JMenuBar createMenuBar()
    {
        JMenuBar menuBar = new PVDMenuBar( this, 1 );  
        return menuBar;
    }
    
    /**
     * This runs once, from the first setVisible call, whatever the argument. Each default position
     * is applied only if its PVDDefaults flag is set.
     */
    private void setWindowDefaults()
    {
    	 if ( PVDDefaults.defaultMsgWindowPositions( context ) )
             setAutomaticMessageWindowPositions();
    	 if ( PVDDefaults.defaultAlertWindowPosition( context ) )
             positionAlertWindow();
     	 if ( PVDDefaults.defaultMeteoWindowPosition( context ) )
             positionMeteoWindow();        
        if ( PVDDefaults.defaultSILs( context ) )
            defineDefaultSILs(); 
    }
    /**
     * Create the widget layers in a logical order which may be changed as required.
     * They are added into the WidgetManagers created in the previous method.
     * 
     */
    protected void createWidgetLayers()
    {
	addLayer( "Logo", "OVERLAY MANAGER" );
        
	addLayer( "Storms", "WIDGET MANAGER" );
        addLayer( "Fixes", "WIDGET MANAGER" );
        addLayer( "Fix labels", "WIDGET MANAGER" );
        addLayer( "Airspace", "WIDGET MANAGER" );
        List flightLegLayers = PVDLayers.getFlightLegLayers().getLayers();
        for (int i = 0; i < flightLegLayers.size(); i++)
        {
            addLayer( ( String )flightLegLayers.get( i ), "WIDGET MANAGER" );
        }
        addLayer( "Flights", "WIDGET MANAGER" );
        addLayer( "HighlightedFlights", "WIDGET MANAGER" );
        addLayer( "Info", "WIDGET MANAGER" );
        addLayer( "Menus", "WIDGET MANAGER" );
    }
    
    /**
     * This method creates the SIL sending objects, which actually display the list of
     * potential inbounds.  These are added to the info layer.  They are placed at the
     * configured positions and assigned to the configured COPs.  A SIL listener is
     * assigned to each of them as well.
     */

    private void createSectorInboundLists( String CWPname, Scenario database, Projector latLongConv )
    {
        if ( !PVDDefaults.areSilWindowsRequired( cwpName ) )
            return;
    
        silManager = new EATMPSILManager( database );

        ResourceIterator silIterator = PVDDefaults.getSILIterator( CWPname );
        boolean firstSIL = true;
        // Each entry is a list of the SIL name, then longitude, then latitude (in that order),
        // then any number of COP names. The title becomes "NAME ( COP1 COP2 )".
        while ( !silIterator.isEmpty() )
        {
            ResourceIterator copIterator = silIterator.nextListElement();
            String silName = copIterator.nextStringElement();
            double longitude = copIterator.nextDoubleElement();
            double latitude = copIterator.nextDoubleElement();
            Point2D xyPoint = latLongConv.toProjection( latitude, longitude );
            SIL sil = PVDDefaults.getSIL();
            sil.setName( silName );
            addWidget( sil, "Info" );
            // The projected position is truncated to whole world units.
            sil.setWorldLocation( ( int )xyPoint.x, ( int )xyPoint.y );
            StringBuffer silTitle = new StringBuffer( silName + " ( " );
            
            while ( !copIterator.isEmpty() )
            {
            	String copName = copIterator.nextStringElement();
                sil.addCoordinationPoint( copName );
                silTitle.append( copName + " " );
            }
            
            sil.setTitle( silTitle.toString() + ")" );
            silManager.addSIL( sil );
            // The first configured SIL becomes the manager's default SIL.
            if ( firstSIL )
            {
                silManager.setDefaultSIL( sil );
                firstSIL = false;
            }
            SILListener sl = PVDDefaults.getSILListener(); 
            sil.addSILListener( sl );
        }
    }
    
    /**
     * Create other graphics items automatically.  This method adds the default items
     * required in any PVD, essentially the restricted area display.
     */
    
    protected void addDefaultGraphicsManagers()
    {
        ObjectFactory creatorFactory = new ObjectFactory();
        creatorFactory.setClass( Resources.getString( 
            "RESTRICTED_AREA_CREATOR", "CLASS", RestrictedAreaCreator.class.getName() ) );
        AwsEntityGraphicsManager manager = ( AwsEntityGraphicsManager )creatorFactory.createObject();
        addEntityGraphicsManager( manager );
    }
    
    private void createGeneralToolbox( String CWPname )
    {
        if ( PVDDefaults.isToolboxRequired( CWPname ) )
        {
            int x = PVDDefaults.getToolboxX( CWPname );
            int y = PVDDefaults.getToolboxY( CWPname );
            generalToolbox = PVDDefaults.getGeneralToolbox();
            generalToolbox.setLocation( x, y );
			// For Eatmp
			if ( generalToolbox instanceof GeneralToolbox )
			{
				GeneralToolbox eatmpGeneralToolbox = ( GeneralToolbox )generalToolbox;
				eatmpGeneralToolbox.setOverlapManager( overlapManager );
			}
            addWidget( generalToolbox, "Info" );            
        }
    }

    private void createMessageWindows( String CWPname )
    {
        messageWindowManager = PVDDefaults.getMessageWindowManager();
        MessageWindow min = messageWindowManager.createMessageInWindow( CWPname );
        if ( min != null )
        {
            addWidget( min, "Info" );
            messageWindowManager.setMessageInWindow( min );
        }
        MessageWindow mout = messageWindowManager.createMessageOutWindow( CWPname );
        if ( mout != null )
        {
            addWidget( mout, "Info" );
            messageWindowManager.setMessageOutWindow( mout );
        }
    }
    
    private void createAlertWindow( String CWPname )
    {
        if( PVDDefaults.isAlertWindowRequired( CWPname ) )
        {
            // With no configured coordinates the window starts at 0,0. positionAlertWindow may
            // move it on first display.
            int x = 0;
            int y = 0;
            if( PVDDefaults.hasAlertWindowCoordinates( CWPname ) )
            {
                x = PVDDefaults.getAlertWindowX( CWPname );
                y = PVDDefaults.getAlertWindowY( CWPname );
            }
            alertWindow = PVDDefaults.getAlertWindow();

            alertWindow.registerForEvents( eventManager );
            alertWindow.setLocation( x, y );

            alertWindow.setName( "ALERT WINDOW" );
            alertWindow.setTitle( "ALERT WINDOW" );
            alertWindow.setVisible( true );
            
            addWidget( alertWindow, "Info" );            
        }
    }

    private void createMeteoWindow( String CWPname )
    {
        if( PVDDefaults.isMeteoWindowRequired( CWPname ) )
        {
            int x = 0;
            int y = 0;
            if( PVDDefaults.hasMeteoWindowCoordinates( CWPname ) )
            {
                x = PVDDefaults.getMeteoWindowX( CWPname );
                y = PVDDefaults.getMeteoWindowY( CWPname );
            }
            meteoWindow = PVDDefaults.getMeteoWindow();

            meteoWindow.registerForEvents( eventManager );
            meteoWindow.setLocation( x, y );
			// set the meteo display point to the middle of the display
            Converter con = getConverter();
            // The meteo display point is the world point under the window centre at creation time.
            // It does not follow later pans or zooms.
            Point2D winCentre = con.getWindowCentre();
            Point2D position = new Point2D();
            con.worldUV((int)winCentre.x, (int)winCentre.y, position);
            meteoWindow.setMeteoDisplayPoint(position.x, position.y);
            meteoWindow.setName( "METEO WINDOW" );
            meteoWindow.setTitle( "METEO WINDOW" );
            meteoWindow.setVisible( true );            
           
        }
    }
    
    protected void addMeteoWindow( String CWPname )
    {
        if( PVDDefaults.isMeteoWindowRequired( CWPname ) )
        {
             addWidget( meteoWindow, "Info" );    
        }
    }
    
    /**
     * The in window is right-aligned at the top, and the out window sits directly left of it. On a
     * 1000-wide panel, an in window 200 wide goes to x 800, and an out window 150 wide goes to
     * 650. With no in window, the out window takes the right edge.
     */
    private void positionMessageWindows()
    {
        MessageWindow min = messageWindowManager.getMessageInWindow();
        if ( min != null )
        {
            min.setLocation( getWidth() - min.getWidth(), 0 );
        }
        MessageWindow mout = messageWindowManager.getMessageOutWindow();
        if ( mout != null )
        {
            mout.setLocation( ( ( min != null ) ? min.getX() : getWidth() ) - mout.getWidth(), 0 );
        }        
    }

    public void setAutomaticMessageWindowPositions()
    {
        positionMessageWindows();
        // The positions are recomputed on every resize. Each call to this method registers one
        // more listener.
        addComponentListener( new ComponentAdapter()
        {
            public void componentResized( ComponentEvent e )
            {
                positionMessageWindows();
            }
        } );
    }
    
    /**
     * Move the AlertWindow to just to the right of the GeneralToolBox.
     */    
    public void positionAlertWindow()
    {
        if( alertWindow != null )
        {
            // x is the toolbox width, or 0 with no toolbox.
            alertWindow.setLocation ( ( ( generalToolbox != null ) ? generalToolbox.getWidth() : 0 ), 0 );
        }
    }
    
    /**
     * Move the MeteoWindow to just to the right of the GeneralToolBox.
     */
    public void positionMeteoWindow()
    {
        if( meteoWindow != null )
        {
            // x is the toolbox width, or 0 with no toolbox.
            meteoWindow.setLocation ( ( ( generalToolbox != null ) ? generalToolbox.getWidth() : 0 ), 0 );
        }
    }    
   
    /**
     * This method places the sector inbound lists (the SIL) on a PVD.  They are diplayed in
     * a "reasonable" location close to the relevant COP, but then the user can drag them
     * elsewhere within the PVD.  By default the SILs are placed next to the COPs listed
     * by any current LOAs for the sectors of the unit this PVD controls, and an individual SIL
     * is used for each COP.  COPs within the SIL merge range of the first COP in the list
     * share one SIL, and the title string on the SIL names all of them for clarity.  
     */
    public void defineDefaultSILs()
    {
        // This uses the same requirement test as createSectorInboundLists, which is where
        // silManager is created.
        if ( !PVDDefaults.areSilWindowsRequired( cwpName ) )
        	return;

    	Unit unit = ( Unit )getScenario().getEntityManager( "UNIT" ).getEntity( unitName );
        if ( unit != null )
        {
            List sectors = unit.getSectors();
            Set copSet = new HashSet();
            Iterator i = sectors.iterator();
            while ( i.hasNext() )
            {
            	Sector sector = ( Sector )i.next();
            	List loas = sector.getCoordinationPoints();
        		Iterator c = loas.iterator();
        		while ( c.hasNext() )
        		{
        			LOA loa = ( LOA )c.next();
        			// Only LOAs with a COP fix contribute. The set keeps each fix once even when
        			// several sectors share it.
        			if ( loa.isCopFix() )
        				copSet.add( loa.getCopFix() );
        		}
            }
            
            // The COPs come from a HashSet, so their order here is unspecified. Which COP heads
            // each group, and which SIL becomes the default, can differ between runs.
            List cops = new ArrayList( copSet );
            double mergeRange = PVDDefaults.getSILMergeRange();
            boolean firstSIL = true;
            while ( !cops.isEmpty() )
            {
                Fix cop = (Fix)cops.get( 0 );
            	String copName = cop.getName();
            	String silName = "SIL " + copName;
            	Point2D xyPoint = cop.getPosition();
                SIL sil = PVDDefaults.getSIL();
                sil.setName( silName );                           
                addWidget( sil, "Info" );
                
                // create a list of cop names for the new SIL - the first
                // COP is always the default one, then add any others
                // close by
                sil.addCoordinationPoint( copName );
                StringBuffer silTitle = new StringBuffer( silName + " ( " );
                silTitle.append( copName + " " );
                List addedCops = new ArrayList();
                // Merging is measured only from the head COP, not chained: with a range of 10, A–B
                // at 8, B–C at 8 and A–C at 16, A and B share one SIL and C gets its own. The
                // range test is inclusive, so a COP exactly at the merge range is merged.
                for ( int k =1; k< cops.size(); k++ )
                {
                	Fix fix = (Fix)cops.get( k );
                    if ( cop.getPosition().getRange( fix.getPosition() ) <= mergeRange )
                    {
                    	addedCops.add( fix );
                    	sil.addCoordinationPoint( fix.getName() );
                        silTitle.append( fix.getName() + " " );
                    }
                }
                
                silTitle.append( ")" );
                sil.setTitle( silTitle.toString() );
                silManager.addSIL( sil );
                if ( firstSIL )
                {
                    silManager.setDefaultSIL( sil );
                    firstSIL = false;
                }
                
                // Add a single listener (will deal with all from now on)
                sil.addSILListener( PVDDefaults.getSILListener() );
                
                // Position the SIL next to the COP position and within the display
                int silWidth = sil.getWidth();
                int silHeight = sil.getHeight();
                Point position = new Point();
                getConverter().windowXY(xyPoint.x, xyPoint.y, position);
                // The SIL is centred horizontally on the COP and placed 8 pixels below it, then
                // clamped inside the panel. For example, a COP at window x 20 with a SIL 100 wide
                // gives -30, which is clamped to 0.
                int winx = position.x - silWidth / 2;	// Centres SIL horizontally on the COP position
                int winy = position.y + 8;
                int pvdWidth = getWidth();
                int pvdHeight = getHeight();
                if (winx < 0) winx = 0;	// Ensure nothing to left of window
                else if (winx > pvdWidth - silWidth) winx = pvdWidth - silWidth;	// Nor to right of window
                if (winy < 0) winy = 0;	// Nor above the top of window
                else if (winy > pvdHeight - silHeight) winy = pvdHeight - silHeight;	// Or below bottom of window
                Point2D wldPos = new Point2D();
                // The clamped window position is turned back into world coordinates, because
                // setWorldLocation takes world values.
                getConverter().worldUV(winx, winy, wldPos);                

                sil.setWorldLocation( wldPos.x, wldPos.y );
                
                // add the ability for the SIL to be dragged but NOT off 
                // the panel completely
                List children = sil.getChildren();
                Iterator it = children.iterator();
                while ( it.hasNext() )
                {
                	AwsManagedObject child = (AwsManagedObject)it.next();
                	// Only a child button whose label exactly matches the built title gets the
                	// drag constraint. If no label matches, the SIL can be dragged without limits.
                	if ( ( child instanceof AwsButton ) && ( ((AwsButton)child).getLabel().equals( silTitle.toString() )) )
                		((AwsButton)child).setMotionConstraint( new SILMotionConstraint( sil ) );
                }
                
                // now remove all those dealt with from the list
                cops.remove( cop );
                cops.removeAll( addedCops );
            }
        }
    }
    
    private class SILMotionConstraint implements AwsMotionConstraint
    {
        private SIL sil;
        
        public SILMotionConstraint( SIL sil )
        {
            this.sil = sil;
        }
        
        /**
         * The point is a drag offset, not a position. It is cut down so the SIL's new position
         * stays inside the panel. For example, silX 10 with p.x -30 becomes p.x -10, so the left
         * edge stops at 0.
         */
        public void constrain( Point p )
        {
            int silX = sil.getWindowX();
            int silY = sil.getWindowY();
            int silWidth = sil.getWidth();
            int silHeight = sil.getHeight();
            int pvdWidth = PVD.this.getWidth();
            int pvdHeight = PVD.this.getHeight();
            
            if ( silX + p.x < 0 )
                p.x = -silX;
            else if ( silX + p.x > pvdWidth - silWidth )
                p.x = pvdWidth - silWidth - silX;
            
            if ( silY + p.y < 0 )
                p.y = -silY;
            else if ( silY + p.y > pvdHeight - silHeight )
                p.y = pvdHeight - silHeight - silY;
        }
    }

    /**
     * Updates the PVD so that it reflects the new unit, which has been attached
     * to the panel. The SILs are given the new unit and the message window
     * subscriptions are performed again.
     *
     * @param unit  The unit that the PVD should reference from now on.
     */
    public void updateControlledUnit( Unit unit )
    {
        // silManager is null when SIL windows are not required, so the loop is skipped.
        for (int s = 0; silManager != null && s < silManager.getSILCount(); s++)
        {
            SIL sil = silManager.getSIL(s);
            sil.setUnit(unit);
        }
     
        // messageWindowManager is always assigned in createMessageWindows during initialise.
        messageWindowManager.performSubscriptions( getScenario() );
    }
    
    /**
     * Returns the unit which this panel is displaying. The unit must exist in the current scenario,
     * if not then null will be returned.
     * 
     * @return  The unit that this panel is display or null if the unit does not exist.
     */
    public Unit getUnit( )
    {
        return( ( Unit )getScenario().getEntityManager( "UNIT" ).getEntity( this.unitName ) );
    }

    public OverlapManager getOverlapManager()
    {
        return overlapManager;
    }
    
    public String getCwpName()
    {
        return cwpName;
    }
    
    public String getUnitName()
    {
        return unitName;
    }
    
    public void createStorms()
    {
        ScreenManager screenManager = (ScreenManager)getPanelManager().getScreenManager();
        PvdManager pvdManager = ( PvdManager )screenManager.getPlugin( PvdManager.class.getName() );
        pvdManager.createStorms();
    }
    
    /**
     * This will set the Pvd's centre and the size of the screen scale to enclose the sectors
     * of the unit - unless a centre and scale are set in the resources.  For PLANNER roles
     * the scale is increased by the PLANNER_ZOOM_FACTOR.
     */
    private void setCentreAndScale( ApplicationContext context )
    {        
        if ( !defaultCentreAndScale )
            return;
        
        String roleName = Resources.getString( context.name, ROLE, "NO_DECLARED_ROLE" );         
        Unit unit = ( Unit )context.database.getEntityManager( "UNIT" ).getEntity( unitName );
        if ( unit != null )
        {
            List sectors = unit.getSectors();
            Box unitBounds = null;
            Iterator i = sectors.iterator();
            while ( i.hasNext() )
            {
                if ( unitBounds == null )
                    unitBounds = ( ( Sector )i.next() ).getBounds();
                else
                    unitBounds = ((Sector)i.next()).getBounds().union( unitBounds );
            }
            // The default centre is the middle of the union of all the unit's sector bounds.
            Point2D defaultCentre = new Point2D( unitBounds.getX() + ( unitBounds.getWidth() / 2. ),
                    unitBounds.getY() + ( unitBounds.getHeight() / 2. ) );
            
            double defaultScale;
            // The scale follows the wider side. When the bounds are taller than wide, the height
            // is stretched by the panel's aspect ratio: bounds height 400 on an 800x600 panel
            // gives 400*800/600 ≈ 533.3.
            if ( unitBounds.getWidth() >= unitBounds.getHeight() )
            {
                defaultScale = unitBounds.getWidth();
            }
            else
            {
                defaultScale = unitBounds.getHeight() * getWidth() / getHeight();
            }
            
            if ( roleName.equals( PLANNER ) )	// Zoom fractionally as a PLANNER PVD will otherwise barely see out of the sector. NOT a perfect solution by any means.
	            defaultScale *= PLANNER_ZOOM_FACTOR;
            
            getConverter().setDefaultWorldMapCentre( defaultCentre.x, defaultCentre.y );
    
            // The scale is divided by 1000 and truncated to an int. For example, 533333.3 gives
            // 533, and that value is used for both original window dimensions before reset()
            // applies it.
            double size = defaultScale / 1000.0;
            getConverter().setOriginalWindowSize( ( int )size, ( int )size );
            getConverter().reset();
        }
        
    }
    
    private void setupCursor( ApplicationContext context )
    {
        int cursorSize = Resources.getInteger( context.name, "CURSOR_SIZE" );
    
        // A custom cursor is built only when CURSOR_SIZE is above 1. Otherwise the inherited
        // cursor is kept.
        if(  cursorSize > 1 ) 
        {
            float cursorStrokeWidth = 2.0f;
            CustomCursor customCursor = 
                new LargerCursor( cursorSize, Color.BLACK, Color.WHITE, cursorStrokeWidth );
            Cursor myCursor =
                getToolkit().createCustomCursor( customCursor , customCursor.getHotSpot(), 
                    DEFAULT_CURSOR );

            this.setCursor( myCursor );
        } 
    }
    
    /**
     * setVisible(false) also triggers the one-time window defaults if they have not run yet.
     */
    public void setVisible( boolean vis )
    {
        if ( !windowDefaultsSet )
        {
        	setWindowDefaults();
        	windowDefaultsSet = true;
        }
        newShell.setVisible( vis );
    }

    /**
     * Set the menu bar of the the shell for this PVD.
     */
    
	public void setMenuBar( JMenuBar menuBar )
	{
	    newShell.getFrame().setJMenuBar( menuBar );
	}

	public void setToolbar( JToolBar toolbar )
	{
		// The toolbar goes in the north slot of the content pane, above the centre area.
		newShell.getFrame().getContentPane().add( toolbar, BorderLayout.NORTH );
	}

	public AwsFrame getGeneralToolbox()
	{
		return generalToolbox;
	}
	
	public FlightFilter getFlightFilter()
	{
		return flightFilter;
	}
	public MeteoWindow getMeteoWindow()
	{
		return meteoWindow;
	}	
	
}
