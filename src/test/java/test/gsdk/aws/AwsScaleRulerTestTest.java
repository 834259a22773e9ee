/*
 * Answers the ruler prompt of AwsScaleRulerTest with FAIL and expects runTests to return false.
 * Because the prompt clears any earlier answer when it appears, a helper thread keeps queuing
 * clicks on FAIL while runTests runs on the test thread. The finally block stops that thread,
 * waits for it and disposes the window, whether or not the assertion passed.
 */
package test.gsdk.aws;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The verdict the tester gives on the ruler.
 */
public class AwsScaleRulerTestTest extends TestCase
{
    /**
     * A FAIL answer to the ruler prompt makes runTests report failure.
     */
    public void testFailAnswerIsReturned() throws Exception
    {
        AwsScaleRulerTest test = new AwsScaleRulerTest();
        // Searches the test window's content pane recursively for the button labelled with
        // TestWindow.FAIL.
        final JButton fail = findButton(test.testWindow.getContentPane(), TestWindow.FAIL);
        assertNotNull(fail);

        // The prompt resets the answer when it is shown, so FAIL is pressed until runTests returns.
        final AtomicBoolean done = new AtomicBoolean();
        Thread tester = new Thread()
        {
            public void run()
            {
                while (!done.get())
                {
                    // invokeLater puts each click on the event dispatch thread, where the Swing
                    // button must be pressed.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            fail.doClick();
                        }
                    });
                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the clicking loop early.
                        return;
                    }
                }
            }
        };
        tester.start();
        try
        {
            assertFalse(test.runTests());
        }
        finally
        {
            done.set(true);
            // Waits for the clicker to end before the window is disposed.
            tester.join();
            test.testWindow.dispose();
        }
    }

    /**
     * Depth-first; returns the first JButton whose text matches, or null when none does; calling
     * equals on the wanted text keeps a button with null text from throwing.
     */
    private static JButton findButton(Container container, String text)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JButton && text.equals(((JButton) components[i]).getText()))
            {
                return (JButton) components[i];
            }
            if (components[i] instanceof Container)
            {
                JButton button = findButton((Container) components[i], text);
                if (button != null)
                {
                    return button;
                }
            }
        }
        return null;
    }
}
