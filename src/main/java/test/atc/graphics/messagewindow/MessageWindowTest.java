package test.atc.graphics.messagewindow;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.messagewindow.EATMPMessageInWindow;
import mivitor.eatmp.messagewindow.EATMPMessageOutWindow;
import mivitor.eatmp.messagewindow.EATMPMessageWindow;

import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

/**
 *  MessageWindowTest   interactive test of the EATMP message in/out windows
 */
public  class MessageWindowTest  extends Thread {

	/**
	 * Extends Thread only so the bare sleep() calls resolve to the static Thread.sleep. start() is
	 * never called, so the whole test runs in the constructor on the main thread.
	 */
	EntityManager entityManager;
	EntityController entityController;
	MessageWindowTestPanel mwTestPanel; // our Panel to display the MessageWindow

	Scenario scenario;
	AwsPanelManager panelManager;
	AwsShell awsShell;

	// let's have some units (sectors)
	Unit lux;
	Unit paris;
	Unit nats_s10;
	Unit nats_s11;

	// let's create some aircraft
	Flight CVA000;
	Flight CVA001;
	Flight CVA002;
	Flight CVA003;

  Flight DLH4408;

  /**
   * The array must hold at least MAX_AIRCRAFT slots, or the setup loop throws
   * ArrayIndexOutOfBoundsException.
   */
  Flight [] airforce = new Flight[10];
  private static int MAX_AIRCRAFT = 10;

	public class MessageWindowTestPanel extends AwsPanelImpl
	{
		public MessageWindowTestPanel(AwsPanelManager panelMgr, String name) {
			super.initialise(panelMgr, name);
			setClockOn(false);
			setSize(700,600);
		}
	}

	public boolean setUpAircraft() {

		// The AIRCRAFT manager must be registered on the scenario before getEntityManager can
		// return it.
		entityController = new EntityController(scenario);
		scenario.addEntityManager(
			"AIRCRAFT", "atc.cwp.entity.Aircraft", 0.0);
		entityManager = scenario.getEntityManager("AIRCRAFT");

		// Every flight starts at the origin with the remaining constructor arguments null; only
		// the callsign and entity identity are used by the windows.
		CVA000 = new FlightImpl("CVA000",new Position(0.0,0.0),null,null,null,null);
		entityManager.addEntity(CVA000);

		CVA001 = new FlightImpl("CVA001",new Position(0.0,0.0),null,null,null,null);
		entityManager.addEntity(CVA001);

		CVA002 = new FlightImpl("CVA002",new Position(0.0,0.0),null,null,null,null);
		entityManager.addEntity(CVA002);

		CVA003 = new FlightImpl("CVA003",new Position(0.0,0.0),null,null,null,null);
		entityManager.addEntity(CVA003);

    DLH4408 = new FlightImpl("DLH4408",new Position(0.0,0.0),null,null,null,null);
    entityManager.addEntity(DLH4408);

    for (int i=0;i<MAX_AIRCRAFT;i++)
    {
      // With i = 0..9 this gives callsigns RA000 to RA009. The removal loops rebuild the same
      // strings, so both must keep this format.
      airforce[i] = new FlightImpl("RA00"+i,new Position(0.0,0.0),null,null,null,null);
      entityManager.addEntity(airforce[i]);
    }

		return true;
	}


	/**
	 * The units are only named here; they serve purely as the affectedSector argument of addEntry.
	 */
	public boolean setUpSectors() {

		lux = new Unit();
		lux.setName("LUX");

		paris = new Unit();
		paris.setName("PARIS");

		nats_s10 = new Unit();
		nats_s10.setName("UNIT_NATS_S10");

		nats_s11 = new Unit();
		nats_s11.setName("UNIT_NATS_S11");

		return true;
	} // initialise the sectors





