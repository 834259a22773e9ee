package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsGenericButton;

import test.gsdk.Test;

/**
 * Class AwsAutoRepeatTest tests the AwsAutoRepeat class.
 */
public class AwsAutoRepeatTest extends Test {

    /**
     * Constructor
     *
     * @param testName The name of the test.
     */
    public AwsAutoRepeatTest(final String testName) {
        super(testName);
    }

    /**
     * Tests the creation and default properties of an AwsAutoRepeat objects
     */
    private void artTest(final AwsGenericButton b) {
        // The button is given frame.getPane() as its parent and then added to the frame, so it is
        // drawn inside this fresh 200x200 frame.
        AwsFrame frame = new AwsFrame();
        testWindow.setWidget(frame);
        frame.setSize(200, 200);
        frame.resize();

        AwsGenericButton button = new AwsButton(frame.getPane(), "button");
        button.setBounds(50, 50, 100, 100);
        frame.addWidget(button);

        outputWindow.setText("Default button created");
        getResponse("Default Button");

        AwsAutoRepeat aar = new AwsAutoRepeat();
        // The prompt follows setAutoRepeat, so the tester judges the button with auto-repeat
        // attached.
        button.setAutoRepeat(aar);

        outputWindow.setText("Default AutoRepeat object created and set");
        getResponse("Default AutoRepeat");

    }

    /**
     * Main method for running the tests for AwsAutoRepeat.
     */
    public static void main(String[] args) {
        AwsGenericButton button = new AwsButton();
        button.setBounds(200, 200, 150, 150);

        AwsAutoRepeatTest aart = new AwsAutoRepeatTest("AwsAutoRepeat Testing");
        aart.artTest(button);
        aart.outputResults();
    }
}
