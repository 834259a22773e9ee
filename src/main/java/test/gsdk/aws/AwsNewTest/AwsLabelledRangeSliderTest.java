/*
 * Builds a labelled range slider in a white frame, then changes its look and behaviour one step at
 * a time, showing a prompt and recording the tester's response after each change. main creates the
 * frame, makes it visible and installs it in the test window. defaultConstructor then creates the
 * slider and adds it to the frame, and changeLook and changeBehaviour modify that slider. This
 * order matters because defaultConstructor reads the frame field and both later methods read the
 * slider field. At the end the frame is removed and the results are written.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.geometry.Range;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsLabelledRangeSliderTest
    extends Test
{
    private AwsFrame frame;
    private AwsLabelledRangeSlider as;
    
    /** 
     * Creates a new instance of AwsLabelledRangeSliderTest 
     */
    public AwsLabelledRangeSliderTest(String testName)
    {
        super(testName);
    }
    
    private void defaultConstructor()
    {
        // Create the slider
        as = new AwsLabelledRangeSlider();
        // The trough spans 0 to 300, so the later step of 100 divides it into three intervals, and
        // the final selected range of 20 to 50 lies inside it.
        as.getRangeSlider().setTroughRange(0.0d, 300.0d);
        as.setLabelColour(Color.black);
        as.setBackground(Color.white);
        
        // Make the frame widget with a slider in it
        frame.setSize(500, 500);
        // The slider is added after the frame is given its 500 by 500 size. Its own bounds are set
        // afterwards, placing it 50 pixels in from the frame's left and top in a 300 by 50 box.
        frame.addWidget(as);
        frame.resize();
        frame.setBackground(Color.white);
        
        // Move and resize the slider
        as.setBounds(50, 50, 300, 50);
        
        outputWindow.setText("Create and display a basic slider");
        getResponse("Defaut slider");
    }
    
    private void changeLook()
    {
        // Change font of string
        as.setFont(new Font("Arial", Font.ITALIC, 14));
        outputWindow.setText("Change the font of the label");
        getResponse("Change the font");
        
        as.setLabelColour(Color.GREEN);
        outputWindow.setText("Change the colour of the label to green");
        getResponse("Change the label colour");
        
        as.setLabelPosition(1);
        outputWindow.setText("Set the label position above the slider bar");
        getResponse("Place the label above the slider");
        
        as.setLabelTrough(false);
        outputWindow.setText("Turn off labelling the trough");
        getResponse("Remove the labelling of the trough");
    }
    
    private void changeBehaviour()
    {
        // Change step size
        as.setStep(100);
        outputWindow.setText("Set the step size to 100");
        getResponse("Set the step size");
        
        // Rotate the slider
        as.setOrientation(1);
        outputWindow.setText("Change the range slider to a vertical position");
        getResponse("Vertical slider");
        
        // Change size of slider
        as.setBounds(50, 50, 50, 100);
        // The new 50 by 100 box is taller than it is wide, which suits the vertical orientation
        // set just before.
        outputWindow.setText("Change the bounds of the slider");
        getResponse("Change the bounds");
        
        as.setLabelPosition(0);
        outputWindow.setText("Move the label to the left hand side of the slider");
        getResponse("Change the position of the label");
        
        as.setLabelPosition(3);
        outputWindow.setText("Move the label to the right hand side of the slider");
        getResponse("Change the position of the label");
        
        // The step drops to 10 before the range is set. Both ends of 20 to 50 are multiples of 10,
        // but neither is a multiple of the earlier step of 100.
        as.setStep(10);
        as.setSelectedRange(new Range(20.0d, 50.0d));
        outputWindow.setText("Set the range to 20 - 50");
        getResponse("Set the range of the slider");
    }
    
    public static void main(String[] args)
    {
        AwsLabelledRangeSliderTest alrst = new AwsLabelledRangeSliderTest("AwsLabelledRangeSlider Test");
        
        // Create a frame and associated slider here
        alrst.frame = new AwsFrame();
        alrst.frame.setVisible(true);
        alrst.testWindow.setWidget(alrst.frame);

        // Test the slider by constructing and manipulating
        alrst.defaultConstructor();
        alrst.changeLook();
        alrst.changeBehaviour();
        // After the last check, the prompt is cleared, the frame is removed from the test window
        // and the test name becomes Finished before the results are written.
        alrst.outputWindow.setText("");
        alrst.testWindow.deleteWidget();
        alrst.outputWindow.setTestName("Finished");
        alrst.outputResults();
    }
}
