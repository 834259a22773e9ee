/*
 * Shows a Swing TreeModel as a flat, scrollable list of rows, one per visible node. Expanding a
 * node inserts its visible descendants right after its row, and collapsing extracts them.
 * AwsTreeModel supplies one AwsTreeNode per TreeNode to hold the expanded flag. Nodes that get
 * rows carry an ExpandChangeListener, which tells the expansion listeners, then changes the rows,
 * then fires RESIZE. validate builds the scroll panel, list and initial rows, so the row class and
 * root options must be set before it runs, and setSize needs it to have run.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsList;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsScrollPanel;
import gsdk.aws.container.AwsMargin;
import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class AwsTree extends AwsPane
{
   private AwsTreeModel model;
   /**
    * Caches each node's row by TreeNode, so a subtree that is collapsed and then expanded again
    * reuses its row objects.
    */
   private HashMap nodeRowMap;
   private ObjectFactory treeRowFactory;
   /**
    * Must name a class whose instances are AwsTreeRow, since createTreeRow casts them. It is read
    * only when validate builds the factory.
    */
   private Class treeRowClass = AwsTreeRow.class;
   private List expandListeners;
   protected AwsList list;
   protected AwsScrollPanel scrollPanel;
   protected AwsTreeSelectionManager selectionManager;

   private boolean showRootNode = true;
   private boolean rootIsExpandable = true;
   private boolean rooIsExpanded = false;

   private class ResizeListener implements EventListener
   {
      @Override
      public void notify(EventObject e)
      {
         // Rechecks the scrollbars whenever the list's size changes, then tells the scroll panel.
         configureScrollVisibility();
         scrollPanel.notifyChangeEvent("Scroll Panel Resized");
      }
   }

   private class ExpandChangeListener implements EventListener
   {
      @Override
      public void notify(EventObject e)
      {
         AwsTreeNode node = (AwsTreeNode)e.getSource();
         TreeNode treeNode = node.getNode();

         // setExpanded has already stored the new state before notifying, so this reads the target
         // state. Listeners always hear of a change before the rows change.
         if (node.isExpanded())
         {
            for (int i = 0; i < expandListeners.size(); i++)
            {
               ((AwsTreeExpansionListener)expandListeners.get(i)).treeWillExpand(treeNode);
            }
            addChildren(node.getNode());
         }
         else
         {
            for (int i = 0; i < expandListeners.size(); i++)
            {
               ((AwsTreeExpansionListener)expandListeners.get(i)).treeWillCollapse(treeNode);
            }
            removeChildren(treeNode);
         }
         notifyChangeEvent(AwsTree.RESIZE);
      }
   }

   public AwsTree(TreeModel model)
   {
      this.model = new AwsTreeModel(model);
      nodeRowMap = new HashMap();
      expandListeners = new ArrayList();
      selectionManager = new AwsTreeSelectionManager();
   }

   public void setTreeRowClass(Class rowClass)
   {
      treeRowClass = rowClass;
   }

   @Override
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         treeRowFactory = new ObjectFactory(treeRowClass);
         setShadow(false);

         scrollPanel = new AwsScrollPanel();
         addWidget(scrollPanel);
         scrollPanel.setBorder(true);
         scrollPanel.setBorderColour(Color.BLACK);

         list = new AwsList();
         list.setLocation(3, 1);
         list.setShadow(false);
         list.setTransparent(true);
         list.setMargin(new AwsMargin(0, 0, 0, 0, 0, 0));
         scrollPanel.addWidget(list);
         list.registerFor(new ResizeListener(), AwsWidget.RESIZE);
         TreeNode node = (TreeNode)model.getModel().getRoot();
         if (node != null)
         {
            if (showRootNode)
            {
               addRootNode(node);
            }
            else
            {
               // With the root hidden, its children become the top-level rows.
               addChildren(node);
            }
         }
      }
   }

   public void setShowRootNode(boolean showRoot)
   {
      showRootNode = showRoot;
   }

   public void setRootExpandable(boolean rootExpandable)
   {
      rootIsExpandable = rootExpandable;
   }

   public boolean isRootExpandable()
   {
      if (rootIsExpandable && showRootNode)
      {
         return true;
      }
      return false;
   }

   public void setExpandRoot(boolean expandRoot)
   {
      rooIsExpanded = expandRoot;
   }

   @Override
   public void setSize(int newWidth, int newHeight)
   {
      int scrollWidth = AwsDefaults.getUI().getDefaultScrollbarWidth();
      // The viewport loses one scrollbar width for each visible bar. For example, 200 x 100 with
      // only the vertical bar visible and a 16-pixel bar gives a 184 x 100 viewport.
      int widthAdjust = scrollPanel.isVerticalScrollBarVisible() ? scrollWidth : 0;
      int heightAdjust = scrollPanel.isHorizontalScrollBarVisible() ? scrollWidth : 0;
      scrollPanel.setViewportSize(newWidth - widthAdjust, newHeight - heightAdjust);
      configureScrollVisibility();
      super.setSize(newWidth, newHeight);
   }

   public void addTreeExpansionListener(AwsTreeExpansionListener listener)
   {
      expandListeners.add(listener);
   }

   public AwsTreeSelectionManager getNodeSelectionManager()
   {
      return selectionManager;
   }

   private void configureScrollVisibility()
   {
      // Horizontal scroll - only used if the width of the list exceeds the width of the viewport
      // then show scrollbar
      boolean hScrollRequired = list.getWidth() > scrollPanel.getViewportBounds().width;
      if (hScrollRequired != scrollPanel.isHorizontalScrollBarVisible())
      {
         scrollPanel.setHorizontalScrollBarVisible(hScrollRequired);
      }
      // Similarly for vertical
      boolean vScrollRequired = list.getHeight() > scrollPanel.getViewportBounds().height;
      if (vScrollRequired != scrollPanel.isVerticalScrollBarVisible())
      {
         scrollPanel.setVerticalScrollBarVisible(vScrollRequired);
      }
   }

   private AwsTreeRow createTreeRow(AwsTreeNode node)
   {
      // Each call builds a fresh instance of treeRowClass and binds it to the node and this tree.
      AwsTreeRow row = (AwsTreeRow)treeRowFactory.createObject();
      row.initialise(node, this);
      return row;
   }

   private void addRootNode(TreeNode rootNode)
   {
      AwsTreeNode node = model.getAwsNode(rootNode);
      AwsRow row = createTreeRow(node);
      // The listener is registered before setExpanded below, so an expanded root fires the event
      // that inserts its children after the root's row. A value of false matches the node's
      // initial state and fires nothing.
      node.registerForEvent(AwsTreeNode.EXPAND_CHANGED_EVENT, new ExpandChangeListener());
      nodeRowMap.put(rootNode, row);
      list.addRow(row);
      // A root that cannot be expanded by the user is always shown expanded
      node.setExpanded(rooIsExpanded || !rootIsExpandable);
   }

   private void addChildren(TreeNode parentNode)
   {
      // Children start at the slot right after the parent's row.
      addChildren(parentNode, getIndexInList(parentNode) + 1);
   }

   private void addChildren(TreeNode parentNode, int index)
   {
      List rows = new ArrayList();
      // Collects the whole visible subtree first so it is inserted in one call.
      addChildren(parentNode, rows);
      list.insertRows(rows, index);
   }

   private void addChildren(TreeNode parentNode, List rows)
   {
      for (int i = 0; i < parentNode.getChildCount(); i++)
      {
         TreeNode child = parentNode.getChildAt(i);
         // Checked before getAwsNode, which creates missing nodes, so each AwsTreeNode gets
         // exactly one ExpandChangeListener however often its parent is expanded.
         boolean newAwsNode = !model.awsNodeExists(child);
         AwsTreeNode treeNode = model.getAwsNode(child);

         if (newAwsNode)
         {
            treeNode.registerForEvent(AwsTreeNode.EXPAND_CHANGED_EVENT, new ExpandChangeListener());
         }

         AwsRow row = (AwsRow)nodeRowMap.get(child);
         if (row == null)
         {
            row = createTreeRow(treeNode);
            nodeRowMap.put(child, row);
         }
         rows.add(row);

         // Rows are gathered depth-first in pre-order, so an expanded child's descendants follow
         // it directly, matching the displayed order.
         if (child.getAllowsChildren() && treeNode.isExpanded())
         {
            addChildren(child, rows);
         }
      }
   }

   private void removeChildren(TreeNode parentNode)
   {
      List rows = new ArrayList();
      for (int i = 0; i < parentNode.getChildCount(); i++)
      {
         TreeNode child = parentNode.getChildAt(i);
         // Expanded grandchildren are extracted first by their own call. Their expanded flags stay
         // set, so expanding this parent again restores them through addChildren's recursion.
         if (child.getAllowsChildren())
         {
            AwsTreeNode awsChild = model.getAwsNode(child);
            if (awsChild.isExpanded())
            {
               removeChildren(child);
            }
         }
         rows.add(nodeRowMap.get(child));
      }
      list.extractRows(rows);
   }

   private int getIndexInList(TreeNode treeNode)
   {
      AwsRow row = (AwsTreeRow)nodeRowMap.get(treeNode);
      return list.indexOf(row);
   }
}
