/*
 * Shows an AwsFrame in the test window and appends the key character of every key press, release
 * or action event on the frame's pane to the output window. main must set the frame field before
 * calling defaultConstructor, which reads it.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsKeyboardListener;

import test.gsdk.Test;

public class AwsKeyListenerTest
    extends Test
{
    private AwsFrame frame;
    
    /**
     * All three callbacks append the same character, so one keystroke can print its character more
     * than once, for example twice for a press followed by a release.
     */
    private class AwsKeyListener implements AwsKeyboardListener
    {
        public void keyPressed(AwsEvent e)
        {
            outputWindow.appendText(Character.toString(e.getKey()));            
        }
        
        public void keyReleased(AwsEvent e)
        {
            outputWindow.appendText(Character.toString(e.getKey()));
        }
        
        public void keyAction(AwsEvent e)
        {
            outputWindow.appendText(Character.toString(e.getKey()));
        }
    }
    
    
    private void defaultConstructor()
    {
        testWindow.setWidget(frame);
        frame.getPane().addKeyboardListener(new AwsKeyListener());
        frame.setSize(400,400);
        frame.resize();
        
        getResponse("");
    }
    
    
    /** Creates a new instance of AwsKeyListenerTest */
    public AwsKeyListenerTest(String testName)
    {
        super(testName);
    }
    
    public static void main(String[] args)
    {
        AwsKeyListenerTest aklt = new AwsKeyListenerTest("AwsKeyListener Test");
        
        aklt.frame = new AwsFrame();
        
        aklt.defaultConstructor();
        aklt.outputResults();
    }
}
