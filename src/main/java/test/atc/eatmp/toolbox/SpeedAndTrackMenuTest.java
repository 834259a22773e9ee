package test.atc.eatmp.toolbox;

import mivitor.eatmp.toolbox.SpeedAndTrackMenu;

import gsdk.aws.AwsFrame;

import test.gsdk.aws.AwsTest;

public class SpeedAndTrackMenuTest extends AwsTest {

	public SpeedAndTrackMenuTest(String resourcesFile, String name) {
		super(resourcesFile, name);
	}

	/**
	 * Places a SpeedAndTrackMenu as the pane of an AwsFrame; destroying the frame after the user's
	 * verdict removes it from the test panel.
	 */
	public boolean createFrame() {
		boolean testSuccessful = true;

		AwsFrame frame = new AwsFrame();
		frame.setName("Selection Test");
		frame.setLocation(10, 10);

		SpeedAndTrackMenu satm = new SpeedAndTrackMenu();
		frame.setPane(satm);

		// Add the Panel to the test harness, and update the test panel.
		testPanel.addWidget(frame);
		testPanel.requestFullUpdate();

		// Print to user if the test worked
		testWindow.setText("Create SpeedAndTrackMenu");
		testSuccessful = testWindow.getTestResult();

		// Remove the panel.
		frame.destroy();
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
			SpeedAndTrackMenuTest test = new SpeedAndTrackMenuTest(args[1],
					"AwsButtonGroupTest");
			test.finishTests(test.runTests());
		} else
			System.out.println("No resources file specified! ");
	}
}
