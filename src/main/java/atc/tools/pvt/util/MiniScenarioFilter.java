/*
 * Turns each flight plan into a new control-point flight plan cut to the window between a start
 * and end time, for building a mini scenario. getFilteredEntity looks up the flight's trajectory
 * by the configured tag and works out the actual and cleared levels at the window start. It then
 * picks one of four builders by where the flight's first and last waypoint times fall against the
 * window. Each builder copies the plan through duplicateIFPL, which first runs initSidStar to fill
 * the four SID/STAR time fields that both getControlPoint methods read, so those fields are
 * per-flight state rewritten on every call. Both policy setters must be called before filtering,
 * because the policy fields start null and are read with equals.
 */
package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.scenario.EntityFilter;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

/**
 * Builds control point flight plans restricted to a time window of a mini scenario.
 */
public class MiniScenarioFilter implements EntityFilter {
	/**
	 * Window bounds, compared directly against trajectory waypoint times.
	 */
	private double _startTime;
	private double _endTime;
	/**
	 * Null until setControlPointsPolicy is called; afterwards one of the two CONTROL_POINTS
	 * constants.
	 */
	private String _cpPolicy;
	/**
	 * Null until setSidStarPolicy is called; afterwards one of the two SID/STAR constants.
	 */
	private String _sidStarPolicy;
	// Trajectory times of the first and last fixes of the SID and STAR
	private double _sidStart;
	private double _sidEnd;
	private double _starStart;
	private double _starEnd;
	public static final String EXPAND_SID_STAR = "EXPAND";
	public static final String DO_NOT_EXPAND_SID_STAR = "DO NOT EXPAND";
	public static final String CONTROL_POINTS_2D = "2D";
	public static final String CONTROL_POINTS_3D = "3D";
	/**
	 * Attribute mask passed to isAttribute and nextAttribute when searching for the next waypoint
	 * that carries levelling information.
	 */
	private final int LEVELLING_ATTRIBUTES = 6;
	/**
	 * Selects which system flight plan of the Flight supplies the trajectory.
	 */
	private String _tag;
	
	public MiniScenarioFilter(double startTime, double endTime, String trajectoryTag) {
		_startTime = startTime;
		_endTime = endTime;
		_tag = trajectoryTag;
	}
	
	/**
	 * Compares with equals and stores the matching constant, so any equal string is accepted;
	 * anything else throws IllegalArgumentException and leaves the previous policy in place, and a
	 * null argument throws NullPointerException.
	 */
	public void setSidStarPolicy(String policy) {
		if (policy.equals(EXPAND_SID_STAR))
			_sidStarPolicy = EXPAND_SID_STAR;
		else if (policy.equals(DO_NOT_EXPAND_SID_STAR))
			_sidStarPolicy = DO_NOT_EXPAND_SID_STAR;
		else
			throw new IllegalArgumentException("Control point policy must be " +
					"MiniScenarioFilter.EXPAND_SID_STAR or MiniScenarioFilter.DO_NOT_EXPAND_SID_STAR");
	}
	
	/**
	 * Same contract as setSidStarPolicy, for the 2D or 3D control point choice.
	 */
	public void setControlPointsPolicy(String policy) {
		if (policy.equals(CONTROL_POINTS_2D))
			_cpPolicy = CONTROL_POINTS_2D;
		else if (policy.equals(CONTROL_POINTS_3D))
			_cpPolicy = CONTROL_POINTS_3D;
		else
			throw new IllegalArgumentException("Control point policy must be " +
					"MiniScenarioFilter.CONTROL_POINTS_2D or MiniScenarioFilter.CONTROL_POINTS_3D");
	}
	
