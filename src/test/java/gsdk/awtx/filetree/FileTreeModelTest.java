/*
 * Builds real folders under the temp directory, wraps them in a FileTreeModel shown by a JTree,
 * and checks child order, leaf status and lazy loading of a folder's contents. A second test
 * checks that a filter that accepts only .txt names still gives the tree a start node to open.
 * Each test deletes what it created in a finally block, deepest entries first.
 */
package gsdk.awtx.filetree;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import junit.framework.TestCase;

public class FileTreeModelTest extends TestCase
{
    /**
     * As FileTree builds it: the tree opens on the start folder, directories come before files,
     * and a folder's contents are read when it is expanded.
     */
    public void testExpandingAFolderListsItsContents() throws Exception
    {
        File dir = File.createTempFile("filetree", "");
        // createTempFile reserves a unique name as a file; deleting it frees the name, and
        // sub.mkdirs on the next lines creates dir itself as a folder along with sub.
        dir.delete();
        File sub = new File(dir, "sub");
        sub.mkdirs();
        new FileWriter(new File(dir, "a.txt")).close();
        new FileWriter(new File(sub, "inner.txt")).close();
        try
        {
            FileTreeModel model = new FileTreeModel(dir, null);
            JTree tree = new JTree(model);
            tree.addTreeWillExpandListener(new FileTreeExpansion());
            tree.expandPath(model.getRootTreePath());

            FileTreeNode start = (FileTreeNode)model.getRootTreePath().getLastPathComponent();
            assertEquals(dir, start.getFile());
            // Two children, sub and a.txt; sub at index 0 although a.txt sorts first by name shows
            // that folders are placed ahead of files.
            assertEquals(2, model.getChildCount(start));
            FileTreeNode subNode = (FileTreeNode)model.getChild(start, 0);
            assertEquals("sub", subNode.toString());
            assertFalse(model.isLeaf(subNode));
            assertTrue(model.isLeaf(model.getChild(start, 1)));
            // Not a leaf, yet no children before expansion, although inner.txt is already on disk:
            // the folder's contents are not read yet.
            assertEquals(0, model.getChildCount(subNode));

            TreePath subPath = model.getRootTreePath().pathByAddingChild(subNode);
            tree.expandPath(subPath);
            assertTrue(tree.isExpanded(subPath));
            // After expansion the single file inside sub is now counted.
            assertEquals(1, model.getChildCount(subNode));
            assertEquals(new File(sub, "inner.txt"), ((FileTreeNode)model.getChild(subNode, 0)).getFile());
        }
        finally
        {
            // Files go before their folders, since File.delete does not remove a folder that still
            // holds entries.
            new File(sub, "inner.txt").delete();
            sub.delete();
            new File(dir, "a.txt").delete();
            dir.delete();
        }
    }

    /**
     * As FileTreePanel builds it with a filter for one file type: folders are not listed, and the
     * tree still opens, on the top-most folder.
     */
    public void testFileTypeFilterStillOpens() throws Exception
    {
        File dir = File.createTempFile("filetree", "");
        dir.delete();
        dir.mkdirs();
        try
        {
            FileTreeFilter textOnly = new FileTreeFilter()
            {
                public boolean accept(File file)
                {
                    return file.getName().endsWith(".txt");
                }

                public String getDescription()
                {
                    return "Text files";
                }
            };
            // No FileTreeExpansion listener is added here; only the start node is checked.
            FileTreeModel model = new FileTreeModel(dir, textOnly);
            JTree tree = new JTree(model);
            tree.expandPath(model.getRootTreePath());

            FileTreeNode start = (FileTreeNode)model.getRootTreePath().getLastPathComponent();
            assertSame(model.getRoot(), start);
            // A null parent means the start node is a top of the file system rather than dir.
            assertNull(start.getFile().getParentFile());
        }
        finally
        {
            dir.delete();
        }
    }
}
