/*
 * Draws a lane entity as a polyline in world coordinates, with the name label that EntitySymbol
 * adds. validate moves the symbol to the first lane point before the base class builds its label,
 * then adds every lane point to the polyline.
 */
package mivitor.graphics.airspace;

import gsdk.aws.AwsPolylineImpl;
import gsdk.geometry.Point2D;
import gsdk.region.Lane;
import gsdk.region.LanePoints;

public class LaneSymbol extends EntitySymbol  {

  private AwsPolylineImpl lanePolyline;

  private float thickness;



  public LaneSymbol(Lane entity){
    super(entity);
  }

  public void validate() {
    if(isInitialised()){
      Lane lane = (Lane)getEntity();
      LanePoints points = lane.getLanePoints();
      //  Move the translation x and y to the first point position
      if (points.size() > 0){
        Point2D point1 = points.getPoint(0);
        setWorldLocation(point1.x,point1.y);
      }
      //Super validate needs the position first.
      super.validate();


      lanePolyline = new AwsPolylineImpl();
      addWidget(lanePolyline);
      lanePolyline.setMarkerPoints(false);
      lanePolyline.setBackground( getBackground());
      lanePolyline.setThickness(thickness);
      lanePolyline.setUseWorldCoordinates(true);
      // Each point is added with the lane's name for that same index.
      for (int i = 0; i < points.size(); i++) {
        Point2D point = points.getPoint(i);
        lanePolyline.addPoint(point.x, point.y, points.getName(i));
      }
    }
  }

  /**
   * Before validate the polyline is null, so the value is kept in thickness for validate to apply.
   */
  public void setThickness(float thickness){
    if(lanePolyline != null){
      lanePolyline.setThickness(thickness);
    } else{
      this.thickness = thickness;
    }

  }
}
