/*
 * Drives the resource editor end to end. It is started with top.gsdk, its visible EditorFrame is
 * found among the JVM's frames, and the calling and resource trees are read through their TreeNode
 * roots. Both tests then enter child.gsdk in the address bar on the event thread and check that
 * the tree shown afterwards describes child.gsdk alone. path and find walk a tree by the user
 * object of each child.
 */
package gsdk.resources.editor.graphics;

import gsdk.resources.editor.ResourceEditor;

import java.awt.Frame;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * Starts the editor as "-r gsdk/resources/editor/top.gsdk" (top.gsdk loads child.gsdk with @LOAD)
 * and reads the two trees its window shows, then enters child.gsdk in the address bar and reads the
 * rows the resource tree then shows. The trees are only built together with the window.
 */
public class ResourceEditorTest extends TestCase
{
    public void testResourceAndLoadTrees() throws Exception
    {
        // The editor instance is not kept; its window is reached through Frame.getFrames, which
        // lists every frame the application has created.
        new ResourceEditor(new String[] { "-r", "gsdk/resources/editor/top.gsdk" });
        EditorFrame frame = null;
        Frame[] frames = Frame.getFrames();
        // If several visible EditorFrames exist, the loop keeps the last one in the array.
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof EditorFrame && frames[i].isVisible())
                frame = (EditorFrame)frames[i];
        assertNotNull(frame);
        try
        {
            TreeNode calls = (TreeNode)frame.callingTreePane.tree.getRoot();
            // The last child of the calling tree's root is taken to be the file given with -r.
            TreeNode top = calls.getChildAt(calls.getChildCount() - 1);
            assertEquals("gsdk/resources/editor/top.gsdk", top.toString());
            assertEquals(1, top.getChildCount());
            assertEquals("gsdk/resources/editor/child.gsdk", top.getChildAt(0).toString());

            // Resource tree nodes nest by path segment, so a file's rows are reached through gsdk,
            // resources and editor.
            TreeNode child = path((TreeNode)frame.resourceTreePane.tree.getRoot(),
                new String[] { "gsdk", "resources", "editor", "child.gsdk" });
            assertNotNull(find(child, "CWP.PVD.WIDTH: 800"));
            assertNotNull(find(path((TreeNode)frame.resourceTreePane.tree.getRoot(),
                new String[] { "gsdk", "resources", "editor", "top.gsdk" }), "CLOCK.STARTTIME: 07:00:00"));

            // Entering child.gsdk alone: the window's tree shows child.gsdk's rows, top.gsdk's are gone.
            final EditorFrame shown = frame;
            // invokeAndWait runs the text change and the action event on the event dispatch
            // thread, and returns only after the field's action listeners have run.
            SwingUtilities.invokeAndWait(() -> {
                shown.addressBar.fileNameTextField.setText("gsdk/resources/editor/child.gsdk");
                shown.addressBar.fileNameTextField.postActionEvent();
            });
            JTree rows = frame.resourceTreePane.graphicalTree;
            String shownRows = "";
            // getRowCount grows as rows are expanded, so expanding inside the loop also visits the
            // nested rows.
            for (int i = 0; i < rows.getRowCount(); i++)
            {
                rows.expandRow(i);
                shownRows += rows.getPathForRow(i).getLastPathComponent() + ";";
            }
            assertTrue(shownRows, shownRows.contains("CWP.PVD.WIDTH: 800") && !shownRows.contains("top.gsdk"));
        }
        finally
        {
            frame.dispose();
        }
    }

    public void testAddressBarRebuildsCallingTree() throws Exception
    {
        new ResourceEditor(new String[] { "-r", "gsdk/resources/editor/top.gsdk" });
        EditorFrame frame = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof EditorFrame && frames[i].isVisible())
                frame = (EditorFrame)frames[i];
        assertNotNull(frame);
        try
        {
            // Entering child.gsdk alone: the window's calling tree shows child.gsdk, top.gsdk is gone.
            final EditorFrame shown = frame;
            SwingUtilities.invokeAndWait(() -> {
                shown.addressBar.fileNameTextField.setText("gsdk/resources/editor/child.gsdk");
                shown.addressBar.fileNameTextField.postActionEvent();
            });
            // This test reads the model of the graphical calling tree, because that is the tree
            // the window shows after the address bar change.
            TreeNode calls = (TreeNode)frame.callingTreePane.graphicalTree.getModel().getRoot();
            assertEquals(1, calls.getChildCount());
            assertEquals("gsdk/resources/editor/child.gsdk", calls.getChildAt(0).toString());
            assertEquals(0, calls.getChildAt(0).getChildCount());
        }
        finally
        {
            frame.dispose();
        }
    }

    /**
     * Each step fails the test with the name of the missing segment, instead of returning null.
     */
    private static TreeNode path(TreeNode node, String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            node = find(node, names[i]);
            assertNotNull(names[i], node);
        }
        return node;
    }

    /**
     * Searches only the direct children and compares their user objects rather than toString;
     * returns null when no child matches.
     */
    private static TreeNode find(TreeNode node, String text)
    {
        for (int i = 0; i < node.getChildCount(); i++)
            if (((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject().equals(text))
                return node.getChildAt(i);
        return null;
    }
}
