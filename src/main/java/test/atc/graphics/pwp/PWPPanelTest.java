package test.atc.graphics.pwp;

import mivitor.pwp.panels.PWPButtonGrid;

import gsdk.utilities.ObjectFactory;

import test.gsdk.aws.AwsTest;

/**
 * Each panel loaded in test0 is added to the testPanel and testWindow that this class inherits
 * from AwsTest.
 */
public class PWPPanelTest extends AwsTest
{

  @Override
  public boolean runTests()
  {

    boolean testPassed = false;

    testPassed = test0();

    return testPassed;
  }

  public boolean test0()
  {
    /**
     * Loop through all the different types of PWP panels
     * Create a new Object factory and create each in turn
     * add to panel and repaint
     */
    String[] panels =
    {
        "ROCDDataEntry",
        "Heading1",
        "Heading2",
        "Heading3",
        "HeadingDataEntry1",
        "HeadingDataEntry2",
        "HeadingDataEntry3",
        "Level1",
        "Level2",
        "LevelDataEntry1",
        "Direct2",
        "DirectDataEntry1",
        "Frequency2",
        "FrequencyDataEntry",
        "Speed1",
        "Speed2",
        "Speed3",
        "MachDataEntry",
        "IASDataEntry",
        "Turn2",
        "TurnDataEntry1"
    };

    // Starts true and is only ever narrowed, so an empty panel list passes.
    boolean testPassed = true;


    for (int i = 0; i < panels.length; i++)
    {
      PWPButtonGrid buttonGrid = null;
      try
      {
        // The class is loaded by a name built from this package prefix and the entry, so every
        // entry must name a PWPButtonGrid class there.
        ObjectFactory buttonGridFactory =
            new ObjectFactory("atc.pwp.panels." + panels[i]);
        Object buttonGridObject = buttonGridFactory.createObject();
        buttonGrid = (PWPButtonGrid) buttonGridObject;

        testPanel.addWidget(buttonGrid);
        buttonGrid.setSize(500, 300);
        testPanel.requestFullUpdate();
        testPanel.repaint();

        testWindow.setText(panels[i]);

        // With &=, one failing panel makes the whole result false, but the remaining panels are
        // still shown.
        testPassed &= testWindow.getTestResult();
        // Each grid is destroyed before the next one is created. If any step above throws, the
        // catch below destroys any grid already created and marks the test as failed.
        buttonGrid.destroy();
        buttonGrid = null;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        testPassed = false;
        if (buttonGrid != null)
        {
          buttonGrid.destroy();
        }
      }


    }
    return testPassed;
  }

  public PWPPanelTest(String resourcesFile)
  {
    super(resourcesFile, "PWPPanelTest");

  }

  public static void main(String[] args)
  {

    if (args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
    {
      System.out.println("Resources file is " + args[1]);
      PWPPanelTest test = new PWPPanelTest(args[1]);
      test.finishTests(test.runTests());
    }
    else
    {
      System.out.println("No resources file specified! ");
    }

  }

}
