package test.atc.eatmp.toolbox;

import mivitor.eatmp.toolbox.LabelTool;

import test.gsdk.aws.AwsTest;

public class LabelToolTest extends AwsTest {
	
	public LabelToolTest(String resourcesFile, String name) {
		super(resourcesFile, name);
	}
	
	/**
	 * The LabelTool is added directly as the widget, with no AwsFrame around it; the result is the
	 * user's verdict.
	 */
	public boolean createFrame() {
		boolean testSuccessful = true;
		
		LabelTool frame = new LabelTool(); 
		frame.setName("Mapset Tool Test");
		frame.setLocation(10,10);

		//Add the Panel to the test harness, and update the test panel.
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

			LabelToolTest test = new LabelToolTest(args[1],
					"AwsButtonGroupTest");
			test.finishTests(test.runTests());
		} else
			System.out.println("No resources file specified! ");
	}
}
