package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsThumbnail;

import test.gsdk.Test;

/**
 * Test harness for the AwsThumbnail widget.
 *
 */
public class AwsThumbnailTest extends Test {
    
    /**
     * Creates an instance of the AwsThumbnailTest class.
     *
     * @param testName The name of the test being performed.
     */
    public AwsThumbnailTest(String testName) {
        super(testName);
    }
    
    /**
     * Creates a AwsThumbnail object using the custom constructor
     */
    public void defaultConstructor() {
        // The result is discarded, so this step only runs the constructor, using a fixed absolute
        // Windows image path.
        new AwsThumbnail("Title", "C:\\test.jpg", 40, 40, .75);
    }
    
    /**
     * Runs the test on AwsThumbnail
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        AwsThumbnailTest att = new AwsThumbnailTest("AwsThumbnail Test");
        att.defaultConstructor();
    }
}
