/*
 * Unit tests for AirspaceConflictCalculator that build an in-memory scenario holding one flight, a
 * two-layer 3×3 grid of cube-shaped sectors, four fixes and bidirectional LOAs between sectors
 * that share a face. They then check the time ranges and entry and exit positions reported for
 * sectors. JUnit runs setUp before every test, so each test starts from a freshly built scenario.
 * Each test puts a hand-built trajectory on the flight's system flight plan for the tag and
 * attaches a mock trajectory processor. It then calls updateCrossingList and only after that asks
 * findConflicts about one or more sectors.
 */
package test.atc.unit.mtcd.server;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;
import atc.mtcd.server.kernel.probe.AirspaceConflictCalculator;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point4D;
import gsdk.geometry.Volume;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.tools.cp.ConflictRange;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.utilities.TimeManager;

import java.util.List;

import junit.framework.TestCase;

import test.atc.unit.utils.fm.MockTrajectoryProcessorImpl;

public class TestAirspaceConflictCalculator extends TestCase
{
    /**
     * Absolute tolerances for comparing doubles: deltaL applies to x, y and z, and deltaT applies
     * to times.
     */
    private static final double deltaL = 0.000001;
    private static final double deltaT = 0.000001;
    /**
     * Key that selects the flight's system flight plan receiving the test trajectory; it is also
     * the tag handed to each AirspaceConflictCalculator.
     */
    private static final String tag = "GROUND";

    Scenario scenario;
    Flight flight;
    /**
     * Sector manager built in setUp; it is passed to the calculator, and tests look sectors up in
     * it by name such as "C" or "CU".
     */
    EntityManager sectors;

    /** Creates a new instance of TestAirspaceConflictCalculator */
    public TestAirspaceConflictCalculator()
    {
    }

