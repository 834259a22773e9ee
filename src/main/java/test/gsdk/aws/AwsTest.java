package test.gsdk.aws;

import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Toolkit;

/**
 * Base for interactive widget tests. It builds a scenario, panel manager and shell, puts a
 * TestPanel in the shell, and opens a TestWindow below it for instructions and verdicts.
 */
public abstract class AwsTest
    extends Thread
{
    private Scenario scenario;
    private AwsPanelManager panelManager;
    
    private AwsShell awsShell;
    private int width               = 700;
    private int height              = 450;
    public TestWindow testWindow;
    public TestPanel testPanel;
    
    /**
     * Sized from the outer test's width and height fields, 700 by 450, which are already set when
     * initialise() builds this panel.
     */
    public class TestPanel
        extends AwsPanelImpl
    {
        public TestPanel(AwsPanelManager panelMgr, String name)
        {
            super.initialise(panelMgr,name);
            setSize(AwsTest.this.width,AwsTest.this.height);
            setBackground(Color.lightGray);
        }
    }
    
    public AwsTest(String testName)
    {
        initialise(testName);
    }

    /**
     * Loads the given resources file before setting up the test.
     **/
    public AwsTest(String resourcesFile, String testName)
    {
        // Defaults are registered and loaded before the given resources file is loaded.
        Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
        Resources.initialise();
        Resources.initialise(resourcesFile);
        initialise(testName);
    }

    private void initialise(String testName)
    {
        Reporter.SetDebug(true);
        Reporter.SetWarning(true);

        boolean isApplet = false;
        TimeManager timeManager = new TimeManager();
        scenario = new ScenarioImpl("ScenarioName",null,null,timeManager,10.0);
        panelManager = new AwsPanelManager(scenario.getApplicationContext());
        awsShell = new AwsShell("PVDname",testName,panelManager,
                                width,height,isApplet);
        testPanel = new TestPanel(panelManager,"testPanel");
        testPanel.setScenario(scenario);
        awsShell.addPanel(testPanel,"Center");
        awsShell.setPrimary(true);
        awsShell.setVisible(true);
        // Placed at x 0 and 30 pixels past the shell height, so with the default height of 450 it
        // sits at y = 480.
        testWindow = new TestWindow(0,height + 30,testName,testPanel);
        testWindow.setVisible(true);
    }
    
    /**
     * Runs the tests, returning true if all of them passed.
     **/
    public abstract boolean runTests();


    /**
     * Provides a way to change the size of the test.
     * @param width The new width of the test window
     * @param height The new height of the test window
     */
    public void setSize(int width, int height)
    {
        awsShell.setSize(width,height);
    }
    
    
    /**
     * @return The toolkit the window is running under.
     */
    public Toolkit getToolkit()
    {
        return awsShell.getToolkit();
    }
    
    public void finishTests(boolean testsCompletedSuccessfully)
    {
        if(testsCompletedSuccessfully)
            testWindow.setText("*** finished OK ***");
        else
            testWindow.setText("*** tests FAILED ***");
        testWindow.getResult();
        // Exits the whole JVM once the final result has been shown.
        System.exit(testsCompletedSuccessfully ? 0 : 1);
    }
}
