package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsGenericButton;

import test.gsdk.Test;

/**
 * <p>Class AwsActionListenerTest provides the test cases for the AwsActionListener requirements
 * of the AWS component.
 */
public class AwsActionListenerTest extends Test {

    /**
     * <p>Listener that reports the click count and last click position for each mouse button.
     */
    private class ActionListener implements AwsActionListener {
        /**
         * One listener instance stays on the shared button for all three tests. Which handler
         * writes output depends on which c/l pair is non-empty, and an empty pair marks that
         * button's test as inactive.
         */
        public void button1Action(AwsEvent event) {
            // if the button 1 test is not active, skip
            if (c1.equals("") && l1.equals("")) {
                return;
            }
            outputWindow.setText(instr);
            // The text is rebuilt on every event, e.g. "Button 1 Clicked 2 times" then "Last
            // clicked at position (120, 130) ".
            outputWindow.appendText(c1 + event.getClickCount() + " times\n");
            outputWindow.appendText(l1 + event.getX() + ", " + event.getY() + ") \n");
        }

        public void button2Action(AwsEvent event) {
            // if the button 2 test is not active, skip
            if (c2.equals("") && l2.equals("")) {
                return;
            }
            outputWindow.setText(instr);
            outputWindow.appendText(c2 + event.getClickCount() + " times\n");
            outputWindow.appendText(l2 + event.getX() + ", " + event.getY() + ") \n");
        }

        public void button3Action(AwsEvent event) {
            // if the button 3 test is not active, skip
            if (c3.equals("") && l3.equals("")) {
                return;
            }
            outputWindow.setText(instr);
            outputWindow.appendText(c3 + event.getClickCount() + " times\n");
            outputWindow.appendText(l3 + event.getX() + ", " + event.getY() + ") \n");
        }
    }


    // members
    // private data
    private String c1 = "";
    private String l1 = "";
    private String c2 = "";
    private String l2 = "";
    private String c3 = "";
    private String l3 = "";
    private String instr = "";


    /**
     * Constructor
     *
     * @param testName The name of the test.
     */
    public AwsActionListenerTest(final String testName) {
        super(testName);
    }

    /**
     * Method tests the buttons behaviour when pressed with the left mouse button
     *
     * @param button the AwsButton who's response is being tested
     */
    private void button1(final AwsGenericButton button) {
        button.setBounds(100, 100, 150, 150);
        c1 = "Button 1 Clicked ";
        l1 = "Last clicked at position (";
        instr = "Click the button with the left mouse button - button 1 \n";
        // The listener is attached only here. button2 and button3 reuse the same button and depend
        // on it, so button1 must run first.
        button.addActionListener(new ActionListener());
        testWindow.setWidget(button);
        outputWindow.setText(instr);
        getResponse("Button Listener for Button 1");
        testWindow.deleteWidget();
    }

    /**
     * Method tests the buttons behaviour when pressed with the center mouse button
     */
    private void button2(final AwsGenericButton button) {
        button.setBounds(100, 100, 150, 150);
        // Emptying the button 1 strings turns off that handler, so left clicks stop changing the
        // text during this test.
        c1 = "";
        l1 = "";
        c2 = "Button 2 Clicked ";
        l2 = "Last clicked at position (";

        instr = "Click the button with the center mouse button/scroll wheel - button 2\n";
        testWindow.setWidget(button);
        outputWindow.setText(instr);
        getResponse("Button Listener for Button 2");
        testWindow.deleteWidget();
    }

    /**
     * Method tests the buttons behaviour when pressed with the right mouse button
     */
    private void button3(final AwsGenericButton button) {
        button.setBounds(100, 100, 150, 150);
        // Emptying the button 2 strings turns off that handler. The button 1 strings were already
        // cleared in button2.
        c2 = "";
        l2 = "";
        c3 = "Button 3 Clicked ";
        l3 = "Last clicked at position (";

        instr = "Click the Button with the Right Mouse Button - Button 3 \n";
        testWindow.setWidget(button);
        outputWindow.setText(instr);
        getResponse("Button Listener for Button 3");
        testWindow.deleteWidget();

    }

    /**
     * Main method for running the tests for the AwsActionListener class.
     */
    public static void main(String[] args) {
        // A single button is passed to all three tests; the call order below carries the listener
        // and the active-string state from one test to the next.
        AwsGenericButton agb = new AwsButton(null, "button1");
        agb.setHighlightOnEntry(false);
        agb.setDraggable(agb);
        AwsActionListenerTest aalt = new AwsActionListenerTest("AwsButtonListener Test");
        aalt.button1(agb);
        aalt.button2(agb);
        aalt.button3(agb);
        aalt.outputWindow.setText("");
        aalt.outputResults();
    }
}
