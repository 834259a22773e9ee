package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsLoadButton;

import java.awt.Color;

import test.gsdk.Test;

/**
 * Class to test the AwsLoadButton class.
 */
public class AwsLoadButtonTest extends Test
{
    private AwsLoadButton loadButton;
    
    /** Creates a new instance of AwsLoadButtonTest */
    public AwsLoadButtonTest(String testName)
    {
        super(testName);
    }
    
    private void defaultConstructor()
    {
        loadButton = new AwsLoadButton();
        loadButton.setBounds(50, 50, 200, 200);
        testWindow.setWidget(loadButton);
        
        outputWindow.setText("Create an AwsLoadButton using the default constructor.");
        getResponse("Default Constructor");
    }
    
    /**
     * Test method to change the value of the load button and range of the button.
     */
    private void testLoadRange()
    {
        // The value 5.0 is set before any range. Once the range is set to 0 to 20, the value sits
        // at a quarter of the span (5/20).
        loadButton.setValue(5.0);
        outputWindow.setText("Set value 5.0");
        getResponse("Set range 5.0");
        loadButton.setRange(0.0,20.0);
        outputWindow.setText("Set range 0.0 to 20.0");
        getResponse("Set range 0.0 to 20.0");
        loadButton.setForeground(Color.BLUE);
        outputWindow.setText("Set foreground to blue");
        getResponse("Blue foreground");
    }
    
    public static void main(String[] args)
    {
        AwsLoadButtonTest abt = new AwsLoadButtonTest("AwsLoadButton Test");
        
        // Just add an extra button with the same label.
        AwsButton button = new AwsLoadButton(null, "AwsLoadButton");
        button.setLabel("AwsLoadButton");
        button.setBackground(Color.ORANGE);
        
        abt.defaultConstructor();
        abt.testLoadRange();
        abt.outputWindow.setText("");
        abt.outputWindow.setTestName("Finished");
        abt.outputResults();
    }
}
