package gsdk;

/** Class to set and maintain the Simulation System Parameters. */
public class SystemParameters {

	/** Title for simulation - used for display and identification purposes */
	public String systemTitle;

	/** The component name */
	public String componentName;

	/** Specifies the map centre latitude */
	public double centreLatitude;

	/** Specifies the map centre longitude */
	public double centreLongitude;

	/** Specifies the display map scale */
	public double scale;

	/** Specifies use of transparency on map display */
	public boolean transparency;

	/** Specifies the display update rate */
	public double displayUpdateRate;

	/** Specifies use of clock on map display */
	public boolean showClock;

	/** Specifies use of external clock */
	public boolean useExternalClock;

	/** Specifies home path */
	public String homePath;

	/** Specifies map file Name */
	public String mapFileName;

	/** Specifies a resources configuration file name */
	public String resourcesFileName;

	/** Specifies scenario file Name */
	public String scenarioFileName;

	/** Specifies the NotificationServer IP address */
	public String IPAddress;

	/** Specifies the NotificationServer Port */
	public int port;

	/** Specifies the Basic Time Step during Simulation */
	public double basicTimeStep;

	/** The kind of time rate used */
	public int timeRateType;

	/** The factor that determines the fast time rate */
	public double timeRate;

	/** Specifies use of startup banner on map display */
	public boolean showBanner;
	
	/** Name of file containing banner image for splash window. */
	public String bannerFileName;

	/** Specifies the simulations Controllers should be started automatically */
	public boolean autoStart;

	/**
	 * Class Constructor sets up default parameters
	 */
	public SystemParameters() {
		// Initialise System Title
		systemTitle = "GSDK Demonstration Application";
		// Set default simulation component name
		componentName = "MAIN";
		// Set default map centre 
		centreLatitude = 53.500D;
		// The applet constructor repeats these default values, so a change here must also be made
		// there.
		centreLongitude = 0.500D;
		// Set default scale
		scale = 500.0D;
		// Set default to no Transparency
		transparency = false;
		// Set default display update rate
		displayUpdateRate = 5.0D;
		// Set default for no Clock display
		showClock = false;
		// Set default to System Clock used internally
		useExternalClock = false;
		// Set default for a null home path
		homePath = null;
		// Set default for a null file name
		mapFileName = null;
		// Set default for a null resources file name
		resourcesFileName = null;
		// Set default for a null scenario file name
		scenarioFileName = null;
		// Set default for a null notification server IP address
		IPAddress = null;
		// Set default for a null notification server port number 
		port = 0;
		// Set default basic time step to 10th of a second
		basicTimeStep = 0.1D;
		// Set default time rate type
		timeRateType = 0;
		// Set default fast time to 1
		timeRate = 1.0D;
		// Set default for no Banner display
		showBanner = false;
		// Set default for a null banner file name
		bannerFileName = null;
		// Set default for no autoStart
		autoStart = false;
	}

	/**
	 * Copy all settings.
	 * 
	 * @param source the source of the settings.
	 */
	public SystemParameters(SystemParameters source)
	{
		// The defaults are set first. Reset then overwrites everything except systemTitle and
		// componentName, so the copy keeps "GSDK Demonstration Application" and "MAIN" rather than
		// the source's values.
		this();
		Reset(source);
	}
	
	/**
	 * Class Constructor sets up default applet parameters
	 */
	public SystemParameters(boolean runningAsApplet)
	{
		// With false, the result is the same as the no-argument constructor.
		this();
		// Against the defaults from this(), only systemTitle, componentName and autoStart change.
		// The other assignments repeat the same values.
		if(runningAsApplet)
		{
			// Initialise System Title
			systemTitle = "GSDK Demonstration Applet";
			// Set default simulation component name
			componentName = "MAIN_APPLET";
			// Set default map centre 
			centreLatitude = 53.500D;
			centreLongitude = 0.500D;
			// Set default scale
			scale = 500.0D;
			// Set default to no Transparency
			transparency = false;
			// Set default display update rate
			displayUpdateRate = 5.0D;
			// Set default for no Clock display
			showClock = false;
			// Set default to System Clock used internally
			useExternalClock = false;
			// Set default for a null home path
			homePath = null;
			// Set default for a null file name
			mapFileName = null;
			// Set default for a null resources file name
			resourcesFileName = null;
			// Set default for a null scenario file name
			scenarioFileName = null;
			// Set default for a null notification server IP address
			IPAddress = null;
			// Set default for a null notification server port number 
			port = 0;
			// Set default basic time step to 10th of a second
			basicTimeStep = 0.1D;
			// Set default time rate type
			timeRateType = 0;
			// Set default fast time to 1
			timeRate = 1.0D;
			// Set default for no Banner display
			showBanner = false;
			// Set default for a null banner file name
			bannerFileName = null;
			// Applet's Simulations Controllers are automatically started
			autoStart = true;
		}
	}

	/**
	 * Copies the settings (except title and component name) from the source.
	 */
	public void Reset(SystemParameters source) {
		// Copies field by field, so any new field must be added here or it will not be copied. A
		// null source throws NullPointerException.
		centreLatitude = source.centreLatitude;
		centreLongitude = source.centreLongitude;
		scale = source.scale;
		displayUpdateRate = source.displayUpdateRate;
		mapFileName = source.mapFileName;
		homePath = source.homePath;
		resourcesFileName = source.resourcesFileName;			
		scenarioFileName = source.scenarioFileName;
		transparency = source.transparency;
		showClock = source.showClock;
		useExternalClock = source.useExternalClock;
		IPAddress = source.IPAddress;
		port = source.port;
		basicTimeStep = source.basicTimeStep;
		timeRateType = source.timeRateType;
		timeRate = source.timeRate;
		showBanner = source.showBanner;
		bannerFileName = source.bannerFileName;				
		autoStart = source.autoStart;
	}

}
