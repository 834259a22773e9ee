/*
 * Drives the flight manager's order handling against hand-built routes and draws each outcome for
 * visual checking. Setup builds planar fixes in an FMDatabase, a controller holding a
 * ConstraintManagerImpl, and one flight whose GROUND and INITIAL plans are given the same
 * trajectory. Each test clears the current drawings, builds one order or an OrderList tagged
 * GROUND, runs it through the controller, and feeds the returned constraint list to a
 * TrajectoryPredictor through a new FlightPlan. createPolyline then draws the constraints and the
 * predicted path. runTests fixes the test order and swaps the GROUND trajectory between groups,
 * resetting position and cleared flight level each time.
 */
package test.atc.fm;

import atc.common.clearances.PreparedClearanceList;
import atc.common.orders.CFLOrder;
import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.OffsetOrder;
import atc.common.orders.OrderAdapter;
import atc.common.orders.OrderList;
import atc.common.orders.SpeedOrder;
import atc.common.orders.TimeConstraintOrder;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.ManagedFlight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.server.ConstraintManagerImpl;
import atc.fm.server.FMControllerImpl;
import atc.fm.server.FMDatabase;
import atc.fm.server.FlightImpl;
import atc.ias.entity.TrackImpl;
import atc.trajectory.TrajectoryImpl;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;
import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.container.AwsPolylineActionAdaptor;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.tools.tp.FlightPlan;
import gsdk.tools.tp.TrajectoryPredictor;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

import java.awt.Color;

import test.gsdk.aws.AwsTest;
import test.gsdk.aws.TestLabel;

/**
 * Runs as a standalone program through main. The tests share one flight, controller and predictor
 * held in fields and run in the fixed order set by runTests.
 */
public class ConstraintManagerTest extends AwsTest {

    /**
     * Route fixes at planar coordinates set in createAirspace. FIX1 to FIX8 form the first route,
     * and FIX1, FIX9, FIX8 form the second.
     */
    public Fix fix1, fix2, fix3, fix4, fix5, fix6, fix7, fix8, fix9;
    /**
     * Fixes that are not waypoints of either FIX route. FIXA to FIXC serve as heading targets in
     * the fix-only redirect tests.
     */
    public Fix fixA, fixB, fixC, fixD;
    /**
     * Waypoints of the third route, LOBBI to ELTOK, plus BD01 and DEMOR, which are not on it and
     * are reached only through heading orders.
     */
    public Fix LOBBI, BAK, DEGAV, LABAN, DETSO, PELIT, TORVA, ARS, ELTOK, BD01, DEMOR;
    /**
     * Created in initialise and handed to the controller with setConstraintManager. The tests do
     * not call it directly.
     */
    public ConstraintManagerImpl cm;
    /**
     * Turns each returned constraint list into a predicted trajectory. One instance serves every
     * test.
     */
    public TrajectoryPredictor tp;
    /**
     * The single flight named TST456 that every order targets. Its GROUND plan is the one orders
     * are tagged with and the one runTests replaces.
     */
    public ManagedFlight flight;
    /**
     * Widgets from the latest drawing. The constraint and trajectory polylines are destroyed at
     * the start of each test, while initialGraphic holds the last initial-constraint polyline.
     */
    public AwsWidget constraintGraphic, trajectoryGraphic, initialGraphic;
    /**
     * Holds the FIX and FLIGHT entity managers. It is created in createAirspace, so that method
     * must run before anything reads it.
     */
    public FMDatabase scenario;
    public FMControllerImpl fc;
    public OrderAdapter adapter;

    /**
     * Private, so only main creates an instance. initialise runs inside the constructor, so every
     * field is set before runTests is called.
     */
    private ConstraintManagerTest() {
        super("ConstraintManagerTest");
        initialise();
    }

    /**
     * Runs the whole ordered sequence once and passes its outcome to finishTests inherited from
     * AwsTest.
     */
    public static void main(String[] args) {
        ConstraintManagerTest cmt = new ConstraintManagerTest();
        cmt.finishTests(cmt.runTests());
    }

