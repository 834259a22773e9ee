package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsTimeline;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;
import gsdk.utilities.TimeManager;

import java.awt.Color;

import test.gsdk.Test;

/**
 * The AwsTimelineTest class provides a test harness for the AwsTimeline Widget.
 *
 */
public class AwsTimelineTest extends Test {
    
    /**
     * Creates an instance of the AwsTimelineTest object.
     * 
     * @param testName The name of the test being run.
     */
    public AwsTimelineTest(String testName) {
        super(testName);
    }
    
    /**
     * Creates an AwsTimeline and displays it in the test window.
     */
    private void defaultConstructor() {
        TimeManager timeManager = new TimeManager();
        Converter converter = new BasicConverter();
        // The timeline gets three colours, the test panel, a new TimeManager, 0 and a
        // BasicConverter. It is validated and made visible before the window takes it.
        AwsTimeline tl = new AwsTimeline(Color.RED,Color.BLUE,Color.BLACK, 
                testWindow.getPanel(),timeManager, 0,converter);
        tl.validate();
        tl.setVisible(true);
        testWindow.setWidget(tl);
    }
    
    /**
     * Runs the test on AwsTimeline.
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        // No response is collected, so this run only shows the timeline.
        AwsTimelineTest att = new AwsTimelineTest("AwsTimeline Test");
        att.defaultConstructor();
    }
    
}