	// create and test a MessageInWindow
	public boolean testMessageInWindow() {

		int xPosition = 10; // in pixels from LEFT edge
		int yPosition = 200; // in pixels from TOP edge

		EATMPMessageWindow aMessageInWindow = new EATMPMessageInWindow();
		aMessageInWindow.setLocation(xPosition,yPosition);
		aMessageInWindow.setName("XXX"); // message ID: "XXX"
		aMessageInWindow.setTitle("IN messages");

		mwTestPanel.addWidget(aMessageInWindow);

		// lets remove any entries from previous runs, just in case they persist
		aMessageInWindow.removeEntry("CVA001");

		// add some entries
		System.out.println("adding 3 entries...");
		// An interrupt is swallowed, so the test just carries on with a shorter pause.
		try{sleep(3000);} // 3 seconds
		catch (Exception e) {}

		// void addEntry(String callsign, double holdingSpeed, Entity entity,
		//	Unit affectedSector, String descriptionString,
		//	int flightLevel1, int flightLevel2, long sequenceNumber)

		aMessageInWindow.addEntry("CVA001", 120.0, CVA001, lux, "PEL", 240, 340, 0);
		aMessageInWindow.addEntry("CVA002", 0.0, CVA002, paris, "XFL", 100, 200, 0);
		// Its levels run downward (200 then 100), unlike CVA002, so both orderings are shown.
		aMessageInWindow.addEntry("CVA003", 0.0, CVA003, nats_s10, "XFL", 200, 100, 0);
		// The panel is redrawn after each change so every step is visible during the following
		// pause.
		panelManager.update();

		// remove an entry
		try{sleep(2000);} // 2 seconds
		catch (Exception e) {}

		System.out.println("removing entry CVA001...");
		aMessageInWindow.removeEntry("CVA001");
		panelManager.update();

		// add a new entry
		try{sleep(4000);} // 4 seconds
		catch (Exception e) {}

		// existing entries remaining are CVA002 and CVA003

		System.out.println("adding entry DLH4408...");
		// Uses an extreme holding speed of 100000.0 here; the out-window test passes 0.0 for the
		// same entry.
		aMessageInWindow.addEntry("DLH4408", 100000.0, DLH4408, lux, "XFL", 100, 110, 0);
    panelManager.update();

    // add more than 5 entries
		System.out.println("adding MULTIPLE entries...");
    for (int i=0;i<MAX_AIRCRAFT;i++)
    {
		  try{sleep(2000);} // 2 seconds
		  catch (Exception e) {}
  		// At the end of this loop the window holds 13 entries: CVA002, CVA003, DLH4408 and RA000
  		// to RA009.
  		aMessageInWindow.addEntry(airforce[i].getCallsign(), 0.0, airforce[i], nats_s11, "PEL", 130, 140, 0);
      panelManager.update();
    }

    System.out.println("removing MULTIPLE entries...");
    // now remove multiple entries
    for (int i=0;i<10;i++)
    {
      try{sleep(1000);} // 1 second
      catch (Exception e) {}

      // Must match the callsigns built in setUpAircraft; a mismatch removes nothing.
      aMessageInWindow.removeEntry("RA00"+i);
      panelManager.update();

    }



    // now remove CVA002 and CVA003
    aMessageInWindow.removeEntry("CVA002");
    aMessageInWindow.removeEntry("CVA003");
    panelManager.update();


		// try removing a non-existing entry
		try{sleep(1000);} // 1 second
		catch (Exception e) {}

		// CVA004 is never added, so this removes an absent callsign.
		aMessageInWindow.removeEntry("CVA004");

		panelManager.update();

		return true;

	} // testMessageInWindow


