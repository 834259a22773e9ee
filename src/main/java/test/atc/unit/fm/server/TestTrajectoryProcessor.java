/*
 * Builds a small synthetic airspace and checks the crossing lists that the TrajectoryProcessor
 * produces for four hand-made trajectories. The airspace has eight 10 km sectors in a 2x2x2 grid,
 * each split into 27 volumes, plus four fixes and LOAs that join neighbouring sectors through
 * those fixes. setUp registers the entity managers on a fresh scenario. Sectors and fixes must
 * exist before createTestLOAs runs, because it looks them up by name. Each test rebuilds its
 * crossing list through createSectorCrossingList and checks one aspect of it: the count, the 4D
 * positions, the COP fix names or the crossing types.
 */
package test.atc.unit.fm.server;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.CrossingList;
import atc.fm.entity.crossing.CrossingPoint;
import atc.fm.server.FlightImpl;
import atc.fm.server.TrajectoryProcessor;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point4D;
import gsdk.geometry.Volume;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;

import test.atc.unit.utils.fm.MockTrajectoryProcessorImpl;

/* 
 * This test does not represent any true aircraft trajectory. Four simple 
 * trajectories have been designed to test the different behaviours 
 * when crossing borders among 8 sectors (2 by 2 horizontally, 2 layers 
 * vertically). Each sector is a 10km cube modeled as (3*3*3) volumes.
 */
public class TestTrajectoryProcessor extends TestCase {

	/**
	 * Tolerance for the x, y and z comparisons in checkPoint4D; deltaT is the matching tolerance
	 * for time.
	 */
	private static final double deltaL = 0.000001;
	private static final double deltaT = 0.000001;

	/**
	 * setUp reassigns these before every test, so no test sees entities left behind by another.
	 */
	Scenario scenario;
	Flight flight;
	EntityManager sectors, units;
	TrajectoryProcessor processor;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		scenario = createTestScenario();
		flight = createTestFlight();
		sectors = createTestSectors();

