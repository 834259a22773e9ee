/*
 * Builds a fixed tree of nodes in memory and shows it in an AwsTree inside an AwsFrame, asking the
 * tester to confirm each visible step. All three tests share the frame, the root node and the
 * model built on it. The constructor fills the root, and defaultConstructor must run first, since
 * it places the frame in the test window and creates the model the later steps reuse. Each step
 * puts a new tree built from that model into the frame's pane.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.tree.AwsTree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import test.gsdk.Test;

/**
 * Test harness for the AwsTree widget.
 */
public class AwsTreeTest extends Test {

    private AwsFrame frame = new AwsFrame();
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
    /**
     * Stays null until defaultConstructor sets it, so calling the other tests first would pass
     * null to AwsTree.
     */
    private TreeModel model;

    private static final int FRAME_SIZE = 200;
    private static final int TREE_WIDTH = 194;
    private static final int TREE_HEIGHT = 171;

    /**
     * Creates an instance of the AwsTreeTest class.
     *
     * @param testName Name of the test.
     */
    public AwsTreeTest(String testName) {
        super(testName);
        // Builds Branch0 to Branch3, each with leaves Child0 to Child2, so the root starts with 4
        // children and 12 grandchildren.
        for (int i = 0; i < 4; ++i) {
            DefaultMutableTreeNode branchI =
                    new DefaultMutableTreeNode("Branch" + i);
            root.add(branchI);
            for (int j = 0; j < 3; ++j) {
                DefaultMutableTreeNode childJ =
                        new DefaultMutableTreeNode("Child" + j);
                childJ.setAllowsChildren(false);
                branchI.add(childJ);
            }
        }
    }

    /**
     * Default constructor test.
     */
    public void defaultConstructor() {
        this.testWindow.setWidget(frame);
        frame.setSize(FRAME_SIZE, FRAME_SIZE);
        frame.resize();
        // DefaultTreeModel keeps a reference to root, so later changes to root are seen by trees
        // built from this model.
        model = new DefaultTreeModel(root);
        AwsTree tree = new AwsTree(model);
        frame.setPane(tree);
        tree.setSize(TREE_WIDTH, TREE_HEIGHT);
        outputWindow.setText("Create a frame with a tree.");
        getResponse("Default tree");
    }

    /**
     * Tests the modifying the root element options.
     */
    public void rootNodeOptions() {
        // Each option gets a new AwsTree, so a setting is not carried over onto the tree shown
        // next.
        AwsTree tree = new AwsTree(model);
        tree.setExpandRoot(true);
        frame.setPane(tree);
        tree.setSize(TREE_WIDTH, TREE_HEIGHT);
        outputWindow.setText("Root node is already expanded.");
        getResponse("Root node test.");
        tree = new AwsTree(model);
        tree.setRootExpandable(false);
        frame.setPane(tree);
        tree.setSize(TREE_WIDTH, TREE_HEIGHT);
        outputWindow.setText("Root node is not expandable.");
        getResponse("Root node test.");
    }
    
    /**
     * Tests when the horizontal scroll bar is needed.
     */
    public void horizontalScroll() {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(
                "Really really long name that should require"
                + " a horizontal scroll bar.");
        // Added straight to the node rather than through the model, so no model events fire; the
        // new tree built below reads the updated root.
        root.add(node);
        
        AwsTree tree = new AwsTree(model);
        frame.setPane(tree);
        tree.setSize(TREE_WIDTH, TREE_HEIGHT);
        outputWindow.setText("Test horizontal scroll bar visible when needed");
        getResponse("Scroll bar test.");
    }
    
    /**
     * Run the tests on the AwsTree.
     * 
     * @param args The command line arguments
     */
    public static void main(String[] args) {
        String testType = "AwsTree test";
        AwsTreeTest att = new AwsTreeTest(testType);
        att.defaultConstructor();
        att.rootNodeOptions();
        att.horizontalScroll();
        att.outputResults();
    }
}
