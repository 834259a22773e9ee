/*
 * Builds a standalone display shell with one panel, fills a scenario with aircraft, fixes and
 * sectors, puts a single SIL widget on the panel, and then drives the widget through timed add and
 * remove sequences so each change can be watched on screen. All the work runs from the constructor
 * in a fixed order: it loads resources, builds the scenario and panel manager, creates the shell
 * and panel, then calls setUp, setUpAircraft, setUpFixes, setUpSectors, createSIL, testSIL1 and
 * testSIL2. The fields carry state between these steps. The sleep calls pause whichever thread
 * runs the constructor.
 */
package test.atc.graphics.sil;

import atc.cwp.entity.Aircraft;
import atc.cwp.entity.AircraftImpl;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import mivitor.eatmp.sil.EATMPSIL;
import mivitor.graphics.sil.SIL;

import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;
import gsdk.trajectory.WaypointImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

/**
 * This class builds an AwsShell to test the SIL feature
 */

public class SILTest
extends Thread
{

  // Scenario
  EntityManager entityManager;
  /**
   * Created in the constructor before any setup method runs. setUp registers the AIRCRAFT entity
   * manager in it, so calling setUp earlier would throw NullPointerException.
   */
  Scenario scenario;
  //PVD layer
  AwsPanelManager panelManager;
  SILTestPanel silTestPanel;
  AwsShell awsShell;
  SIL aSIL;

  //some airspace stuff
  Unit lux;
  Unit paris;
  Unit nats_s10;
  Unit nats_s11;

  /**
   * Sizes airforce and bounds the loop in setUpAircraft. testSIL1 walks airforce with a literal
   * 10, so a value below 10 makes that loop throw ArrayIndexOutOfBoundsException.
   */
  private static int MAX_AIRCRAFT = 10;
  //some aircraft to show
  Aircraft CVA001;
  Aircraft CVA002;
  Aircraft CVA003;
  Aircraft CVA004;
  Aircraft DLH4408;
  /**
   * Filled in setUpAircraft with aircraft named "RA00" plus the index, so index 0 is RA000 and
   * index 9 is RA009. testSIL1 removes them by rebuilding the same names.
   */
  Aircraft[] airforce = new Aircraft[MAX_AIRCRAFT];

  //some fixes to show
  Fix ptv;
  Fix bacon;
  Fix eggs;
  Fix park;

  /**
   * Inner class to show the SIL on a panel
   */
  public class
  SILTestPanel
      extends
      AwsPanelImpl
  {
    int width = 500;
    int height = 600;

    /**
     * Initialises through the panel manager first, then turns the clock off and applies the 500 by
     * 600 size from the fields above.
     */
    public
    SILTestPanel(AwsPanelManager panelMgr,
                 String name)
    {
      super.initialise(panelMgr, name);
      setClockOn(false);
      setSize(width, height);
    }
  } // end SILTestPanel

  public boolean
  setUp()
  {
    Waypoint waypoint = new WaypointImpl("CLEMMIE",
                                         0.0,
                                         0.0,
                                         0.0,
                                         0.0,
                                         null);
    Trajectory routePlan = new TrajectoryImpl();
    // The entity manager is registered under the key AIRCRAFT and fetched back by the same key, so
    // the two strings must stay equal for the lookup to find it.
    scenario.addEntityManager("AIRCRAFT", "atc.cwp.entity.Aircraft",
                              0.0);
    entityManager = scenario.getEntityManager("AIRCRAFT");

    routePlan.addWaypoint(waypoint);

    System.out.println("--------------------------------------------");

    return true;
  }

  /**
   * Builds five named aircraft plus MAX_AIRCRAFT extras, all at (0,0), sharing one empty
   * Trajectory and null origin and destination, and adds each to entityManager. setUp must have
   * run first so that entityManager is set.
   */
  public boolean
  setUpAircraft()
  {
    Trajectory routePlan = new TrajectoryImpl();
    Airport origin = null;
    Airport destination = null;

    CVA001 = new AircraftImpl("CVA001",
                              new Position(0.0, 0.0),
                              routePlan,
                              entityManager,
                              origin, destination);
    entityManager.addEntity(CVA001);

    CVA002 = new AircraftImpl("CVA002",
                              new Position(0.0, 0.0),
                              routePlan,
                              entityManager,
                              origin, destination);
    entityManager.addEntity(CVA002);

    CVA003 = new AircraftImpl("CVA003",
                              new Position(0.0, 0.0),
                              routePlan,
                              entityManager,
                              origin, destination);
    entityManager.addEntity(CVA003);

    CVA004 = new AircraftImpl("CVA004",
                              new Position(0.0, 0.0),
                              routePlan,
                              entityManager,
                              origin, destination);
    entityManager.addEntity(CVA004);

    DLH4408 = new AircraftImpl("DLH4408",
                               new Position(0.0, 0.0),
                               routePlan,
                               entityManager,
                               origin, destination);
    entityManager.addEntity(DLH4408);

    /**
     * add more aircraft
     */

    for (int i = 0; i < MAX_AIRCRAFT; i++)
    {
      airforce[i] = new AircraftImpl("RA00" + i,
                                     new Position(0.0, 0.0),
                                     routePlan,
                                     entityManager,
                                     origin,
                                     destination);
      entityManager.addEntity(airforce[i]);

    }

    return true;
  }

  public boolean
  setUpSectors()
  {
    lux = new Unit();
    lux.setName("LUX");

    paris = new Unit();
    paris.setName("PARIS");

    nats_s10 = new Unit();
    nats_s10.setName("NATS_S10");

    nats_s11 = new Unit();
    nats_s11.setName("NATS_S11");

    return true;
  }

  public boolean
  setUpFixes()
  {
    ptv = new Fix();
    ptv.setName("PTV");

    bacon = new Fix();
    bacon.setName("BACON");

    eggs = new Fix();
    eggs.setName("EGGS");

    park = new Fix();
    park.setName("PARK");

    return true;
  }

  public boolean
  createSIL()
  {
    //create the SIL
    int xPosition;
    int yPosition;

    xPosition = 10;
    yPosition = 200;
    // The widget is added to the panel before its location, name, entity and title are set. The
    // constructor creates silTestPanel before calling this method, so the panel exists by then.
    aSIL = new EATMPSIL();
    silTestPanel.addWidget(aSIL);
    aSIL.setLocation(xPosition, yPosition);
    aSIL.setName("CDAY");
    aSIL.setEntity(null);
    aSIL.setTitle("KIPPA");

    // The panel manager is started here, once, and update then draws the first frame. The tests
    // only call update after this point.
    panelManager.start();
    panelManager.update();

    return true;
  }

  /**
   * Runs a timed script on aSIL: add three aircraft, remove one, add one, add the ten extras one
   * per second, remove them one per second, then remove the rest. It calls panelManager.update
   * after every change so each state is drawn. An interrupted sleep is ignored and the script goes
   * on. The list ends empty, which is the state testSIL2 starts from.
   */
  public boolean
  testSIL1()
  {
    System.out.println("testSIL1");

    // Removes CVA001 before it has been added, so removeEntry is exercised on a name the list does
    // not hold.
    aSIL.removeEntry("CVA001");

    System.out.println("adding entry...");
    try
    { sleep(3000); } catch (Exception e)
    {}
    aSIL.addEntry(0.0, CVA001);
    aSIL.addEntry(0.0, CVA002);
    aSIL.addEntry(0.0, CVA003);
    panelManager.update();

    System.out.println("removing entry...");
    try
    { sleep(1000); } catch (Exception e)
    {}
    aSIL.removeEntry("CVA001");
    panelManager.update();

    System.out.println("adding entry...");
    try
    { sleep(1000); } catch (Exception e)
    {}
    aSIL.addEntry(0.0, CVA004);
    panelManager.update();

    System.out.println("adding MULTIPLE entries...");
    for (int i = 0; i < 10; i++)
    {
      try
      { sleep(1000); } catch (Exception e)
      {}
      aSIL.addEntry(0.0, airforce[i]);
      panelManager.update();
    }

    System.out.println("removing MULTIPLE entries...");
    for (int i = 0; i < 10; i++)
    {
      try
      { sleep(1000); } catch (Exception e)
      {}
      // Names are rebuilt as in setUpAircraft, for example i = 4 gives RA004, so each removal
      // matches an aircraft added in the loop above.
      aSIL.removeEntry("RA00" + i);
      panelManager.update();
    }

    aSIL.removeEntry("CVA002");
    aSIL.removeEntry("CVA003");
    panelManager.update();

    try
    { sleep(1000); } catch (Exception e)
    {}
    aSIL.removeEntry("CVA004");
    panelManager.update();

    return true;
  }

  /**
   * Adds and removes CVA001 once more, one second apart, starting from the empty list that
   * testSIL1 leaves.
   */
  public boolean
  testSIL2()
  {
    System.out.println("testSIL2");

    aSIL.addEntry(0.0, CVA001);
    panelManager.update();

    try
    { sleep(1000); } catch (Exception e)
    {}
    aSIL.removeEntry("CVA001");
    panelManager.update();

    return true;
  }

  /**
   * Constructor() - create the shell, the panel and test the SIL functions
   */
  public
  SILTest(String resourcesFile)
  {
    System.out.println("SILTest");

    // The default file is added before the first initialise, and the given resources file is then
    // loaded on top of it.
    Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
    Resources.initialise();
    Resources.initialise(resourcesFile);

    Reporter.SetDebug(true);

    int width = 600;
    int height = 600;
    boolean isApplet = false;
    String PVDname = "CVA";
    String systemTitle = "CVA_Title";
    // set up - AwsPanelManager
    System.out.println("--- shell ---");
    TimeManager timeManager = new TimeManager();
    scenario = new ScenarioImpl("ScenarioName",
                                null,
                                null,
                                timeManager,
                                10.0);

    // Takes its context from the scenario, so the scenario has to be built first.
    panelManager = new AwsPanelManager(scenario.getApplicationContext());

    awsShell = new AwsShell(PVDname, systemTitle,
                            panelManager, width, height, isApplet);

    System.out.println("--- pvd ---");
    // The panel needs the panel manager and is placed in the shell's Center area before any widget
    // is put on it.
    silTestPanel = new SILTestPanel(panelManager, "fred");
    awsShell.addPanel(silTestPanel, "Center");
    awsShell.setPrimary(true);

    System.out.println("---  sil ---");
    // set up - aircraft
    setUp();
    // setUp must come before setUpAircraft because it fills entityManager, and createSIL must come
    // before the tests because they use aSIL.
    setUpAircraft();

    // set up - fixes
    setUpFixes();

    // set up - sectors
    setUpSectors();

    //create SIL
    createSIL();

    //OK lets go!
    awsShell.setVisible(true);

    // test ...
    testSIL1();
    testSIL2();

    System.out.println("*** finished ***");

  } // end SILTest

  public static void
  main(String[] args)
  {
    // Needs at least two arguments, the first being -r or -resources. For example, "-r test.res"
    // builds the shell from test.res, while any other form only prints a message.
    if (args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
    {
      System.out.println("Resources file is " + args[1]);

      new SILTest(args[1]);
    }
    else
    {
      System.out.println("No resources file specified! ");
    }
  }
} // end class
