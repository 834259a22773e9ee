/*
 * Shows one OverlapMenu on a gray test panel in its own shell window, for looking at by hand. main
 * hands the file named after "-r" or "-resources" to the constructor. The constructor loads
 * resources, builds the scenario, panel manager and shell, attaches the panel, runs setUp and
 * createOverlapMenu, and shows the shell. It then redraws the panels forever.
 */
package test.atc.graphics.overlap;

import mivitor.eatmp.toolbox.OverlapMenu;

import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;

/**
 *  OverlapMenuTest   shows an OverlapMenu on a test panel
 */
public  class OverlapMenuTest extends Thread
{

	EntityManager entityManager;
	Scenario scenario;
	AwsPanelManager 	panelManager;
	TestPanel testPanel;
	AwsShell awsShell;
	OverlapMenu overlapMenu;

	public class TestPanel extends AwsPanelImpl
	{
	      /**
	       * The panel asks for 500 by 600 pixels inside a 600 by 600 shell, so it is narrower than
	       * the window.
	       */
	      int width = 500;
		    int height = 600;

	      public TestPanel(AwsPanelManager panelMgr, String name)
	      {
	      	super.initialise(panelMgr, name);
	        setClockOn(false);

	        setSize(width, height);
		  setBackground(Color.gray);
	      }
	}


	public OverlapMenuTest(String resourcesFile)
	{
		System.out.println("OverlapMenuTest");

		// The defaults file is registered and loaded with the no-argument initialise before the
		// command-line file is loaded.
		Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
		Resources.initialise();
		Resources.initialise(resourcesFile);

	  Reporter.SetDebug(true);

	  int width = 600;
	  int height = 600;
	  boolean isApplet = false;
	  String PVDname = "CVA";
	  String systemTitle = "CVA_Title";

	  System.out.println("--- shell ---");

	  TimeManager timeManager = new TimeManager();

	  scenario = new ScenarioImpl("ScenarioName", null, null, timeManager, 10.0);

		panelManager = new AwsPanelManager(scenario.getApplicationContext());

	  // Initialise AwsShell
	  awsShell = new AwsShell(PVDname, systemTitle, panelManager, width, height, isApplet);
	  //End AwsShell Initialisation

	  System.out.println("--- pvd ---");

		// Initialise TestPanel for menu
	  testPanel = new TestPanel(panelManager, "overlapmenu");
	  awsShell.addPanel(testPanel, "Center");
	  awsShell.setPrimary(true); //gets the focus and events from the mouse

	  //End PVD Panel initialisation

	  System.out.println("---  sil ---");

		// Setup runs after the panel is attached but before the shell is made visible. The loop
		// below never exits, so neither this constructor nor main returns.
		setUp();
		createOverlapMenu();
		awsShell.setVisible(true);

		// keep redrawing the panels forever
		while (true) {
			panelManager.update();
		}
	}


	public boolean setUp()
	{

		scenario.addEntityManager("AIRCRAFT", "atc.cwp.entity.Aircraft", 0.0);
		entityManager = scenario.getEntityManager("AIRCRAFT");

		System.out.println("setup okay");
		return true;

	}

	//create overlapMenu and add it to testPanel
	public boolean createOverlapMenu()
	{

	      int xPosition = 10; //in pixels from LEFT edge
	      int yPosition = 200; //in pixels from TOP edge

		  overlapMenu = new OverlapMenu();
	      overlapMenu.setLocation(xPosition,yPosition);
	      overlapMenu.setName("OVERLAP");
	      // The menu is given a null entity, so it is tied to no aircraft.
	      overlapMenu.setEntity(null);

	      testPanel.addWidget(overlapMenu);

	      // The panel manager is started only after the menu widget is on the panel, so the first
	      // update already draws it.
	      panelManager.start();
	      panelManager.update();

	      return true;

	}//createOverlapMenu


	public static void main(String[] args)
	{
		// Both the flag and a file name are needed: "-r" alone ends in the error message, and
		// arguments after the second are ignored.
		if(args.length >= 2 && (args[0].equals("-r") || args[0].equals("-resources"))){
			System.out.println("Resources file is "+args[1]);
			new OverlapMenuTest(args[1]);
		}
		else{
			System.out.println("No resources file specified! ");
		}
	}

}
