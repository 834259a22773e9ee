package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.selector.AwsValueInputBox;

import test.gsdk.Test;

/**
 * The AwsValueInputBoxTest provides tests to be conducted on the AwsValueInputBox class.
 *
 */
public class AwsValueInputBoxTest extends Test {

    /**
     * The AwsValueInputBox object being tested.
     */
    private AwsValueInputBox td;

    /**
     * The Frame object containing the AwsValueInputBox.
     */
    private AwsFrame frame;

    /**
     * Creates an instance of the AwsValueInputBoxTest class.
     *
     * @param testName The name of the test being performed.
     */
    public AwsValueInputBoxTest(String testName) {
        super(testName);
    }

    /**
     * Runs a test on the AwsValueInputBox constructor.
     *
     * Creates an AwsValueInputBox and displays it in the frame.
     */
    private void defaultConstructor() {
        // frame must already be set here; main creates and shows it before calling this step.
        td = new AwsValueInputBox(frame, "This", 100, 40);
        td.setBounds(50, 50, 20, 40);
        frame.addWidget(td);
        frame.setSize(200, 200);
        frame.resize();
        // No prompt text is set before this call, and the response label is empty.
        getResponse("");
    }

    /**
     * Runs the tests on AwsValueInputBox.
     * 
     * @param args The Command Line Arguments
     */
    public static void main(String[] args) {
        AwsValueInputBoxTest atdt = new AwsValueInputBoxTest("AwsValueInputBox Test");
        // The frame is created and shown before defaultConstructor, which hands it to the
        // AwsValueInputBox constructor.
        atdt.frame = new AwsFrame();
        atdt.frame.setVisible(true);
        atdt.testWindow.setWidget(atdt.frame);
        atdt.defaultConstructor();
        atdt.outputResults();
    }
}
