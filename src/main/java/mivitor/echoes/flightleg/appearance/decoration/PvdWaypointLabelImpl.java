/*
 * Labels one waypoint of a flight leg with either its name or a derived instruction: direct-to,
 * heading or resume. It chooses by comparing the leg's trajectory with the flight's COTRAC system
 * flight plan trajectory. initialise must run before validate. validate styles the button,
 * computes the text and subscribes to "CotracTrajectory" change events, so the text is recomputed
 * whenever that trajectory changes. destroy removes that subscription. The isPacInstruction flag
 * is set as a side effect of whichever text builder last ran, and it drives both the border and
 * isAlwaysVisible.
 */
package mivitor.echoes.flightleg.appearance.decoration;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.appearance.decoration.FlightLegWaypointLabel;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.AbeamPosition;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;
import java.text.DecimalFormat;

public class PvdWaypointLabelImpl extends AwsButton implements FlightLegWaypointLabel
{
 private FlightLeg            flightLeg;
 private Waypoint             waypoint = null;
 private Point2D              cstrPosition;        // position of the constraint, if any
 private AwsButton            waypointSymbol;
 /**
  * Bearings are shown as three whole digits with leading zeros, so 7.4 gives "007" and 45.6 gives
  * "046".
  */
 protected static final DecimalFormat decimalFormatter = new DecimalFormat("000");
 private static final double  DISTANCE_TOLERANCE = 1852.0;// maximum abeam distance for a fix to be considered as "on trajectory"
 private boolean              isBeacon;
 private boolean              isPacInstruction = false;
 private SubscriptionID       cotracSubscription = null;


 public PvdWaypointLabelImpl()
 {
 }

 public PvdWaypointLabelImpl(AwsButton waypointSymbol, FlightLeg flightLeg, Waypoint waypoint)
 {
  initialise(waypointSymbol, flightLeg, waypoint);
 }


 public void initialise(AwsButton waypointSymbol, FlightLeg flightLeg, Waypoint waypoint)
 {
  this.waypointSymbol = waypointSymbol;
  this.flightLeg = flightLeg;
  this.waypoint = waypoint;
  // When the waypoint has a constraint, that constraint's position, not the waypoint's own
  // position, becomes the origin for heading text.
  this.cstrPosition = waypoint.getConstraint()!=null ? waypoint.getConstraint().getPosition() : null;
  // Names starting with '@' are not treated as beacons, so the default text for them becomes a
  // heading instead of the name.
  this.isBeacon = waypoint!=null && waypoint.getName() != null && (waypoint.getName().charAt(0) != '@');
 }

 /**
  * True only when the last computed text was an instruction and the leg is showing the GROUND
  * trajectory.
  */
 public boolean isAlwaysVisible () {

	 if (isPacInstruction) {
		 if (flightLeg.getTrajectoryTag().equals("GROUND")) {
			 return true;
		 }
	 }

	 return false;
 }

 public void validate()
 {
  // Nothing happens until isInitialised reports true. This lets the no-argument constructor be
  // followed later by initialise.
  if (isInitialised())
  {
   super.validate();
   setAutoFit(true);
   setMargin(1);
   setTransparent(true);
   setShadow(false);
   setConsumeEvent(false);
   setLabelText();
   // The returned id is kept so destroy can unregister the listener.
   cotracSubscription = flightLeg.getFlight().registerForChangeEvent("CotracTrajectory", cotracListener);
  }
 }


 public AwsWidget getWidget() {return this;}

 public void destroy()
 {
  if (cotracSubscription != null) {
   flightLeg.getFlight().unregisterForEvent(cotracSubscription);
  }
  super.destroy();
 }


 private void setLabelText() {
  // A waypoint without a name gets a null label, and getLabelText is not run in that case.
  String labelText = waypoint.getName() != null ? getLabelText() : null;
  setLabel(labelText);
  // Must follow the text computation above, because building the text is what sets
  // isPacInstruction.
  setBorder(isPacInstruction);
  waypointSymbol.setWidgetHighlight(waypointSymbol.isHighlighted());
 }


