package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.selector.AwsTimeInputBox;

import test.gsdk.Test;

/**
 * The AwsTimeInputBoxTest provides tests to be conducted on the AwsTimeInputBox class.
 *
 */
public class AwsTimeInputBoxTest extends Test {
    
    /**
     * The AwsTimeInputBox object being tested.
     */
    private AwsTimeInputBox tib;
    
    /**
     * The Frame object containing the TimeInputBox.
     */
    private AwsFrame frame;
    
    /**
     * Creates an instance of the AwsTimeInputBoxTest class.
     *
     * @param testName The name of the test being performed.
     */
    public AwsTimeInputBoxTest(String testName) {
        super(testName);
    }
    
    /**
     * Runs a test on the AwsTimeInputBox constructor.
     * 
     * Creates an AwsTimeInputBox and displays it in the frame.
     */
    private void defaultConstructor() {
        tib = new AwsTimeInputBox(frame, 100, 100);
        // Bounds are set before the box joins the frame; the frame is then sized to 200 by 200 and
        // resized.
        tib.setBounds(50, 50, 20, 40);
        frame.addWidget(tib);
        frame.setSize(200, 200);
        frame.resize();
        // No prompt text is set before this call, and the response label is empty.
        getResponse("");
    }
    
    /**
     * Runs the tests on AwsTimeInputBox.
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        AwsTimeInputBoxTest atibt = new AwsTimeInputBoxTest("AwsTimeInputBox Test");
        // The frame must exist before defaultConstructor runs; otherwise the box would be built on
        // a null frame.
        atibt.frame = new AwsFrame();
        atibt.frame.setVisible(true);
        atibt.testWindow.setWidget(atibt.frame);
        atibt.defaultConstructor();
        atibt.outputResults();
    }
}