	// create and test a MessageOutWindow
	public boolean testMessageOutWindow() {

		int xPosition = 10; // in pixels from LEFT edge
		// Placed 100 px below the in-window, on the same panel.
		int yPosition = 300; // in pixels from TOP edge

		EATMPMessageWindow aMessageOutWindow = new EATMPMessageOutWindow();
		aMessageOutWindow.setLocation(xPosition,yPosition);
		aMessageOutWindow.setName("YYY"); // message ID: "YYY"
		aMessageOutWindow.setTitle("OUT messages");

		mwTestPanel.addWidget(aMessageOutWindow);

		// lets remove any entries from previous runs, just in case they persist
		aMessageOutWindow.removeEntry("CVA001");

		// add some entries
		System.out.println("adding 3 entries...");
		try{sleep(3000);} // 3 seconds
		catch (Exception e) {}

		// void addEntry(String callsign, double holdingSpeed, Entity entity,
		//	Unit affectedSector, String descriptionString,
		//	int flightLevel1, int flightLevel2, long sequenceNumber)

		aMessageOutWindow.addEntry("CVA001", 0.0, CVA001, lux, "PEL", 240, 340, 0);
		aMessageOutWindow.addEntry("CVA002", 0.0, CVA002, paris, "XFL", 100, 200, 0);
		aMessageOutWindow.addEntry("CVA003", 0.0, CVA003, nats_s10, "XFL", 200, 100, 0);
		panelManager.update();

		// remove an entry
		try{sleep(2000);} // 2 seconds
		catch (Exception e) {}

		System.out.println("removing entry CVA001...");
		aMessageOutWindow.removeEntry("CVA001");
		panelManager.update();

		// add a new entry
		try{sleep(4000);} // 4 seconds
		catch (Exception e) {}

		// existing entries remaining are CVA002 and CVA003

		System.out.println("adding entry DLH4408...");
		aMessageOutWindow.addEntry("DLH4408", 0.0, DLH4408, lux, "XFL", 100, 110, 0);
    panelManager.update();

    // add more than 5 entries
		System.out.println("adding MULTIPLE entries...");
    for (int i=0;i<MAX_AIRCRAFT;i++)
    {
		  try{sleep(2000);} // 2 seconds
		  catch (Exception e) {}
  		aMessageOutWindow.addEntry(airforce[i].getCallsign(), 0.0, airforce[i], nats_s11, "PEL", 130, 140, 0);
      panelManager.update();
    }

    System.out.println("removing MULTIPLE entries...");
    // now remove multiple entries
    for (int i=0;i<10;i++)
    {
      try{sleep(1000);} // 1 second
      catch (Exception e) {}

      aMessageOutWindow.removeEntry("RA00"+i);
      panelManager.update();

    }

    // now remove CVA002 and CVA003
    aMessageOutWindow.removeEntry("CVA002");
    aMessageOutWindow.removeEntry("CVA003");
    panelManager.update();


		// try removing a non-existing entry
		try{sleep(1000);} // 1 second
		catch (Exception e) {}

		aMessageOutWindow.removeEntry("CVA004");

		panelManager.update();

		return true;


	} // testMessageOutWindow

	/**
	 * Runs the entire interactive test before returning. Each window test pauses 3+2+4+10×2+10×1+1
	 * = 40 s, so the run takes about 80 s plus drawing time.
	 */
	public MessageWindowTest(String resourcesFile) {

		System.out.println("MessageWindowTest");
		System.out.print("Have you checked that the HOME variable in the ");
		System.out.println("resources.gsdk is pointing to the correct directory?");

		// Must run before the shell and panels are built, since later setup reads the resources.
		Resources.initialise(resourcesFile);
	  Reporter.SetDebug(true);

	  int width = 800;
	  int height = 600;
	  boolean isApplet = false;
	  String PVDname = "CVA";
	  String systemTitle = "CVA_Title";

	  System.out.println("--- shell ---");

	  TimeManager timeManager = new TimeManager();

	  scenario = new ScenarioImpl( "ScenarioName", null, null, timeManager, 10.0 );

		panelManager = new AwsPanelManager(scenario.getApplicationContext());

	  // Initialise AwsShell -----------------------------------------------
	  awsShell = new AwsShell(PVDname, systemTitle, panelManager, width, height, isApplet);
	  // End AwsShell Initialisation ---------------------------------------

	  System.out.println("--- pvd ---");

		// Initialise MW Test Panel for the shell -------------------------
	  mwTestPanel = new MessageWindowTestPanel(panelManager, "messagewindow");
	  awsShell.addPanel(mwTestPanel, "Center");
	  awsShell.setPrimary(true); // gets the focus and events from the mouse
	  awsShell.setVisible(true);
	  // End PVD Panel initialisation ------------------------------------

	  System.out.println("---  mw ---");

		panelManager.start();
		panelManager.update();

		// NB: setup methods AFTER the panelManager.start command!
		setUpAircraft();
		setUpSectors();

		testMessageInWindow();

		testMessageOutWindow();

		System.out.println("*** finished ***");


	}

	public static void main(String[] args)
	{
		if(args.length >= 2 && (args[0].equals("-r") || args[0].equals("-resources"))){
			System.out.println("Resources file is "+args[1]);
			new MessageWindowTest(args[1]);
		}
		else{
				System.out.println("No resources file specified! ");
		}
	}

}