    /**
     * Builds the fixture in a fixed order. createAirspace comes first because it creates both the
     * scenario and the fixes that buildTrajectory1 reads. Then come the context, controller and
     * flight, and last the trajectory, track and cleared level, which need the flight to exist.
     */
    private void initialise() {
        // Airspace
        createAirspace();
        // create application Context and assign the scenario
        ApplicationContext aCtxt = new ApplicationContext(null, "FM", new String[]{"FM"});
        // The context is given the scenario before the controller is constructed from that
        // context.
        aCtxt.database = scenario;
        EntityManager fm = scenario.getEntityManager("FLIGHT");
        // Built over the scenario's controller and the FLIGHT entity manager, the same manager the
        // flight is added to below.
        adapter = new OrderAdapter(scenario.getController(), fm);
        // create flight controller
        aCtxt.thread = Thread.currentThread();
        // The constraint manager is attached only after initialiseKernel has run on the
        // controller.
        cm = new ConstraintManagerImpl();
        try {
            fc = new FMControllerImpl(aCtxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fc.initialiseKernel();
        fc.setConstraintManager(cm);
        // create trajectory predictor
        tp = new TrajectoryPredictor();
        // create flight
        flight = new FlightImpl();
        flight.setName("TST456");
        flight.setController(scenario.getController());
        // The flight gets the scenario's controller before it is added to the FLIGHT entity
        // manager.
        fm.addEntity(flight);
        // create trajectory & set it in the flight
        Trajectory traj = buildTrajectory1(200.0);
        // Both plans are given the same trajectory object built just above.
        SystemFlightPlan sfpl = flight.createSFPL("GROUND");
        SystemFlightPlan ifpl = flight.createSFPL("INITIAL");
        sfpl.setTrajectory(traj);
        ifpl.setTrajectory(traj);
        // create initial track
        Position initialPosition = traj.getPosition(0.0);
        TrackImpl track = new TrackImpl();
        track.setPosition(initialPosition);
        TrackSource source = new TrackSource();
        source.setName(ASPDefaults.getAccTrackSource());
        track.setTrackSource(source);
        flight.addTrack(track);
        flight.setPosition(initialPosition);
        // The cleared flight level is the start altitude converted by FlightLevels.toFlightLevel.
        flight.getSystemFlightPlan("GROUND").getClearance().setCFL(FlightLevels.toFlightLevel(initialPosition.z));
    }

    /**
     * Runs every test in a fixed sequence and returns true unconditionally once the sequence
     * completes.
     */
    @Override
    public boolean runTests() {
        performInitialTest();
        // The direct tests cover no application argument, application at a fix, and application at
        // a point. The printed banners match console output to each drawing.
        System.out.println("DirectTest 1");
        performDirectTest(fix5, null, null);

        System.out.println("DirectTest 2");
        performDirectTest(fix5, null, fix2);

        System.out.println("DirectTest 3");
        performDirectTest(fix7, null, fix3);

        System.out.println("DirectTest 4");
        // This order applies at point (250000, 75000), so its title reads POINT followed by that
        // point.
        performDirectTest(fix5, new Point2D(250000.0, 75000.0), null);

        System.out.println("RedirectTest 1");
        // Redirect tests use the five-argument overload. A non-null toPos selects the coordinate
        // HeadingOrder constructors, so in tests 2 to 5 the toFix argument reaches only the title.
        performRedirectTest(new Point2D(150000.0, -10000.0), null, null, null, null);

        System.out.println("RedirectTest 2");
        performRedirectTest(new Point2D(150000.0, -30000.0), fix6, null, null, null);

        System.out.println("RedirectTest 3");
        performRedirectTest(new Point2D(240000.0, 155000.0), fix6, null, null, fix3);

        System.out.println("RedirectTest 4");
        performRedirectTest(new Point2D(300000.0, -50000.0), fix7, null, new Point2D(250000.0, 75000.0), null);

        System.out.println("RedirectTest 5");
        // The application point is FIX3 shifted by (50, -90), giving (200050.0, 139910.0), just
        // off the fix.
        performRedirectTest(new Point2D(290000.0, -30000.0), fix7, null, new Point2D(fix3.getX() + 50.0, fix3.getY() - 90.0), null);
        // Speed and offset tests print no banner. The last offset names FIX7 as its rejoin fix
        // through setRejoinFix before the order is built.
        performSpeedTest(new Speed(0.81, 1), null, null);
        performSpeedTest(new Speed(320.0, 0), null, fix4);
        performSpeedTest(null, null, fix4);
        performOffsetTest(new Offset(0, 5), null, null);
        performOffsetTest(new Offset(1, 15), null, fix2);
        Offset o = new Offset(1, 10);
        o.setRejoinFix("FIX7");
        performOffsetTest(o, null, fix2);
        // The four-argument overload always builds a fix-based HeadingOrder: first with no rejoin,
        // then with rejoins FIX5 and FIX7 applied near FIX3.
        performRedirectTest(fixA, null, null, null);
        performRedirectTest(fixB, fix5, new Point2D(fix3.getX() + 50.0, fix3.getY() - 90.0), null);
        performRedirectTest(fixC, fix7, new Point2D(fix3.getX() + 50.0, fix3.getY() - 90.0), null);
        // new trajectory
        Trajectory traj = buildTrajectory2(200.0);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        Position initialPosition = traj.getPosition(0.0);
        flight.setPosition(initialPosition);
        flight.getSystemFlightPlan("GROUND").getClearance().setCFL(FlightLevels.toFlightLevel(initialPosition.z));
        performInitialTest();
        // Heads to (80000, 70000) with FIX9 as the rejoin on the FIX1, FIX9, FIX8 route.
        performRedirectTest(new Point2D(80000.0, 70000.0), null, fix9, null, null);
        // new trajectory
        traj = buildTrajectory1(200.0);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        initialPosition = traj.getPosition(0.0);
        flight.setPosition(initialPosition);
        flight.getSystemFlightPlan("GROUND").getClearance().setCFL(FlightLevels.toFlightLevel(initialPosition.z));
        performInitialTest();
        performMultipleOrders1();
        // new trajectory
        traj = buildTrajectory2(200.0);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        initialPosition = traj.getPosition(0.0);
        flight.setPosition(initialPosition);
        flight.getSystemFlightPlan("GROUND").getClearance().setCFL(FlightLevels.toFlightLevel(initialPosition.z));
        performInitialTest();
        performMultipleOrders2();
        // new trajectory
        traj = buildTrajectory3(200.0);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        initialPosition = traj.getPosition(0.0);
        flight.setPosition(initialPosition);
        flight.getSystemFlightPlan("GROUND").getClearance().setCFL(FlightLevels.toFlightLevel(initialPosition.z));
        performInitialTest();
        performMultipleOrders3();

        // Runs last, on the third route, where ARS is a waypoint. 1850.0 is passed as the
        // constraint time.
        performTimeCstrTest(1850.0, ARS);
        return true;
    }

    /**
     * Predicts straight from the flight's GROUND constraint list with no order applied. This gives
     * the baseline drawing for the current route.
     */
    private void performInitialTest() {
        removeCurrentGraphics();
        ConstraintList cstrs = flight.getConstraintList("GROUND");
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        // The title must keep its Initial prefix, because createPolyline uses it to grey the
        // polyline and keep it across later tests.
        createPolyline(cstrs, predTraj, "Initial Constraints Test showing FIX1 to FIX8");
    }

    /**
     * Builds a DirectToOrder to toFix, sets the optional application point and fix, executes it,
     * and draws the returned constraints with their predicted trajectory.
     */
    private void performDirectTest(Fix toFix, Point2D atPoint, Fix atFix) {
        removeCurrentGraphics();
        // setup order
        DirectToOrder order = new DirectToOrder(flight, null,
                toFix);
        order.setTrajectoryTag("GROUND");
        // Both setters run when both arguments are given. The title then reports the fix, because
        // its test on atFix comes first.
        if (atPoint != null) {
            order.setApplicationPoint(atPoint);
        }
        if (atFix != null) {
            order.setApplicationCOP(atFix);
        }
        // Every test here passes null as the second argument.
        ConstraintList cstrs = fc.executeOrder(order, null);
        // A new FlightPlan carries the returned list into the predictor, and the result is read
        // back with getTrajectory.
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        // Title rule: ACPOS when neither application argument is set, POINT plus the point when
        // only atPoint is set, otherwise FIX plus atFix.
        createPolyline(cstrs, predTraj, "Perform DirectTo Test\nfrom " + ((atPoint == null && atFix == null) ? "ACPOS" : ((atFix == null) ? ("POINT " + atPoint) : ("FIX " + atFix)))
                + "\nto " + toFix.getName());
    }

    /**
     * Chooses among four HeadingOrder constructors. Without a rejoin it takes coordinates when
     * toPos is set, else the fix point; with a rejoin it makes the same choice and adds the rejoin
     * FlightPoint. For example, RedirectTest 2 passes (150000, -30000) and FIX6, so the coordinate
     * form is used and FIX6 appears only in the title.
     */
    private void performRedirectTest(Point2D toPos, Fix toFix, Fix rejoin, Point2D atPoint, Fix atFix) {
        removeCurrentGraphics();
        // setup order
        FlightPoint fp1 = (toFix != null) ? new FlightPoint(toFix) : null;
        FlightPoint fp2 = (rejoin != null) ? new FlightPoint(rejoin) : null;
        HeadingOrder order;
        if (rejoin == null) {
            if (toPos != null) {
                order = new HeadingOrder(flight, null, toPos.x, toPos.y);
            } else {
                order = new HeadingOrder(flight, null, fp1);
            }
        } else {
            if (toPos != null) {
                order = new HeadingOrder(flight, null, toPos.x, toPos.y, fp2);
            } else {
                order = new HeadingOrder(flight, null, fp1, fp2);
            }
        }
        // The tag, then the optional application point and fix, are set before execution, in the
        // same order as the direct test.
        order.setTrajectoryTag("GROUND");
        if (atPoint != null) {
            order.setApplicationPoint(atPoint);
        }
        if (atFix != null) {
            order.setApplicationCOP(atFix);
        }
        ConstraintList cstrs = fc.executeOrder(order, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        // The title prints toFix and toPos exactly as passed, so either may read null.
        createPolyline(cstrs, predTraj, "Perform Redirect Test\nfrom " + ((atPoint == null && atFix == null) ? "ACPOS" : ((atFix == null) ? ("POINT " + atPoint) : ("FIX " + atFix)))
                + "\nto " + toFix + "\nvia " + toPos);
    }

    /**
     * Fix-only redirect that always uses the fix-and-rejoin constructor, passing fp2 as null when
     * no rejoin is given. The title names the rejoin as destination and toFix as the via point.
     */
    private void performRedirectTest(Fix toFix, Fix rejoin, Point2D atPoint, Fix atFix) {
        removeCurrentGraphics();
        // setup order
        FlightPoint fp1 = (toFix != null) ? new FlightPoint(toFix) : null;
        FlightPoint fp2 = (rejoin != null) ? new FlightPoint(rejoin) : null;
        HeadingOrder order;
        order = new HeadingOrder(flight, null, fp1, fp2);
        order.setTrajectoryTag("GROUND");
        if (atPoint != null) {
            order.setApplicationPoint(atPoint);
        }
        if (atFix != null) {
            order.setApplicationCOP(atFix);
        }
        ConstraintList cstrs = fc.executeOrder(order, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Redirect Test\nfrom " + ((atPoint == null && atFix == null) ? "ACPOS" : ((atFix == null) ? ("POINT " + atPoint) : ("FIX " + atFix)))
                + "\nto " + rejoin + "\nvia " + toFix);
    }

    /**
     * Same flow for a SpeedOrder. runTests also passes a null speed applied at FIX4, which goes
     * into the order and the title unchanged.
     */
    private void performSpeedTest(Speed speed, Point2D atPoint, Fix atFix) {
        removeCurrentGraphics();
        // setup order
        SpeedOrder order = new SpeedOrder(flight, null, speed);
        order.setTrajectoryTag("GROUND");
        if (atPoint != null) {
            order.setApplicationPoint(atPoint);
        }
        if (atFix != null) {
            order.setApplicationCOP(atFix);
        }
        ConstraintList cstrs = fc.executeOrder(order, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Speed Test\nfrom " + ((atPoint == null && atFix == null) ? "ACPOS" : ((atFix == null) ? ("POINT " + atPoint) : ("FIX " + atFix)))
                + "\nspeed " + speed);
    }

    /**
     * Same flow for an OffsetOrder. The Offset object is passed through exactly as the caller
     * built it, rejoin fix included.
     */
    private void performOffsetTest(Offset offset, Point2D atPoint, Fix atFix) {
        removeCurrentGraphics();
        // setup order
        OffsetOrder order = new OffsetOrder(flight, null, offset);
        order.setTrajectoryTag("GROUND");
        if (atPoint != null) {
            order.setApplicationPoint(atPoint);
        }
        if (atFix != null) {
            order.setApplicationCOP(atFix);
        }
        ConstraintList cstrs = fc.executeOrder(order, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Offset Test\nfrom " + ((atPoint == null && atFix == null) ? "ACPOS" : ((atFix == null) ? ("POINT " + atPoint) : ("FIX " + atFix)))
                + "\noffset " + offset);
    }

    /**
     * Time-constraint flow: clears the assigned speed, applies the order at cstrFix when one is
     * given, and prints the predicted trajectory instead of the constraint list.
     */
    private void performTimeCstrTest(double time, Fix cstrFix) {
        removeCurrentGraphics();
        // setup order
        TimeConstraintOrder order = new TimeConstraintOrder(flight, null, time);
        order.setTrajectoryTag("GROUND");
        // The assigned speed in the GROUND clearance is set to null before execution, so this
        // order runs with no assigned speed in the clearance.
        flight.getSystemFlightPlan("GROUND").getClearance().setAssignedSpeed(null);
        if (cstrFix != null) {
            order.setApplicationCOP(cstrFix);
        }
        ConstraintList cstrs = fc.executeOrder(order, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        // Passes true to print, unlike buildTrajectory, which prints its routes with false.
        predTraj.print(true);
        createPolyline(cstrs, predTraj, "Perform Time Cstr Test\nfrom FIX        " + cstrFix + "\nconstraint time " + time);
    }

    /**
     * Sends four orders as one OrderList through executeOrders and gets back a single constraint
     * list: direct to FIX9, cleared level 290, a speed, and an offset.
     */
    private void performMultipleOrders1() {
        removeCurrentGraphics();
        OrderList orders = new OrderList();
        DirectToOrder dirOrder = new DirectToOrder(flight, null, fix9);
        dirOrder.setTrajectoryTag("GROUND");
        orders.add(dirOrder);
        CFLOrder cflOrder = new CFLOrder(flight, null, 290);
        cflOrder.setTrajectoryTag("GROUND");
        orders.add(cflOrder);
        SpeedOrder speedOrder = new SpeedOrder(flight, null, new Speed(335.0, 0));
        speedOrder.setTrajectoryTag("GROUND");
        orders.add(speedOrder);
        Offset offset = new Offset(1, 20);
        // The offset's rejoin fix is set to null explicitly before the order is built.
        offset.setRejoinFix(null);
        OffsetOrder offsetOrder = new OffsetOrder(flight, null, offset);
        offsetOrder.setTrajectoryTag("GROUND");
        orders.add(offsetOrder);
        ConstraintList cstrs = fc.executeOrders(orders, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Multiple Orders Test 1\n");
    }

    /**
     * Chains headings on the second route. Each order after the first applies at the previous
     * order's target, going FIX2, then FIX3, then FIX4, and the last one heads to FIX6 and rejoins
     * at FIX8.
     */
    private void performMultipleOrders2() {
        removeCurrentGraphics();
        OrderList orders = new OrderList();
        HeadingOrder headingOrder = new HeadingOrder(flight, null, new FlightPoint(fix2));
        headingOrder.setTrajectoryTag("GROUND");
        orders.add(headingOrder);
        // The variable is reused. Each order is added to the list before the variable is
        // reassigned, so all four orders stay in the list.
        headingOrder = new HeadingOrder(flight, null, new FlightPoint(fix3));
        headingOrder.setTrajectoryTag("GROUND");
        headingOrder.setApplicationCOP(fix2);
        orders.add(headingOrder);
        headingOrder = new HeadingOrder(flight, null, new FlightPoint(fix4));
        headingOrder.setTrajectoryTag("GROUND");
        headingOrder.setApplicationCOP(fix3);
        orders.add(headingOrder);
        headingOrder = new HeadingOrder(flight, null, new FlightPoint(fix6), new FlightPoint(fix8));
        headingOrder.setTrajectoryTag("GROUND");
        headingOrder.setApplicationCOP(fix4);
        orders.add(headingOrder);
        ConstraintList cstrs = fc.executeOrders(orders, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Multiple Orders Test 2\n");
    }

    /**
     * Same chaining on the third route: LABAN, then BD01 applied at LABAN, then DEMOR applied at
     * BD01 with ELTOK as the rejoin. The list order follows the chain.
     */
    private void performMultipleOrders3() {
        removeCurrentGraphics();
        OrderList orders = new OrderList();
        HeadingOrder order1 = new HeadingOrder(flight, null, new FlightPoint(LABAN));
        HeadingOrder order2 = new HeadingOrder(flight, null, new FlightPoint(BD01));
        HeadingOrder order3 = new HeadingOrder(flight, null, new FlightPoint(DEMOR), new FlightPoint(ELTOK));
        // Application fixes and tags are all set before the orders are added. Each application fix
        // is the previous order's target.
        order2.setApplicationCOP(LABAN);
        order3.setApplicationCOP(BD01);
        order1.setTrajectoryTag("GROUND");
        order2.setTrajectoryTag("GROUND");
        order3.setTrajectoryTag("GROUND");
        orders.add(order1);
        orders.add(order2);
        orders.add(order3);
        ConstraintList cstrs = fc.executeOrders(orders, null);
        FlightPlan fpl = new FlightPlan("TST456", "B733");
        fpl.setConstraintList(cstrs);
        tp.predict(fpl);
        Trajectory predTraj = fpl.getTrajectory();
        System.out.println("--- Cstrs ---");
        cstrs.print();
        createPolyline(cstrs, predTraj, "Perform Multiple Orders Test 3\n");
    }

    /**
     * Builds the first route, FIX1 to FIX8, as a trajectory whose waypoints each carry a
     * ConstraintPoint. The constraints form a doubly linked chain, and each stores its cumulative
     * plan distance from FIX1.
     */
    private Trajectory buildTrajectory1(double speed) {
        Trajectory traj = new TrajectoryImpl();
        ConstraintFactory cf = new ConstraintFactory();
        // set FIX1 constraint
        double distance;
        ConstraintPoint cstr = cf.createConstraint();
        // FIX1 gets an altitude constraint of 31000.0 through the four-argument setter. The
        // three-argument form used at FIX2 passes no altitude.
        cstr.setConstraintAttributes("FIX1", fix1.getX(), fix1.getY(), 31000.0);
        traj.addWaypoint("FIX1", cstr.getX(), cstr.getY(), 31000.0, speed);
        // getWaypoint indices follow insertion order, so each index must equal the number of
        // waypoints added before it.
        traj.getWaypoint(0).setConstraint(cstr);
        ConstraintPoint prevCstr = cstr;
        // set FIX2 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX2", fix2.getX(), fix2.getY());
        // Plan distance grows leg by leg. FIX3 holds the FIX1-FIX2 range plus the FIX2-FIX3 range,
        // and each later fix adds its own leg in the same way up to FIX8.
        distance = fix1.getRange(fix2);
        cstr.setPlanDistance(distance);
        // Links are set on both sides before prevCstr advances. Advancing it first would make the
        // new constraint its own predecessor.
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX2", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(1).setConstraint(cstr);
        // set FIX3 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX3", fix3.getX(), fix3.getY(), 33000.0);
        // FIX3 carries an altitude of 33000.0, attribute value 16384 and a speed constraint, and
        // its waypoint altitude matches the constraint.
        cstr.setAttribute(16384);
        cstr.setSpeedConstraint(new Speed(0.82, 1));
        distance += fix2.getRange(fix3);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX3", cstr.getX(), cstr.getY(), 33000.0, speed);
        traj.getWaypoint(2).setConstraint(cstr);

        // set FIX4 constraint
        cstr = cf.createConstraint();
        // FIX4 raises the altitude constraint to 35000.0. Later waypoints stay at 35000.0 with no
        // altitude constraint of their own.
        cstr.setConstraintAttributes("FIX4", fix4.getX(), fix4.getY(), 35000.0);
        cstr.setAttribute(16384);
        distance += fix3.getRange(fix4);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX4", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(3).setConstraint(cstr);
        // set FIX5 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX5", fix5.getX(), fix5.getY());
        // FIX5 carries a speed constraint but no altitude.
        cstr.setSpeedConstraint(new Speed(280.0, 0));
        distance += fix4.getRange(fix5);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX5", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(4).setConstraint(cstr);
        // set FIX6 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX6", fix6.getX(), fix6.getY());
        distance += fix5.getRange(fix6);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX6", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(5).setConstraint(cstr);
        // set FIX7 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX7", fix7.getX(), fix7.getY());
        distance += fix6.getRange(fix7);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX7", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(6).setConstraint(cstr);
        // set FIX8 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX8", fix8.getX(), fix8.getY());
        distance += fix7.getRange(fix8);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX8", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(7).setConstraint(cstr);
        // Prints the built trajectory with print(false) before returning it.
        traj.print(false);
        return traj;
    }

    /**
     * Builds the second route, FIX1, FIX9, FIX8, in the same linked, cumulative-distance form.
     * Only FIX1 has an altitude constraint, though FIX8's waypoint sits at 35000.0.
     */
    private Trajectory buildTrajectory2(double speed) {
        Trajectory traj = new TrajectoryImpl();
        ConstraintFactory cf = new ConstraintFactory();
        // set FIX1 constraint
        double distance;
        ConstraintPoint cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX1", fix1.getX(), fix1.getY(), 31000.0);
        traj.addWaypoint("FIX1", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(0).setConstraint(cstr);
        ConstraintPoint prevCstr = cstr;
        // set FIX9 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX9", fix9.getX(), fix9.getY());
        distance = fix1.getRange(fix9);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX9", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(1).setConstraint(cstr);
        // set FIX8 constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("FIX8", fix8.getX(), fix8.getY());
        distance += fix9.getRange(fix8);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("FIX8", cstr.getX(), cstr.getY(), 35000.0, speed);
        traj.getWaypoint(2).setConstraint(cstr);
        traj.print(false);
        return traj;
    }

    /**
     * Builds the third route, LOBBI to ELTOK: nine waypoints all at 31000.0, with only LOBBI
     * constrained in altitude. Each leg's range is taken from the later fix to the earlier one.
     */
    private Trajectory buildTrajectory3(double speed) {
        Trajectory traj = new TrajectoryImpl();
        ConstraintFactory cf = new ConstraintFactory();
        // set LOBBI constraint
        double distance;
        ConstraintPoint cstr = cf.createConstraint();
        cstr.setConstraintAttributes("LOBBI", LOBBI.getX(), LOBBI.getY(), 31000.0);
        traj.addWaypoint("LOBBI", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(0).setConstraint(cstr);
        ConstraintPoint prevCstr = cstr;
        // set BAK constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("BAK", BAK.getX(), BAK.getY());
        // distance starts with the LOBBI-BAK leg and grows with each later leg.
        distance = BAK.getRange(LOBBI);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("BAK", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(1).setConstraint(cstr);
        // set DEGAV constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("DEGAV", DEGAV.getX(), DEGAV.getY());
        distance += DEGAV.getRange(BAK);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("DEGAV", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(2).setConstraint(cstr);
        // set LABAN constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("LABAN", LABAN.getX(), LABAN.getY());
        distance += LABAN.getRange(DEGAV);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("LABAN", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(3).setConstraint(cstr);
        // set DETSO constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("DETSO", DETSO.getX(), DETSO.getY());
        distance += DETSO.getRange(LABAN);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("DETSO", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(4).setConstraint(cstr);
        // set PELIT constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("PELIT", PELIT.getX(), PELIT.getY());
        distance += PELIT.getRange(DETSO);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("PELIT", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(5).setConstraint(cstr);
        // set TORVA constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("TORVA", TORVA.getX(), TORVA.getY());
        distance += TORVA.getRange(PELIT);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("TORVA", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(6).setConstraint(cstr);
        // set ARS constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("ARS", ARS.getX(), ARS.getY());
        distance += ARS.getRange(TORVA);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("ARS", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(7).setConstraint(cstr);
        // set ELTOK constraint
        cstr = cf.createConstraint();
        cstr.setConstraintAttributes("ELTOK", ELTOK.getX(), ELTOK.getY());
        distance += ELTOK.getRange(ARS);
        cstr.setPlanDistance(distance);
        cstr.setPrev(prevCstr);
        prevCstr.setNext(cstr);
        prevCstr = cstr;
        traj.addWaypoint("ELTOK", cstr.getX(), cstr.getY(), 31000.0, speed);
        traj.getWaypoint(8).setConstraint(cstr);
        traj.print(false);
        return traj;
    }

    /**
     * Creates every fix at fixed planar coordinates, then the FMDatabase whose FIX entity manager
     * holds them all. The database is created here because initialise reads it right after this
     * call.
     */
    private void createAirspace() {
        fix1 = new Fix();
        fix1.setName("FIX1");
        fix1.setPosition(0.0, 0.0);
        fix2 = new Fix();
        fix2.setName("FIX2");
        fix2.setPosition(100000.0, 50000.0);
        fix3 = new Fix();
        fix3.setName("FIX3");
        fix3.setPosition(200000.0, 140000.0);
        fix4 = new Fix();
        fix4.setName("FIX4");
        fix4.setPosition(300000.0, 10000.0);
        fix5 = new Fix();
        fix5.setName("FIX5");
        fix5.setPosition(400000.0, 80000.0);
        fix6 = new Fix();
        fix6.setName("FIX6");
        fix6.setPosition(500000.0, 90000.0);
        fix7 = new Fix();
        fix7.setName("FIX7");
        fix7.setPosition(600000.0, 12000.0);
        fix8 = new Fix();
        fix8.setName("FIX8");
        fix8.setPosition(700000.0, 18000.0);
        fix9 = new Fix();
        fix9.setName("FIX9");
        fix9.setPosition(350000.0, 0.0);
        fixA = new Fix();
        fixA.setName("FIXA");
        fixA.setPosition(400000.0, 190000.0);
        fixB = new Fix();
        fixB.setName("FIXB");
        fixB.setPosition(350000.0, 190000.0);
        fixC = new Fix();
        fixC.setName("FIXC");
        fixC.setPosition(450000.0, 190000.0);
        fixD = new Fix();
        fixD.setName("FIXD");
        fixD.setPosition(50000.0, 190000.0);

        // The third-route fixes have negative coordinates, so that route sits in a different part
        // of the plane from the FIX routes.
        LOBBI = new Fix();
        LOBBI.setName("LOBBI");
        LOBBI.setPosition(-389987.00050737994, -223559.71088952618);
        BAK = new Fix();
        BAK.setName("BAK");
        BAK.setPosition(-358957.8235628369, -199982.45224598283);
        DEGAV = new Fix();
        DEGAV.setName("DEGAV");
        DEGAV.setPosition(-335724.2922077255, -182735.26311376505);
        LABAN = new Fix();
        LABAN.setName("LABAN");
        LABAN.setPosition(-275758.08970035054, -138180.0511035733);
        DETSO = new Fix();
        DETSO.setName("DETSO");
        DETSO.setPosition(-216293.0157305097, -93987.16931660147);
        PELIT = new Fix();
        PELIT.setName("PELIT");
        PELIT.setPosition(-131603.519930148, -31034.098339212593);
        TORVA = new Fix();
        TORVA.setName("TORVA");
        TORVA.setPosition(-101143.66468018742, -8367.88994552195);
        ARS = new Fix();
        ARS.setName("ARS");
        ARS.setPosition(-75945.41885958899, 10344.003166911192);
        ELTOK = new Fix();
        ELTOK.setName("ELTOK");
        ELTOK.setPosition(-56073.1242592017, 36185.3467754242);

        // BD01 and DEMOR are not route waypoints. performMultipleOrders3 reaches them only through
        // heading orders.
        BD01 = new Fix();
        BD01.setName("BD01");
        BD01.setPosition(-245695.38054972564, -13240.224211107474);
        DEMOR = new Fix();
        DEMOR.setName("DEMOR");
        DEMOR.setPosition(-153272.63465574087, 54441.1422880562);

        // set these fixes in a database
        scenario = new FMDatabase("", null, new TimeManager());
        // All 24 fixes are added to the FIX entity manager in the order they were declared.
        EntityManager em = scenario.getEntityManager("FIX");
        em.addEntity(fix1);
        em.addEntity(fix2);
        em.addEntity(fix3);
        em.addEntity(fix4);
        em.addEntity(fix5);
        em.addEntity(fix6);
        em.addEntity(fix7);
        em.addEntity(fix8);
        em.addEntity(fix9);
        em.addEntity(fixA);
        em.addEntity(fixB);
        em.addEntity(fixC);
        em.addEntity(fixD);
        em.addEntity(LOBBI);
        em.addEntity(BAK);
        em.addEntity(DEGAV);
        em.addEntity(LABAN);
        em.addEntity(DETSO);
        em.addEntity(PELIT);
        em.addEntity(TORVA);
        em.addEntity(ARS);
        em.addEntity(ELTOK);
        em.addEntity(BD01);
        em.addEntity(DEMOR);
    }

    /**
     * Draws one test's outcome: a constraint polyline with a label per constraint, a red polyline
     * through the predicted waypoints, and a text window holding the title followed by the
     * prepared clearances.
     */
    private void createPolyline(ConstraintList cstrs, Trajectory traj, String testName) {
        // The Initial prefix decides colour and retention. An initial polyline is grey and kept as
        // initialGraphic; any other is green and stored as constraintGraphic for the next
        // removeCurrentGraphics.
        boolean isInitial = testName.startsWith("Initial");
        // The converter is rebuilt on every call with a 700 by 450 window centred on the origin,
        // so every drawing uses the same view.
        Converter converter = new KmConverter();
        converter.setWindowSize(700, 450);
        converter.setWorldMapCentre(0.0, 0.0);
        Range worldRange = new Range(0.001, 1600.0);
        converter.setWorldRange(worldRange);
        testPanel.setConverter(converter);

        // constraints
        AwsPolylineImpl polyline = new AwsPolylineImpl();
        polyline.setName("CSTR");
        // Marker labels are generated as TestLabel, which the cast on each vertex label below
        // depends on.
        polyline.setMarkerLabelGenerator(TestLabel.class);
        polyline.setEntity(null);
        testPanel.addWidget(polyline);
        // The action adds each label it creates to the display's label layer.
        TestPolylineAction polylineAction = new TestPolylineAction(polyline.getDisplay());
        polyline.setPolylineAction(polylineAction);
        polyline.setUseWorldCoordinates(true);
        polyline.setMarkerPoints(true);
        polyline.setLabelLeaderLength(40);
        polyline.setThickness(3.5f);
        if (isInitial) {
            polyline.setBackground(Color.lightGray);
        } else {
            polyline.setBackground(Color.green);
        }
        // One point is added per constraint, so vertex p belongs to constraint p.
        for (int p = 0; p < cstrs.getSize(); p++) {
            ConstraintPoint cstr = cstrs.getConstraint(p);
            // A constraint with an offset position is drawn at its offset origin rather than at
            // its own coordinates.
            if (cstr.hasOffsetPosition()) {
                Point2D pos = cstr.getOffsetOrigin();
                polyline.addPoint(pos.x, pos.y);
            } else {
                polyline.addPoint(cstr.getX(), cstr.getY());
            }
            AwsVertex vertex = polyline.getVertex(p);
            TestLabel testLabel = (TestLabel) vertex.getLabel();
            // Label text joins name, altitude, forward altitude, speed and offset. For example, a
            // constraint named FIX1 with altitude 31000.0, no speed and no offset reads "FIX1 -
            // 31000.0 NSC NOF". NULL marks a missing name and NAC marks no altitude.
            String attr = "";
            attr += (cstr.getName() == null) ? "NULL - " : (cstr.getName() + " - ");
            attr += cstr.isAltitudeConstraint() ? Double.toString(cstr.getAltitudeConstraint()) : "NAC";
            attr += cstr.isForwardAltitudeConstraint() ? "/" + Double.toString(cstr.getForwardAltitudeConstraint()) : "";
            // A speed constraint shows its value; otherwise RES marks a cancelled speed constraint
            // and NSC marks none.
            if (cstr.isSpeedConstraint()) {
                attr += " " + cstr.getSpeedConstraint().toString();
            } else if (cstr.isCancelSpeedConstraint()) {
                attr += " RES";
            } else {
                attr += " NSC";
            }
            attr += (cstr.hasOffset() ? (" " + cstr.getOffset().toString()) : " NOF");
            testLabel.setText(attr);
            // Field colour is magenta for altitude and speed, red for altitude only, cyan for
            // speed only, and green for neither. The FIX1 example above gets red.
            if (cstr.isAltitudeConstraint() && cstr.isSpeedConstraint()) {
                testLabel.setFieldColour(Color.magenta);
            } else if (cstr.isAltitudeConstraint()) {
                testLabel.setFieldColour(Color.red);
            } else if (cstr.isSpeedConstraint()) {
                testLabel.setFieldColour(Color.cyan);
            } else {
                testLabel.setFieldColour(Color.green);
            }
            // A yellow border marks an offset, and a white one marks an offset position without an
            // offset. Labels with neither get no border.
            if (cstr.hasOffset()) {
                testLabel.setBorder(true);
                testLabel.setBorderColour(Color.yellow);
            } else if (cstr.hasOffsetPosition()) {
                testLabel.setBorder(true);
                testLabel.setBorderColour(Color.white);
            }
        }
        // The initial constraint polyline loses its markers and is kept as initialGraphic.
        // removeCurrentGraphics never destroys it, so it stays on screen underneath later tests
        // for comparison until the next initial test replaces it.
        if (isInitial) {
            if (initialGraphic != null) {
                initialGraphic.destroy();
            }
            polyline.setMarkerPoints(false);
            initialGraphic = polyline;
        } else {
            constraintGraphic = polyline;
        }
        // predicted trajectory
        polyline = new AwsPolylineImpl();
        polyline.setName("TRAJ");
        polyline.setEntity(null);
        testPanel.addWidget(polyline);
        polyline.setUseWorldCoordinates(true);
        polyline.setThickness(2.0f);
        polyline.setBackground(Color.red);
        for (int i = 0; i < traj.getSize(); i++) {
            Waypoint wayp = traj.getWaypoint(i);
            polyline.addPoint(wayp.getX(), wayp.getY());
        }
        trajectoryGraphic = polyline;
        // The prepared clearance list is built from the flight and the predicted trajectory, and
        // its text is appended to the title.
        PreparedClearanceList pcl = new PreparedClearanceList(flight, traj, null);
        testWindow.setText(testName + pcl.toString());
        // getResult is called only after both polylines and the window text are in place.
        testWindow.getResult();
    }

    /**
     * Runs at the start of every test, so each drawing shows only its own results over the current
     * initial baseline.
     */
    private void removeCurrentGraphics() {
        if (constraintGraphic != null) {
            constraintGraphic.destroy();
        }
        if (trajectoryGraphic != null) {
            trajectoryGraphic.destroy();
        }
    }

    /**
     * Label hook for constraint polylines. Each new vertex label gets a black background, the
     * vertex object as window data and no highlight on entry, and is added to the LABEL_LAYER of
     * the stored display.
     */
    private class TestPolylineAction extends AwsPolylineActionAdaptor {

        /**
         * Captured at construction from the polyline's getDisplay().
         */
        private final AwsPanel display;

        public TestPolylineAction(AwsPanel display) {
            this.display = display;
        }

        @Override
        public void labelCreation(AwsVertex vertex) {
            AwsLabel label = (AwsLabel) vertex.getLabel();
            label.setBackground(Color.BLACK);
            label.setWindowData(vertex.getObject());
            label.setAnchorHighlightOnEntry(false);
            display.addWidget(label, "LABEL_LAYER");
        }
    }
}
