/*
 * Serves weather queries from the meteo database and turns storm-cloud creation and motion events
 * into SigMet messages for subscribers. Construction hooks one SigMetEventDistributor to the
 * scheduler's entity creation events and to the storm manager's "MOTION" changes, and it wraps
 * each StormCloud in a SigMetMessage passed to notifySubscribers, reaching listeners added through
 * subscribeSigMetMessage. initialiseComponent starts a timer stepping at METEO_TIME_STEP and then
 * computes every weather grid's corner positions. Each query method first forwards to the redirect
 * proxy when redirectNeeded() is true, and otherwise reads the local "WEATHER" entities.
 */
package torretec.meteo.server;

import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherDescription;
import torretec.meteo.entity.WeatherElements;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The default implementation of the TORRETEC MeteController.
 */

public class MeteoControllerImpl extends ComponentControllerImpl implements MeteoController {

	/* Basic time interval for meteo changes */
	public static double METEO_TIME_STEP = Resources.getReal("METEO","TIMESTEP",12.0);

	/**
	 * The meteo database taken from the application context.
	 */
	private MeteoDatabase database = (MeteoDatabase) context.database;
	
	/**
	 * Field initialisers run in textual order after super(cxt), so database must already be set
	 * here and this line stays below it.
	 */
	private Projector projector = database.getProjector();
	
	private EntityManager meteoManager = database.getEntityManager("WEATHER");
	
  private EntityManager stormManager = database.getEntityManager(StormCloud.TYPE_ID);
  
  /* Timer service of the meteo component */
	private TimeServiceImpl timer;
	
	/**
	 * Constructor for MeteoControllerImpl. Registers a distributor for storm creation and motion events.
	 */
	public MeteoControllerImpl (ApplicationContext cxt) throws RemoteException {
		super(cxt);

    /* Get events out to clients */
    SigMetEventDistributor distributor = new SigMetEventDistributor();
    // Creation events arrive for every entity type, so the distributor itself filters down to
    // StormCloud.
    scheduler.registerForEvent(EntityCreationEvent.class.getName(), distributor);
    // Only "MOTION" changes of storm entities are forwarded; other storm changes produce no
    // SigMet.
    stormManager.registerForChangeEvent("MOTION", distributor);
	}

	
  public class SigMetEventDistributor implements EventListener {

    /**
     * Creation and motion events are handled the same way: each storm becomes a message stamped
     * with the event time and a duration of 0.0, and any other subject is ignored.
     */
    public void notify(EventObject e) {
      Reporter.Message("Met: Notifying.");
      if (e instanceof EntityChangeEvent) {
        EntityChangeEvent changeEvent = (EntityChangeEvent) e;
        Entity entity = changeEvent.getSubject();
        if (entity instanceof StormCloud) {
          StormCloud storm = (StormCloud) entity;
          notifySubscribers(new SigMetMessage(e.getTime(), 0.0, storm));
        }
      }
      else if (e instanceof EntityCreationEvent) {
        EntityCreationEvent ece = (EntityCreationEvent) e;
        Entity entity = ece.getSubject();
        if (entity instanceof StormCloud) {
          StormCloud storm = (StormCloud) entity;
          notifySubscribers(new SigMetMessage(e.getTime(), 0.0, storm));
        }
      }
    }
  }


	/**
	 * Initialise the services and subcontrollers of this component.
	 */
	protected void initialiseComponent() {
		timer = new TimeServiceImpl("Met_Timer", database, METEO_TIME_STEP);
		enableService(timer);
		// Runs after the timer is enabled and needs each Weather's position, rows, columns and
		// spacing to be loaded already.
		setWeatherBounds();
	}