    /**
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
	super.setUp();
	// The scenario must exist first because createEntityManager registers every manager on it;
	// LOAs come last because they fetch sectors and fixes by name through the scenario.
	scenario = createTestScenario();
	flight = createTestFlight();
	sectors = createTestSectors();
	createTestFixes();
	createTestLOAs();
    }

    public void testFindConflicts1()
    {
	// 1 Sector, 2 WPs, 1 conflict
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory1());
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();
	Sector sectorC = (Sector) sectors.getEntity("C");
	List conflicts = calculator.findConflicts(sectorC);
	assertEquals(1, conflicts.size());
	ConflictRange conflict = (ConflictRange) conflicts.get(0);
	// The path runs along y=0 from x=-10000 at t=0, and the expected times imply 100 units of
	// distance per unit of time. C's west face x=-5000 is therefore reached at 5000/100 = 50, and
	// its east face x=5000 at 15000/100 = 150.
	checkTime(50.0, conflict.startTime);
	checkTime(150.0, conflict.endTime);
	checkPoint4D(new Point4D(-5000.0, 0.0, 5000.0, 50.0), conflict.startPos1);
	checkPoint4D(new Point4D(5000.0, 0.0, 5000.0, 150.0), conflict.endPos1);
    }

    public void testFindConflicts2()
    {
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory2());
	Sector sectorC = (Sector) sectors.getEntity("C");
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();
	List conflicts = calculator.findConflicts(sectorC);
	// Going out and back crosses C twice. The outbound pass runs from 50 to 150. After the turn at
	// x=10000 at t=200, the flight re-enters at x=5000 at 250 and leaves at x=-5000 at 350, so
	// start and end positions swap.
	double expectedStartTime[] = { 50, 250 };
	double expectedEndTime[] = { 150, 350 };
	Point4D expectedStartPos[] = {
		new Point4D(-5000.0, 0.0, 5000.0, 50.0),
		new Point4D(5000.0, 0.0, 5000.0, 250.0) };

	Point4D expectedEndPos[] = {
		new Point4D(5000.0, 0.0, 5000.0, 150.0),
		new Point4D(-5000.0, 0.0, 5000.0, 350.0) };

	assertEquals(2, conflicts.size());
	for (int i = 0; i < conflicts.size(); i++)
	{
	    ConflictRange conflict = (ConflictRange) conflicts.get(i);
	    checkTime(expectedStartTime[i], conflict.startTime);
	    checkTime(expectedEndTime[i], conflict.endTime);
	    checkPoint4D(expectedStartPos[i], conflict.startPos1);
	    checkPoint4D(expectedEndPos[i], conflict.endPos1);
	}
    }

    public void testFindConflicts3()
    {
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory3());
	Sector sectorC = (Sector) sectors.getEntity("C");
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();
	List conflicts = calculator.findConflicts(sectorC);
	// A third leg repeats the outbound crossing 400 later: the second turn, at x=-10000, comes at
	// t=400, so C is entered at 450 and left at 550.
	double expectedStartTime[] = { 50, 250, 450 };
	double expectedEndTime[] = { 150, 350, 550 };
	Point4D expectedStartPos[] = {
		new Point4D(-5000.0, 0.0, 5000.0, 50.0),
		new Point4D(5000.0, 0.0, 5000.0, 250.0),
		new Point4D(-5000.0, 0.0, 5000.0, 450.0) };

	Point4D expectedEndPos[] = {
		new Point4D(5000.0, 0.0, 5000.0, 150.0),
		new Point4D(-5000.0, 0.0, 5000.0, 350.0),
		new Point4D(5000.0, 0.0, 5000.0, 550.0) };

	assertEquals(3, conflicts.size());
	for (int i = 0; i < conflicts.size(); i++)
	{
	    ConflictRange conflict = (ConflictRange) conflicts.get(i);
	    checkTime(expectedStartTime[i], conflict.startTime);
	    checkTime(expectedEndTime[i], conflict.endTime);
	    checkPoint4D(expectedStartPos[i], conflict.startPos1);
	    checkPoint4D(expectedEndPos[i], conflict.endPos1);
	}
    }

    public void testFindConflicts4()
    {
	// 9 Sectors, 9 WPs intersecting each sector once
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory4());
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();

	// Sectors are listed in the order the path visits them. Entry s of the arrays below is where
	// sector s begins and entry s+1 is where it ends, so those arrays hold one more item.
	String[] sectorOrder = new String[] { 
		"C", 
		"E", 
		"NE", 
		"N",
		"NW", 
		"W", 
		"SW", 
		"S", 
		"SE", 
	};
	Sector[] sectorArray = new Sector[sectorOrder.length];
	for(int i = 0; i < sectorArray.length; i++)
	    sectorArray[i] = (Sector) sectors.getEntity(sectorOrder[i]);
	
	// The path starts inside C at the origin, so C's range begins at 0 rather than at a boundary.
	// Leaving C at x=5000 gives 50, and reaching WPE at 100 and then y=5000 gives 150. Each later
	// 10000-unit side adds 100, and 800 is the end of the path at WPSE.
	double[] expectedCrossingTime = new double[] { 
		0, 
		50, 
		150,
		250, 
		350, 
		450, 
		550, 
		650, 
		750, 
		800,
	};
	Point4D[] expectedCrossingPos = new Point4D[] { 
		new Point4D(0.0, 0.0, 5000.0, 0.0),			// C
		new Point4D(5000.0, 0.0, 5000.0, 50.0),			// E
		new Point4D(10000.0, 5000.0, 5000.0, 150.0),		// NE
		new Point4D(5000.0, 10000.0, 5000.0, 250.0),		// N
		new Point4D(-5000.0, 10000.0, 5000.0, 350.0),		// NW
		new Point4D(-10000.0, 5000.0, 5000.0, 450.0), 		// W
		new Point4D(-10000.0, -5000.0, 5000.0, 550.0), 		// SW
		new Point4D(-5000.0, -10000.0, 5000.0, 650.0),		// S
		new Point4D(5000.0, -10000.0, 5000.0, 750.0),		// SE 
		new Point4D(10000.0, -10000, 5000.0, 800.0),		
	};

	for(int s = 0; s < sectorArray.length; s++) 
	{
	    List conflicts = calculator.findConflicts(sectorArray[s]);
	    assertEquals(1, conflicts.size());
	    ConflictRange conflict = (ConflictRange) conflicts.get(0);
	    checkTime(expectedCrossingTime[s], conflict.startTime);
	    checkTime(expectedCrossingTime[s+1], conflict.endTime);
	    checkPoint4D(expectedCrossingPos[s], conflict.startPos1);
	    checkPoint4D(expectedCrossingPos[s+1], conflict.endPos1);
	}
    }
    
    public void testFindConflicts5()
    {
	// 4 Sectors, 2 WPs intersecting each sector once
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory5());
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();

	String[] sectorOrder = new String[] { 
		"W",
		"C",
		"CU",
		"EU",
	};
	Sector[] sectorArray = new Sector[sectorOrder.length];
	for(int i = 0; i < sectorArray.length; i++)
	    sectorArray[i] = (Sector) sectors.getEntity(sectorOrder[i]);
	
	// A straight climb from z=5000 to 15000 over 20000 units of x; the expected times follow
	// horizontal distance alone. Altitude reaches 10000 at x=0, t=100, inside C's footprint, so
	// the path goes W, C, CU, EU and never enters E.
	double[] expectedCrossingTime = new double[] { 
		0, 
		50, 
		100,
		150, 
		200, 
	};
	Point4D[] expectedCrossingPos = new Point4D[] { 
		new Point4D(-10000.0, 0.0, 5000.0, 0.0),		// W
		new Point4D(-5000.0, 0.0, 7500.0, 50.0),		// C
		new Point4D(0.0, 0.0, 10000.0, 100.0),			// CU
		new Point4D(5000.0, 0.0, 12500.0, 150.0),		// EU
		new Point4D(10000.0, 0.0, 15000.0, 200.0), 		// EU
	};

	for(int s = 0; s < sectorArray.length; s++) 
	{
	    List conflicts = calculator.findConflicts(sectorArray[s]);
	    assertEquals(1, conflicts.size());
	    ConflictRange conflict = (ConflictRange) conflicts.get(0);
	    checkTime(expectedCrossingTime[s], conflict.startTime);
	    checkTime(expectedCrossingTime[s+1], conflict.endTime);
	    checkPoint4D(expectedCrossingPos[s], conflict.startPos1);
	    checkPoint4D(expectedCrossingPos[s+1], conflict.endPos1);
	}
    }
    
    public void testFindConflicts6()
    {
	// 4 Sectors, 2 WPs intersecting each sector once
	flight.getSystemFlightPlan(tag).setTrajectory(createTestTrajectory6());
	AirspaceConflictCalculator calculator = new AirspaceConflictCalculator(flight, tag,
		sectors);
	calculator.setTrajectoryProcessor(new MockTrajectoryProcessorImpl());
	calculator.updateCrossingList();

	String[] sectorOrder = new String[] { 
		"WU",
		"CU",
		"C",
		"E",
	};
	Sector[] sectorArray = new Sector[sectorOrder.length];
	for(int i = 0; i < sectorArray.length; i++)
	    sectorArray[i] = (Sector) sectors.getEntity(sectorOrder[i]);
	
	// Mirror of the climb: the path drops below 10000 at x=0, t=100, so it visits WU, CU, C and E.
	// The last two entries give E's entry point and the end of the path.
	double[] expectedCrossingTime = new double[] { 
		0, 
		50, 
		100,
		150, 
		200, 
	};
	Point4D[] expectedCrossingPos = new Point4D[] { 
		new Point4D(-10000.0, 0.0, 15000.0, 0.0),		// WU
		new Point4D(-5000.0, 0.0, 12500.0, 50.0),		// CU
		new Point4D(0.0, 0.0, 10000.0, 100.0),			// C
		new Point4D(5000.0, 0.0, 7500.0, 150.0),		// E
		new Point4D(10000.0, 0.0, 5000.0, 200.0), 		// E
	};

	for(int s = 0; s < sectorArray.length; s++) 
	{
	    List conflicts = calculator.findConflicts(sectorArray[s]);
	    assertEquals(1, conflicts.size());
	    ConflictRange conflict = (ConflictRange) conflicts.get(0);
	    checkTime(expectedCrossingTime[s], conflict.startTime);
	    checkTime(expectedCrossingTime[s+1], conflict.endTime);
	    checkPoint4D(expectedCrossingPos[s], conflict.startPos1);
	    checkPoint4D(expectedCrossingPos[s+1], conflict.endPos1);
	}
    }
    
    private Scenario createTestScenario()
    {
	Scenario s = new ScenarioImpl("Test Scenario", null, null, new TimeManager());
	return s;
    }

    private EntityManager createEntityManager(String name, String generatorName)
    {
	// Registers the manager on the shared scenario under name, with the class name as its
	// generator name.
	return scenario.addEntityManager(name, generatorName);
    }

    private Flight createTestFlight()
    {
	EntityManager flights = createEntityManager("FLIGHT", FlightImpl.class.getName());
	Flight f = (Flight) flights.addEntity(new FlightImpl());
	return f;
    }

    private Trajectory createTestTrajectory1()
    {
	// Level leg along y=0 at altitude 5000, from the middle of W through C to the middle of E.
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("Test WP1", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP2", 10000.0, 0.0, 5000.0, 100.0);
	return t;
    }

    private Trajectory createTestTrajectory2()
    {
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("Test WP1", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP2", 10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP3", -10000.0, 0.0, 5000.0, 100.0);
	return t;
    }
    
    private Trajectory createTestTrajectory3()
    {
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("Test WP1", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP2", 10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP3", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("Test WP4", 10000.0, 0.0, 5000.0, 100.0);
	return t;
    }
    
    private Trajectory createTestTrajectory4()
    {
	// Starts at the centre of C and steps east to the middle of E. It then circles
	// counter-clockwise through the middles of the eight outer sectors, with every leg 10000 long.
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("WPC", 0.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("WPE", 10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("WPNE", 10000.0, 10000.0, 5000.0, 100.0);
	t.addWaypoint("WPN", 0.0, 10000.0, 5000.0, 100.0);
	t.addWaypoint("WPNW", -10000.0, 10000.0, 5000.0, 100.0);
	t.addWaypoint("WPW", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("WPSW", -10000.0, -10000.0, 5000.0, 100.0);
	t.addWaypoint("WPS", 0.0, -10000.0, 5000.0, 100.0);
	t.addWaypoint("WPSE", 10000.0, -10000.0, 5000.0, 100.0);
	return t;
    }
    
    private Trajectory createTestTrajectory5()
    {
	// One climbing leg from the middle of lower W to the middle of upper EU.
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("WPW", -10000.0, 0.0, 5000.0, 100.0);
	t.addWaypoint("WPEU", 10000.0, 0.0, 15000.0, 100.0);
	return t;
    }

    private Trajectory createTestTrajectory6()
    {
	// One descending leg from the middle of upper WU to the middle of lower E.
	Trajectory t = new TrajectoryImpl();
	t.addWaypoint("WPU", -10000.0, 0.0, 15000.0, 100.0);
	t.addWaypoint("WPE", 10000.0, 0.0, 5000.0, 100.0);
	return t;
    }
    
    /**
     * Builds a sector as an n×n×n block of cubes with side w/volumes, where n is volumes, starting
     * at corner (x, y, z). For example, w=10000 and volumes=2 give eight cubes of side 5000;
     * volumes=1, as used here, gives one cube of side w.
     */
    private Sector createTestSector(String name, double x, double y, double z, double w, int volumes)
    {
	Sector s = new Sector();
	s.setName(name);
	double vw = w/volumes;
	for(int iz = 0; iz < volumes; iz++)
	    for(int iy = 0; iy < volumes; iy++)
		for(int ix = 0; ix < volumes; ix++) 
		    s.addVolume(createTestVolume(x + ix*vw, y + iy*vw, z + iz*vw, vw)); 
	return s;
    }

