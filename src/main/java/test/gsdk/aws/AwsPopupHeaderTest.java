/*
 * Builds a live window without the AwsTest harness. The constructor loads resources, creates a
 * scenario, a panel manager and a shell, and puts an inner TestPanel in the shell's centre. It
 * then adds two popup headers and three column menus before starting the panel manager. Widgets
 * can only be added once testPanel exists, and the manager is started after all of them are in
 * place. After the shell is shown, the constructor pauses twice for two seconds and then calls
 * panelManager.update in an endless loop, so it never returns.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPopupHeader;
import gsdk.aws.AwsShell;
import gsdk.aws.container.AwsColumnMenu;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Font;

public class AwsPopupHeaderTest  extends Thread {
	


    Scenario scenario;
    AwsPanelManager panelManager;
    TestPanel testPanel;
    AwsShell awsShell;
    AwsColumnMenu awsColumnMenu0;
    AwsColumnMenu awsColumnMenu1;
    AwsColumnMenu awsColumnMenu2;
    AwsPopupHeader awsPopupHeader0;
    AwsPopupHeader awsPopupHeader1;
    AwsPopupHeader awsPopupHeader2;
    /**
     * This font is shared by every widget except the first popup header, whose method declares a
     * local font with the same values that shadows this field.
     */
    Font f = new Font("ARIAL", Font.PLAIN, 14);

  /**
   * A gray 500x600 panel with its clock off, registered with the panel manager under a name
   * through initialise rather than through a superclass constructor.
   */
  public class TestPanel extends AwsPanelImpl {

    int width = 500;
    int height = 600;
  
   /**
    * Constructor for TestPanel.
    */
    public TestPanel(AwsPanelManager panelMgr, String name) {

      super.initialise(panelMgr, name);
      setClockOn(false);
      setSize(width,height);
      setBackground(Color.gray);

    }


  }

  public boolean createPopupHeader() {

    awsPopupHeader0 = new AwsPopupHeader(100,100);
	  Font f = new Font("ARIAL", Font.PLAIN, 14);
    awsPopupHeader0.setName("list0");
    awsPopupHeader0.setEntity(null);
    awsPopupHeader0.setFont(f);
    awsPopupHeader0.setTitle("fred");
    testPanel.addWidget(awsPopupHeader0);


    return true;
  }

  public boolean createPopupHeaderWith2Lines() {

    awsPopupHeader1 = new AwsPopupHeader(200,200);
    awsPopupHeader1.setName("list0");
    awsPopupHeader1.setEntity(null);
    awsPopupHeader1.setFont(f);
    // The two-string setTitle is the only change from createPopupHeader apart from the constructor
    // values and the shared font.
    awsPopupHeader1.setTitle("fred","george");
    testPanel.addWidget(awsPopupHeader1);


    return true;
  }

  public boolean createColumnMenu0() {

    System.out.println("createColumnMenu");
    awsColumnMenu0 = new AwsColumnMenu(300,300);
    awsColumnMenu0.setName("list0");
    awsColumnMenu0.setEntity(null);
    awsColumnMenu0.setFont(f);
    awsColumnMenu0.setTitle("friedxxxxxxxxxx");
    // Each button is built with the menu it belongs to and its label, and is then added to that
    // same menu.
    awsColumnMenu0.addButton(new AwsButton(awsColumnMenu0,"100"));
    awsColumnMenu0.addButton(new AwsButton(awsColumnMenu0,"200"));
    testPanel.addWidget(awsColumnMenu0);


    return true;
  }

  public boolean createColumnMenu1() {

    System.out.println("createColumnMenu");
    awsColumnMenu1 = new AwsColumnMenu(50,300);
    awsColumnMenu1.setName("list0");
    awsColumnMenu1.setEntity(null);
    awsColumnMenu1.setFont(f);
    // Same as createColumnMenu0 but with a two-string title and different constructor values.
    awsColumnMenu1.setTitle("friedxxxxxxxxxx","eggs!");
    awsColumnMenu1.addButton(new AwsButton(awsColumnMenu1,"100"));
    awsColumnMenu1.addButton(new AwsButton(awsColumnMenu1,"200"));
    testPanel.addWidget(awsColumnMenu1);


    return true;
  }

  public boolean createColumnMenu2() {

    System.out.println("createColumnMenu");
    awsColumnMenu2 = new AwsColumnMenu(500,300);
    awsColumnMenu2.setName("list0");
    awsColumnMenu2.setEntity(null);
    awsColumnMenu2.setFont(f);
    awsColumnMenu2.setTitle("fried");
    // Here the button labels are longer than the title, the reverse of createColumnMenu0.
    awsColumnMenu2.addButton(new AwsButton(awsColumnMenu2,"xxxxxxxxxxxxxxx"));
    awsColumnMenu2.addButton(new AwsButton(awsColumnMenu2,"yyyyyyyyyyyyyyy"));
    testPanel.addWidget(awsColumnMenu2);


    return true;
  }

  public AwsPopupHeaderTest(final String resourcesFile) {

    System.out.println("AwsPopupHeaderTest");
    
    // The default file is registered before the no-argument initialise; the caller's resources
    // file is then loaded by the second initialise call.
    Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
    Resources.initialise();
    Resources.initialise(resourcesFile);


    //*** if the application is to run in debug mode, then turn on debugging messages. ***
    Reporter.SetDebug(true);
    
     int width = 600;
     int height = 600;
	   boolean isApplet = false;
		 String PVDname = "AwsPopupHeaderTest";
		 String systemTitle = "AwsPopupHeaderTest_Title";


    //******************************************************************************************
    // Shell
    //******************************************************************************************
		System.out.println("--- shell ---");
    TimeManager timeManager = new TimeManager();
    // The scenario supplies the application context that the panel manager is built from, so it
    // has to exist first.
    scenario = new ScenarioImpl("ScenarioName", null, null, timeManager, 10.0);

    panelManager = new AwsPanelManager(scenario.getApplicationContext());

    awsShell = new AwsShell(PVDname, systemTitle, panelManager,
                                            width, height, isApplet);
    //******************************************************************************************
    // PVD
    //******************************************************************************************
		System.out.println("--- pvd ---");
    testPanel = new TestPanel(panelManager, "testPanel");

    awsShell.addPanel(testPanel,"Center");
    awsShell.setPrimary(true);


    //******************************************************************************************
    // Run Test
    //******************************************************************************************

		createPopupHeader();

		createPopupHeaderWith2Lines();

		createColumnMenu0();

		createColumnMenu1();

		createColumnMenu2();

		// The manager is started and updated once before the shell becomes visible.
		panelManager.start();
		panelManager.update();
		awsShell.setVisible(true);

		pause();

		System.out.println("Adding a pane...");
		panelManager.update();

		pause();

		// This loop has no exit, so the constructor and therefore main never return.
		while(true) {
			panelManager.update();
		}

  }

	/**
	 * Sleeps the calling thread for two seconds through the inherited static sleep; interruption
	 * and any other exception are swallowed.
	 */
	public void pause() {
		try {
			sleep(2000);
		} catch(Exception e) {
		}
	}

  public static void main(String[] args) {

    // The flag must be followed by a resources path, which goes to the constructor; with fewer
    // than two arguments the program prints a message and exits.
    if((args.length >= 2) && ((args[0].equals("-r")) || (args[0].equals("-resources")))) {
      System.out.println("Resources file is " + args[1]);
    } else {
      System.out.println("No resources file specified! ");
      return;
    }

    AwsPopupHeaderTest test = new AwsPopupHeaderTest(args[1]);

  }

}
