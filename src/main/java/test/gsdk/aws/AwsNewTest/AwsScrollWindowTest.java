/*
 * Steps an AwsScrollWindow through sizing, content, title bar, colour and drag settings for manual
 * checking. main creates the window in the shared win field, then calls defaultConstructor,
 * addWidget, titleBar, backColor and dragability in that order. Each step changes win, writes a
 * description to outputWindow and passes a label to getResponse. Settings carry over, so each step
 * starts from the state the previous one left.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsScrollWindow;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsScrollWindowTest extends Test {
    
    /**
     * Assigned in main before the first step; defaultConstructor is the step that places it in
     * testWindow, so it must run first.
     */
    private AwsScrollWindow win;
    
    public AwsScrollWindowTest(String testName) {
        super(testName);
    }
    
    public void defaultConstructor() {
        testWindow.setWidget(win);
        win.setSize(200, 200);
        // In this class resize follows size, title width and title-button changes, but not title
        // text, font, height, colour or iconised-state changes.
        win.resize();
        outputWindow.setText("Create a default internal window and resize to 200 x 200");
        getResponse("Default window");
    }
    
    public void addWidget() {
        AwsButton b = new AwsButton();
        // At 20,20 a 150 by 150 button ends at 170, inside the 200 by 200 size set in
        // defaultConstructor.
        b.setBounds(20, 20, 150, 150);
        win.addWidget(b);
        win.resize();
        outputWindow.setText("Set an AwsButton as a widget in the window");
        getResponse("Add widget");
    }
    
    public void titleBar() {
        win.setTitle("This is a test window");
        outputWindow.setText("Set the title of the window");
        getResponse("Set the title");
        win.setTitleFont(new Font("Arial", Font.PLAIN, 12));
        outputWindow.setText("Change the font of the title");
        getResponse("Set the title font");
        win.setTitleHeight(30);
        outputWindow.setText("Change the height of the title bar");
        getResponse("Set title bar height");
        win.setTitleBarTextColour(Color.blue);
        outputWindow.setText("Change the color of the title bar text");
        getResponse("Set title bar text color");
        win.setTitleBarFillColour(Color.white);
        outputWindow.setText("Change the color of the title bar itself");
        getResponse("Set title bar color");
        win.setTitleSensitive(false);
        outputWindow.setText("Set the title bar insensitive so it no longer acts like a button");
        getResponse("Set title bar insensitive");
        win.setTitleWidth(10);
        win.resize();
        outputWindow.setText("Set the width of the title bar much smaller");
        getResponse("Shrink title bar width");
        win.setDefaultButtonsRightJustification(true);
        win.resize();
        outputWindow.setText("Set the button justification to the right hand side.");
        getResponse("Right align the buttons");
        // Maximise is turned on while the buttons are right-justified, and then justification goes
        // back to the left, so the new button is seen in both positions.
        win.setMaximiseButton(true);
        win.resize();
        outputWindow.setText("Set the maximise button available");
        getResponse("Maximise available");
        win.setDefaultButtonsRightJustification(false);
        win.resize();
        outputWindow.setText("Set the button justification back to the left hand side.");
        getResponse("Left align the buttons");
        win.setIconiseButton(true);
        win.resize();
        outputWindow.setText("Set the iconise button available.\nTest this by switching back and forth between iconised");
        getResponse("Iconise available");
        // Close, maximise and iconise are all switched off, leaving the title bar without buttons
        // for the following steps.
        win.setCloseButton(false);
        win.setMaximiseButton(false);
        win.setIconiseButton(false);
        win.resize();
        outputWindow.setText("Remove all of the buttons from the title bar.");
        getResponse("No buttons");
    }
    
    public void backColor() {
        win.setBorderColour(Color.red);
        outputWindow.setText("Change the border color of the frame to Red");
        getResponse("Set border red");
        win.setFrameInfillColour(Color.yellow);
        outputWindow.setText("Change the infill color of the frame to yellow.\n Should set the title bar's text colour to yellow and the fill color of any buttons.");
        getResponse("Change infill to yellow");
        // Iconise is turned back on after the infill change, so a title button exists to show the
        // new colour.
        win.setIconiseButton(true);
        win.resize();
        outputWindow.setText("Check the infill colour has affected the button");
        getResponse("Button infill should be yellow");
        
    }
    
    /**
     * Turns iconise off again and disables dragging, then iconises the window, so dragging is
     * checked both normal and iconised under the same setting.
     */
    private void dragability() { 
        win.setDraggable(false);
        win.setIconiseButton(false);
        win.resize();
        outputWindow.setText("The frame is no longer dragable");
        getResponse("Stopped drag and drop");
        win.setIconised(true);
        outputWindow.setText("Drag and drop should still be disabled");
        getResponse("Check iconised drag and drop");
    }
    
    public static void main(String [] args) {
        String testType = "ScrollWindow Test";
        AwsScrollWindowTest aswt = new AwsScrollWindowTest(testType);
        aswt.win = new AwsScrollWindow();
        aswt.defaultConstructor();
        aswt.addWidget();
        aswt.titleBar();
        aswt.backColor();
        aswt.dragability();
        // Teardown removes the window from testWindow and redraws it, then clears the text and
        // test name before outputResults.
        aswt.testWindow.deleteWidget();
        aswt.testWindow.redraw();
        aswt.outputWindow.setText("");
        aswt.outputWindow.setTestName("");
        aswt.outputResults();
    }
    
}
