/*
 * Opens a window that shows a ListProperty as a Swing tree rooted at the list's key name. The
 * constructor builds the whole tree model by recursive descent through nested lists before adding
 * the JTree and showing the frame; later changes to the list are not tracked.
 */
package gsdk.resources;

import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/* Used to display Lists/ResouceIterators.  Useful if you can't wade through the debugging 
 * output.  ListProperties could also be used to describe tree structures.
 */

public class ListDisplay extends JFrame {

   private DefaultTreeModel treeModel;

   /********************************************************************************
    * Constructors
    */

   public ListDisplay(ListProperty list) {
      super("List " + list.getKeyName());
      JPanel panel = (JPanel)getContentPane();
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(list.getKeyName());
      treeModel = new DefaultTreeModel(root);
      createTree(list, root, 0);
      panel.add(new JTree(treeModel));
      pack();
      setVisible(true);
   }

   /********************************************************************************
    * Private Methods
    */

   private void createTree(ListProperty list, MutableTreeNode root, int level) {
      ListIterator iterator = list.getIterator();
      int index = 0;
      while (iterator.hasNext()) {
         Object element = iterator.next();
         // Scalar elements are shown by their String.valueOf text; nested lists get a placeholder
         // label instead.
         String text = (element instanceof Property) ? ((Property) element).getKeyName()
            : String.valueOf(element);
         if (element instanceof ListProperty) {
            ListProperty sublist = (ListProperty) element;
            // The label carries the depth of the list being walked, so a sublist of the top list
            // reads "List(0)..." and its own sublists read "List(1)...".
            DefaultMutableTreeNode subroot = new DefaultMutableTreeNode("List(" +
               level + ")...");
            createTree(sublist, subroot, level + 1);
            treeModel.insertNodeInto(subroot, root, index);
         } else {
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(text);
            treeModel.insertNodeInto(leaf, root, index);
         }
         // Children are inserted at increasing positions, so the tree keeps the list order.
         if(iterator.hasNext())
            index++;
      }
   }

}
