package mivitor.graphics.basicpvd;

import torretec.airspace.entity.Fix;
import torretec.meteo.entity.StormCloud;
import torretec.meteo.graphics.StormCloudSymbol;

import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.airspace.BeaconSymbolManager;
import mivitor.graphics.pvd.gesture.PVDGestureManager;
import mivitor.graphics.transparency.RestrictedAreaCreator;
import mivitor.graphics.transparency.RouteOverlay;

import gsdk.application.ApplicationContext;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.map.Grid;
import gsdk.map.MapManager;
import gsdk.map.widgets.MapWidgetManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

/**
 * Generic PVD's that contains all the basic generic elements that all PDV's should contain
 *
**/
public class BasicPVD extends AwsPanelImpl
{
	/**
	 * The beacon type identifier
	 */
	private static final String        BEACON             = "BEACON" ;
	/**
	 * The pvd panels background class entity id
	 */
	protected static final String        CLASS              = "CLASS" ;
	/**
	 * the height of the pvd
	 */
	protected static final String        PVD_HEIGHT         = "HEIGHT" ;
	/**
	 * list to map the attributes to and identify the pvd panel
	 */
	protected static final String        PVD_2              = "PVD" ;
	/**
		 * An entry to identify the sector label entity id
		 */
	private static final String SECTOR_LABEL = "SECTOR_LABEL" ;
	/**
	 * the width of the pvd
	 */
	protected static final String PVD_WIDTH = "WIDTH" ;
	/**
	 * The default beacon runtime class to use if a value cannot be found in the resource file
	 */
	private static final String DEFAULT_BEACON_CLASS = BeaconSymbol.class.getName() ;
	/**
	 * The default storm symbol class
	 */
	private static final String DEFAULT_STORM_SYMBOL = "torretec.meteo.graphics.StormCloudSymbol";
	/**
	 * The resource file entry for the storm symbol class
	 */
	private static final String STORM_SYMBOL = PVD_2 + ".STORM_SYMBOL." + CLASS ;
	/**
	 * Identifies all air lane widgets
	 */
	private	static final String	AIRLANES_LAYER 		= "Airlanes";
	/**
	 * Identifies all Sector widgets
	 */
	private	static final String	ATC_SECTOR_LAYER 	= "ATC_Sector";
	/**
	 * Identifies military sector widgets
	 */
	private	static final String	MILITARY_SECTOR_LAYER 	= "Military_Sector";
	/**
	 * Identifies fix widgets
	 */
	private	static final String	FIXES_LAYER 		= "Fixes";
	/**
	 * Identifies fix label 
	 */
	private	static final String	FIX_LABELS_LAYER 		= "Fix labels";
	/**
	 * Identifies widgets in the scenario storm database
	 */
	private static final String   STORMS_LAYER          = "Storms";
	/**
	 * Identifies atc sector label
	 */
	private static final String ATC_SECTOR_LABELS_LAYER = "ATC_Sector_Label";
	/**
	 * The colour id used for the pvd background colour
	 */
	private static final String MAP_COLOUR = "B1" ;
	/**
	 * Flag indicating that a clock should be displayed.
	 * This can be overridden by calling the <code>initialise</code> method.
	 */
	protected static boolean DEFAULT_CLOCK_REQUIRED = false;
	/**
	 * Repository containing the storms
	 */
	private EntityManager storms;
	/**
	 * The RouteOverlay used for displaying the airlanes
	 */
	protected RouteOverlay airlaneOverlay;
	/**
	 * The RouteOverlay used for displaying the airlane centre lines
	 */
	protected RouteOverlay airlaneCentrelineOverlay;
	/**
	 * The area creator
	 */
	protected RestrictedAreaCreator areaCreator;

	/**
	 * Used for scheduling events  
	 */
	protected EventScheduler eventScheduler;
	/**
	 * Indicates whether the sectorization is required
	 */
	protected boolean sectorizationRequired = true ;
	/** The fix object factory - used to create fix symbols */
	private static final ObjectFactory fixFactory = new ObjectFactory (PVD_2 + "." + BEACON + "." + CLASS, DEFAULT_BEACON_CLASS) ;
	/**
	 * Labels for sectors
	 */
	private static final String requiredSectorLabel = Resources.getString(null, PVD_2 + "." + SECTOR_LABEL + "." + CLASS, null);