 private String getLabelText() {

  Trajectory cotracTraj = flightLeg.getFlight().getSystemFlightPlan("COTRAC").getTrajectory();
  // The plain default text is used when there is no COTRAC trajectory, when this leg already shows
  // it, or when the leg is not on the GROUND trajectory.
  if (cotracTraj == null || flightLeg.getTrajectory() == cotracTraj || !flightLeg.getTrajectoryTag().equals("GROUND")) {
   return getDefaultText(null);// no user entered trajectory
  }
  Waypoint nextWpt = flightLeg.getTrajectory().getNextNamedWaypoint(waypoint);

  // The waypoint is first matched by name. Failing that, a waypoint lying within
  // DISTANCE_TOLERANCE of the COTRAC route counts as on it. Its COTRAC successor is then the next
  // COTRAC waypoint after its position.
  Waypoint cotracWpt = cotracTraj.getWaypoint(waypoint.getName());
  Waypoint nextCotracWpt = null;
  if (cotracWpt == null && isWptOnCotracTrajectory(cotracTraj)) {
   cotracWpt = waypoint;
   nextCotracWpt = cotracTraj.getNextWaypoint(waypoint.getPosition());
   // An unnamed successor is skipped in favour of the next named COTRAC waypoint.
   if(nextCotracWpt != null && (nextCotracWpt.getName() == null || nextCotracWpt.getName().length() == 0)) {
    nextCotracWpt = cotracTraj.getNextNamedWaypoint(nextCotracWpt);
   }
  }
  else if (cotracWpt != null) {
   nextCotracWpt = cotracTraj.getNextNamedWaypoint(cotracWpt);
  }

  boolean isWptOnCotrac = cotracWpt != null;
  boolean isNextWptOnCotrac = nextWpt != null && cotracTraj.getWaypoint(nextWpt.getName())!=null;

  // If the leg's next point differs from COTRAC's next point but is itself on COTRAC, the text is
  // ">> NAME". If the next point is off COTRAC, the text is a heading. If both trajectories share
  // the next point, the default text is used.
  if (isWptOnCotrac && nextWpt != null && nextCotracWpt != null) {
   return (!nextWpt.getName().equals(nextCotracWpt.getName()) && isNextWptOnCotrac) ? getDirectToText(nextWpt.getName())
                                                                                    : (!isNextWptOnCotrac ? getHeadingText(nextWpt)
                                                                                                          : getDefaultText(nextWpt) );
  }
  else if (!isWptOnCotrac) {
   // For a waypoint off COTRAC: the text is "RON ..." when the next waypoint rejoins COTRAC,
   // otherwise a heading.
   return isNextWptOnCotrac ? getResumeText(nextWpt)
                            : getHeadingText(nextWpt);
  }
  else {
   // Reached when the waypoint is on COTRAC but one of the two successors is missing.
   return getDefaultText(nextWpt);
  }
 }


 private String getDefaultText(Waypoint nextWaypoint) {
  // The flag is cleared after getHeadingText may have set it, so the default text never counts as
  // an instruction.
  String text = isBeacon ? waypoint.getName() : getHeadingText(nextWaypoint);
  isPacInstruction = false;
  return text;
 }


 private String getDirectToText(String directPointName) {
  isPacInstruction = true;
  return new StringBuilder(">> ").append(directPointName).toString();
 }

 private String getHeadingText(Waypoint nextWaypoint) {
  isPacInstruction = true;
  // Heading runs from this waypoint, or its constraint, to the next waypoint or that waypoint's
  // constraint; for a bearing of 269.8 the text is "H270". Without a next waypoint, the waypoint's
  // own bearing is used.
  Point2D position1 = cstrPosition!=null ? cstrPosition : waypoint.getPosition();
  Point2D position2 = nextWaypoint!=null ? (nextWaypoint.getConstraint()!=null ? nextWaypoint.getConstraint().getPosition() : nextWaypoint.getPosition())
                                         : null;
  return new StringBuilder().append('H')
                            .append( position2!=null ? decimalFormatter.format(new Vector2D(position1, position2).getBearing()) : decimalFormatter.format(waypoint.getBearing()))
                            .toString();
 }


 private String getResumeText(Waypoint rejoinWpt) {
  isPacInstruction = true;
  // A rejoin name containing '_' is replaced by a heading to that point, for example "RON H095".
  return new StringBuilder("RON ").append(rejoinWpt.getName().indexOf('_')==-1 ? rejoinWpt.getName() : getHeadingText(rejoinWpt)).toString();
 }


 private boolean isWptOnCotracTrajectory(Trajectory cotracTraj) {
  AbeamPosition wptAbeamPosn = cotracTraj.getAbeamRoutePosition(waypoint.getPosition());
  // The absolute value is taken so points on either side of the route are accepted.
  if (wptAbeamPosn != null && Math.abs(wptAbeamPosn.lateralDistance) < DISTANCE_TOLERANCE) {
   return true;
  }
  return false;
 }


 /**
  * Recomputes the text, border and highlight when the COTRAC trajectory changes.
  */
 private EventListener cotracListener = new EventListener() {
  public void notify(EventObject event) throws RemoteException {
   setLabelText();
  }
 };

}