    /**
     * Returns a prism over the square with lower-left corner (x, y) and side w, with corners
     * listed counter-clockwise, spanning altitude z to z+w.
     */
    private Volume createTestVolume(double x, double y, double z, double w)
    {
	double[] xCoords = { x, x + w, x + w, x };
	double[] yCoords = { y, y, y + w, y + w };
	return new Volume(xCoords, yCoords, z, z + w);
    }

    private EntityManager createTestSectors()
    {
	String name[][] = { 
		{ "SW", "S", "SE" }, 
		{ "W", "C", "E"}, 
		{ "NW", "N", "NE" } 
	};
	EntityManager sectors = createEntityManager("SECTOR", Sector.class.getName());
	double width = 10000.0;
	for (int z = 0; z < 2; z++)
	{
	    for (int y = 0; y < 3; y++)
	    {
		for (int x = 0; x < 3; x++)
		{
		    // Cells start at x*width - 1.5*width, so the middle column spans -5000 to 5000 and C
		    // is centred on the origin. Rows run from south (y=0) to north, and layer z=1 spans
		    // 10000 to 20000 and takes a U suffix. For example, x=0, y=2, z=0 yields NW over x
		    // -15000..-5000 and y 5000..15000.
		    sectors.addEntity(createTestSector(z == 0 ? name[y][x] : name[y][x] + "U", x * width - 1.5*width, y * width - 1.5*width, width*z, width, 1));
		}
	    }
	}
	return sectors;
    }

