package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.aws.AwsPolylineImpl;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;
import gsdk.resources.Resources;

import java.awt.Color;

/**
 * The polyline airway symbol, drawn through the fixes of a route.
 * Marker points are hidden.
 */
public class AirwaySymbol
    extends AwsPolylineImpl
{
  public static final Color AIRWAY_GRAY = new Color(144, 144, 144);

  /**
   * Width of an airway in metres, read from the resources; defaults to 18520.
   */
public static final double AIRWAY_WIDTH_METRES  = Resources.getInteger(null,
    "GSDK.REGION.LANE.AIRLANE_WIDTH", 18520);
  protected EntityManager fixes;
  protected Converter converter;
  protected Route route;
  protected SubscriptionID changeSubscription;

  /**
   * Moves the existing points to the route's current fix positions by index. Point i follows fix
   * i, so the point count must match the fix list.
   */
  public class RouteChanger
      implements EventListener
  {
    public void notify(EventObject e)
    {
      FixList fixes = route.getFixes();
      for (int f = 0; f < fixes.size(); f++)
      {
        Fix fix = fixes.getFix(f);
        movePoint(f, fix.getX(), fix.getY());
      }
    }
  }

  // ---------------------------------------------------------------------------
  // Creation and initialise
  /**
   * Create the airway symbol.
   */
  public AirwaySymbol()
  {
    // This thickness holds only until validate replaces it with the scaled airway width.
    setThickness(10.0f);
    setStyle(1, 1);
    setBackground(AIRWAY_GRAY);
  }

  /**
   * Link the entity; if it is a route, set up the symbol and listen for
   * route changes.
   *
   * @param entity Entity to be represented.
   */
  public void setEntity(Entity entity)
  {
    super.setEntity(entity);
    // Other entity types are linked but leave route null, so validate adds no points for them.
    if (entity instanceof Route)
    {
      route = (Route)entity;
      setMarkerPoints(false); // do not show
      setBackground(AIRWAY_GRAY);
      setUseWorldCoordinates(true); // points in World coordinates
      // A new listener is registered on every call made with a Route.
      route.registerForChangeEvent("RouteChanged", new RouteChanger());
    }
  }

  /**
   * Set the thickness for the current scale and add a point for each fix of
   * the route.
   */
  public void validate()
  {
    super.validate();
    // The thickness is recomputed from the converter here and on every screen location update, so
    // the drawn width tracks the zoom. For example, at 1852 metres per screen unit the default
    // 18520 m gives a thickness of 10.
    updateThickness();

    if (route != null )
    {
      FixList fixes = route.getFixes();
      for (int f = 0; f < fixes.size(); f++)
      {
        Position point = fixes.getFix(f).getPosition();
        addPoint(point.x, point.y);
      }
    }
  }

  /**
   * Convert the airway width in metres to the screen scale and set it as the
   * line thickness.
   */
  public void updateThickness()
  {
    setThickness(this.getDisplay().getConverter().toScaleX(AIRWAY_WIDTH_METRES));
  }

  /**
   * Screen location changed. Update the thickness for the current scale.
   */
  public void updateScreenLocation()
  {
    super.updateScreenLocation();
    updateThickness();
  }
}
