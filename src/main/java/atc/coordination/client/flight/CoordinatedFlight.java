package atc.coordination.client.flight;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.coordination.client.flight.routecoordination.RouteCoordination;
import atc.coordination.client.flight.routemodification.RouteModification;

/**
 * Interface to access the coordination objects of a flight.
 */
public interface CoordinatedFlight
{
  /*-------------------------*\
  |              API          |
  \*-------------------------*/
	/**
	 * Get the flight's handover object.
	 * 
	 * @return Returns the handover object for this flight.
	 */
  public FlightHandover getHandover();
  
  /**
   * Get the flight's unit coordination object.
   * 
   * @return Returns the unit coordination object for this flight.
   */
  public AgreementCoordination getUnitCoordination();
  
  /**
   * Get the flight's route coordination object.
   * 
   * @return Returns the unit route coordination object for this flight.
   */
  public RouteCoordination getRouteCoordination();
  
  /**
   * Get the flight's route modification object.
   * 
   * @return Returns the unit route modification object for this flight.
   */
  public RouteModification getRouteModification();
}