    private Fix createTestFix(String name, double x, double y)
    {
	Fix fix = new Fix();
	fix.setName(name);
	fix.setPosition(x, y);
	return fix;
    }

    private EntityManager createTestFixes()
    {
	EntityManager fixes = createEntityManager("FIX", Fix.class.getName());
	// The four fixes sit at the corners of sector C's footprint, (±5000, ±5000).
	fixes.addEntity(createTestFix("NWF", -5000.0, 5000.0));
	fixes.addEntity(createTestFix("NEF", 5000.0, 5000.0));
	fixes.addEntity(createTestFix("SEF", 5000.0, -5000.0));
	fixes.addEntity(createTestFix("SWF", -5000.0, -5000.0));
	return fixes;
    }

    private Entity getEntity(String type, String name)
    {
	return scenario.getEntityManager(type).getEntity(name);
    }

    private LOA createTestLOA(String exitSector, String entrySector, String copFix)
    {
	    // Sectors and fixes are fetched by name, so both must already be registered on the
	    // scenario.
	    Sector exit = (Sector) getEntity("SECTOR", exitSector);
	    Sector entry = (Sector) getEntity("SECTOR", entrySector);
	    Fix cop = (Fix) getEntity("FIX", copFix);
	    LOA loa = new LOA();
	    loa.setExitSector(exit);
	    loa.setEntrySector(entry);
	    // Each agreement is marked bidirectional and added to the coordination points of both its
	    // exit sector and its entry sector.
	    loa.setBidirectional(true);
	    loa.setCOP(cop);
	    exit.addCoordinationPoint(loa);
	    entry.addCoordinationPoint(loa);
	    return loa;
    }

