/*
 * Checks that an AwsShell whose third constructor argument is null acts as the container itself.
 * Added panels and components become its direct children, removing a panel detaches it, and
 * setVisible drives isVisible directly.
 */
package gsdk.aws;

import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * A shell built as an applet, which has no frame of its own.
 */
public class AwsShellTest extends TestCase
{
    public void testAppletShellHoldsAddedPanels()
    {
        AwsShell shell = new AwsShell("shell", "Shell", null, 200, 100);
        JPanel panel = new JPanel();
        JPanel component = new JPanel();

        shell.addPanel(panel, "Center");
        shell.addComponent(component);

        // Both the panel and the plain component must be parented to the shell itself, not to any
        // inner container.
        assertSame(shell, panel.getParent());
        assertSame(shell, component.getParent());

        shell.removePanel(panel);
        assertNull(panel.getParent());
    }

    public void testAppletShellVisibilityFollowsSetVisible()
    {
        AwsShell shell = new AwsShell("shell", "Shell", null, 200, 100);

        shell.setVisible(false);
        assertFalse(shell.isVisible());
        shell.setVisible(true);
        assertTrue(shell.isVisible());
    }
}
