/*
 * Checks that copying an AwsEvent made from a key press keeps both the key code and the typed
 * character.
 */
package gsdk.aws.event;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * Copies of key events made with the AwsEvent copy constructor.
 */
public class AwsEventTest extends TestCase
{
    public void testCopyKeepsKeyCodeAndCharacter()
    {
        // VK_A and 'a' have different values, so the two getters cannot both pass by reading the
        // same field.
        KeyEvent keyEvent = new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0L, 0,
                KeyEvent.VK_A, 'a');
        AwsEvent original = new AwsEvent(keyEvent);
        AwsEvent copy = new AwsEvent(original);

        assertEquals(KeyEvent.VK_A, copy.getKeyCode());
        assertEquals('a', copy.getKey());
    }
}