	@Override
	public Entity getFilteredEntity(Entity entity) {
		// If this is a FlightPlan, we may need to create a new ControlPoint FlightPlan
		if (entity.getManager().getName().equals("FLIGHTPLAN")) {
			// The matching Flight is found in the FLIGHT manager under the plan's name, and its
			// tagged system flight plan gives the trajectory that every later step walks.
			FlightPlan origFPL = (FlightPlan) entity;
			Flight flight = (Flight) entity.getController().getEntityManager(
					"FLIGHT").getEntity(origFPL.getName());
			Trajectory traj = flight.getSystemFlightPlan(_tag).getTrajectory();
			Position startPosn = traj.getPosition(_startTime);
			int afl = FlightLevels.toFlightLevel(startPosn.z);
			int cfl;
			if (flight.getClearance() != null) {
				cfl = flight.getClearance().getCFL();
			} else {
				// Without a clearance, the cleared level is the height of the first waypoint after
				// the window start that carries the levelling attributes, falling back to the
				// final waypoint when none does.
				Waypoint wpt = traj.getWaypointAfter(_startTime);
				while (wpt != null && !wpt.isAttribute(LEVELLING_ATTRIBUTES)) {
					wpt = wpt.nextAttribute(LEVELLING_ATTRIBUTES);
				}
				if (wpt == null) {
					wpt = traj.getFinalWaypoint();
				}
				cfl = FlightLevels.toFlightLevel(wpt.getZ());
			}
			// If the aircraft is not moving toward its cleared level, the cleared level is used as
			// the actual level too: afl 250 and cfl 310 with climb rate 0 gives afl 310, while a
			// positive climb rate leaves afl at 250.
			if ((cfl > afl && startPosn.cr <= 0) || (cfl < afl && startPosn.cr >= 0)) {
				afl = cfl;
			}
			// Cases below are tested in order, so with a window of 1000 to 2000 a flight from 500
			// to 1500 goes to startBeforeEndBefore, 1200 to 2000 to getOrigFPL, 1200 to 2500 to
			// startAfterEndAfter, and 500 to 2500 falls to startBeforeEndAfter.
			double flightStart = traj.getFirstWaypoint().getT();
			double flightEnd = traj.getFinalWaypoint().getT();
			// A flight is only valid if its start is prior to the _endTime
			// and if its end is after the start time.
			if (flightStart >= _endTime || flightEnd <= _startTime) {
				if (flightStart >= _endTime) {
					Reporter.Debug("Start (" + flightStart + ") after end (" + _endTime +
						") " + origFPL.getName());
				} else {
					Reporter.Debug("End (" + flightEnd + ") before start (" + _startTime +
						") " + origFPL.getName());
				}
				return null;
			} else if (flightStart < _startTime && flightEnd < _endTime) {
				Reporter.Debug("StartBeforeEndBefore " + origFPL.getName());
				// Only this builder and startBeforeEndAfter receive the derived levels; the other
				// two keep the initial levels copied from the original plan.
				return startBeforeEndBefore(traj, origFPL, afl, cfl);
			} else if (flightStart >= _startTime && flightEnd <= _endTime) {
				Reporter.Debug("StartAfterEndBefore " + origFPL.getName());
				return getOrigFPL(traj, origFPL);
			} else if (flightStart >= _startTime && flightEnd >= _endTime) {
				Reporter.Debug("StartAfterEndAfter " + origFPL.getName());
				return startAfterEndAfter(traj, origFPL);
			} else {
				Reporter.Debug("StartBeforeEndAfter " + origFPL.getName());
				return startBeforeEndAfter(traj, origFPL, afl, cfl);
			}
		} else {
			return null;
		}
	}
	
	@Override
	public String toString() {
		String result = "MiniScenarioFilter";
		result += " CP : " + _cpPolicy + " ";
		result += " SID/STAR : " + _sidStarPolicy;
		return result;
	}
	
	/**
	 * Copies the plan's identity, aircraft and schedule fields into a new FlightPlan with no
	 * control points. Under EXPAND neither procedure is copied; under DO NOT EXPAND the SID is
	 * kept only if it ends at or after the window start, and the STAR only if it begins by the
	 * window end.
	 */
	private FlightPlan duplicateIFPL(FlightPlan origFPL, Trajectory traj) {
		FlightPlan result = new FlightPlan();
		result.setController(origFPL.getController());
		result.setManager(origFPL.getManager());
		result.setName(origFPL.getName());
		result.setAircraftModel(origFPL.getAircraftModel());
		result.setAirlineName(origFPL.getAirlineName());
		result.setCruiseCAS(origFPL.getCruiseCAS());
		result.setCruiseMach(origFPL.getCruiseMach());
		result.setDestinationAirport(origFPL.getDestinationAirport());
		result.setEtd(origFPL.getEtd());
		result.setEstimatedTakeOffTime(origFPL.getEstimatedTakeOffTime());
		result.setCalculatedTakeOffTime(origFPL.getCalculatedTakeOffTime());
		result.setInitialAFL(origFPL.getInitialAFL());
		result.setInitialCFL(origFPL.getInitialCFL());
		result.setOriginAirport(origFPL.getOriginAirport());
		result.setRFL(origFPL.getRFL());
		result.setSsrCode(origFPL.getSsrCode());
		result.setSsrMode(origFPL.getSsrMode());
		result.setTailNumber(origFPL.getTailNumber());
		result.setWakeTurbulenceCategory(origFPL.getWakeTurbulenceCategory());
		result.setIcao24BitAddress(origFPL.getIcao24BitAddress());
		// Must run before the procedures are checked below and before any getControlPoint call,
		// since it sets the time fields they use.
		initSidStar(traj, origFPL);
		SID sid = origFPL.getSID();
		STAR star = origFPL.getSTAR();
		// Unexpanded SID/STARs are kept as procedures when they overlap the time window
		if (_sidStarPolicy.equals(DO_NOT_EXPAND_SID_STAR)) {
			if (_sidEnd >= _startTime) {
				result.setSID(sid);
			}
			if (_starStart <= _endTime) {
				result.setSTAR(star);
			}
		}
		return result;
	}
	
