package mivitor.graphics.flightleg.editors;

import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import gsdk.geometry.Point2D;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * Choosing the waypoint at which a redirected flight rejoins its route.
 */
public class RouteManoeuvreGeoemetryTest extends TestCase
{
    private final TrajectoryImpl trajectory = new TrajectoryImpl();

    private Waypoint start, first, third;

    protected void setUp()
    {
        // An eastbound route at 100 per time unit: START at t 0, then WP1 to WP3 at t 100 to 300.
        start = trajectory.addWaypoint("START", 0.0, 0.0, 30000.0, 100.0);
        first = significant(trajectory.addWaypoint("WP1", 10000.0, 0.0, 30000.0, 100.0));
        significant(trajectory.addWaypoint("WP2", 20000.0, 0.0, 30000.0, 100.0));
        third = significant(trajectory.addWaypoint("WP3", 30000.0, 0.0, 30000.0, 100.0));
        trajectory.addWaypoint("END", 40000.0, 0.0, 30000.0, 100.0);
    }

    private static Waypoint significant(Waypoint waypoint)
    {
        ConstraintPoint constraint = new ConstraintPointImpl();
        constraint.setPosition(waypoint.getX(), waypoint.getY());
        waypoint.setConstraint(constraint);
        return waypoint;
    }

    private Object stub(Class type)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if (method.getName().equals("getSystemFlightPlan"))
                {
                    return new SystemFlightPlan(null, "GROUND", null, trajectory, null, null, null, (Clearance) stub(Clearance.class));
                }
                return method.getReturnType() == boolean.class ? (Object) Boolean.FALSE : null;
            }
        });
    }

    private RedirectEndPoint rejoinAt(Waypoint waypoint)
    {
        return new RedirectEndPoint(null, (Flight) stub(Flight.class), "GROUND", waypoint);
    }

    /**
     * With no start waypoint, the first waypoint after the start time is offered when it is
     * itself significant.
     */
    public void testFirstWaypointAfterStartTimeIsOffered()
    {
        RedirectStartPoint startPoint = new RedirectStartPoint(null, null, "GROUND", null);

        Waypoint rejoin = RouteManoeuvreGeoemetry.checkRejoinWaypoint(trajectory, startPoint, rejoinAt(third), new Point2D(5000.0, 500.0));

        assertSame(first, rejoin);
    }

    /**
     * The search for a better rejoin tries the waypoint right after the redirect point when it is
     * significant.
     */
    public void testNextWaypointAfterRedirectIsTried()
    {
        RedirectStartPoint startPoint = new RedirectStartPoint(null, null, "GROUND", start);

        Waypoint rejoin = RouteManoeuvreGeoemetry.checkRejoinWaypoint(trajectory, startPoint, rejoinAt(null), new Point2D(5000.0, 500.0));

        assertSame(first, rejoin);
    }
}
