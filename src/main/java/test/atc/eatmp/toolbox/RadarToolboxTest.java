package test.atc.eatmp.toolbox;

import mivitor.eatmp.toolbox.RadarToolbox;

import test.gsdk.aws.AwsTest;

public class RadarToolboxTest extends AwsTest {
	
	public RadarToolboxTest(String resourcesFile, String name) {
		super(resourcesFile, name);
	}

	/**
	 * The RadarToolbox is added directly as the widget, is never named, and is destroyed after the
	 * user gives a verdict.
	 */
	public boolean createFrame() {
		boolean testSuccessful = true;

		RadarToolbox toolbox = new RadarToolbox();

		toolbox.setLocation(10, 10);

		// Add the Panel to the test harness, and update the test panel.
		testPanel.addWidget(toolbox);
		testPanel.requestFullUpdate();

		// Print to user if the test worked
		testWindow.setText("Create RadarToolbox");
		testSuccessful = testWindow.getTestResult();

		// Remove the panel.
		toolbox.destroy();
		return testSuccessful;
	}

	/**
	 * Results are ANDed, so one failing test fails the whole run.
	 */
	public boolean runTests() {
		// Track if a test fails.
		boolean testSuccessful = true;

		// Run the tests
		testSuccessful &= createFrame();
		return testSuccessful;
	}

	public static void main(String[] args) {

		// Runs only when "-r" or "-resources" is followed by a resources file path.
		if (args.length > 1 && ((args[0].equals("-r")) | (args[0].equals("-resources")))) {
			System.out.println("Resources file is " + args[1]);
			// create this test, and run
			RadarToolboxTest test = new RadarToolboxTest(args[1],
					"AwsButtonGroupTest");
			test.finishTests(test.runTests());
		} else
			System.out.println("No resources file specified! ");
	}
}
