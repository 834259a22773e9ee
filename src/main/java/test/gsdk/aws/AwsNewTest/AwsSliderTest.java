package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsSlider;

import java.awt.Color;

import test.gsdk.Test;

/**
 * The AwsSlider class creates a slider that will display a value and scale
 * values with the slider when the scale is used.
 *
 */
public class AwsSliderTest extends Test {

    /**
     * The AwsFrame containing the slider.
     */
    private AwsFrame frame;
    /**
     * AwsSlider is the widget being tested.
     */
    private AwsSlider as;

    /**
     * Creates an instance of the AwsSliderTest object.
     *
     * @param testName The name of the test.
     */
    public AwsSliderTest(String testName) {
        super(testName);
    }

    /**
     * Sets up the slider
     *
     * Tests the use of the constructor with all default criteria.
     */
    private void defaultConstructor() {
        as = new AwsSlider(frame.getPane(), "Slider");
        as.setLayer("");
        as.setVertical(false);
        frame.setSize(500, 500);
        testWindow.setWidget(as);
        frame.resize();
        // Bounds are set after the frame has been sized and resized, so this 200 by 20 placement
        // is the last one applied in this step.
        as.setBounds(40, 40, 200, 20);
        outputWindow.setText("Create and display a basic slider");
        getResponse("Defaut slider");
    }

    /**
     * Tests the use of changing the colour of the slider
     *
     * Tests the use of the different colour methods to change the colour of the
     * slider.
     */
    private void changeColours() {
        // Each change gets its own prompt and response, so every recorded answer covers exactly
        // one visual change.
        as.setSliderColour(Color.MAGENTA);
        outputWindow.setText("Set the slider colour to magenta");
        getResponse("Magenta Slider");
        as.getSliderButton().setHighlightColour(Color.RED);
        outputWindow.setText("Set the slider buttons highlight colour to red");
        getResponse("Highlight slider in red");
        as.setBackground(Color.CYAN);
        outputWindow.setText("Set the background colour of the slider");
        getResponse("Cyan background");
        as.setTroughColour(Color.ORANGE);
        outputWindow.setText("Set the trough colour to orange");
        getResponse("Orange trough");
        // The background is set a second time to check that a later colour replaces the cyan one.
        as.setBackground(Color.PINK);
        outputWindow.setText("Change the background to pink");
        getResponse("Pink background");
    }

    /**
     * Tests changing the value display, limits, slider length, scale type and
     * orientation of the slider.
     */
    private void changeBehaviour() {
        as.setShowValue(true);
        outputWindow.setText("The scale has been set to display its value");
        getResponse("Display value");
        // The value display is switched on first, so the new 0 to 700 range can be seen in the
        // shown value.
        as.setLimits(0, 700);
        outputWindow.setText("The scale limits have been set to 0 - 700");
        getResponse("Set scale limiits");
        as.setSliderLength(100);
        outputWindow.setText("Increase the length of the slider");
        getResponse("Set the slider to a larger size");
        // A length of 10 follows 100, so the slider is checked shrinking as well as growing.
        as.setSliderLength(10); 
        outputWindow.setText("Decrease the length of the slider");
        getResponse("Reduce the length of the slider");
        as.setShowValue(false);
        outputWindow.setText("Remove the value display");
        getResponse("Remove value display");
        // The limits drop to 0 to 60 before the scale types are shown; the prompts name types 3, 2
        // and 1 as 'DHM', 'HMS' and 'MSM'.
        as.setLimits(0, 60);
        as.setScaleType(3);
        as.setScaleDisplay(true);
        outputWindow.setText("Set the scale type to 'DHM' and set to display the"
                + " scale associated with the slider");
        getResponse("Display scale 'DHM'");
        as.setScaleType(2);
        outputWindow.setText("Change the scale type to 'HMS' ");
        getResponse("Scale type 'HMS'");
        as.setScaleType(1);
        outputWindow.setText("Change the scale type to 'MSM'");
        getResponse("Scale type 'MSM'");
        as.setVertical(true);
        as.setBounds(40, 40, 20, 200);
        outputWindow.setText("Change the slider from being horizontal to vertical");
        getResponse("Set vertical");
        as.setShowValue(true);
        outputWindow.setText("Show the slider value again");
        getResponse("Show Vertical display");
    }
    
    /**
     * Runs the test on the AwsSlider
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        // The frame must be created and shown before defaultConstructor runs, because that step
        // reads frame.getPane(); with the frame still null it would throw a NullPointerException.
        AwsSliderTest ast = new AwsSliderTest("AwsSlider Test");
        ast.frame = new gsdk.aws.AwsFrame();
        ast.frame.setVisible(true);
        ast.testWindow.setWidget(ast.frame);
        ast.defaultConstructor();
        ast.changeColours();
        ast.changeBehaviour();
        // The widget and prompt are cleared before outputResults, so the last screen shows only
        // the finished state.
        ast.testWindow.deleteWidget();
        ast.outputWindow.setText("");
        ast.outputWindow.setTestName("Finished");
        ast.outputResults();
    }
}
