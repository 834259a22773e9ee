/*
 * Decides whether an ASTERIX record lies inside a circle around a fixed centre. It projects the
 * record's position with the same projector as the centre and compares the projected range with
 * the radius.
 */
package vallelio.artas.server;

import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.cat21.v020.Cat21Record;
import vallelio.asterixmessages.cat62.v100.Cat62Record;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

public class GeographicalFilter
{
  private Point2D   centrePoint;
  private double    radius;
  private Projector projector;
  
  /**
   * Construct  
   * @param latitude
   * @param longitude
   * @param radius - in nautical miles
   * @param projector
   */
  public GeographicalFilter(double latitude, double longitude, double radius, Projector projector)
  {
    // Converts nautical miles to metres at 1852 per mile, so 10 becomes 18520. getRange results
    // are compared against this value, so they must share its unit.
    this.radius = radius * 1852.0;
    this.projector = projector;
    LatLongPosition centreLatLong = new LatLongPosition(latitude, longitude);
    centrePoint = centreLatLong.project(projector);
  }
  
  public boolean isWithinFilter(AsterixRecord record)
  {
    LatLongPosition trackPos = null;
    
    // Only category 62 and category 21 records yield a position. Any other record passes the
    // filter.
    if(record instanceof Cat62Record)
    {
      Cat62Record cat62rec = (Cat62Record) record; 
      trackPos = cat62rec.getCalculatedTrackPosition_wgs84().toLatLongPosition();
    }
    else if(record instanceof Cat21Record)
    {
      Cat21Record cat21rec = (Cat21Record) record;
      trackPos = cat21rec.getPositionWGS84().toLatLongPosition();
    }
    
    // Can't filter on these records so let them through
    if (trackPos == null) 
      return true;

    // The boundary is inclusive: a point exactly one radius away is inside.
    if(trackPos.project(projector).getRange(centrePoint) <= radius)
      return true;
    else
      return false;
  }
}