	/**
	 * Creates storm graphic objects in response to entity creations.
	 */
	private class StormCreator implements EventListener
	{
		/**
		 * Builds a symbol for each storm created after start. The class comes from the
		 * STORM_SYMBOL resource entry, else DEFAULT_STORM_SYMBOL, and must be a StormCloudSymbol
		 * for the cast to hold.
		 */
		public void notify(EventObject e)
		{
			// Get the storm entity from the event
			EntityCreationEvent CreationEvent = (EntityCreationEvent)e;
			Entity EntityObj = CreationEvent.getSubject();

			ObjectFactory      stormFactory = null ;

			// Load the storm factory
			stormFactory = new ObjectFactory( STORM_SYMBOL, DEFAULT_STORM_SYMBOL ) ;

			StormCloudSymbol symbol = (StormCloudSymbol) stormFactory.createObject() ;
			symbol.setEntity(EntityObj) ;
			// The association is made in both directions: the symbol refers to the entity, and the
			// entity carries the symbol.
			EntityObj.addAssociation(symbol) ;
			addWidget(symbol,STORMS_LAYER) ;
		}
	} ;

	/**
	 * Runs only when the overlay manager exists. That is the same condition under which initialise
	 * adds AIRLANES_LAYER.
	 */
	protected void createAirlanes()
	{
		if(getLayerManager().getWidgetManager("OVERLAY MANAGER") != null)
		{
			airlaneOverlay = new RouteOverlay() ;
			airlaneOverlay.setCentreLine(false) ;
			addWidget(airlaneOverlay,AIRLANES_LAYER) ;
			airlaneOverlay.setBackground(AwsPalette.getLogicalColour(getContext().name, "T5"));

			airlaneCentrelineOverlay = new RouteOverlay() ;
			airlaneCentrelineOverlay.setNetwork(false) ;
			addWidget(airlaneCentrelineOverlay,"Airlane_centrelines") ;
		}
	}

	/**
	 * Initialises the epuipment with basic context and logo information
	 * @param context        where a variety of scenario information can be obtained
	 * @param unitName       the name of the unit
	 * @param winConverter   to convert between latitude/longitude and pvd panel x/y coordinates
	 * @param logoRequired   flag indicating that a logo should be present
	 * @param sectorizationRequired identifies whether the sectorization must be displayed
	 */
	public void initialise(ApplicationContext context,
						   String             unitName,
						   Converter          winConverter,
						   boolean            logoRequired,
						   boolean            sectorizationRequired)
	{
		// Width and height are read from the "PVD.WIDTH" and "PVD.HEIGHT" resource entries for
		// this context. The clock follows DEFAULT_CLOCK_REQUIRED.
		initialise(context.panelManager, unitName, winConverter,
					context.projector, context.database,
					context.mapping, DEFAULT_CLOCK_REQUIRED,
					Resources.getInteger(context.name, PVD_2 + "." + PVD_WIDTH),
					Resources.getInteger(context.name, PVD_2 + "." + PVD_HEIGHT),
					logoRequired, sectorizationRequired) ;
	}
	