	/*
	 * Set the geographic (LatLong) bounds for the Weathers.
	 */
	private void setWeatherBounds() {
		for (int i = 0; i < meteoManager.getEntityCount(); i++) {
			Weather weather = (Weather) meteoManager.getEntity(i);
			Position gridCentre = weather.getPosition();
			LatLongPosition gridCentreLL = projector.toLatLong(gridCentre);
			// Rows minus one counts the gaps between grid points, and half of that span lies on
			// each side of the centre; for example 11 rows at 0.5 degrees give 10*0.5/2 = 2.5, so
			// a centre at latitude 50 spans 47.5 to 52.5.
			double dlat = (weather.getRows()-1) * weather.getLatGridSpacing()/2.0;
			double dlon = (weather.getCols()-1) * weather.getLonGridSpacing()/2.0;
			Reporter.Debug("Met: Found grid bounds from "
				+(gridCentreLL.getLatitude()+dlat)+", "+(gridCentreLL.getLongitude()-dlon)+" to "
				+(gridCentreLL.getLatitude()-dlat)+", "+(gridCentreLL.getLongitude()+dlon));
			// North-west is the larger latitude with the smaller longitude, projected back into
			// the same coordinates as the grid centre.
			Point2D point = projector.toProjection(gridCentreLL.getLatitude()+dlat,gridCentreLL.getLongitude()-dlon);
			weather.setNorthWest(new Position(point.x,point.y));
			point = projector.toProjection(gridCentreLL.getLatitude()-dlat,gridCentreLL.getLongitude()+dlon);
			weather.setSouthEast(new Position(point.x,point.y));
		}
	}
	
	/**
	 * Get all the weather entity descriptions.
	 */
  public EntityDescriptionList getMeteoList() throws RemoteException {
  	if (redirectNeeded()) return meteoRedirectProxy.getMeteoList();
    // The list is presized to the entity count; each Weather writes itself into its own fresh
    // WeatherDescription.
    EntityDescriptionList weather = new EntityDescriptionList(meteoManager.getEntityCount());
    for (int i = 0; i < meteoManager.getEntityCount(); i++) {
      WeatherDescription SD = new WeatherDescription();
      Weather W = (Weather) meteoManager.getEntity(i);
      W.writeDescription(SD);
      weather.add(SD);
    }
    Reporter.Debug("Returning "+weather.getSize()+" weather entities");
    return weather;
  }
  
	/**
	 * Access method to return WeatherElements - a single data point - given a Point4D
	 * that specifies its position and time.
	 */
	public WeatherElements getMeteo(String wxname, Point4D atPoint) throws RemoteException {
  	if (redirectNeeded()) { return meteoRedirectProxy.getMeteo(wxname,atPoint); }
		// An unknown name yields null rather than an exception.
		Weather forecast = (Weather) meteoManager.getEntity(wxname);
		return ((forecast != null) ? forecast.getMeteo(atPoint) : null);
	}

	/**
	 * Access method to return WeatherElemements for an array of points.
	 */
	public WeatherElements [] getMeteo(String wxname, Point4D [] atPoints) throws RemoteException {
  	if (redirectNeeded()) {
  		return meteoRedirectProxy.getMeteo(wxname,atPoints);
  	}
		Weather forecast = (Weather) meteoManager.getEntity(wxname);
		// An unknown name makes the whole result null instead of an array of nulls.
		if (forecast ==null) return null;
		WeatherElements weatherArray[] = new WeatherElements[atPoints.length];
		// Results keep the order of atPoints, one per point, each sampled from the same forecast.
		for (int i=0; i<atPoints.length; i++) {
			weatherArray[i] = forecast.getMeteo(atPoints[i]);
		}
		return (weatherArray);
	}

	/**
	 * Retrieves an entitydescription for a weather wxname.
	 */
	public EntityDescription getMeteo(String wxname) throws RemoteException {
  	if (redirectNeeded()) {
  		return meteoRedirectProxy.getMeteo(wxname);
  	}
		// Returns a detached description rather than the Weather entity itself.
		Weather forecast = (Weather) meteoManager.getEntity(wxname);
		if (forecast == null) return null;
		WeatherDescription description = new WeatherDescription();
		forecast.writeDescription(description);
		return description;
	}

  /**
   * Although declared here, this initialiser runs with the others before the constructor body, so
   * the proxy is set before any query method can be called.
   */
  private MeteoController meteoRedirectProxy = (MeteoController) getRedirectProxy();

	/**
	 * Dynamic subsription for SIGMET messages.
	 */
	public SubscriptionID subscribeSigMetMessage(EventListener action) throws RemoteException {
		Reporter.Message("Meteo: Message subscription received.");
		// Subscriptions are keyed by the SigMetMessage class name, the event type the distributor
		// publishes.
		return (registerFor(SigMetMessage.class.getName(), action));
	}

}