    private EntityManager createTestLOAs()
    {
	    // Each agreement joins two sectors sharing a face and uses a corner fix of C as
	    // coordination point; the last three tie lower C, upper EU and upper WU to CU.
	    EntityManager LOAs = createEntityManager("LOA", LOA.class.getName());
	    LOAs.addEntity(createTestLOA("W", "C", "NWF"));
	    LOAs.addEntity(createTestLOA("E", "C", "NEF"));
	    LOAs.addEntity(createTestLOA("E", "NE", "NEF"));
	    LOAs.addEntity(createTestLOA("N", "NE", "NEF"));
	    LOAs.addEntity(createTestLOA("N", "NW", "NWF"));
	    LOAs.addEntity(createTestLOA("W", "NW", "NWF"));
	    LOAs.addEntity(createTestLOA("W", "SW", "SWF"));
	    LOAs.addEntity(createTestLOA("S", "SW", "SWF"));
	    LOAs.addEntity(createTestLOA("S", "SE", "SEF"));
	    LOAs.addEntity(createTestLOA("C", "CU", "NWF"));
	    LOAs.addEntity(createTestLOA("EU", "CU", "NEF"));
	    LOAs.addEntity(createTestLOA("WU", "CU", "NWF"));
	    return LOAs;
    }

    private void checkTime(double expected, double actual)
    {
	assertEquals(expected, actual, deltaT);
    }

    private void checkPoint4D(Point4D expected, Point4D actual)
    {
	// Asserting non-null first reports a missing position as a test failure rather than as a
	// NullPointerException on the field reads below.
	assertNotNull(actual);
	assertEquals(expected.x, actual.x, deltaL);
	assertEquals(expected.y, actual.y, deltaL);
	assertEquals(expected.z, actual.z, deltaL);
	assertEquals(expected.t, actual.t, deltaT);
    }
}