	/**
	 * Builds a position-only control point for an unnamed waypoint. The procedure test uses strict
	 * bounds, so a waypoint exactly at a first or last fix time counts as outside. Inside a
	 * procedure it returns null under DO NOT EXPAND; otherwise the level is set under 3D or inside
	 * a procedure, as getZ() / 100 truncated, so 35080 gives 350.
	 */
	private ControlPoint getControlPoint(Waypoint wpt) {
		double t = wpt.getT();
		if ((t > _sidStart && t < _sidEnd) || (t > _starStart && t < _starEnd)) {
			Reporter.Debug("wpt : " + wpt.getName() + " in SID or STAR");
			if (_sidStarPolicy.equals(DO_NOT_EXPAND_SID_STAR)) {
				return null;
			}
		}
		ControlPoint cp = new ControlPoint();
		cp.setPosition(wpt.getPosition());
		if (_cpPolicy.equals(CONTROL_POINTS_3D) ||
				(t > _sidStart && t < _sidEnd) || (t > _starStart && t < _starEnd)) {
			cp.setFlightLevel((int) (wpt.getZ() / 100));
		}
		return cp;
	}
	
	/**
	 * Builds a fix-based control point for a named waypoint, finding the fix by name. Procedure
	 * bounds here are inclusive, so the first and last SID/STAR fixes count as inside and are
	 * dropped under DO NOT EXPAND.
	 */
	private ControlPoint getControlPoint(Waypoint wpt, EntityManager fixManager) {
		double t = wpt.getT();
		ControlPoint cp = new ControlPoint();
		Fix fix = (Fix) fixManager.getEntity(wpt.getName());
		cp.setFix(fix);
		if ((t >= _sidStart && t <= _sidEnd) || (t >= _starStart && t <= _starEnd)) {
			Reporter.Debug("wpt : " + wpt.getName() + " in SID or STAR");
			if (_sidStarPolicy.equals(DO_NOT_EXPAND_SID_STAR)) {
				return null;
			} else if (fix == null) {
				Runway runway = (Runway) fixManager.getController().getEntityManager("RUNWAY").getEntity(
						wpt.getName());
				cp.setPosition(runway.getPosition());
			}
			cp.setFlightLevel((int) (wpt.getZ() / 100));
		} else if (_cpPolicy.equals(CONTROL_POINTS_3D)) {
			cp.setFlightLevel((int) (wpt.getZ() / 100));
		}
		Reporter.Debug("wpt : " + wpt.getName() + " @ " + t);
		return cp;
	}
	
