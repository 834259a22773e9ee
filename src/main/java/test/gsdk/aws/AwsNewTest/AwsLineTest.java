/*
 * Draws lines on a cyan 120 by 120 pane and asks the tester to confirm each result. First a red
 * horizontal line and a blue vertical line are drawn, each 100 pixels long. Both are then set to
 * thickness 10 and back to 1. Finally a thick magenta diagonal is drawn whose ends lie past the
 * pane, so it must appear clipped. changeOptions reuses line1, line2 and pane, so
 * defaultConstructor must run first.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsLine;
import gsdk.aws.AwsPane;

import java.awt.Color;

import test.gsdk.Test;

public class AwsLineTest 
    extends Test
{
    private AwsLine line1;
    private AwsLine line2;
    private AwsLine line3;
    private AwsPane pane;
    
    /** Creates a new instance of AwsLineTest */
    public AwsLineTest(String testName)
    {
        super(testName);
    }
    
    private void defaultConstructor()
    {
        pane = new AwsPane();
        pane.setBounds(20, 20, 120, 120);
        pane.setTransparent(false);
        pane.setBackground(Color.cyan);
        
        line1 = new AwsLine();
        // Going from x 10 to x 110 at y 20 gives a 100 pixel horizontal line that fits within the
        // pane's 120 pixel width.
        line1.setStartPoint(10, 20);
        line1.setEndPoint(110, 20);
        line1.setBackground(Color.red);
        
        line2 = new AwsLine();
        // This mirrors line1 across the diagonal: x is fixed at 20 and y runs from 10 to 110, so
        // the two lines cross at 20,20.
        line2.setStartPoint(20, 10);
        line2.setEndPoint(20, 110);
        line2.setBackground(Color.blue);
        
        testWindow.setWidget(pane);
        pane.addWidget(line1);
        pane.addWidget(line2);
        
        outputWindow.setText("Create a two orthogonal line objects 100 pixels long");
        getResponse("Default Constructor");
    }
    
    private void changeOptions()
    {
        line1.setThickness(10);
        line2.setThickness(10);
        
        outputWindow.setText("Set the line 1 thickness to 10 points");
        getResponse("Line thickness set to 10 points");
        
        line1.setThickness(1);
        line2.setThickness(1);
        
        outputWindow.setText("Set the line 1 thickness to 1 point");
        getResponse("Line thickness set to 1 point");
        
        // Create a line out of bounds on the pane.
        line3 = new AwsLine();
        // Ends at -10 and 130 lie beyond the 0 to 120 span of the pane's width and height, so only
        // the stretch crossing the pane should be drawn.
        line3.setStartPoint(-10, -10);
        line3.setEndPoint(130, 130);
        line3.setBackground(Color.magenta);
        line3.setThickness(10.0f);
        pane.addWidget(line3);
        
        outputWindow.setText("Draw a thick magenta line across pane, clipped to pane.");
        getResponse("Clipped magenta line");
    }
    
    public static void main(String[] args)
    {
        AwsLineTest alt = new AwsLineTest("AwsLine Test");
        
        alt.defaultConstructor();
        alt.changeOptions();
        alt.testWindow.deleteWidget();
        alt.outputWindow.setText("");
        alt.outputWindow.setTestName("Finshed");
        alt.outputResults();
        
    }
}
