/*
 * Exercises AwsSelection inside an AwsFrame for manual checking. main makes the frame visible and
 * places it in testWindow, then runs defaultConstructor, modifyOptions, modifyBehaviour and
 * restart in that order, all acting on the shared as field. The first three steps build one
 * selector and change its items, colours, labels and layout after it is shown. restart swaps in a
 * new selector that is configured fully before any item is added, so both orders of setup are
 * seen.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.selector.AwsSelection;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsSelectionTest extends Test {
    
    /**
     * Replaced in restart; every step before that works on the selector made in
     * defaultConstructor.
     */
    private AwsSelection as;
    private AwsFrame frame;
    
    public AwsSelectionTest(String testName) {
        super(testName);
    }
    
    /**
     * Builds the first selector with false as the second constructor argument and a single item,
     * then sizes the frame to 300 by 300 after the selector is added.
     */
    private void defaultConstructor() {
        as = new AwsSelection(frame, false, 20, 100);
        as.setLabelColour(Color.black);
        as.setForeground(Color.lightGray);
        as.setBounds(50, 50, 100, 100);
        // As the later message describes it, the boolean passed to addItem marks whether the item
        // starts selected; this first item does not.
        as.addItem("Option 1", false);
        frame.addWidget(as);
        frame.setBackground(Color.white);
        frame.setSize(300, 300);
        frame.resize();
        outputWindow.setText("Create a default AwsSelection with one selection");
        getResponse("Default AwsSelector");
    }
    
    private void modifyOptions() {
        // Two selected and two unselected items are added, giving five in all.
        as.addItem("Option 2", true);
        as.addItem("Option 3", true);
        as.addItem("Option 4", false);
        as.addItem("Option 5", false);
        outputWindow.setText("Add several more options to the selector, some are selected, others are not.");
        getResponse("Add more selections");
        as.setLabelFont(new Font("Arial", Font.PLAIN, 14));
        outputWindow.setText("Change the font used");
        getResponse("Change the font");
        as.setDotSize(7);
        outputWindow.setText("Set the dot size to be the full height of the label");
        getResponse("Full dot size");
        as.setIndicatorOnColour(Color.green);
        outputWindow.setText("Set the colour of the selected dot to green");
        getResponse("Turn the selected dot green");
        as.setIndicatorOffColour(Color.red);
        outputWindow.setText("Set the deselected dot colour Red");
        getResponse("Turn the deselected dot red");
        as.setLabelColour(Color.green);
        outputWindow.setText("Set the label colour to green");
        getResponse( "Turn labels green" );
        as.setIndicatorOnLabel("An on label");
        outputWindow.setText("Set the indicator on label");
        getResponse("Set the on label");
        as.setIndicatorOffLabel("An off label");
        outputWindow.setText("Set the indicator off label");
        getResponse("Set the off label");
    }
    
    private void modifyBehaviour() {
        as.setOrientation(4);
        outputWindow.setText("Set the AwsSelection to a column format");
        getResponse("Set the column format");
        as.setSeperateButtons(false);
        outputWindow.setText("Set separate buttons to false");
        getResponse("No seperate buttons");
    }
    
    private void restart() {
        // The old selector is removed from the frame before the field is replaced, so only the new
        // one stays in the frame.
        frame.removeWidget(as);
        as = null;
        
        
        as = new AwsSelection(frame, true, 40, 100);
        as.setBounds(50, 50, 100, 100);
        frame.addWidget(as);
        outputWindow.setText("Create a new empty AwsSelection, this time in radio mode");
        getResponse("New empty AwsSelection");
        // Unlike the first selector, all display settings are applied before any addItem call, so
        // they have to take effect on items added afterwards.
        as.setSeperateButtons(false);
        as.setOrientation(4);
        as.setIndicatorOnColour(Color.white);
        as.setIndicatorOffColour(Color.black);
        as.setIndicatorOffLabel("X");
        as.setIndicatorOnLabel("");
        as.setLabelFont(new Font( "Arial", Font.ITALIC, 16));
        as.setLabelColour(Color.blue);
        as.setTextPlacement(1);
        as.setStayPressedIn(true);
        as.addItem("New 1", false);
        as.addItem("New 2", true);
        outputWindow.setText("Set the orientation, font, indicator colours and labels and seperate \nbuttons variable, then add two options");
        getResponse("Set up the selector differently from the start then add items");
        // This last step changes only stayPressedIn, which was true when the two items were added.
        as.setStayPressedIn(false);
        outputWindow.setText("Set stayPressedIn to false");
        getResponse("Set stay pressed in to false");
    }
    
    public static void main (String [] args) {
        AwsSelectionTest ast = new AwsSelectionTest("AwsSelection Test");
        ast.frame = new AwsFrame();
        ast.frame.setVisible( true );
        ast.testWindow.setWidget(ast.frame);
        ast.defaultConstructor();
        ast.modifyOptions();
        ast.modifyBehaviour();
        ast.restart();
        // Here the output text is cleared before the frame is removed from testWindow; the results
        // are output after that.
        ast.outputWindow.setText("");
        ast.outputWindow.setTestName("Finished");
        ast.testWindow.deleteWidget();
        ast.outputResults();
    }
    
}
