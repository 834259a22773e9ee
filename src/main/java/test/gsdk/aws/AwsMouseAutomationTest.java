/*
 * Builds a 400x400 frame tiled by four 200x200 labelled buttons, then starts an AwsMouseAutomation
 * that replays a script file, and takes a pass/fail from the test window after each step. runTests
 * chains the two steps and runs the automation only when frame creation reports success, so the
 * buttons exist before any input is replayed. main requires "-r" or "-resources" followed by a
 * resources file path; with anything else it prints a message and exits.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.utilities.Reporter;

import java.awt.AWTException;

public class AwsMouseAutomationTest extends AwsTest {
    /**
     * Relative path of the script that AwsMouseAutomation is given to replay.
     */
    private static final String TEST_SCRIPT
            = "test/gsdk/aws/AwsMouseAutomationTestScript.test";

    public AwsMouseAutomationTest(final String resourcesFile,
            final String name) {
        super(resourcesFile, name);
    }

    /**
     * Create a frame with 4 buttons
     */
    public boolean createFrame() {
        boolean testSuccessful = false;

        // The pane is exactly two buttons wide and two high, so the four buttons tile it with no
        // gap: with 200, the pane is 400x400 and the buttons sit at (0,0), (200,0), (0,200) and
        // (200,200).
        int buttonWidth = 200;
        int buttonHeight = 200;

        AwsFrame frame = new AwsFrame();
        frame.setName("Mouse Automation Test");
        frame.setLocation(0, 0);

        AwsPane pane = new AwsPane();
        pane.setSize(buttonWidth * 2, buttonHeight * 2);
        frame.setPane(pane);
        testPanel.addWidget(frame);

        AwsButton topLeft = new AwsButton();
        // Auto-fit is switched off before setSize, since the grid layout depends on every button
        // keeping the fixed 200x200 size.
        topLeft.setAutoFit(false);
        topLeft.setSize(buttonWidth, buttonHeight);
        topLeft.setLocation(0, 0);
        topLeft.setLabel("1");

        AwsButton topRight = new AwsButton();
        topRight.setAutoFit(false);
        topRight.setSize(buttonWidth, buttonHeight);
        topRight.setLocation(buttonWidth, 0);
        topRight.setLabel("2");

        AwsButton bottomLeft = new AwsButton();
        bottomLeft.setAutoFit(false);
        bottomLeft.setSize(buttonWidth, buttonHeight);
        bottomLeft.setLocation(0, buttonHeight);
        bottomLeft.setLabel("3");

        AwsButton bottomRight = new AwsButton();
        bottomRight.setAutoFit(false);
        bottomRight.setSize(buttonWidth, buttonHeight);
        bottomRight.setLocation(buttonWidth, buttonHeight);
        bottomRight.setLabel("4");

        pane.addWidget(topLeft);
        pane.addWidget(topRight);
        pane.addWidget(bottomLeft);
        pane.addWidget(bottomRight);

        // A full update is requested only after all four buttons are in the pane.
        testPanel.requestFullUpdate();

        testWindow.setText("Frame with 4 buttons created");
        // The step's result is whatever the test window reports after the expected behaviour has
        // been shown.
        testSuccessful = testWindow.getTestResult();

        return testSuccessful;

    }

    /**
     * Create the automated mouse input and automate input
     */
    public boolean runAutomatedMouse() {
        boolean testSuccessful = false;

        AwsMouseAutomation robot = null;
        // If the automation object cannot be built, the error is reported and false is returned
        // before anything is started.
        try {
            robot = new AwsMouseAutomation(500, TEST_SCRIPT);
        } catch (AWTException ex) {
            Reporter.Error(
                "AWTException occured whilst automating input");
            return testSuccessful;
        }
        // Automation is started before the expected-behaviour text is posted and the result is
        // requested.
        robot.start();

        testWindow.setText("Mouse moves automatically over each button",
                "Mouse press and release events are automatically generated",
                "Buttons on the frame appear pressed & released");

        testSuccessful = testWindow.getTestResult();
        return testSuccessful;
    }

    public boolean runTests() {
        boolean testSuccessful = createFrame();
        if (testSuccessful) {
            if (runAutomatedMouse()) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {

        // At least two arguments are needed: the flag and then the resources path, which is passed
        // to the constructor.
        if (args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources"))) {
            System.out.println("Resources file is " + args[1]);
        } else {
            System.out.println("No resources file specified! ");
            return;
        }

        AwsMouseAutomationTest test = new AwsMouseAutomationTest(args[1],
                "AwsMouseAutomationTest");
        test.runTests();
    }
}
