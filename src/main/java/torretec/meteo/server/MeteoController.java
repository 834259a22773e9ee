package torretec.meteo.server;

import torretec.meteo.entity.WeatherElements;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Point4D;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * The server-side interface to the TORRETEC Meteo component service.
 * This component manages the weather picture and Significant Meteo (SigMet) information.
 */

public interface MeteoController extends ComponentController {

  /**
   * Get all the weather entity descriptions.
   */
  public EntityDescriptionList getMeteoList() throws RemoteException;

	/**
	 * Access method to return WeatherElements - a single data point - given a Point4D
	 * that specifies its position and time.
	 */
	public WeatherElements getMeteo(String wxname, Point4D atPoint) throws RemoteException;

	/**
	 * Access method to return WeatherElemements for an array of points.
	 */
	public WeatherElements [] getMeteo(String wxname, Point4D [] atPoints) throws RemoteException;

	/**
	 * Retrieves an entitydescription for a weather wxname.
	 */
	public EntityDescription getMeteo(String wxname) throws RemoteException;

	/**
	 * Dynamic subsription for SIGMET messages.
	 */
	public SubscriptionID subscribeSigMetMessage(EventListener action) throws RemoteException;

}
