/*
 * Places an AwsColumn holding one 50 by 50 button inside an AwsFrame and asks for one response.
 * main must create and show the frame and set it as the test window's widget before
 * defaultConstructor runs, because that method uses the frame field directly and would throw
 * NullPointerException if it were still null.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsColumn;

import test.gsdk.Test;

public class AwsColumnTest extends Test {

    private AwsColumn ac;
    private AwsFrame frame;

    public AwsColumnTest(String testName) {
        super(testName);
    }

    private void defaultConstructor() {

        // The frame is given to the column's constructor here and is also the container it is
        // added to below.
        ac = new AwsColumn(frame, "column");
        ac.setBounds(50, 50, 100, 100);
        AwsButton b1 = new AwsButton();

        b1.setSize(50, 50);
        ac.addButton(b1);
        frame.addWidget(ac);
        frame.setBounds(0, 0, 200, 200);
        // resize runs after the column has been added and the bounds set, so it works on the final
        // contents and size.
        frame.resize();
        getResponse("");
    }

    public static void main(String[] args) {
        AwsColumnTest act = new AwsColumnTest("AwsColumn Test");
        act.frame = new AwsFrame();
        act.frame.setVisible(true);
        act.testWindow.setWidget(act.frame);
        act.defaultConstructor();
        act.outputResults();
    }
}
