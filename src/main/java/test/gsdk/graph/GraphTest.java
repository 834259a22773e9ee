/*
 * Opens a shell holding one graph with axes and then walks an operator through a fixed sequence of
 * display changes, collecting a pass or fail verdict from a result window after each one. The
 * constructor's order matters: resources, scenario and panel manager come first, because building
 * the shell builds the graph, whose superclass call reads panelManager. Building the shell also
 * assigns the outer testGraph field, which the result window and test0 then use. test0 ANDs every
 * verdict together, runTests returns that total, and finishTests reports it and ends the process
 * with a matching exit status.
 */
package test.gsdk.graph;

import gsdk.aws.AwsShell;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.ProjectorFactory;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.graph.Axes;
import gsdk.graph.LabelFormat;
import gsdk.graph.SimpleGraph;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;

import test.gsdk.aws.TestWindow;

public class GraphTest extends Thread 
{
  // ***************************************************************************
  // * Members
  // ***************************************************************************

  private Scenario scenario;

  private AwsPanelManager panelManager;

  private AwsShell awsShell;

  /**
   * Shared by the shell size and the result window's placement below it.
   */
  int width = 700;

  int height = 450;

  private TestWindow testWindow;

  private TestGraph testGraph;

  private TestGraphShell testGraphShell;


  // ***************************************************************************
  // * Inner Classes
  // ***************************************************************************

  private class TestGraphShell extends AwsShell
  {

    public TestGraphShell()
    {
      // Shell is 700 by 450 from the width and height fields; these must be set before this call,
      // which they are as field initialisers.
      super("TestShell", "Graph Test Harness", null, width, height, false);
      // add the test graph
      testGraph = new TestGraph();
      addPanel(testGraph);
      testGraph.doLayout();
      testGraph.setLogoOn(false);
      testGraph.setClockOn(false);
      setLocation(0, 0);
    }

    public TestGraph getTestGraph()
    { return testGraph; }
    
  }

  private class TestGraph extends SimpleGraph
  {
    public Converter converter;

    private AwsWidgetManager widgetManager;

    public Axes vptAxes;

    private final Color LABEL_COLOUR = Color.pink;

    private final Color AXES_COLOUR = Color.black;

    private class LevelFormat implements LabelFormat
    { 
      /**
       * The int cast truncates toward zero, so 149.9 is labelled "149" and -0.5 is labelled "0".
       */
      public String Format(double Value)
      { return Integer.toString((int)Value); }
    } 

    private class MinuteFormat implements LabelFormat
    { 
      public String Format(double Value)
      { return Integer.toString((int)Value); }
    } 

    public TestGraph() 
    {
      // Reads the outer panelManager, which the GraphTest constructor assigns before creating the
      // shell; building the graph any earlier would pass null.
      super(panelManager, "TestGraph", Color.lightGray);

      widgetManager = addWidgetManager("WIDGET MANAGER");
      widgetManager.createWidgetLayer("AXIS");

      // The converter and the axes start from these same ranges; test0 later gives the axes new
      // ranges but never updates the converter's world ranges.
      Range timeRange = new Range(0.0, 500.0);
      Range altitudeRange = new Range(0.0, 500.0);

      // set up the Converter 
      converter = new KmConverter();
      converter.setComponent(this);
      converter.setWindowSize(getWidth(), getHeight());
      converter.setWorldURange(timeRange);
      converter.setWorldVRange(altitudeRange);
      // These starting margins are the values test0 restores in step 1_03_4.
      converter.setWindowMargins(30, 30, 40, 40);

      
      vptAxes = new Axes(AXES_COLOUR, timeRange, altitudeRange);
      // Going by test0's step texts, the first value is the major tick interval and the second the
      // minor one, so majors fall every 100 and minors every 50.
      vptAxes.setHorizontalTickMarks(100.0, 50.0, true);
      vptAxes.setVerticalTickMarks(100.0, 50.0, true);
      vptAxes.setShowVerticalAxis(true);
      vptAxes.setVerticalTickLabelFormat(new LevelFormat());
      vptAxes.setHorizontalTickLabelFormat(new MinuteFormat());
      vptAxes.setFillVerticalTickLabel(LABEL_COLOUR);
      // The darker shade keeps the horizontal tick labels distinguishable from the vertical ones.
      vptAxes.setFillHorizontalTickLabel(LABEL_COLOUR.darker());
      vptAxes.setHorizontalLabel("Trajectory Progress Time (mins)");
      
      // use this converter as the default
      converter.setAsDefault();
      setConverter(converter);
      addWidget(vptAxes, "AXIS");

      // Requested last so the first paint already includes the converter and the axis widget on
      // the AXIS layer.
      requestFullUpdate();
    } // end of Constructor
        
  }


