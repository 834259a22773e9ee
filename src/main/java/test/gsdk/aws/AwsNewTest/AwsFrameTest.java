/*
 * Takes an AwsFrame through a series of visible changes: size, title text, font and colours, the
 * title-bar buttons, border and infill colours, and dragging. Each change is followed by a prompt
 * for the tester to confirm it. main calls the steps in a fixed order on the one frame field, so
 * each step starts from the state the previous one left. For example, backColor turns the iconise
 * button on in a frame whose close, maximise and iconise buttons titleBar has just switched off.
 * The frame is created in main, but defaultConstructor is what puts it in the test window.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsFrameTest extends Test {

    /**
     * Created in main; every step method reads it and needs it to be non-null.
     */
    private AwsFrame frame;

    public AwsFrameTest(String testName) {
        super(testName);
    }

    /**
     * Public step that must run first: it places the frame in the test window, and the later steps
     * depend on that.
     */
    public void defaultConstructor() {
        testWindow.setWidget(frame);
        frame.setSize(200, 200);
        frame.resize();
        outputWindow.setText("Create a default internal frame and resize to 200 x 200");
        getResponse("Default frame");
    }

    public void titleBar() {
        frame.setTitle("This is a test frame");
        outputWindow.setText("Set the title of the window");
        getResponse("Set the title");

        frame.setTitleFont(new Font("Arial", Font.PLAIN, 12));
        outputWindow.setText("Change the font of the title");
        getResponse("Set the title font");

        frame.setTitleHeight(30);
        outputWindow.setText("Change the height of the title bar");
        getResponse("Set title bar height");

        frame.setTitleBarTextColour(Color.BLUE);
        outputWindow.setText("Change the color of the title bar text");
        getResponse("Set title bar text color");

        frame.setTitleBarFillColour(Color.WHITE);
        outputWindow.setText("Change the color of the title bar itself");
        getResponse("Set title bar color");

        frame.setTitleSensitive(false);
        outputWindow.setText("Set the title bar insensitive so it no longer acts like a button");
        getResponse("Set title bar insensitive");

        // Changes to title width and to the title-bar buttons are each followed by resize so the
        // layout updates; the colour and font changes above are not.
        frame.setTitleWidth(10);
        frame.resize();
        // Prints the frame width to standard output after the title width shrinks, for checking
        // outside the prompt.
        System.out.println(frame.getWidth());
        outputWindow.setText("Set the width of the title bar much smaller");
        getResponse("Shrink title bar width");

        frame.setDefaultButtonsRightJustification(true);
        frame.resize();
        outputWindow.setText("Set the button justification to the right hand side.");
        getResponse("Right align the buttons");

        frame.setMaximiseButton(true);
        frame.resize();
        outputWindow.setText("Set the maximise button available");
        getResponse("Maximise available");

        frame.setDefaultButtonsRightJustification(false);
        frame.resize();
        outputWindow.setText("Set the button justification back to the left hand side.");
        getResponse("Left align the buttons");

        frame.setIconiseButton(true);
        frame.resize();
        outputWindow.setText("Set the iconise button available.\n"
                + "Test this by switching back and forth between iconised");
        getResponse("Iconise available");

        // Turns off all three title-bar buttons, leaving an empty title bar at the end of this
        // step.
        frame.setCloseButton(false);
        frame.setMaximiseButton(false);
        frame.setIconiseButton(false);
        frame.resize();
        outputWindow.setText("Remove all of the buttons from the title bar.");
        getResponse("No buttons");
    }

    public void backColor() {

        frame.setBorderColour(Color.RED);
        outputWindow.setText("Change the border color of the frame to Red");
        getResponse("Set border red");

        frame.setFrameInfillColour(Color.YELLOW);
        outputWindow.setText("Change the infill color of the frame to yellow.\n"
                + " Should set the title bar's text colour to yellow and the fill color of any buttons.");
        getResponse("Change infill to yellow");
        // The iconise button is turned back on so there is a button that should show the yellow
        // infill.
        frame.setIconiseButton(true);
        frame.resize();
        outputWindow.setText("Check the infill colour has affected the button");
        getResponse("Button infill should be yellow");
    }

    /**
     * Turns off dragging and removes the iconise button again, then iconises the frame from code
     * to check that dragging stays disabled in that state.
     */
    private void dragability() {
        frame.setDraggable(false);
        frame.setIconiseButton(false);
        frame.resize();
        outputWindow.setText("The frame is no longer dragable");
        getResponse("Stopped drag and drop");

        frame.setIconised(true);
        outputWindow.setText("Drag and drop should still be disabled");
        getResponse("Check iconised drag and drop");
    }

    public static void main(String[] args) {
        String testType = "Internal Frame Test";
        AwsFrameTest aft = new AwsFrameTest(testType);
        aft.frame = new AwsFrame();

        aft.defaultConstructor();

        aft.titleBar();

        aft.backColor();

        aft.dragability();

        // The frame is removed from the test window, then redraw repaints the window without it.
        aft.testWindow.deleteWidget();

        aft.testWindow.redraw();

        aft.outputWindow.setText("");
        aft.outputWindow.setTestName("");

        aft.outputResults();
    }
}
