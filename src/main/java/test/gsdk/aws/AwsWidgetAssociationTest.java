/*
 * Drives a manual check of widget associations: the constructor builds a map display panel inside
 * a shell plus a separate TestWindow, then runTests calls eight scenarios in a fixed order and
 * ANDs the booleans each one collects from testWindow.getTestResult(). Most scenarios create five
 * fixed-size buttons through createButton, link them with AwsWidgetAssociation objects that have
 * exactly one of their six boolean flags set, and may attach listener inner classes that destroy
 * or toggle the clicked button. The outer fields winConv, latLongConv, width, height and
 * layerManager are shared by the inner TestPanel, createButton and the tests, so the constructor
 * must set them before those run. finishTests shows the combined result and ends the JVM with
 * status 0 or 1.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsShell;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.gesture.ScaleRubberBandGesture;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWidgetAssociation;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.geometry.ProjectorFactory;
import gsdk.geometry.converter.KmConverter;
import gsdk.map.MapFilter;
import gsdk.map.MapManager;
import gsdk.map.widgets.MapWidgetManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

public class AwsWidgetAssociationTest {
  private Scenario scenario;
  private AwsPanelManager panelManager;
  private AwsShell awsShell;

  /**
   * Panel size in pixels, 700 by 450, passed to both the shell and TestPanel and used for the y
   * argument height + 30 = 480 when testWindow is built.
   */
  private int width = 700, height = 450;

  /**
   * Assigned once in the constructor; every test step writes its instructions here and reads back
   * one pass or fail answer.
   */
  public TestWindow testWindow;

  public TestPanel testPanel;
  /**
   * Projector made by ProjectorFactory, handed to MapManager and TestPanel, and initialised with
   * the map centre only after the shell has been built.
   */
  private Projector latLongConv;
  private MapManager mapping;
  /**
   * Taken from testPanel in the constructor; createButton adds every button through it without a
   * null check, so the tests can only run once construction has finished.
   */
  private AwsLayerManager layerManager;
  /**
   * KmConverter used by TestPanel for world and screen conversion and by test6_3 to turn pixel
   * offsets into world values; it must be set before TestPanel is constructed.
   */
  private Converter winConv;

  private class TestPanel extends AwsPanelImpl {

    public TestPanel(final AwsPanelManager panelMgr, final String name) {
      // Uses initialise rather than a superclass constructor; winConv, latLongConv, width and
      // height are read from the enclosing test object at this point, which is why the constructor
      // assigns winConv and latLongConv before creating the panel.
      super.initialise(panelMgr, name, winConv, latLongConv, null, width, height);

      // Adds a rubber-band scale gesture to the panel's gesture manager, after initialise has run,
      // and then switches the panel clock off.
      getGestureManager().addGesture(new ScaleRubberBandGesture());
      setClockOn(false);
    }
  }

  /**
   * Click handler that destroys the single widget it was built with; the tests attach each
   * instance to that same button, so clicking a button destroys that button.
   */
  private class DestroyListener extends AwsActionAdaptor {

    AwsWidget subject;

    public DestroyListener(final AwsWidget subject) {
      this.subject = subject;
    }

    /**
     * Only button1Action is overridden; every other AwsActionAdaptor callback keeps the adaptor's
     * behaviour.
     */
    @Override
    public void button1Action(final AwsEvent e) {
      subject.destroy();
    }
  }

  /**
   * Click handler that flips its subject's transparency by reading isTransparent and writing the
   * opposite, so repeated clicks alternate between the two states.
   */
  private class TransparencyListener extends AwsActionAdaptor {

    AwsWidget subject;

    public TransparencyListener(final AwsWidget subject) {
      this.subject = subject;
    }

    @Override
    public void button1Action(final AwsEvent e) {
      subject.setTransparent(!subject.isTransparent());
    }
  }

  /**
   * Click handler that flips its subject's visibility the same way, reading isVisible and writing
   * the opposite.
   */
  private class VisibilityListener extends AwsActionAdaptor {

    AwsWidget subject;

    public VisibilityListener(final AwsWidget subject) {
      this.subject = subject;
    }

    @Override
    public void button1Action(final AwsEvent e) {
      subject.setVisible(!subject.isVisible());
    }
  }

  /**
   * Destroy associations: creates and shows five buttons, adds associations with only the first of
   * the six flags set, then installs a DestroyListener on each button so clicks exercise
   * destruction.
   */
  public boolean test1() {
    // The initial false is overwritten by the first step's result; later steps AND into it with
    // &=, which does not short-circuit, so every step still runs after a failure.
    boolean testPassed = false;

    // Create the buttons
    final AwsButton button1 = createButton("Button 1");
    // Layout for 100 by 50 buttons: 1 at (50,50), 2 at (350,50), 3 at (350,250) and 4 at (50,250)
    // form a rectangle of top-left corners, and 5 at (200,150) sits at its centre since (50+350)/2
    // = 200 and (50+250)/2 = 150. Tests 2 to 5 repeat these positions.
    button1.setLocation(50, 50);
    final AwsButton button2 = createButton("Button 2");
    button2.setLocation(350, 50);
    final AwsButton button3 = createButton("Button 3");
    button3.setLocation(350, 250);
    final AwsButton button4 = createButton("Button 4");
    button4.setLocation(50, 250);
    final AwsButton button5 = createButton("Button 5");
    button5.setLocation(200, 150);
    // Requested once all five buttons are placed and before the operator is asked to check them.
    testPanel.requestFullUpdate();
    testWindow.setText("Test 1a - Creation", "Five buttons have been added to the display.");
    testPassed = testWindow.getTestResult();

    // Add some associations
    button2.addAssociation(new AwsWidgetAssociation(button1, true, false, false, false, false, false));
    button3.addAssociation(new AwsWidgetAssociation(button4, true, false, false, false, false, false));
    button4.addAssociation(new AwsWidgetAssociation(button3, true, false, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button1, true, false, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button2, true, false, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button3, true, false, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button4, true, false, false, false, false, false));
    testWindow.setText("Test 1b - Destroy Association (INFO ONLY)", "Button 1 is associated with 2.",
            "Buttons 3 and 4 are associated with each other.", "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Add destroy listeners
    button1.addActionListener(new DestroyListener(button1));
    button2.addActionListener(new DestroyListener(button2));
    button3.addActionListener(new DestroyListener(button3));
    button4.addActionListener(new DestroyListener(button4));
    button5.addActionListener(new DestroyListener(button5));
    testWindow.setText("Test 1c - Destroy a Button", "Left click on a button to destroy it and see",
            "associates destroyed as appropriate.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Move Associations
   */
  public boolean test2() {
    // Move associations: same layout and links as test1 but only the second flag is true; no
    // listeners are attached, so the operator just drags the buttons, which createButton made
    // draggable.
    boolean testPassed = false;

    // Create the buttons
    final AwsButton button1 = createButton("Button 1");
    button1.setLocation(50, 50);
    final AwsButton button2 = createButton("Button 2");
    button2.setLocation(350, 50);
    final AwsButton button3 = createButton("Button 3");
    button3.setLocation(350, 250);
    final AwsButton button4 = createButton("Button 4");
    button4.setLocation(50, 250);
    final AwsButton button5 = createButton("Button 5");
    button5.setLocation(200, 150);
    testPanel.requestFullUpdate();
    testWindow.setText("Test 2a - Creation", "Five buttons have been added to the display.",
            "Each Button can be moved independantly.");
    testPassed = testWindow.getTestResult();

    // Add some associations
    button2.addAssociation(new AwsWidgetAssociation(button1, false, true, false, false, false, false));
    button3.addAssociation(new AwsWidgetAssociation(button4, false, true, false, false, false, false));
    button4.addAssociation(new AwsWidgetAssociation(button3, false, true, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button1, false, true, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button2, false, true, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button3, false, true, false, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button4, false, true, false, false, false, false));
    testWindow.setText("Test 2b - Move Association Added", "Button 1 is associated with 2.",
            "Buttons 3 and 4 are associated with each other.", "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Transparency Associations
   */
  public boolean test3() {
    // Transparency associations: each button gets a TransparencyListener bound to itself before
    // any association exists, so step 3a checks plain toggling and step 3b the linked behaviour.
    boolean testPassed = false;

    // Create the buttons
    final AwsButton button1 = createButton("Button 1");
    button1.setLocation(50, 50);
    button1.addActionListener(new TransparencyListener(button1));
    final AwsButton button2 = createButton("Button 2");
    button2.setLocation(350, 50);
    button2.addActionListener(new TransparencyListener(button2));
    final AwsButton button3 = createButton("Button 3");
    button3.setLocation(350, 250);
    button3.addActionListener(new TransparencyListener(button3));
    final AwsButton button4 = createButton("Button 4");
    button4.setLocation(50, 250);
    button4.addActionListener(new TransparencyListener(button4));
    final AwsButton button5 = createButton("Button 5");
    button5.setLocation(200, 150);
    button5.addActionListener(new TransparencyListener(button5));
    testPanel.requestFullUpdate();
    testWindow.setText("Test 3a - Creation", "Five buttons have been added to the display.",
            "Each Button can be left clicked to toggle their", "Transparency setting.");
    testPassed = testWindow.getTestResult();

    // Add some associations
    button2.addAssociation(new AwsWidgetAssociation(button1, false, false, true, false, false, false));
    button3.addAssociation(new AwsWidgetAssociation(button4, false, false, true, false, false, false));
    button4.addAssociation(new AwsWidgetAssociation(button3, false, false, true, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button1, false, false, true, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button2, false, false, true, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button3, false, false, true, false, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button4, false, false, true, false, false, false));
    testWindow.setText("Test 3b - Transparency Association Added", "Button 1 is associated with 2.",
            "Buttons 3 and 4 are associated with each other.", "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Visibility Associations
   */
  public boolean test4() {
    // Visibility associations, built like test3 but with VisibilityListener on each button and the
    // fourth flag set.
    boolean testPassed = false;

    // Create the buttons
    final AwsButton button1 = createButton("Button 1");
    button1.setLocation(50, 50);
    button1.addActionListener(new VisibilityListener(button1));
    final AwsButton button2 = createButton("Button 2");
    button2.setLocation(350, 50);
    button2.addActionListener(new VisibilityListener(button2));
    final AwsButton button3 = createButton("Button 3");
    button3.setLocation(350, 250);
    button3.addActionListener(new VisibilityListener(button3));
    final AwsButton button4 = createButton("Button 4");
    button4.setLocation(50, 250);
    button4.addActionListener(new VisibilityListener(button4));
    final AwsButton button5 = createButton("Button 5");
    button5.setLocation(200, 150);
    button5.addActionListener(new VisibilityListener(button5));
    testPanel.requestFullUpdate();
    testWindow.setText("Test 4a - Creation", "Five buttons have been added to the display.",
            "Left Clicking a button toggles it's visibility.");
    testPassed = testWindow.getTestResult();

    // Add some associations
    button2.addAssociation(new AwsWidgetAssociation(button1, false, false, false, true, false, false));
    button3.addAssociation(new AwsWidgetAssociation(button4, false, false, false, true, false, false));
    button4.addAssociation(new AwsWidgetAssociation(button3, false, false, false, true, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button1, false, false, false, true, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button2, false, false, false, true, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button3, false, false, false, true, false, false));
    button5.addAssociation(new AwsWidgetAssociation(button4, false, false, false, true, false, false));
    testWindow.setText("Test 4b - Visibility Association Added", "Button 1 is associated with 2.",
            "Buttons 3 and 4 are associated with each other.", "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Highlight Associations
   */
  public boolean test5() {
    // Highlight associations: no listeners are attached and the operator checks the highlight on
    // entering a button; only the fifth flag is set.
    boolean testPassed = false;

    // Create the buttons
    final AwsButton button1 = createButton("Button 1");
    button1.setLocation(50, 50);
    final AwsButton button2 = createButton("Button 2");
    button2.setLocation(350, 50);
    final AwsButton button3 = createButton("Button 3");
    button3.setLocation(350, 250);
    final AwsButton button4 = createButton("Button 4");
    button4.setLocation(50, 250);
    final AwsButton button5 = createButton("Button 5");
    button5.setLocation(200, 150);
    testPanel.requestFullUpdate();
    testWindow.setText("Test 5a - Creation", "Five buttons have been added to the display.",
            "Each Button highlights when entered.");
    testPassed = testWindow.getTestResult();

    // Add some associations
    button2.addAssociation(new AwsWidgetAssociation(button1, false, false, false, false, true, false));
    button3.addAssociation(new AwsWidgetAssociation(button4, false, false, false, false, true, false));
    button4.addAssociation(new AwsWidgetAssociation(button3, false, false, false, false, true, false));
    button5.addAssociation(new AwsWidgetAssociation(button1, false, false, false, false, true, false));
    button5.addAssociation(new AwsWidgetAssociation(button2, false, false, false, false, true, false));
    button5.addAssociation(new AwsWidgetAssociation(button3, false, false, false, false, true, false));
    button5.addAssociation(new AwsWidgetAssociation(button4, false, false, false, false, true, false));
    testWindow.setText("Test 5b - Highlight Association Added", "Button 1 is associated with 2.",
            "Buttons 3 and 4 are associated with each other.", "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Placement using World Coordinates instead of screen
   */
  public boolean test6_1() {
    // Runs operator checks around a map centring request and full redraws on the shared panel; it
    // creates no buttons and adds no associations.
    boolean testPassed = false;

    testWindow.setText("Test 6_1a - Creation", "Five buttons have been added to the display.",
            "Each Button can be moved independantly.");
    testPassed = testWindow.getTestResult();

    // Centre the map
    testPanel.requestCentreMap();
    testWindow.setText("Test 6_1b - Map Centering", "The buttons are placed using world coordinates.",
            "Re-position the map to demonstrate them sticking",
            "Left click to center map, right click to end.");
    testPassed &= testWindow.getTestResult();

    // Each of the five following steps requests a full redraw and collects one result, one step
    // per button from 1 to 5.
    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_1d - Button 1 World Location set", "Button 1 has moved to a different world location.",
            "Move button1 from current location - no covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_1e - Button 2 World Location set", "Button 2 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_1f - Button 3 World Location set", "Button 3 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_1g - Button 4 World Location set", "Button 4 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_1h - Button 5 World Location set", "Button 5 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    return testPassed;
  }

  /*
   * Placement using Screen Offsets
   */
  public boolean test6_2() {
    // Screen-offset placement: the five buttons are left at their createButton position, the map
    // is centred, then associations with only the sixth flag carry pixel offsets set by
    // setWorldScreenOffset.
    boolean testPassed = false;

    // Create the buttons
    AwsButton button1 = createButton("Button 1");
    AwsButton button2 = createButton("Button 2");
    AwsButton button3 = createButton("Button 3");
    AwsButton button4 = createButton("Button 4");
    AwsButton button5 = createButton("Button 5");

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2a - Creation for Screen Offsets", "Five buttons have been added to the display.",
            "Each Button can be moved independantly.");
    testPassed = testWindow.getTestResult();

    // Centre the map
    testPanel.requestCentreMap();
    testWindow.setText("Test 6_2b - Map Centering", "The buttons are placed using world coordinates.",
            "Re-position the map to demonstrate them sticking",
            "Left click to center map, right click to end.");
    testPassed &= testWindow.getTestResult();

    /**** Associations ****/

    // Create some associations - using offsets
    AwsWidgetAssociation widgetAssociation = new AwsWidgetAssociation(button1, false, false, false, false, false, true);
    // The association on button2 names button1 with offset (-200,0); button3 names button4 with
    // (-200,0) and button4 names button3 with (200,0), mirrored values so the pair agree with each
    // other.
    widgetAssociation.setWorldScreenOffset(-200, 0);
    button2.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button4, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(-200, 0);
    button3.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button3, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(200, 0);
    button4.addAssociation(widgetAssociation);
    // Button5's four offsets (-100,-50), (100,-50), (100,50) and (-100,50) place one linked button
    // in each quadrant, the corners of a 200 by 100 box around it.
    widgetAssociation = new AwsWidgetAssociation(button1, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(-100, -50);
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button2, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(100, -50);
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button3, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(100, 50);
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button4, false, false, false, false, false, true);
    widgetAssociation.setWorldScreenOffset(-100, 50);
    button5.addAssociation(widgetAssociation);

    testWindow.setText("Test 6_2c - World Location Association Added (INFO ONLY)",
            "Button 1 is associated with 2.", "Buttons 3 and 4 are associated with each other.",
            "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Each of the five remaining steps redraws and asks the operator to check one button, 1 to 5.
    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2d - Button 1 World Location Set - Offsets Applied",
            "Button 1 has moved to a different world location.",
            "Move button1 from current location - no covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2e - Button 2 World Location Set - Offsets Applied",
            "Button 2 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2f - Button 3 World Location Set - Offsets Applied",
            "Button 3 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2g - Button 4 World Location Set - Offsets Applied",
            "Button 4 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_2h - Button 5 World Location Set - Offsets Applied",
            "Button 5 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /*
   * Placement using World Offsets
   */
  public boolean test6_3() {
    // World-offset placement: the same buttons, centring and link pattern as test6_2, but offsets
    // are stored through setWorldOffset after conversion by winConv.
    boolean testPassed = false;

    // Create the buttons
    AwsButton button1 = createButton("Button 1");
    AwsButton button2 = createButton("Button 2");
    AwsButton button3 = createButton("Button 3");
    AwsButton button4 = createButton("Button 4");
    AwsButton button5 = createButton("Button 5");

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3a - Creation for World Offsets", "Five buttons have been added to the display.",
            "Each Button can be moved independantly.");
    testPassed = testWindow.getTestResult();

    // Centre the map
    testPanel.requestCentreMap();
    testWindow.setText("Test 6_3b - Map Centering", "The buttons are placed using world coordinates.",
            "Re-position the map to demonstrate them sticking",
            "Left click to center map, right click to end.");
    testPassed &= testWindow.getTestResult();

    /**** Associations ****/

    // Create some associations - using offsets
    AwsWidgetAssociation widgetAssociation = new AwsWidgetAssociation(button1, false, false, false, false, false, true);
    // The pixel values match test6_2 exactly; passing each x through winConv.toWorldX and each y
    // through toWorldY makes the association hold world values instead, so the two tests can be
    // compared side by side.
    widgetAssociation.setWorldOffset(winConv.toWorldX(-200), winConv.toWorldY(0));
    button2.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button4, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(-200), winConv.toWorldY(0));
    button3.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button3, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(200), winConv.toWorldY(0));
    button4.addAssociation(widgetAssociation);
    // Button5 again gets the ±100 by ±50 corner pattern, converted to world values before it is
    // stored.
    widgetAssociation = new AwsWidgetAssociation(button1, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(-100), winConv.toWorldY(-50));
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button2, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(100), winConv.toWorldY(-50));
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button3, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(100), winConv.toWorldY(50));
    button5.addAssociation(widgetAssociation);
    widgetAssociation = new AwsWidgetAssociation(button4, false, false, false, false, false, true);
    widgetAssociation.setWorldOffset(winConv.toWorldX(-100), winConv.toWorldY(50));
    button5.addAssociation(widgetAssociation);

    testWindow.setText("Test 6_3c - World Location Association Added (INFO ONLY)",
            "Button 1 is associated with 2.", "Buttons 3 and 4 are associated with each other.",
            "Buttons 1, 2, 3 and 4 are associated with 5.");
    testPassed &= testWindow.getTestResult();

    // Five steps follow, each redrawing and checking one button, 1 to 5.
    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3d - Button 1 World Location set", "Button 1 has moved to a different world location.",
            "Move button1 from current location - no covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3e - Button 2 World Location set", "Button 2 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3f - Button 3 World Location set", "Button 3 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3g - Button 4 World Location set", "Button 4 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    testPanel.requestFullUpdate();
    testWindow.setText("Test 6_3h - Button 5 World Location set", "Button 5 has moved to a different world location.",
            "Move buttons from current location, covered buttons.");
    testPassed &= testWindow.getTestResult();

    // Clean up
    button1.destroy();
    button2.destroy();
    button3.destroy();
    button4.destroy();
    button5.destroy();

    return testPassed;
  }

  /**
   * Builds every test button in the same starting state, so callers only set the location and
   * listeners: a null first constructor argument, added to the shared layerManager, labelled with
   * its name and made draggable with itself passed as the argument.
   */
  public AwsButton createButton(final String buttonName) {
    final AwsButton button = new AwsButton(null, buttonName);
    // layerManager must already be set by the constructor; the button is registered before its
    // size, location and label are set.
    layerManager.addWidget(button);
    // Auto-fit is turned off before setSize, giving every button the same 100 by 50 box; with the
    // 300 and 200 pixel spacing in tests 1 to 5, for example button1 spanning x 50 to 150 and
    // button5 starting at x 200, no two placed buttons overlap.
    button.setAutoFit(false);
    button.setSize(100, 50);
    button.setLocation(0, 0);
    // World coordinates are switched off, so the pixel values the tests later pass to setLocation
    // are screen positions.
    button.setUseWorldCoordinates(false);
    button.setLabel(buttonName);
    button.setDraggable(button);

    return button;
  }

  /******************************************************************************************************************
   * Constructor
   ******************************************************************************************************************/
  public AwsWidgetAssociationTest(final String name) {
    // Initialise the resources
    Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
    Resources.addDefaultFile("ralmeno/resources/common/standalone_demo_defaults.gsdk");
    // Both default files are registered before initialise is called, so their settings are
    // included when the resources are loaded.
    Resources.initialise();

    // Switch on all the debug
    Reporter.SetDebug(true);
    // Debug and warning reporting stay on for the whole run.
    Reporter.SetWarning(true);

    // Initialise the shell and main panel
    final boolean isApplet = false;
    final ProjectorFactory projectorFactory = new ProjectorFactory();
    // The projector is created here but initialised only later, after MapManager and the shell
    // have been built.
    latLongConv = projectorFactory.createProjector();

    mapping = new MapManager(latLongConv);
    // Loads a coastline map file under the key "DCW", the same key used at the end of the
    // constructor to fetch its filter.
    mapping.readMap("gsdk/dat/ukcoast.maz", "DCW");

    final TimeManager timeManager = new TimeManager();
    // The scenario supplies the application context the panel manager needs; the two nulls and
    // 10.0 are passed as given.
    scenario = new ScenarioImpl("ScenarioName", null, null, timeManager, 10.0);

    panelManager = new AwsPanelManager(scenario.getApplicationContext());

    // The shell uses the same 700 by 450 size as the panel and is not run as an applet.
    awsShell = new AwsShell("PVDname", name, panelManager, width, height, isApplet);

    // Initialise the latlon centre
    final double centreLatitude = 53.5, centreLongitude = -0.5;
    // Centres the projector on latitude 53.5 and longitude -0.5; the other two arguments are
    // passed as given.
    latLongConv.initialise(6.37E06, 0.0, centreLatitude, centreLongitude);

    // Set up the converter between world coordinates and screen coordinates
    winConv = new KmConverter();

    // TestPanel reads winConv and latLongConv from this object, so both are assigned before this
    // line.
    testPanel = new TestPanel(panelManager, "PanelTest");
    // The panel goes in the shell's "Center" slot before the shell is made primary and shown.
    awsShell.addPanel(testPanel, "Center");
    awsShell.setPrimary(true);
    awsShell.setVisible(true);

    // The test window is created at x 0 and y = 450 + 30 = 480 and is given testPanel.
    testWindow = new TestWindow(0, height + 30, name, testPanel);
    testWindow.setVisible(true);

    // Fetched only once the panel exists; createButton depends on this field.
    layerManager = testPanel.getLayerManager();
    // Adds a MapWidgetManager to the panel as an entity graphics manager.
    testPanel.addEntityGraphicsManager(new MapWidgetManager());

    // Create and add some widget managers to the layerManager.
    if (layerManager != null) {
      // Two named widget managers are created and a layer is created in OVERLAY; the null check
      // skips all three when the panel has no layer manager.
      layerManager.addWidgetManager("OVERLAY");
      layerManager.addWidgetManager("WIDGETS");
      layerManager.getWidgetManager("OVERLAY").createWidgetLayer("ATC_SECTOR_LAYER");
    }

    // Turn on the coastlines for the test
    if (mapping != null) {
      // The filter is looked up through the "DCW" map loaded earlier; only the COASTLINE display
      // is changed, with null and 1 passed.
      final MapFilter filter = mapping.getMap("DCW").getMapFilter();
      if (filter != null) {
        filter.setDisplay("COASTLINE", null, 1);
      }
    }
  }

  /******************************************************************************************************************
   * result is the logical AND of all the previous tests results
   ******************************************************************************************************************/
  public boolean runTests() {
    // Starts true so the result is true only when every test returns true; &= does not
    // short-circuit, so all eight tests run even after one fails.
    boolean testSuccessful = true;
    testSuccessful &= test1();
    testSuccessful &= test2();
    testSuccessful &= test3();
    testSuccessful &= test4();
    testSuccessful &= test5();

    // The three placement tests run last, after the association tests have destroyed their
    // buttons.
    testSuccessful &= test6_1();  // World Location
    testSuccessful &= test6_2();  // Offsets wrt screen coordinates
    testSuccessful &= test6_3();  // Offsets wrt world coordinates

    return testSuccessful;
  }

  /******************************************************************************************************************
   * finished testing
   ******************************************************************************************************************/
  public void finishTests(final boolean testsCompletedSuccessfully) {
    // Indicate that the testing is finished

    if (testsCompletedSuccessfully) {
      // Final message for the operator; getResult is called after either message, and only then
      // does the process exit.
      testWindow.setText("*** finished OK ***");
    }
    else {
      testWindow.setText("*** tests FAILED ***");
    }

    testWindow.getResult();

    // Exit status 0 on success and 1 on failure, so a calling script can read the outcome;
    // System.exit ends the JVM, closing the shell and test window with it.
    System.exit(testsCompletedSuccessfully ? 0 : 1);
  }

  public static void main(final String[] args) {
    // Construction builds the display, then runTests collects the results and finishTests reports
    // them and exits, in that order.
    final AwsWidgetAssociationTest test1 = new AwsWidgetAssociationTest("AwsWidgetAssociationTest");
    final boolean testsCompletedSuccessfully = test1.runTests();
    test1.finishTests(testsCompletedSuccessfully);
  }

}