  // ***************************************************************************
  // * Constructor and Initialisation
  // ***************************************************************************

  public GraphTest(String resourcesFile, String testName)
  { 
    super();
    
    // The default file is registered before initialise so that its settings are loaded by that
    // call.
    Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
    Resources.initialise();

    Reporter.SetDebug(true);
    Reporter.SetWarning(true);

    // initialise the ProjectorFactory
    ProjectorFactory projectorFactory = new ProjectorFactory();
    projectorFactory.createProjector();

    // create the TimeManager and Scenario
    TimeManager timeManager = new TimeManager();
    scenario = new ScenarioImpl("ScenarioName", null, null, timeManager, 10.0);
    panelManager = new AwsPanelManager(scenario.getApplicationContext());

    testGraphShell = new TestGraphShell();
    // The same object under its base type, so setSize can resize it without knowing the inner
    // class.
    awsShell = testGraphShell;
    testGraphShell.setVisible(true);

    // create the test result window
    testWindow = new TestWindow(0, height + 30, testName, testGraph); 
    testWindow.setVisible(true);

  }

  // ***************************************************************************
  // * Methods
  // ***************************************************************************

  public boolean test0()
  { 
    // Starts true and is ANDed with each verdict; because &= does not short-circuit, every step is
    // still shown after a failure.
    boolean testPassed = true;

    // Kept as locals so the steps below can change them with setRange and pass them back to the
    // axes.
    Range horizontalRange = new Range(0.0, 500.0);
    Range verticalRange = new Range(0.0, 500.0);

    testWindow.setText("Test 1_01 - Graph Display", 
      "A graph with bottom and left axes is displayed.");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setShowTopHorizontalAxis(true);
    testWindow.setText("Test 1_02 - Top Axis Displayed", 
      "The Top axis is added to the graph.");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setShowTopHorizontalAxis(false);
    testGraph.vptAxes.setShowRightHandVerticalAxis(true);
    testWindow.setText("Test 1_03 - Right Axis Displayed", 
      "The Top axis is removed and the right axis",
      "is displayed.");
    testPassed &= testWindow.getTestResult();

    // Margins grow in stages: 60/80, then 120/160, then 240 on every side, before returning to the
    // original 30/40.
    testGraph.converter.setWindowMargins(60, 60, 80, 80);
    testWindow.setText("Test 1_03_1 - Increase Margins");
    testPassed &= testWindow.getTestResult();

    testGraph.converter.setWindowMargins(120, 120, 160, 160);
    testWindow.setText("Test 1_03_2 - Increase Margins");
    testPassed &= testWindow.getTestResult();

    testGraph.converter.setWindowMargins(240, 240, 240, 240);
    testWindow.setText("Test 1_03_3 - Increase Margins");
    testPassed &= testWindow.getTestResult();

    testGraph.converter.setWindowMargins(30, 30, 40, 40);
    testWindow.setText("Test 1_03_4 - Return Margins");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setHorizontalTickMarks(150.0, 25.0, true);
    testWindow.setText("Test 1_04 - Horizontal Tick Marks", 
      "The Horizontal Tick Marks have changed.", 
      "Majors at 150 intervals.", "Minors at 25 intervals.");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setVerticalTickMarks(120.0, 15.0, true);
    testWindow.setText("Test 1_05 - Vertical Tick Marks", 
      "The Vertical Tick Marks have changed.", 
      "Majors at 120 intervals.", "Minors at 15 intervals.");
    testPassed &= testWindow.getTestResult();

    // Raises the top of the vertical range from 500 to 1000, and step 1_07 then lifts its bottom
    // to 500.
    verticalRange.setRange(0.0, 1000.0);
    testGraph.vptAxes.setOrdinateRange(verticalRange);
    testWindow.setText("Test 1_06 - Vertical Maximum Increased", 
      "The maximum vertical value is changed.");
    testPassed &= testWindow.getTestResult();

    verticalRange.setRange(500.0, 1000.0);
    testGraph.vptAxes.setOrdinateRange(verticalRange);
    testWindow.setText("Test 1_07 - Vertical Minimum Increased", 
      "The minimum vertical value is changed.");
    testPassed &= testWindow.getTestResult();

    horizontalRange.setRange(0.0, 1000.0);
    testGraph.vptAxes.setAbscissaRange(horizontalRange);
    testWindow.setText("Test 1_08 - Horizontal Maximum Increased", 
      "The maximum horizontal value is changed.");
    testPassed &= testWindow.getTestResult();

    horizontalRange.setRange(500.0, 1000.0);
    testGraph.vptAxes.setAbscissaRange(horizontalRange);
    testWindow.setText("Test 1_09 - Horizontal Minimum Increased", 
      "The minimum horizontal value is changed.");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setMinorHorizontalGrid(true);
    testWindow.setText("Test 1_10 - Horizontal Minor Gridlines", 
      "The gridlines from the horizontal axis are now", "displayed");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setMinorVerticalGrid(true);
    testWindow.setText("Test 1_11 - Vertical Minor Gridlines", 
      "The gridlines from the vertical axis are now", "displayed");
    testPassed &= testWindow.getTestResult();

    // Both major grids are turned on while both minor grids are still on, giving the combined
    // display that step 1_12 describes.
    testGraph.vptAxes.setMajorHorizontalGrid(true);
    testGraph.vptAxes.setMajorVerticalGrid(true);
    testWindow.setText("Test 1_12 - Major and Minor Gridlines", 
      "The major and minor gridlines are all now", "displayed");
    testPassed &= testWindow.getTestResult();

    testGraph.vptAxes.setMinorHorizontalGrid(false);
    testGraph.vptAxes.setMinorVerticalGrid(false);
    testWindow.setText("Test 1_13 - Major Gridlines Only", 
      "The minor gridlines have been turned off.");
    testPassed &= testWindow.getTestResult();

    // reset
    horizontalRange.setRange(0.0, 500.0);
    verticalRange.setRange(0.0, 500.0);
    testGraph.vptAxes.setAbscissaRange(horizontalRange);
    testGraph.vptAxes.setOrdinateRange(verticalRange);
    testGraph.vptAxes.setShowRightHandVerticalAxis(false);
    testGraph.vptAxes.setHorizontalTickMarks(100.0, 50.0, true);
    testGraph.vptAxes.setVerticalTickMarks(100.0, 50.0, true);
    testWindow.setText("Test 1_14 - Graph Reset", 
      "The graph is displayed in its original state plus", 
      "vertical and horizontal major gridlines.");
    testPassed &= testWindow.getTestResult();

    return testPassed; 
  }


  public boolean runTests()
  { 
    // The false is overwritten at once; the result is simply test0's combined verdict.
    boolean testPassed = false;
    testPassed = test0();
    return testPassed;
  }  


  public void setSize(int width, int height)
  { 
    awsShell.setSize(width, height);
  }  


  public void finishTests(boolean testsCompletedSuccessfully)
  { 
    // Shows the outcome and calls getResult() on the window. The process then exits with status 0
    // only if the tests passed.
    if(testsCompletedSuccessfully)
      testWindow.setText("*** finished OK ***");
    else
      testWindow.setText("*** tests FAILED ***");
    // Called before exit, so the final message is shown and the window's result step runs before
    // the process ends.
    testWindow.getResult();
    System.exit(testsCompletedSuccessfully ? 0 : 1);
  }  


  // ***************************************************************************
  // * main
  // ***************************************************************************

  public static void main(String[] args)
  { 
    // The resources argument is not used by the constructor; the name is the title passed to the
    // result window.
    GraphTest test1 = new GraphTest("", "AwsPanelTest");
    // finishTests never returns, because it ends the process with status 0 or 1.
    test1.finishTests(test1.runTests());
  } 



}
