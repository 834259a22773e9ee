/*
 * Draws an arrival or departure segment as one grouped symbol. Validation centres the group
 * between the first and last fix, adds a world-coordinate polyline lane through the segment's
 * fixes, and adds an airport symbol for the segment's airport. Thickness and airport colour set
 * before validation are kept in fields and applied when those child widgets are created, while
 * background changes reach the lane once it exists.
 */
package mivitor.graphics.airspace;

import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

public class ArrivalDepartureSegmentSymbol
    extends EntitySymbol
{
  private AirportSymbol airport;
  private Color airportColor;
  private AwsPolylineImpl lane;
  private float thickness;

  public ArrivalDepartureSegmentSymbol(ArrivalDepartureSegment entity)
  {
    super( entity);
  }

  public void validate()
  {
    if (isInitialised())
    {
      ArrivalDepartureSegment segment = (ArrivalDepartureSegment)getEntity();
      Fix firstFix = segment.getFirstFix();
      Fix lastFix = segment.getLastFix();
      // The location is the midpoint of the first and last fix; for example, x values of 100 and
      // 300 give 200. It is set before the superclass validation runs.
      setWorldLocation( (firstFix.getX() + lastFix.getX()) / 2.0,
                       (firstFix.getY() + lastFix.getY()) / 2.0);
      super.validate();

      // A new lane is built on each initialised validation, taking the current background and the
      // stored thickness.
      lane = new AwsPolylineImpl();
      this.addWidget(lane);
      lane.setMarkerPoints(false);
      lane.setBackground(this.getBackground());
      lane.setThickness(thickness);
      lane.setUseWorldCoordinates(true);

      if (segment != null)
      {
        List points = segment.getArrivalDepartureSegmentFixes();
        for (int i = 0; i < points.size(); i++)
        {
          ArrivalDepartureSegmentFix point = (ArrivalDepartureSegmentFix) points.get(i);
          lane.addPoint(point.getFix().getX(), point.getFix().getY());
        }
      }

      airport = new AirportSymbol();
      airport.setEntity(segment.getAirport());
      airport.setBackground(airportColor);
      addWidget(airport);
    }
  }

  /**
   * Set the width of the lane. If the lane has not been created yet, the
   * value is kept and applied when it is.
   *
   * @param thickness float Width of the lane.
   * @see AwsPolylineImpl#setThickness(float)
   */
  public void setThickness(float thickness)
  {
    // Once the lane exists, the value goes only to the lane and the stored field keeps its earlier
    // value.
    if (lane != null)
    {
      lane.setThickness(thickness);
    }
    else
    {
      this.thickness = thickness;
    }
  }

  public void setAirportSymbolColor(Color color)
  {
    airportColor = color;
    // The colour is stored in every case, so an airport symbol created by a later validation still
    // receives it.
    if (airport != null)
    {
      airport.setBackground(color);
    }
  }

  public void setBackground(Color colour)
  {
    if (lane != null)
    {
      lane.setBackground(colour);
    }
    super.setBackground(colour);
  }

  public void drawOutline(Graphics g, AwsWidget widget, Color color)
  {
    g.setColor(color);

    Rectangle rectangle = widget.getBounds();
    // World-coordinate widgets are drawn at their bounds as given; other widgets are first moved
    // to their window position.
    if (widget.usesWorldCoordinates())
      g.drawRect( (int) rectangle.getX(),
                 (int) rectangle.getY(),
                 (int) rectangle.getWidth(),
                 (int) rectangle.getHeight());
    else
    {
      rectangle.setLocation(widget.getWindowX(), widget.getWindowY());
      g.drawRect( (int) rectangle.getX(),
                 (int) rectangle.getY(),
                 (int) rectangle.getWidth(),
                 (int) rectangle.getHeight());
    }
  }
}
