package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.decoration.FlightLegVertexAdapter;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Point2D;
import gsdk.observer.WidgetObserver;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

/**
 * This interface is designed to suport a representation of a trajectory generated for a client. Clients
 * need not choose to represent their flight trajectories using this interface. However because this
 * class is widely used by other parts of the graphics tool kit it freuently makes sense to use this as the
 * representation of the trajectory.
 * <p>
 *
 * This class uses AwsWidgets to support its graphical representation. Users of this class may want to familiarise
 * themselves with gsdk.aws.widget.AwsWidget.
 */

public interface FlightLeg
   extends WidgetObserver {

  /**
   * Denotes the lateral part of a flight leg.
   * @see #findMarker(int,int)
   */
  int LATERAL = 0;
  /**
   * Denotes the vertical profile of a flight leg.
   * @see #findMarker(int,int)
   */
  int VERTICAL = 1;

  /**
   * Denotes the temporal profile of a flight leg.
   * @see #findMarker(int,int)
   */
  int TEMPORAL = 2;

  /**
   * a flight leg style setting indicating that no editing style decorations are used on the flight leg
   */
  int NO_STYLE               = 0;

  /**
   * A style setting indicating that the flight leg is editible.
   * @see #setFlightLegAppearance(FlightLegAppearance)
   * @see #setFlightLegVertexAdapter(FlightLegVertexAdapter)
   * @see #setEditingEnabled(boolean)
   */
  int EDITABLE              = 1;

  /**
   * A style setting indicating that only constraints are used.
   */
  int USE_CONSTRAINTS_ONLY   = 1 << 1;

  /**
   * A default style setting for the flight leg. Note that this is another binary setting which is intended just
   * as an example of what a client might do in implementing the interface
   */
  int SHOW_CONSTRAINT_SYMBOLS = 1 << 2;

  /**
   * A default style setting for the flight leg. Note that this is another binary setting which is intended just
   * as an example of what a client might do in implementing the interface
   */
  int SHOW_CONFLICTS    = 1 << 3;

  /**
   * A default style setting for the flight leg.
   */
  int SHOW_CONFLICT_MARKER    = 1 << 4;


  /**
   * Value used to denote that the trajectory representation is not truncated
   * @see #setTruncateTime(double)
   */
  double NOT_TRUNCATED = -1.0D;

  /**
   * Value used to denote that the display range is not restricted.
   */
  final static double UNLIMITED_TIME = -1.0D;

  /**
   * Truncate time used to restrict the time range of the trajectory representation. This defines at what time the
   * trajectory will terminate. The user can switch off this capability by suplying {@link #NOT_TRUNCATED} as this
   * argument
   * @param truncateTime   the time of the simulation at which the representation should terminate its display of
   * the flight trajectory
   *
   * @see #getTruncateTime()
   */
  void setTruncateTime(double truncateTime);

  /**
   * Returns the time at which the trajectory representation is truncated.
   *
   * @see #setTruncateTime(double)
   */
  double getTruncateTime();

  /**
   * Finds the marker at the given position
   * @param x    The x offset of the point to be tested
   * @param y    The y offset of the point to be tested
   */
  AwsWidget findMarker(int x, int y);

  /**
   * Used for deterministic updating of flight leg
   */
  void updateFlightLeg();

  /**
   * Gets the Widget used to represent the trajectory in the underlying AwsWidget based user interface.
   * @see gsdk.aws.widget.AwsWidget
   */
  gsdk.aws.widget.AwsWidget getWidget();

  /**
   * Returns the Flight that the trajectory derives from
   */
  Flight getFlight();

  /**
   * Gets a client defined id of this flight Leg
   */
  String getId();

  /**
   * Gets the trajectory that this represents
   */
  Trajectory getTrajectory();

  /**
   * Returns the name of the trajectory that this component is designed to show
   */
  String getTrajectoryTag();

  /**
   * Sets the appearance of the Flight Leg
   * @param flightLegAppearance  the user interface description
   * @see FlightLegAppearance
   */
  void setFlightLegAppearance(FlightLegAppearance flightLegAppearance);

  /**
   * Gets the current appearance of the FlightLeg
   * @see FlightLegAppearance
   */
  FlightLegAppearance getFlightLegAppearance();


  /**
   * Gets the kind of display that the leg flight is associated with
   */
  CwpDisplayEnum getDisplayKind();

  /**
   * Use this methiod to designate this FlightLeg as being a representation  of a trajectory from a flight which is a particular focus
   * of the corresponding CwpDisplay. The flight leg will decorate its visuals accordingly
   * @param flight   the subject on the flight
   */
  void setSubjectFlight(Flight flight);

  /**
   * Returns any flight which is the subject of the display. This is used for decorating the representation. Returns null
   * if no subject flight has been defined
   * @see #setSubjectFlight(Flight)
   */
  Flight getSubjectFlight();

  /**
   * Returns true if the calling flight leg shows a flight which is the subject of teh display. This position can be set using
   * {@link #setSubjectFlight(Flight)}
   * @see #setSubjectFlight(Flight)
   */
  boolean isSubjectFlight();

  /**
   * A client can call this method to determine the current setting of a particular decoration. Note that the default FlightLeg
   * decorations are given mnemonics starting "SHOW_". These can be used as the argument for this method
   * @param decorationMask  the mask value used to switch on or off a particular appearance
   * @return  true if the decoration specified by the argument is represented in the display
   */
  boolean isDecoration(int decorationMask);

  /**
   * The method to use for selecting a waypoint based on a Cartesian reference point. In the most part this reference point
   * will be the position of the pointing device. This allows a client to position the pointer and click on the flight leg.
   * The FlightLeg should return the nearest waypoint in the appropriate direction. If the argument returnPrevious is true then
   * the waypoint prior to the reference point is found. Otherwise the next one is selected.
   *
   * @param referencePoint If its non-null this should be interpreted as a repsentation of the pionter position as
   * a user interacts with the Flight Leg. If its null then it can be taken that the user has not interacted with the Flight Leg.
   *
   * @param returnPrevious  selects either the previous point or the next point depending on the value of this argument
   */
  Waypoint getPreviousWaypoint(Point2D referencePoint,  boolean returnPrevious);

  /**
   * Sets the adapter that the EDITABLE style and setEditingEnabled refer to for vertex
   * interaction.
   */
  void setFlightLegVertexAdapter(FlightLegVertexAdapter adapter);

  /**
   * Returns the adapter last given to setFlightLegVertexAdapter.
   */
  FlightLegVertexAdapter getFlightLegVertexAdapter() ;



  /**
   * Sets the Flight Leg to be editable. This method must be called to enable user interaction with the flight leg.
   * @param flag    true if the user can interact with the flight leg
   */
  void setEditingEnabled(boolean flag);

  /**
   * Receives button events on the flight leg itself, as opposed to waypoint events.
   */
  public void setFlightLegListener(AwsButtonListener listener);

  /**
   * Returns the listener last given to setFlightLegListener.
   */
  public AwsButtonListener getFlightLegListener();

  /**
   * Receives button events on the waypoints of the leg, as opposed to the leg as a whole.
   */
  public void setWaypointListener(AwsButtonListener listener);

  /**
   * Returns the listener last given to setWaypointListener.
   */
  public AwsButtonListener getWaypointListener();

}