		processor = new MockTrajectoryProcessorImpl();
		// Fixes are created before the LOAs because createTestLOA resolves each COP by name
		// through the FIX manager.
		createTestFixes();
		createTestLOAs();
	}

	/**
	 * Tests for Trajectory One
	 */
	public void testNumberOfCrossingPointsForTrajectory1() {
		// An eastward level leg at z 5000 starts in NWL, crosses x = 0 into NEL and ends there, so
		// the list holds the start, the border and the end.
		CrossingList cl = createSectorCrossingList1();
		assertEquals(3, cl.getSize());
	}

	public void testActualPositionOfAircraftForTrajectory1() {
		CrossingList cl = createSectorCrossingList1();
		Point4D[] expectedPoint = create4DPointTrajectory1();
		for (int i = 0; i < 3; i++) {
			checkPoint4D(expectedPoint[i], cl.getCrossingPoint(i).getCrossPoint());
		}
	}

	public void testCheckFixNameAtCOPForTrajectory1() {
		CrossingList cl = createSectorCrossingList1();
		// Only the NWL to NEL border crossing carries a COP, the NORTH fix of that LOA; the start
		// and end points carry none.
		String[] expectedCOP = {null, "NORTH", null};
		for (int i = 0; i < 3; i++) {
			checkFix(expectedCOP[i], cl.getCrossingPoint(i).getCOP());
		}
	}

	public void testTypeOfCrossingForTrajectory1() {
		CrossingList cl = createSectorCrossingList1();
		for (int i = 0; i < 3; i++) {
			checkCrossingPoint(0, cl.getCrossingPoint(i));
		}
	}

	/**
	 * Tests for Trajectory Two
	 */
	public void testNumberOfCrossingPointsForTrajectory2() {
		// A level square loop at z 5000 visits the four lower sectors and crosses four vertical
		// borders, giving 4 plus the start and the end, 6 in all.
		CrossingList cl = createSectorCrossingList2();
		assertEquals(6, cl.getSize());
	}

	public void testActualPositionOfAircraftForTrajectory2() {
		CrossingList cl = createSectorCrossingList2();
		Point4D[] expectedPoint = create4DPointTrajectory2();
		for (int i = 0; i < 6; i++) {
			checkPoint4D(expectedPoint[i], cl.getCrossingPoint(i).getCrossPoint());
		}
	}

	public void testCheckFixNameAtCOPForTrajectory2() {
		CrossingList cl = createSectorCrossingList2();
		// Each border follows one LOA in order: NWL-NEL NORTH, NEL-SEL EAST, SEL-SWL SOUTH,
		// SWL-NWL WEST.
		String[] expectedCOP = {null, "NORTH", "EAST", "SOUTH", "WEST", null};
		for (int i = 0; i < 6; i++) {
			checkFix(expectedCOP[i], cl.getCrossingPoint(i).getCOP());
		}
	}

	public void testTypeOfCrossingForTrajectory2() {
		CrossingList cl = createSectorCrossingList2();
		for (int i = 0; i < 6; i++) {
			checkCrossingPoint(0, cl.getCrossingPoint(i));
		}
	}

	/**
	 * Tests for Trajectory Three
	 */
	public void testNumberOfCrossingPointsForTrajectory3() {
		// The loop climbs from z 5000 to 15000 and back; the layer boundary at z 10000 is met
		// exactly at WP2 and WP4, which adds two vertical crossings to the six points of
		// trajectory 2.
		CrossingList cl = createSectorCrossingList3();
		assertEquals(8, cl.getSize());
	}

	public void testActualPositionOfAircraftForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		Point4D[] expectedPoint = create4DPointTrajectory3();
		for (int i = 0; i < 8; i++) {
			checkPoint4D(expectedPoint[i], cl.getCrossingPoint(i).getCrossPoint());
		}
	}

	public void testCheckFixNameAtCOPForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		// Entry 2 is NEL to NEU (LOA COP NORTH) and entry 5 is SWU to SWL, for which the test
		// expects SOUTH from the bidirectional SWL-SWU LOA.
		String[] expectedCOP = {null, "NORTH", "NORTH", "EAST", "SOUTH", "SOUTH", "WEST", null};
		for (int i = 0; i < expectedCOP.length; i++) {
			checkFix(expectedCOP[i], cl.getCrossingPoint(i).getCOP());
		}
	}

	public void testTypeOfCrossingPoint0ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(0));
	}
	
	public void testTypeOfCrossingPoint1ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(1));
	}
	
	public void testTypeOfCrossingPoint2ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		// The lower-to-upper layer crossing at WP2 (z 10000, t 100) is expected to have type 1;
		// horizontal borders and the ends expect 0.
		checkCrossingPoint(1, cl.getCrossingPoint(2));
	}
	
	public void testTypeOfCrossingPoint3ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(3));
	}
	
	public void testTypeOfCrossingPoint4ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(4));
	}
	
	public void testTypeOfCrossingPoint5ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		// The upper-to-lower layer crossing at WP4 (z 10000, t 300) is expected to have type 2.
		checkCrossingPoint(2, cl.getCrossingPoint(5));
	}
	
	public void testTypeOfCrossingPoint6ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(6));
	}
	
	public void testTypeOfCrossingPoint7ForTrajectory3() {
		CrossingList cl = createSectorCrossingList3();
		checkCrossingPoint(0, cl.getCrossingPoint(7));
	}

	/**
	 * Tests for Trajectory Four.
	 */
	public void testNumberOfCrossingPointsForTrajectory4() {
		// Same horizontal path as trajectory 3, but WP2 and WP4 are not at z 10000, so the layer
		// crossings fall in the middle of a leg rather than on a waypoint; the count is still 8.
		CrossingList cl = createSectorCrossingList4();
		assertEquals(8, cl.getSize());
	}

	public void testActualPositionOfAircraftForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		Point4D[] expectedPoint = create4DPointTrajectory4();
		for (int i = 0; i < 8; i++) {
			checkPoint4D(expectedPoint[i], cl.getCrossingPoint(i).getCrossPoint());
		}
	}

	public void testCheckFixNameAtCOPForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		String[] expectedCOP = {null, "NORTH", "NORTH", "EAST", "SOUTH", "SOUTH", "WEST", null};
		for (int i = 0; i < expectedCOP.length; i++) {
			checkFix(expectedCOP[i], cl.getCrossingPoint(i).getCOP());
		}
	}

	public void testTypeOfCrossingPoint0ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(0));
	}
	
	public void testTypeOfCrossingPoint1ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(1));
	}
	
	public void testTypeOfCrossingPoint2ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(1, cl.getCrossingPoint(2));
	}
	
	public void testTypeOfCrossingPoint3ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(3));
	}
	
	public void testTypeOfCrossingPoint4ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(4));
	}
	
	public void testTypeOfCrossingPoint5ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(2, cl.getCrossingPoint(5));
	}
	
	public void testTypeOfCrossingPoint6ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(6));
	}
	
	public void testTypeOfCrossingPoint7ForTrajectory4() {
		CrossingList cl = createSectorCrossingList4();
		checkCrossingPoint(0, cl.getCrossingPoint(7));
	}

	/**
	 * Set up routines
	 */
	private Scenario createTestScenario() {
		// A new TimeManager gives each test's scenario its own time state.
		return new ScenarioImpl("Test Scenario", null, null, new TimeManager());
	}

	private EntityManager createEntityManager(String name, String generatorName) {
		// Managers are registered on the scenario, so getEntity can later find them again by type
		// name.
		return scenario.addEntityManager(name, generatorName);
	}

	private Flight createTestFlight() {
		EntityManager flights = createEntityManager("FLIGHT", FlightImpl.class.getName());
		return (Flight) flights.addEntity(new FlightImpl());
	}

	/**
	 * The expected points imply that each leg takes 100 time units, so for 10 km legs the border
	 * at mid-leg falls at t 50.
	 */
	private Trajectory createTestTrajectory1() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("Test WP1", -5000.0, 5000.0, 5000.0, 100.0);
		t.addWaypoint("Test WP2", 5000.0, 5000.0, 5000.0, 100.0);
		return t;
	}

	private Trajectory createTestTrajectory2() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("Test WP1", -5000.0, 5000.0, 5000.0, 100.0);
		t.addWaypoint("Test WP2", 5000.0, 5000.0, 5000.0, 100.0);
		t.addWaypoint("Test WP3", 5000.0, -5000.0, 5000.0, 100.0);
		t.addWaypoint("Test WP4", -5000.0, -5000.0, 5000.0, 100.0);
		t.addWaypoint("Test WP5", -5000.0, 5000.0, 5000.0, 100.0);
		return t;
	}

	private Trajectory createTestTrajectory3() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("Test WP1", -5000.0, 5000.0, 5000.0, 100.0);
		// The climb from 5000 to 10000 on the first leg reaches the layer boundary exactly at WP2.
		t.addWaypoint("Test WP2", 5000.0, 5000.0, 10000.0, 100.0);
		t.addWaypoint("Test WP3", 5000.0, -5000.0, 15000.0, 100.0);
		t.addWaypoint("Test WP4", -5000.0, -5000.0, 10000.0, 100.0);
		t.addWaypoint("Test WP5", -5000.0, 5000.0, 5000.0, 100.0);
		return t;
	}

	private Trajectory createTestTrajectory4() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("Test WP1", -5000.0, 5000.0, 5000.0, 100.0);
		// The climb from 5000 to 12500 crosses z 10000 at two thirds of the leg, at t 200/3.
		t.addWaypoint("Test WP2", 5000.0, 5000.0, 12500.0, 100.0);
		t.addWaypoint("Test WP3", 5000.0, -5000.0, 15000.0, 100.0);
		t.addWaypoint("Test WP4", -5000.0, -5000.0, 7500.0, 100.0);
		t.addWaypoint("Test WP5", -5000.0, 5000.0, 5000.0, 100.0);
		return t;
	}

	private Point4D[] create4DPointTrajectory1() {
		Point4D[] expectedPoint = { 
			new Point4D(-5000, 5000, 5000, 0), 
			new Point4D(0, 5000, 5000, 50),
			new Point4D(5000, 5000, 5000, 100),
		};
		return expectedPoint;
	}

	private Point4D[] create4DPointTrajectory2() {
		Point4D[] expectedPoint = { 
			new Point4D(-5000, 5000, 5000, 0), 
			new Point4D(0, 5000, 5000, 50),
			new Point4D(5000, 0, 5000, 150),
			new Point4D(0, -5000, 5000, 250),
			new Point4D(-5000, 0, 5000, 350),
			new Point4D(-5000, 5000, 5000, 400),
		};
		return expectedPoint;
	}

	/**
	 * Each leg takes 100 time units, so a mid-leg border crossing sits halfway in both time and
	 * altitude. For example, on leg 1 the crossing at x 0 is at t 50 and z (5000 + 10000) / 2 =
	 * 7500.
	 */
	private Point4D[] create4DPointTrajectory3() {
		Point4D[] expectedPoint = { 
			new Point4D(-5000, 5000, 5000, 0), 
			new Point4D(0, 5000, 7500, 50),
			new Point4D(5000, 5000, 10000, 100),
			new Point4D(5000, 0, 12500, 150),
			new Point4D(0, -5000, 12500, 250),
			new Point4D(-5000, -5000, 10000, 300),
			new Point4D(-5000, 0, 7500, 350),
			new Point4D(-5000, 5000, 5000, 400),
		};
		return expectedPoint;
	}

	private Point4D[] create4DPointTrajectory4() {
		Point4D[] expectedPoint = { 
			new Point4D(-5000, 5000, 5000, 0), 
			new Point4D(0, 5000, 8750, 50),
			new Point4D(50000.0/30, 5000, 10000, 200.0/3),      // (0, 5000, 8750, 50) => (5000, 5000, 10000, 100)
			new Point4D(5000, 0, 13750, 150),
			new Point4D(0, -5000, 11250, 250),
			new Point4D(-50000.0/30, -5000, 10000, 800.0/3),    // (0, -5000, 11250, 250) => (-5000, -5000, 10000, 300)
			new Point4D(-5000, 0, 6250, 350),
			new Point4D(-5000, 5000, 5000, 400),
		};
		return expectedPoint;
	}

	/**
	 * Create a mock sector for testing, consisting (vol^3) X Y Z volumes.
	 */
	private Sector createTestSector(
			String name, double x, double y, double z, double w, int volumes) {
		Sector s = new Sector();
		s.setName(name);
		// Sub-volume edge: w / volumes, 10000 / 3 for the test sectors. The loops lay out
		// volumes^3 cubes from the corner (x, y, z), with x varying fastest.
		double vw = w / volumes;
		for (int iz = 0; iz < volumes; iz++) {
			for (int iy = 0; iy < volumes; iy++) {
				for (int ix = 0; ix < volumes; ix++) {
					s.addVolume(createTestVolume(
							x + (ix * vw), 
							y + (iy * vw), 
							z + (iz * vw), 
							vw));					
				}
			}			
		}
		return s;
	}
	
	private Volume createTestVolume(double x, double y, double z, double w) {
		// Footprint corners run counter-clockwise from (x, y); the cube spans z to z + w
		// vertically.
		double[] xCoords = {x, x + w, x + w, x};
		double[] yCoords = {y, y    , y + w, y + w};
		return new Volume(xCoords, yCoords, z, z + w);
	}


	/**
	 * Create eight sectors, 2 by 2 horizontally in a lower and an upper layer.
	 */
	private EntityManager createTestSectors() {
		// Each name combines the y letter, then the x letter, then the layer letter, e.g. y 1, x
		// 0, z 0 gives NWL with its corner at (-10000, 0, 0).
		String[] xname = {"W", "E"};
		String[] yname = {"S", "N"};
		String[] zname = {"L", "U"};
		EntityManager sectors = createEntityManager("SECTOR", Sector.class.getName());
		double width = 10000;
		// Sectors cover x and y from -10000 to 10000 and z from 0 to 20000, so the grid origin is
		// the shared corner of the four columns and z 10000 is the layer boundary.
		for (int z = 0; z < 2; z++) {
			for (int y = 0; y < 2; y++) {
				for (int x = 0; x < 2; x++) {
					sectors.addEntity(createTestSector(
							yname[y]+xname[x]+zname[z],
							((x * width) - width), 
							((y * width) - width), 
							(z * width), 
							width, 3));					
				}
			}			
		}
		return sectors;
	}

	private Fix createTestFix(String name, double x, double y) {
		Fix fix = new Fix();
		fix.setName(name);
		fix.setPosition(x,y);
		return fix;
	}

	private EntityManager createTestFixes() {
		EntityManager fixes = createEntityManager("FIX", Fix.class.getName());
		// The fixes lie 1000 from the origin on the axes, near the borders they are paired with in
		// createTestLOAs.
		fixes.addEntity(createTestFix("NORTH", 0, 1000));
		fixes.addEntity(createTestFix("SOUTH", 0, -1000));
		fixes.addEntity(createTestFix("EAST" , 1000, 0));
		fixes.addEntity(createTestFix("WEST" , -1000, 0));
		return fixes;
	}

	private Entity getEntity(String type, String name) {
		return scenario.getEntityManager(type).getEntity(name);
	}

	private LOA createTestLOA(String exitSector, String entrySector, String copFix) {
		Sector exit = (Sector) getEntity("SECTOR", exitSector);
		Sector entry = (Sector) getEntity("SECTOR", entrySector);
		Fix cop = (Fix) getEntity("FIX", copFix);
		LOA loa = new LOA();
		// The LOA name joins the exit and entry sector names; the LOA is attached to both sectors
		// so either side can find it.
		loa.setName(exit.getName()+entry.getName());
		loa.setExitSector(exit);
		loa.setEntrySector(entry);
		loa.setBidirectional(true);
		loa.setCOP(cop);
		exit.addCoordinationPoint(loa);
		entry.addCoordinationPoint(loa);
		return loa;
	}

	private EntityManager createTestLOAs() {
		EntityManager LOAs = createEntityManager("LOA", LOA.class.getName());
		// Lower-layer LOAs form a ring around the four columns; the upper ones cover only the
		// borders that trajectories 3 and 4 cross in the upper layer, plus the NE and SW vertical
		// links.
		LOAs.addEntity(createTestLOA("NWL", "NEL", "NORTH"));
		LOAs.addEntity(createTestLOA("NEL", "SEL", "EAST" ));
		LOAs.addEntity(createTestLOA("SEL", "SWL", "SOUTH"));
		LOAs.addEntity(createTestLOA("SWL", "NWL", "WEST" ));
		LOAs.addEntity(createTestLOA("NEL", "NEU", "NORTH"));
		LOAs.addEntity(createTestLOA("SWL", "SWU", "SOUTH"));
		LOAs.addEntity(createTestLOA("NEU", "SEU", "EAST" ));
		LOAs.addEntity(createTestLOA("SEU", "SWU", "SOUTH"));
		return LOAs;
	}

	
	/**
	 * Test Utilities
	 */
	private void checkPoint4D(Point4D expected, Point4D actual) {
		assertNotNull(actual);
		assertEquals(expected.x, actual.x, deltaL);
		assertEquals(expected.y, actual.y, deltaL);
		assertEquals(expected.z, actual.z, deltaL);
		assertEquals(expected.t, actual.t, deltaT);
	}
	
	private void checkFix(String expectedName, Fix actual) {
		Fix expected = 
			(Fix) scenario.getEntityManager("FIX").getEntity(expectedName);
		// A null name means the crossing point must carry no COP; otherwise only the fix names are
		// compared.
		if (expectedName == null) {
			assertNull(actual);
		} else {
			assertNotNull(actual);
			assertEquals(expected.getName(), actual.getName());
		}
	}
	
	private void checkCrossingPoint(int type, CrossingPoint actualCP) {
		// The expected type is compared as an int.
		assertEquals(type, actualCP.getType());
	}

	private CrossingList createSectorCrossingList1() {
		Trajectory trajectory = createTestTrajectory1();
		// Every list is built with the shared flight and SECTOR manager from setUp, so only the
		// trajectory differs between the four helpers.
		CrossingList cl = processor.createSectorCrossingList(
				flight, trajectory, sectors);
		return cl;
	}
	
	private CrossingList createSectorCrossingList2() {
		Trajectory trajectory = createTestTrajectory2();
		CrossingList cl = processor.createSectorCrossingList(
				flight, trajectory, sectors);
		return cl;
	}
	
	private CrossingList createSectorCrossingList3() {
		Trajectory trajectory = createTestTrajectory3();
		CrossingList cl = processor.createSectorCrossingList(
				flight, trajectory, sectors);
		return cl;
	}
	
	private CrossingList createSectorCrossingList4() {
		Trajectory trajectory = createTestTrajectory4();
		CrossingList cl = processor.createSectorCrossingList(
				flight, trajectory, sectors);
		return cl;
	}
}
