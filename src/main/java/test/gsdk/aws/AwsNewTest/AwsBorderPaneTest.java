/*
 * Runs a manual check of a border pane layout: main builds a frame and hands it to the test
 * window, then defaultConstructor places a blue pane in that frame and steps through adding
 * buttons to named regions, changing margins and removing regions. Each step sets the prompt text
 * and then calls getResponse with a label. The frame field must be set before defaultConstructor
 * runs. Results are reported only after all the steps finish.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsBorderPane;
import gsdk.aws.container.AwsMargin;

import java.awt.Color;

import test.gsdk.Test;

/**
 * Class <code>AwsBorderPaneTest</code> to test the BorderPane of the AWS.
 */
public class AwsBorderPaneTest extends Test {

    // members
    private AwsFrame frame;
    /**
     * Assigned only inside defaultConstructor, so it is null until that method runs.
     */
    private AwsBorderPane borderPane;

    // constructor

    /**
     * Constructor
     *
     * @param testName The name of the test.
     */
    public AwsBorderPaneTest(final String testName) {
        super(testName);
    }

    // methods

    /**
     * Test the default constructor.
     */
    private void defaultConstructor() {
        // Dereferences the frame field further down, so main must assign it first; calling this
        // with frame still null throws a NullPointerException at frame.setSize.
        borderPane = new AwsBorderPane();
        borderPane.setLocation(100, 100);
        borderPane.setBackground(Color.BLUE);
        // The pane is made opaque so its blue background shows against the white frame.
        borderPane.setTransparent(false);
        frame.setSize(500, 500);
        frame.addWidget(borderPane);
        frame.resize();
        frame.setBackground(Color.WHITE);

        outputWindow.setText("Create and display a basic BorderPane");
        getResponse("Default tests");

        //add NORTH button
        AwsButton button1 = new AwsButton(borderPane, "Button 1");
        button1.setSize(200, 50);
        button1.setShadow(false);
        button1.setBorder(true);
        button1.setBorderColour(Color.BLACK);

        // Region names are passed as strings, so a misspelt name is not caught by the compiler.
        borderPane.addWidget(button1, "North");
        outputWindow.setText("Create and display a button 1 in the north area");
        getResponse("Default slider");


        //add SOUTH button
        AwsButton button2 = new AwsButton(borderPane, "Button 2");
        button2.setSize(200, 50);
        borderPane.addWidget(button2, "South");

        outputWindow.setText("Create and display button 2 in the south area");
        getResponse("Default tests");

        //add CENTRE button
        AwsButton button3 = new AwsButton(borderPane, "Button 3");
        button3.setSize(200, 100);
        borderPane.addWidget(button3, "Centre");

        outputWindow.setText("Create and display button 3 in the centre area");
        getResponse("Default tests");

        //add WEST button
        AwsButton button4 = new AwsButton(borderPane, "Button 4");
        button4.setSize(50, 100);
        borderPane.addWidget(button4, "West");

        outputWindow.setText("Create and display button 4 in the west area");
        getResponse("Default tests");

        //add another centre button
        AwsButton button5 = new AwsButton(borderPane, "Button 5");
        button5.setSize(200, 75);
        // Centre already holds button 3 at this point, so this step checks how the pane treats a
        // second widget in an occupied region.
        borderPane.addWidget(button5, "Centre");

        outputWindow.setText("Create and display button 5 in the centre area");
        getResponse("Default tests");

        //add another north button
        AwsButton button6 = new AwsButton(borderPane, "Button 6");
        button6.setSize(100, 50);
        // North likewise already holds button 1; button 6 is half its width, which makes the
        // result visible to the tester.
        borderPane.addWidget(button6, "North");

        outputWindow.setText("Create and display button 6 in the north area, with half the width of previous buttons.");
        getResponse("Default tests");

        //add EAST button
        AwsButton button7 = new AwsButton(borderPane, "Button 7");
        button7.setSize(50, 100);
        borderPane.addWidget(button7, "East");

        outputWindow.setText("Create and display button 7 in the east area");
        getResponse("Default tests");

        //apply margin 10,10,10,10,10,10
        borderPane.setMargin(new AwsMargin(10, 10, 10, 10, 10, 10));

        outputWindow.setText("Add a basic margin of 10,10,10,10,10,10");
        getResponse("Default tests");

        //apply margin 10,10,10,10,0,0
        borderPane.setMargin(new AwsMargin(10, 10, 10, 10, 0, 0));

        outputWindow.setText("Add a basic margin of 10,10,10,10,0,0");
        getResponse("Default tests");

        //apply margin 30,30,10,10,0,0
        borderPane.setMargin(new AwsMargin(30, 30, 10, 10, 0, 0));

        outputWindow.setText("Add a complicated margin of 30,30,10,10,0,0");
        getResponse("Default tests");

        //remove northern button
        borderPane.removeWidget("North");

        outputWindow.setText("Remove NORTH widget");
        getResponse("Default tests");


        //remove southern button
        borderPane.removeWidget("South");

        outputWindow.setText("Remove SOUTH widget");
        getResponse("Default tests");

        //remove centre button
        borderPane.removeWidget("Centre");

        outputWindow.setText("Remove CENTRE widget");
        getResponse("Default tests");
    }

    /**
     * Main method for running the tests for the AwsBorderPane class.
     */
    public static void main(String args[]) {

        AwsBorderPaneTest borderTest = new AwsBorderPaneTest("AwsBorderPane Test");
        // Must be assigned before defaultConstructor is called, because that method sizes the
        // frame and adds the pane to it.
        borderTest.frame = new AwsFrame();
        borderTest.frame.setVisible(true);

        borderTest.testWindow.setWidget(borderTest.frame);

        borderTest.defaultConstructor();

        // Clears the prompt and removes the frame before the final results are shown.
        borderTest.outputWindow.setText("");
        borderTest.testWindow.deleteWidget();
        borderTest.outputWindow.setTestName("Finished");
        borderTest.outputResults();
    }
}
