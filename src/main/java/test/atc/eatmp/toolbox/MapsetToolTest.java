package test.atc.eatmp.toolbox;

import mivitor.eatmp.toolbox.MapsetTool;

import test.gsdk.aws.AwsTest;

public class MapsetToolTest extends AwsTest {

	public MapsetToolTest(String resourcesFile, String name) {
		super(resourcesFile, name);
	}

	/**
	 * The MapsetTool is added directly as the widget, with no AwsFrame around it, and destroyed
	 * after the user gives a verdict.
	 */
	public boolean createFrame() {
		boolean testSuccessful = true;

		MapsetTool frame = new MapsetTool();
		frame.setName("Mapset Tool Test");
		frame.setLocation(10, 10);

		// Add the Panel to the test harness, and update the test panel.
		testPanel.addWidget(frame);
		testPanel.requestFullUpdate();

		// Print to user if the test worked
		testWindow.setText("Create HeightFilter");
		testSuccessful = testWindow.getTestResult();

		// Remove the panel.
		frame.destroy();
		return testSuccessful;
	}

	/**
	 * Results are ANDed, so one failing test fails the run.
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
			MapsetToolTest test = new MapsetToolTest(args[1],
					"AwsButtonGroupTest");
			test.finishTests(test.runTests());
		} else
			System.out.println("No resources file specified! ");
	}

}
