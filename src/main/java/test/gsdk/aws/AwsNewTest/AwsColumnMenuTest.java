/*
 * Shows an AwsColumnMenu holding one default AwsButton in the test window and waits for a single
 * response. main runs only defaultConstructor and, unlike the other tests here, does not call
 * outputResults.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsColumnMenu;

import test.gsdk.Test;

public class AwsColumnMenuTest extends Test {

    private AwsColumnMenu acm;

    public AwsColumnMenuTest(String testName) {
         super(testName);
    }

    private void defaultConstructor() {
        acm = new AwsColumnMenu(100, 100);
        AwsButton b1 = new AwsButton();
        acm.addButton(b1);
        testWindow.setWidget(acm);
        // An empty label is passed, and no message is written to outputWindow first.
        getResponse("");

    }

    public static void main(String[] args) {
        AwsColumnMenuTest act = new AwsColumnMenuTest("AwsColumnMenu Test");

        act.defaultConstructor();
    }
}