	/**
	 * Flight starts before the window and ends inside it, so control points run from the last
	 * waypoint before _startTime to the end of the trajectory with no end-time bound.
	 */
	private FlightPlan startBeforeEndBefore(Trajectory traj, FlightPlan origFPL, int afl, int cfl) {
		FlightPlan result = duplicateIFPL(origFPL, traj);
		result.setInitialAFL(afl);
		result.setInitialCFL(cfl);
		// Scan waypoints and add them as control points
		Waypoint firstWaypoint = traj.getWaypointBefore(_startTime);
		// Sometimes the first waypoint doesn't have a name
		if (result.getSID() != null) {
			// A kept SID keeps the original activation time; otherwise the plan activates at the
			// waypoint just before the window start.
			result.setActivationTime(origFPL.getActivationTime());
		} else {
			result.setActivationTime(firstWaypoint.getT());
		}
		Waypoint wpt = null;
		EntityManager fixManager = origFPL.getController().getEntityManager("FIX");
		// An unnamed first waypoint cannot be matched to a fix, so it becomes a position control
		// point and the walk resumes at the next named waypoint; a named one is handled inside the
		// loop.
		if (firstWaypoint.getName() == null) {
			Reporter.Debug("startBeforeEndBefore firstWaypoint = " +
					firstWaypoint.getPosition() + " @"
					+ origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			ControlPoint cp = getControlPoint(firstWaypoint);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(firstWaypoint);
		} else {
			Reporter.Debug("startBeforeEndBefore firstWaypoint = " + firstWaypoint.getName() +
					" @" + origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			wpt = firstWaypoint;
		}
		while (wpt != null) {
			Reporter.Debug("startBeforeEndBefore wpt = " + wpt.getName());
			ControlPoint cp = getControlPoint(wpt, fixManager);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		return result;
	}
	
	/**
	 * Flight starts inside the window and ends after it: control points run from waypoint 0
	 * through the named waypoints at or before _endTime, then one more point past the window end
	 * is added.
	 */
	private FlightPlan startAfterEndAfter(Trajectory traj, FlightPlan origFPL) {
		FlightPlan result = duplicateIFPL(origFPL, traj);
		result.setActivationTime(origFPL.getActivationTime());
		Waypoint wpt = null;
		EntityManager fixManager = origFPL.getController().getEntityManager("FIX");
		wpt = traj.getWaypoint(0);
		Waypoint firstWaypoint = wpt;
		if (firstWaypoint.getName() == null) {
			Reporter.Debug("startAfterEndAfter firstWaypoint = " +
					firstWaypoint.getPosition() + " @"
					+ origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			ControlPoint cp = getControlPoint(firstWaypoint);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(firstWaypoint);
		} else {
			Reporter.Debug("startAfterEndAfter firstWaypoint = " + firstWaypoint.getName() +
					" @" + origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			wpt = firstWaypoint;
		}
		while (wpt != null && wpt.getT() <= _endTime) {
			Reporter.Debug("startAfterEndAfter wpt = " + wpt.getName());
			ControlPoint cp = getControlPoint(wpt, fixManager);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		// The named case below passes wpt, the named waypoint at which the loop stopped, rather
		// than lastWaypoint.
		Waypoint lastWaypoint = traj.getWaypointAfter(_endTime);
		if (lastWaypoint.getName() == null) {
			Reporter.Debug("startAfterEndAfter lastwaypoint = " + lastWaypoint.getPosition());
			ControlPoint cp = getControlPoint(lastWaypoint);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
		} else {
			Reporter.Debug("startAfterEndAfter lastwaypoint = " + lastWaypoint.getName());
			ControlPoint cp = getControlPoint(wpt, fixManager);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
		}
		return result;
	}
	
	// Before valid waypoints and after valid waypoints
	// Also need to add the last wpt after the end
	private FlightPlan startBeforeEndAfter(Trajectory traj, FlightPlan origFPL, int afl, int cfl) {
		// Combines the start of startBeforeEndBefore with the end of startAfterEndAfter; unlike
		// the latter, no final point is added when there is no waypoint after _endTime.
		FlightPlan result = duplicateIFPL(origFPL, traj);
		result.setInitialAFL(afl);
		result.setInitialCFL(cfl);
		// Scan waypoints and add them as control points
		// Sometimes the first waypoint doesn't have a name
		Waypoint firstWaypoint = traj.getWaypointBefore(_startTime);
		if (result.getSID() != null) {
			result.setActivationTime(origFPL.getActivationTime());
		} else {
			result.setActivationTime(firstWaypoint.getT());
		}
		Waypoint wpt = null;
		EntityManager fixManager = origFPL.getController().getEntityManager("FIX");
		if (firstWaypoint.getName() == null) {
			Reporter.Debug("startBeforeEndAfter firstWaypoint = " +
					firstWaypoint.getPosition() + " @"
					+ origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			ControlPoint cp = getControlPoint(firstWaypoint);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(firstWaypoint);
		} else {
			Reporter.Debug("startBeforeEndAfter firstWaypoint = " + firstWaypoint.getName() +
					" @" + origFPL.getController().getTimeManager().getTimeString(firstWaypoint.getT()));
			wpt = firstWaypoint;
		}
		while (wpt != null && wpt.getT() <= _endTime) {
			Reporter.Debug("startBeforeEndAfter wpt = " + wpt.getName());
			ControlPoint cp = getControlPoint(wpt, fixManager);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		Waypoint lastWaypoint = traj.getWaypointAfter(_endTime);
		if (lastWaypoint != null) {
			if (lastWaypoint.getName() == null) {
				Reporter.Debug("startBeforeEndAfter lastWaypoint = " + lastWaypoint.getPosition());
				ControlPoint cp = getControlPoint(lastWaypoint);
				if (cp != null) {
					Reporter.Debug("adding cp " + cp);
					result.addPlanSegment(cp);
				}
			} else {
				Reporter.Debug("startBeforeEndAfter lastWaypoint = " + lastWaypoint.getName());
				ControlPoint cp = getControlPoint(wpt, fixManager);
				if (cp != null) {
					Reporter.Debug("adding cp " + cp);
					result.addPlanSegment(cp);
				}
			}
		}
		return result;
	}
	
	/**
	 * Flight lies wholly inside the window, so the activation time and copied initial levels are
	 * kept and the walk begins at the first waypoint.
	 */
	private FlightPlan getOrigFPL(Trajectory traj, FlightPlan origFPL) {
		// This flight lies entirely between _startTime and _endTime
		FlightPlan result = duplicateIFPL(origFPL, traj);
		result.setActivationTime(origFPL.getActivationTime());
		Waypoint wpt = null;
		wpt = traj.getFirstWaypoint();
		if (wpt.getName() == null) {
			ControlPoint cp = getControlPoint(wpt);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		EntityManager fixManager = origFPL.getController().getEntityManager("FIX");
		while (wpt != null && wpt.getT() <= _endTime) {
			Reporter.Debug("getOrigFPL wpt = " + wpt.getName());
			ControlPoint cp = getControlPoint(wpt, fixManager);
			if (cp != null) {
				Reporter.Debug("adding cp " + cp);
				result.addPlanSegment(cp);
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		return result;
	}
	
	/**
	 * Finds the trajectory times of the SID's and STAR's first and last fixes by walking the named
	 * waypoints and matching names. Starts are reset to Double.MAX_VALUE and ends to
	 * Double.MIN_VALUE, so a procedure whose fixes never appear leaves a range no waypoint time
	 * falls inside.
	 */
	private void initSidStar(Trajectory traj, FlightPlan origFPL) {
		_sidStart = Double.MAX_VALUE;
		_sidEnd = Double.MIN_VALUE;
		_starStart = Double.MAX_VALUE;
		_starEnd = Double.MIN_VALUE;
		Waypoint wpt = traj.getFirstWaypoint();
		if (wpt.getName() == null) {
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		SID sid = origFPL.getSID();
		// Without a SID or STAR these strings stay as the names matched against waypoints.
		String sid1 = "NO_NAME_SID1";
		String sidl = "NO_NAME_SIDL";
		if (sid != null) {
			sid1 = sid.getFirstFix().getName();
			sidl = sid.getLastFix().getName();
		}
		STAR star = origFPL.getSTAR();
		String star1 = "NO_NAME_STAR1";
		String starl = "NO_NAME_STARL";
		if (star != null) {
			star1 = star.getFirstFix().getName();
			starl = star.getLastFix().getName();
		}
		while (wpt != null) {
			String wptName = wpt.getName();
			Reporter.Debug("initSidStar wpt = " + wptName);
			// Every name is tested on each waypoint, and a name seen twice keeps the later
			// time.
			if (wptName.equals(sid1)) {
				_sidStart = wpt.getT();
			}
			if (wptName.equals(star1)) {
				_starStart = wpt.getT();
			}
			if (wptName.equals(sidl)) {
				_sidEnd = wpt.getT();
			}
			if (wptName.equals(starl)) {
				_starEnd = wpt.getT();
			}
			wpt = traj.getNextNamedWaypoint(wpt);
		}
		Reporter.Debug(new StringBuilder("SID  start = ").append(_sidStart).toString());
		Reporter.Debug(new StringBuilder("SID  end   = ").append(_sidEnd).toString());
		Reporter.Debug(new StringBuilder("STAR start = ").append(_starStart).toString());
		Reporter.Debug(new StringBuilder("STAR end   = ").append(_starEnd).toString());
	}
}
