/*
 * Builds a blue AwsBorderPane inside an AwsFrame, fills its North, South, Centre, West and East
 * regions with buttons one step at a time, and calls findWidgets on the frame's display at fixed
 * points to report what lies there. Each step writes a description to outputWindow and then waits
 * in getResponse, so the tester confirms what is on screen before the next change. Later steps
 * swap in different margins and remove regions by name. main must create, show and install the
 * frame first, because defaultConstructor reads the frame field directly.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsBorderPane;
import gsdk.aws.container.AwsMargin;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;

import test.gsdk.Test;

/**
 * Test finding widgets at given positions on the display.
 *
 */
public class AwsFindWindowsTest extends Test {

    /**
     * Assigned in main before defaultConstructor runs; it is null until then.
     */
    private AwsFrame frame;
    private AwsBorderPane borderPane;

    /**
     * Constructor for the test.
     *
     * @param testName
     */
    public AwsFindWindowsTest(String testName) {
        super(testName);
    }

    /**
     * Test the default constructor.
     */
    private void defaultConstructor() {
        borderPane = new AwsBorderPane();
        borderPane.setName("BORDER-PANE");
        borderPane.setLocation(100, 100);
        borderPane.setBackground(Color.BLUE);
        borderPane.setTransparent(false);

        // The frame is sized and the pane added before resize, so the layout uses the 500 by 500
        // size and includes the pane.
        frame.setSize(500, 500);
        frame.getPane().setName("FRAME-PANE");
        frame.getPane().addWidget(borderPane);
        frame.resize();
        frame.setBackground(Color.WHITE);

        // Basic default tests
        outputWindow.setText("Create and display a basic BorderPane");
        getResponse("Default tests");

        // The pane is passed as the parent here, and the button is still added with addWidget
        // under the region key "North". The same pattern is used for every region button below.
        AwsButton button1 = new AwsButton(borderPane, "Button 1");
        button1.setSize(200, 50);
        button1.setShadow(false);
        button1.setBorder(true);
        button1.setBorderColour(Color.BLACK);
        borderPane.addWidget(button1, "North");

        outputWindow.setText("Create and display a button 1 in the north area");
        getResponse("Default slider");

        AwsButton button2 = new AwsButton(borderPane, "Button 2");
        button2.setSize(200, 50);
        borderPane.addWidget(button2, "South");

        outputWindow.setText("Create and display button 2 in the south area");
        getResponse("Default tests");

        // Center buttons is full width and should be twice as high as North buttons
        AwsButton button3 = new AwsButton(borderPane, "Button 3");
        button3.setSize(200, 100);
        borderPane.addWidget(button3, "Centre");

        outputWindow.setText("Create and display button 3 in the centre area");
        getResponse("Default tests");

        AwsButton button4 = new AwsButton(borderPane, "Button 4");
        button4.setSize(50, 100);
        borderPane.addWidget(button4, "West");

        outputWindow.setText("Create and display button 4 in the west area");
        getResponse("Default tests");

        // Reading element 0 directly assumes findWidgets returns at least one widget; an empty
        // array would throw ArrayIndexOutOfBoundsException.
        AwsWidget[] widgets1 = frame.getDisplay().findWidgets(10, 10, null);
        outputWindow.setText("Find windows @ (10, 10): " + widgets1[0]);
        getResponse("Default tests");

        AwsWidget[] widgets2 = frame.getDisplay().findWidgets(120, 120, null);
        outputWindow.setText("Find windows @ (120, 120): " + widgets2[0]);
        getResponse("Default tests");

        AwsWidget[] widgets3 = frame.getDisplay().findWidgets(160, 160, null);
        outputWindow.setText("Find windows @ (160, 160): " + widgets3[0]);
        getResponse("Default tests");

        // Overlap the centre button
        AwsButton button5 = new AwsButton(borderPane, "Button 5");
        button5.setSize(200, 75);
        borderPane.addWidget(button5, "Centre");

        // B1 and B2 are added to the display itself, not to the border pane, and have no location
        // set. The (10, 10) query below shows whether they end up at the top left, as its message
        // assumes.
        AwsButton b1 = new AwsButton();
        b1.setName("B1");
        b1.setSize(30, 30);
        b1.setBackground(Color.cyan);

        AwsButton b2 = new AwsButton();
        b2.setName("B2");
        b2.setSize(30, 30);
        b2.setBackground(Color.cyan);

        frame.getDisplay().addWidget(b1);
        frame.getDisplay().addWidget(b2);

        AwsWidget[] widgets4 = frame.getDisplay().findWidgets(10, 10, null);
        
        // Joins every name found, not just the first, and gives an empty string when nothing is
        // found. For example, finding B1 then B2 prints "B1, B2".
        StringBuffer sb = new StringBuffer(widgets4.length > 0 ? widgets4[0].getName() : "");
        for (int w=1; w<widgets4.length; w++){
            sb.append(", "+widgets4[w].getName());
        }
        outputWindow.setText("Buttons at top left: Find windows @ (10, 10): " + sb);
        getResponse("Default tests");

        // This message about button 5 appears only after the find query, although button 5 was
        // added to the Centre region earlier.
        outputWindow.setText("Create and display button 5 in the centre area");
        getResponse("Default tests");

        AwsButton button6 = new AwsButton(borderPane, "Button 6");
        button6.setSize(100, 50);
        borderPane.addWidget(button6, "North");

        outputWindow.setText("Create and display button 6 in the north area, with half the width of previous buttons.");
        getResponse("Default tests");

        AwsButton button7 = new AwsButton(borderPane, "Button 7");
        button7.setSize(50, 100);
        borderPane.addWidget(button7, "East");

        outputWindow.setText("Create and display button 7 in the east area");
        getResponse("Default tests");

        // Each call replaces the pane's margin with a new AwsMargin. The second call changes only
        // the last two of the six values from the first, and the third changes only the first two
        // from the second, so each step isolates those arguments.
        borderPane.setMargin(new AwsMargin(10, 10, 10, 10, 10, 10));
        outputWindow.setText("Add a basic margin of 10,10,10,10,10,10");
        getResponse("Default tests");

        borderPane.setMargin(new AwsMargin(10, 10, 10, 10, 0, 0));
        outputWindow.setText("Add a basic margin of 10,10,10,10,0,0");
        getResponse("Default tests");

        borderPane.setMargin(new AwsMargin(30, 30, 10, 10, 0, 0));
        outputWindow.setText("Add a complicated margin of 30,30,10,10,0,0");
        getResponse("Default tests");

        // Regions are removed using the same string keys that were passed to addWidget.
        borderPane.removeWidget("North");
        outputWindow.setText("Remove NORTH widget");
        getResponse("Default tests");

        borderPane.removeWidget("South");
        outputWindow.setText("Remove SOUTH widget");
        getResponse("Default tests");

        borderPane.removeWidget("Centre");
        outputWindow.setText("Remove CENTRE widget");
        getResponse("Default tests");

    }

    /**
     * main method.
     *
     * @param args
     */
    public static void main(String[] args) {
        AwsFindWindowsTest findWindowTest = new AwsFindWindowsTest("AwsFindWindows Test");
        findWindowTest.frame = new AwsFrame();
        findWindowTest.frame.setTitle("Test Window Frame");
        findWindowTest.frame.setVisible(true);
        findWindowTest.testWindow.setWidget(findWindowTest.frame);

        findWindowTest.defaultConstructor();

        // Closing sequence: clear the message, remove the frame from the test window, show
        // "Finished" as the test name, then report results.
        findWindowTest.outputWindow.setText("");
        findWindowTest.testWindow.deleteWidget();
        findWindowTest.outputWindow.setTestName("Finished");
        findWindowTest.outputResults();
    }

}
