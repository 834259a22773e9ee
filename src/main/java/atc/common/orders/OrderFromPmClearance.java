/*
 * Builds the order for a piloted flight from its clearance, using the same field priority as the
 * flight-management conversion, with no ATC unit and one extra ASAS case. getPmOrder is static and
 * keeps no state. Each branch returns at once, so only the first set field of the clearance
 * becomes an order, and null comes back when none is set.
 */
package atc.common.orders;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import gsdk.geometry.Vector2D;

public class OrderFromPmClearance {
	
	/**
	 * Every order built here gets a null unit, and every branch except the ASAS one tags its order
	 * "GROUND".
	 */
	public static Order getPmOrder(PilotedFlight pm, Clearance clearance) {
		if (clearance.hasAssignedSpeed()) {
			Speed mach = clearance.getAssignedSpeed();
			SpeedOrder speedOrder = new SpeedOrder(pm, null, mach);
			speedOrder.setTrajectoryTag("GROUND");
			return speedOrder;
		}
		else if (clearance.isResuming(4)) {
			SpeedOrder speedOrder = new SpeedOrder(pm, null, null);
			speedOrder.setTrajectoryTag("GROUND");
			return speedOrder;
		}
		else if (clearance.hasDirectTo()) {
			FlightPoint flightPoint = clearance.getDirectTo();
			DirectToOrder directOrder = new DirectToOrder(pm, null, flightPoint);
			directOrder.setTrajectoryTag("GROUND");
			return directOrder;
		}
		else if (clearance.hasAssignedHeading()) {
    		int hdg = clearance.getAssignedHeading();
    		// The order target is the piloted flight's position shifted by the vector for the
    		// assigned heading.
    		Vector2D v2d = new Vector2D(Vector2D.toAzimuth(hdg));
    		double vx = v2d.getX() + pm.getX();
    		double vy = v2d.getY() + pm.getY();
			HeadingOrder headingOrder = new HeadingOrder(pm, null, vx, vy, clearance.getRejoinPoint());
			headingOrder.setTrajectoryTag("GROUND");
			return headingOrder;
		}
		else if (clearance.hasCFL()) {
			int level = clearance.getCFL();
			CFLOrder cflOrder = new CFLOrder(pm, null, level);
			cflOrder.setTrajectoryTag("GROUND");
			// The rate is attached to a CFL order only when both are set; a rate alone falls
			// through to the next branch.
			if (clearance.hasAssignedRateOfClimb()) {
				cflOrder.setClimbRate(clearance.getAssignedRateOfClimb());
			}
			return cflOrder;
		}
		else if (clearance.hasAssignedRateOfClimb()) {
			int rocd = clearance.getAssignedRateOfClimb();
			CFLOrder cflOrder = new CFLOrder(pm, null, -101010101, rocd);
			cflOrder.setTrajectoryTag("GROUND");
			return cflOrder;
		}
		else if (clearance.hasRoute()) {
			RouteOrder routeOrder =  new RouteOrder(pm, null, clearance.getRoute());
			routeOrder.setTrajectoryTag("GROUND");
			return routeOrder;
		}
		else if (clearance.hasAsasClearance()) {
			AsasClearance asasClearance = clearance.getAsasClearance();
			// The ASAS clearance is passed on only when it names a target callsign; otherwise the
			// AsasOrder gets null. This is the one order built here without a trajectory tag.
			return new AsasOrder(pm, null, ((asasClearance.getAsasTargetCallsign() != null) ? asasClearance : null));
		}
		// all supported orders: route, speed, directTo, heading, CFL, assigned rate of climb, AsasOrder
		return null;
	}
}
