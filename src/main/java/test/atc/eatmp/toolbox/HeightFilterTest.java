package test.atc.eatmp.toolbox;

import mivitor.eatmp.toolbox.HeightFilter;

import gsdk.aws.AwsFrame;

import test.gsdk.aws.AwsTest;

public class HeightFilterTest extends AwsTest {
	
	public HeightFilterTest(String resourcesFile, String name) {
		super(resourcesFile, name);
	}
	/**
	 * Shows a HeightFilter inside an AwsFrame and returns the user's verdict; the frame is
	 * destroyed whatever that verdict is.
	 */
	public boolean createFrame() {
		boolean testSuccessful = true;
		
		//Create the Selection main Frame
		AwsFrame frame = new AwsFrame(); 
		frame.setName("Selection Test");
		frame.setLocation(10,10);
		
		HeightFilter tool = new HeightFilter();
		frame.setPane(tool);

		//Add the Panel to the test harness, and update the test panel.
		testPanel.addWidget(frame);
		testPanel.requestFullUpdate();
		
		//Print to user if the test worked
        testWindow.setText("Create HeightFilter");
        // The result comes only from the user's answer; the initial true is always overwritten.
        testSuccessful = testWindow.getTestResult();
        
        
        // Remove the panel.
        frame.destroy();
		return testSuccessful;
	}

	public boolean runTests() {
		//Track if a test fails.
		boolean testSuccessful = true;
	
		//Run the tests
		testSuccessful &= createFrame();
		return testSuccessful;
	}
	public static void main(String[] args) {

		// Needs "-r" or "-resources" followed by a resources file; the non-short-circuit |
		// evaluates both equals calls.
		if(args.length > 1 && ((args[0].equals("-r"))|(args[0].equals("-resources")))){
			System.out.println("Resources file is " + args[1]);
			// create this test, and run
			HeightFilterTest test = new HeightFilterTest(args[1],"AwsButtonGroupTest");
			test.finishTests(test.runTests());
		}
		else System.out.println("No resources file specified! ");
	}

}
