/*
 * Turns a flight-management clearance into a single order for an ATC unit, and picks the request
 * context that goes with some kinds of order. getFmOrder tests the clearance fields in a fixed
 * priority and builds the order for the first field that is set. Each order it builds carries the
 * unit given at construction and the trajectory tag "GROUND". getFmRequestContext then maps a
 * built DirectToOrder or HeadingOrder to a HeadingOrderContext.
 */
package atc.common.orders;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Speed;
import torretec.utilities.context.HeadingOrderContext;
import torretec.utilities.context.RequestContext;
import torretec.utilities.context.requestorigin.RequestOrigin;

import gsdk.geometry.Vector2D;

public class OrderFromFmClearance {
	public final Unit atcUnit;
	public final String cwpName;

	public OrderFromFmClearance(Unit atcUnit, String cwpName) {
		this.atcUnit = atcUnit;
		this.cwpName = cwpName;
	}
	
	/**
	 * Only the first matching branch runs, so a clearance holding both a speed and a CFL yields
	 * just a SpeedOrder. When no tested field is set, fmOrder stays null and null is returned.
	 */
	public Order getFmOrder(atc.fm.entity.Flight fmFlight, Clearance clearance) {
		Order fmOrder = null;
		if (clearance.hasAssignedSpeed()) {
			Speed mach = clearance.getAssignedSpeed();
			fmOrder = new SpeedOrder(fmFlight, atcUnit, mach);
			fmOrder.setTrajectoryTag("GROUND");
		}
		else if (clearance.isResuming(4)) {
			// When the clearance is resuming in this mode, a null speed is passed, so the order
			// carries no assigned speed.
			fmOrder = new SpeedOrder(fmFlight, atcUnit, null);
			fmOrder.setTrajectoryTag("GROUND");
		}
		else if (clearance.hasDirectTo()) {
			FlightPoint flightPoint = clearance.getDirectTo();
			fmOrder = new DirectToOrder(fmFlight, atcUnit, flightPoint);
			fmOrder.setTrajectoryTag("GROUND");
		}
		else if (clearance.hasAssignedHeading()) {
    		int hdg = clearance.getAssignedHeading();
    		// The heading is turned into a point: the azimuth vector is added to the flight's
    		// current x and y, and HeadingOrder receives that point plus the clearance's rejoin
    		// point instead of the heading number.
    		Vector2D v2d = new Vector2D(Vector2D.toAzimuth(hdg));
    		double vx = v2d.getX() + fmFlight.getX();
    		double vy = v2d.getY() + fmFlight.getY();
			fmOrder = new HeadingOrder(fmFlight, atcUnit, vx, vy, clearance.getRejoinPoint());
			fmOrder.setTrajectoryTag("GROUND");
		}
		else if (clearance.hasCFL()) {
			int level = clearance.getCFL();
			CFLOrder cflOrder = new CFLOrder(fmFlight, atcUnit, level);
			cflOrder.setTrajectoryTag("GROUND");
			// A rate of climb is attached here only when a CFL is also set; a rate without a CFL
			// is handled by the next branch instead.
			if (clearance.hasAssignedRateOfClimb()) {
				cflOrder.setClimbRate(clearance.getAssignedRateOfClimb());
			}
			fmOrder = cflOrder;
		}
		else if (clearance.hasAssignedRateOfClimb()) {
			int rocd = clearance.getAssignedRateOfClimb();
			// Without a CFL, the order is built from the assigned rate together with a fixed level
			// argument.
			CFLOrder cflOrder = new CFLOrder(fmFlight, atcUnit, -101010101, rocd);
			cflOrder.setTrajectoryTag("GROUND");
			fmOrder = cflOrder;
		}
		else if (clearance.hasRoute()) {
			RouteOrder routeOrder =  new RouteOrder(fmFlight, atcUnit, clearance.getRoute());
			routeOrder.setTrajectoryTag("GROUND");
			fmOrder = routeOrder;
		}
		// all supported orders: route, speed, directTo, heading, CFL, assigned rate of climb
		return fmOrder;
	}
	
	/**
	 * A DirectToOrder gives context value 1, and a HeadingOrder gives 0 when isHeading() holds and
	 * 2 otherwise. Any other order type, or a null order, returns null.
	 */
	public RequestContext getFmRequestContext(Order fmOrder, RequestOrigin requestOrigin) {
		if (fmOrder instanceof DirectToOrder) {
			return new HeadingOrderContext(requestOrigin, 1);
		}
		else if (fmOrder instanceof HeadingOrder) {
			HeadingOrder hOrder = (HeadingOrder) fmOrder;
			return new HeadingOrderContext(requestOrigin, hOrder.isHeading() ? 0 : 2);
		}
		return null;
	}
}
