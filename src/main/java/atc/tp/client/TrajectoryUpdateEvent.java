/*
 * Carries a predicted trajectory for one flight and tag, with the caller's context object, as a
 * scheduler event. Its process step is empty, so it only carries data to the listeners registered
 * for its class.
 */
package atc.tp.client;

import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.ContextObject;

public class TrajectoryUpdateEvent extends EventObject {
  /**
   * Fields are package-private, so classes in atc.tp.client can read them without the getters.
   */
  String callsign;
  Trajectory trajectory;
  String tag;
  ContextObject contextObject;

  /**
   * Creates a new TrajectoryUpdateEvent object.
   *
   * @param callsign
   * @param tag
   * @param trajectory
   * @param contextObject
   * @param timeNow
   */
  public TrajectoryUpdateEvent(
      String callsign,
      String tag,
      Trajectory trajectory,
      ContextObject contextObject,
      double timeNow) {
    // The event time is the time given by the creator, such as the time of the event that produced
    // it.
    super(timeNow);
    this.callsign = callsign;
    this.trajectory = trajectory;
    this.tag = tag;
    this.contextObject = contextObject;
  }

  public void process() {}

  public String getCallsign() {
    return callsign;
  }
  public Trajectory getTrajectory() {
    return trajectory;
  }
  public String getTag() {
    return tag;
  }
  public ContextObject getContextObject() {
    return contextObject;
  }
}
