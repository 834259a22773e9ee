package atc.pm.server;

import atc.fm.entity.ClearanceImpl;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * Resetting a piloted flight's constraints without an assigned speed drops a cancel speed that
 * comes before the first speed constraint of its plan.
 */
public class PilotConstraintManagerImplTest extends TestCase
{
	public void testResetDropsLeadingCancelSpeed()
	{
		ConstraintFactory factory = new ConstraintFactory();
		final Position position = new Position(0.0, 0.0, 0.0);
		final ConstraintList plan = new ConstraintList(0.0);
		ConstraintPoint aircraft = factory.createConstraint();
		aircraft.setInitialAttributes(position);
		ConstraintPoint cancel = factory.createConstraint();
		cancel.setPosition(10000.0, 0.0);
		cancel.setCancelSpeedConstraint();
		ConstraintPoint speed = factory.createConstraint();
		speed.setPosition(20000.0, 0.0);
		speed.setSpeedConstraint(new Speed(250, Speed.CAS));
		plan.add(aircraft);
		plan.add(cancel);
		plan.add(speed);

		// The flight answers what resetConstraints asks of it: level at its cleared level 0.
		final ClearanceImpl clearance = new ClearanceImpl();
		PilotedFlight flight = (PilotedFlight)Proxy.newProxyInstance(PilotedFlight.class.getClassLoader(),
			new Class[] {PilotedFlight.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					if (name.equals("getPosition")) return position;
					if (name.equals("validateTag")) return args[0];
					if (name.equals("getConstraintList")) return plan;
					if (name.equals("getClearance")) return clearance;
					throw new UnsupportedOperationException(name);
				}
			});

		ConstraintList reset = new PilotConstraintManagerImpl().resetConstraints(flight, "AIRCRAFT");

		assertFalse(reset.getConstraint(1).isCancelSpeedConstraint());
		assertTrue(reset.getConstraint(2).isSpeedConstraint());
	}
}