   /**
	* Initialises the epuipment with basic context and logo information
	* @param panelManager   the panel manager 
	* @param name           identifies the PVD
	* @param winConverter   to convert between latitude/longitude and pvd panel x/y coordinates
	* @param latLongConv    lat/long converter
	* @param database       scenario information  
	* @param mapping        repository of map information
	* @param clockRequired  indicates if the display should contain a clock
	* @param width          the width of the pvd in pixels
	* @param height         the height of the pvd in pixels
	* @param logoRequired   flag indicating that a logo should be present
	* @param sectorizationRequired identifies whether the sectorization must be displayed
	*/
	public void initialise(AwsPanelManager   panelManager,
		                   String            name,
		                   Converter         winConverter,
		                   Projector         latLongConv,
			               Scenario          database,
			               MapManager        mapping,
			               boolean           clockRequired,
		                   int               width,
		                   int               height,
		                   boolean           logoRequired,
		                   boolean           sectorizationRequired)
	{
		// The panel name is prefixed, so a name of "UNIT" becomes "PVD.UNIT".
		super.initialise(panelManager, PVD_2+"."+name, winConverter, latLongConv, database, width, height);
		                
		setGestureManager(new PVDGestureManager());
		
		setClockOn(clockRequired) ;

		setSize(width, height) ;
		setBackground(AwsPalette.getLogicalColour(null, MAP_COLOUR)) ;
		setLogoOn(logoRequired) ;
		this.sectorizationRequired = sectorizationRequired;

		// Must be set before the storm listener is registered below.
		eventScheduler = database.getEventManager();

		if( getLayerManager() != null )
		{
			// The widget managers have to exist before any layer is added to "OVERLAY MANAGER" or
			// "WIDGET MANAGER".
			createDefaultWidgetManagers() ;
			AwsWidgetManager overlayManager = getLayerManager().getWidgetManager("OVERLAY MANAGER");

			if( overlayManager != null )
			{
				addLayer(ATC_SECTOR_LAYER, "OVERLAY MANAGER");
				addLayer(AIRLANES_LAYER,   "OVERLAY MANAGER");
				addLayer(MILITARY_SECTOR_LAYER, "OVERLAY MANAGER");
			}

			addLayer(STORMS_LAYER, "WIDGET MANAGER");
			addLayer(FIXES_LAYER, "WIDGET MANAGER");
			addLayer(FIX_LABELS_LAYER, "WIDGET MANAGER");
			
			// requiredSectorLabel is read once when the class loads, with a null context. The
			// sector label layer is added only when that entry exists.
			if(requiredSectorLabel != null)
			{
				addLayer(ATC_SECTOR_LABELS_LAYER, "WIDGET MANAGER");
			}
		}
		
		this.sectorizationRequired = sectorizationRequired;

		if(this.sectorizationRequired)		
			// Add restricted area graphics
			addEntityGraphicsManager( new RestrictedAreaCreator() ) ;

		// The filters cast to EntityCreationEvent. That holds because they are registered only for
		// that event class.
		SubscriberFilter stormFilter = new SubscriberFilter()
		{
			public boolean matches(EventObject e)
			{
				return  ((EntityCreationEvent)e).getSubject() instanceof StormCloud ;
			}
		};

		SubscriberFilter fixFilter = new SubscriberFilter()
		{
			public boolean matches(EventObject e)
			{
				return  ((EntityCreationEvent)e).getSubject() instanceof Fix ;
			}
		};

		// Storms created later are handled by StormCreator. Storms already present are picked up
		// by createStorms in start.
		eventScheduler.registerForEvent(EntityCreationEvent.class.getName(),
										new StormCreator(),
										stormFilter) ;
		
		addEntityGraphicsManager(new BeaconSymbolManager(FIXES_LAYER, FIX_LABELS_LAYER));
	}

	/**
	 * The grid layer is moved to the top after it is added.
	 */
	protected void createDefaultWidgetManagers()
	{
		addWidgetManager( "OVERLAY MANAGER" ) ;
		addWidgetManager( "WIDGET MANAGER" ) ;
		addEntityGraphicsManager( new MapWidgetManager() ) ;

		addLayer("LINEAR_GRID", "MAPS") ;
		requestMoveToTop(getLayer("LINEAR_GRID")) ;
		addWidget(new Grid(getProjector(),getConverter()),
			      "LINEAR_GRID") ;

		// Get rid of old primary layers
		getLayerManager()
			.removeWidgetManager("PRIMARY_LAYERS") ;
	}

	/**
	 * Needs storms to be set, which happens in start. Existing storms always get a plain
	 * StormCloudSymbol rather than the resource-configured class.
	 */
	public void createStorms()
	{
		// Link with existing storms
		for(int s = 0 ; s<storms.getEntityCount() ; s++)
		{
			StormCloud stormItem = (StormCloud) storms.getEntity(s) ;

			StormCloudSymbol symbol = new StormCloudSymbol();
			symbol.setEntity(stormItem) ;
			stormItem.addAssociation(symbol) ;
			addWidget(symbol,STORMS_LAYER) ;
		}
	}

	/**
	 * Starts the display of the pvd
	 */
	public void start()
	{
		super.start();

		// Get the storm repository and display its storms.
		storms = getScenario().getEntityManager( StormCloud.TYPE_ID ) ;
		createStorms();
		createAirlanes();
	}
}
