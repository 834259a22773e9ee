/*
 * Contract for a drawn flight leg: showing keypoints, its id label and markers, returning its
 * flight and name, and updating or destroying the drawing.
 */
package mivitor.graphics.pvt;

import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.util.SimpleKeypoint;

public interface PVTFlightLeg 
{ 
	public void showSimpleKeypoint(SimpleKeypoint key,boolean visible);	
	
  /**
   * Show/hide the id label.
   */
	public void showId(boolean visibility);
	
	public void useKeypointMarkers(boolean useMarkers);
	
	public PVTFlight getPVTFlight();
	
  public String getFlightName();
	
	public void destroy();
	
	public void update();
}
