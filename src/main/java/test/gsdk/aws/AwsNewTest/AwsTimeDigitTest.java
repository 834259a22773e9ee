package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.selector.AwsTimeDigit;

import test.gsdk.Test;

/**
 * The AwsTimeDigitTest provides tests to be conducted on the AwsTimeDigit class.
 *
 */
public class AwsTimeDigitTest extends Test {

    /**
     * The AwsTimeDigit object being tested.
     */
    private AwsTimeDigit td;

    /**
     * The value applier used to set the value of the TimeDigit.
     */
    private class valueApplier implements AwsTimeDigit.ValueApplier {
        /**
         * Sets the new value on the time digit.
         *
         * @param old The previous value
         * @param newVal The new value
         */
        @Override
        public void applyChange(final int old, final int newVal) {
            // The old value is ignored; only newVal is written back to td, which this inner class
            // reaches through the enclosing test.
            td.setTimeDigit(newVal);
        }
    }

    /**
     * The Frame object containing the AwsTimeDigit.
     */
    private AwsFrame frame;

    /**
     * Creates an instance of the AwsTimeDigitTest class.
     *
     * @param testName The name of the test being performed.
     */
    public AwsTimeDigitTest(String testName) {
        super(testName);
    }

    /**
     * Runs a test on the AwsTimeDigit constructor.
     *
     * Creates an active AwsTimeDigit and displays it in the frame.
     */
    private void defaultConstructor() {
        // frame must already be set here; main creates and shows it before calling this step.
        td = new AwsTimeDigit(frame, "hours", 20, 40, new valueApplier());
        td.setBounds(50, 50, 20, 40);
        td.setActive(true);
        td.setTimeDigit(2);
        frame.addWidget(td);
        frame.setSize(100, 100);
        frame.resize();
        // No prompt text is set before this call, and the response label is empty.
        getResponse("");
    }

    /**
     * Runs the tests on AwsTimeDigit.
     *
     * @param args The Command Line Arguments
     */
    public static void main(final String[] args) {
        AwsTimeDigitTest atdt = new AwsTimeDigitTest("AwsTimeDigit Test");
        // The frame is created and shown before defaultConstructor, which passes it to the
        // AwsTimeDigit constructor.
        atdt.frame = new AwsFrame();
        atdt.frame.setVisible(true);
        atdt.testWindow.setWidget(atdt.frame);
        atdt.defaultConstructor();
        atdt.outputResults();
    }
}
