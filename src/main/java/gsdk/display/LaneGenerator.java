/*
 * Turns a drawn centre line into a lane entity when the third mouse button is released. CreateLane
 * copies the line's points into a trajectory, creates a Lane in the scenario's LANE entity
 * manager, and adds an overlay and a clickable lane button. It then attaches waypoint and route
 * controllers to the line so that later edits reach the lane.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.region.Lane;
import gsdk.region.LaneOverlay;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

/**
 * This class listens for Button events and creates a lane.
 */

class LaneGenerator extends AwsButtonAdaptor
{
  AwsPolylineImpl    CentreLine;
  AwsPanel           Display;
  Scenario           Database;
  AwsPolygonButton   LaneButton;
  int                LaneType;
  /**
   * Taken from the display once, at construction; every overlay this generator makes uses this
   * converter.
   */
  Converter          WinConv;

  public LaneGenerator(int Type,
                       final AwsPolylineImpl CentreLine,
                       final AwsPanel Display,
                       final Scenario Database)
  {
    this.CentreLine = CentreLine;
    this.Display    = Display;
    this.Database   = Database;
    WinConv         = Display.getConverter();
    LaneType        = Type;
    // Set by CreateLaneButton, so it stays null until the first lane is created.
    LaneButton      = null;
  }

  public void button3Released(final AwsEvent e)
  {
    // Each release creates another lane from the line's current points and adds another route
    // controller as a change listener on the same line.
    CreateLane();
  }

  private void CreateLane()
  {
    Trajectory LaneRoute = new TrajectoryImpl();

    for(int p = 0; p < CentreLine.getSize(); p++)
    {
      Point2D WorldPoint = CentreLine.getPoint(p);

      // Waypoints are named by index, so a three-point line gives P0, P1 and P2, each placed at
      // that point's world X and Y.
      LaneRoute.addWaypoint(
                "P"+p,
                WorldPoint.x,
                WorldPoint.y,
                0.0,
                1.0);
    }

    // Create new Lane

    EntityManager mgr = Database.getEntityManager("LANE");
    Lane NewLane = (Lane)mgr.createEntity("Lane");

    // The lane's type comes from the Type passed to the constructor, and its altitude pair is
    // fixed at 0.0 and 45000.0.
    NewLane.setAltitude(0.0, 45000.0);
    NewLane.setRoutePlan(LaneRoute);
    NewLane.setZoneType(LaneType);

    LaneOverlay LaneOvrly = new LaneOverlay(NewLane, WinConv);

    // The button must exist before the controllers below are built, because they receive the
    // LaneButton field, which is null until this call.
    CreateLaneButton(NewLane, LaneOvrly);

    WaypointController WaypointCtrl = new WaypointController(NewLane,
                                                             CentreLine,
                                                             LaneButton,
                                                             Display);

     RouteController RouteCtrl = new RouteController(NewLane,
                                                     CentreLine,
                                                     LaneButton,
                                                     Display);

     CentreLine.setMarkerAction(WaypointCtrl);
     CentreLine.addChangeListener(RouteCtrl);

     Display.requestFullUpdate();
  }

  public void CreateLaneButton(final Lane NewLane, final LaneOverlay NewOverlay)
  {
    LaneButton = new AwsPolygonButton();

    LaneButton.setName("LaneButton");
    LaneButton.setTransparent(true);
    LaneButton.setShadow(false);
    LaneButton.setVariableScale(true);
    // The button's outline is the lane's first polygon, at index 0.
    LaneButton.setPolygon(NewLane.getPolygon(0), true);
    LaneButton.addActionListener(new LaneController(NewLane,
                                                    NewOverlay,
                                                    CentreLine,
                                                    LaneButton,
                                                    Display));
    Display.addWidget(LaneButton);
    // Lowered after being added to the display, so this transparent button sits beneath the
    // display's other widgets.
    LaneButton.lower();
  }
}
