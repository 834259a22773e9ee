package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsArrowButton;

import java.awt.Color;

import test.gsdk.Test;

/**
 * <p>Class AwsArrowButtonTest provides the test cases for the AwsArrowButton requirements
 * of the AWS component.
 */
public class AwsArrowButtonTest extends Test {

    public AwsArrowButtonTest(final String testName) {
        super(testName);
    }

    /**
     * Test creating a AwsArrowButton using the default constructor.
     *
     * @param button the arrow button whose construction if being tested
     */
    private void defaultConstructor(final AwsArrowButton button) {
        button.setBounds(200, 200, 75, 100);
        testWindow.setWidget(button);
        outputWindow.setText("Create an AwsButton using the default constructor.");
        getResponse("Default Constructor");
        testWindow.deleteWidget();
    }

    /**
     * Test changing the direction and type properties of the ArrowButton.
     * The button appearance is tested.
     *
     * @param button the arrow button whose appearance if being tested.
     */
    private void modifyButton(final AwsArrowButton button) {
        testWindow.setWidget(button);
        // direction constants run from 1 to 4, type constants from 1000 to 1004
        for (int direction = 1; direction < 5; direction++) {
            button.setDirection(direction);
            // The type is reset to 1000 before each direction prompt, then types 1000 to 1004 are
            // shown. That gives 6 prompts per direction, or 24 in all.
            button.setType(1000);
            outputWindow.setText("Set the arrow direction to AwsArrowButton direction constant value " + direction);
            getResponse("Change the arrow direction");
            for (int type = 1000; type < 1005; type++) {
                button.setType(type);
                outputWindow.setText("Set the arrow type to AwsArrowButton type constant " + type);
                getResponse("Change the arrow type");

            }
        }
    }

    /**
     * Main method for running the tests for the AwsArrowButton class.
     */
    public static void main(String[] args) {
        AwsArrowButton arrowbutton = new AwsArrowButton(null, "arrow", 3);
        AwsArrowButtonTest aabt = new AwsArrowButtonTest("AwsArrowButton");
        arrowbutton.setBackground(Color.LIGHT_GRAY);
        arrowbutton.setForeground(Color.BLACK);

        // The same button goes to both tests, so modifyButton starts from the bounds set in
        // defaultConstructor.
        aabt.defaultConstructor(arrowbutton);
        aabt.modifyButton(arrowbutton);
        aabt.outputWindow.setText("");
        aabt.outputWindow.setTestName("Finished");
        aabt.outputResults();
    }
}
