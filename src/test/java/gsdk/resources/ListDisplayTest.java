/*
 * Checks that a ListDisplay built from a list holding a string and an integer shows each element
 * as a child of its tree's root, with the integer shown as its decimal text.
 */
package gsdk.resources;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * Shows a list of plain values and reads the rows of its tree.
 */
public class ListDisplayTest extends TestCase
{
    public void testPlainElementsAreShown()
    {
        ListProperty list = new ListProperty("SECTORS");
        list.add("EAST");
        list.add(3);

        ListDisplay display = new ListDisplay(list);
        try
        {
            JTree tree = (JTree)display.getContentPane().getComponent(0);
            TreeNode root = (TreeNode)tree.getModel().getRoot();
            assertEquals(2, root.getChildCount());
            assertEquals("EAST", root.getChildAt(0).toString());
            assertEquals("3", root.getChildAt(1).toString());
        }
        finally
        {
            // The window is disposed in finally so it is released even when an assertion fails.
            display.dispose();
        }
    }
}
