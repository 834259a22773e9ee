/*
 * Builds one tree-display row for a single node: link lines for its ancestors, an expand button or
 * child connector, a node symbol and a clickable identifier. initialise must supply the node and
 * tree before validate runs. validate creates the identifier, derives a layout whose field count
 * depends on the node's depth, and then fills the fields left to right. The identifier is
 * registered with the tree's selection manager, which coordinates selection across rows.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.widget.AwsWidget;

import javax.swing.tree.TreeNode;

public class AwsTreeRow extends AwsRow {
    protected AwsTreeNode node;
    protected AwsTree tree;
    
    private AwsWidget nodeIdentifier;
    
    /**
     * Each ancestor field in the layout uses SYMBOL_IDENTIFIER_WIDTH, and one more field uses
     * EXPAND_WIDTH.
     */
    private static final int EXPAND_WIDTH                 = 20;
    private static final int SYMBOL_IDENTIFIER_WIDTH      = 20;

    private static final int DEFAULT_ROW_HEIGHT           = 20;

    public AwsTreeRow() {
        super();
        setHeight(DEFAULT_ROW_HEIGHT);         
    }
    
    public void initialise(AwsTreeNode node, AwsTree tree) {
        this.node = node;
        this.tree = tree;
    }

    @Override
    public void validate() {
        if (!isInitialised()) {
            return;
        }
        
        super.validate();
        
        // This must run before getRowLayout, which reads the identifier's width for the last
        // field. Each validate call creates and registers a fresh identifier.
        nodeIdentifier = createNodeIdentifier();
        
        int height = getHeight();
        AwsRowLayout layout = getRowLayout();
        setLayout(layout);
        
        int fieldCount = 0;
        
        // Fields are used in layout order. At depth 3, fields 0 and 1 hold ancestor links, field 2
        // holds the expand button or child link, field 3 the symbol and field 4 the identifier,
        // matching the 3+2 fields getRowLayout makes.
        int ancestors = getAncestorCount();        
        for (int i = 0; i < ancestors - 1; i++) {
            int width = layout.getFieldWidth(fieldCount);     
            AwsWidget widget = createAncestorLink(ancestors - i);
            widget.setSize(width, height);
            addWidget(widget);
            fieldCount++;
        }
        
        // At depth 0 no connector is added, so the symbol takes field 0 and the identifier field
        // 1.
        if (ancestors != 0) {
            int width = layout.getFieldWidth(fieldCount);
            AwsWidget widget = null;
            if (node.getNode().getAllowsChildren()) {
                widget = createExpandButton();
            } else {
                widget = createChildLink();
            }
            widget.setSize(width, height);
            addWidget(widget);
            fieldCount++;
        }
        
        int width = layout.getFieldWidth(fieldCount);
        AwsWidget nodeSymbol = createNodeSymbol();
        nodeSymbol.setSize(width, height);
        addWidget(nodeSymbol); 
        fieldCount++;

        width = layout.getFieldWidth(fieldCount);
        nodeIdentifier.setSize(width, height);
        addWidget(nodeIdentifier); 
    }
    
    protected AwsRowLayout getRowLayout() {
        AwsRowLayout layout = new AwsRowLayout();
        int ancestors = getAncestorCount();
        
        for (int i = 0; i < ancestors; i++) {
            layout.addFieldFormat(SYMBOL_IDENTIFIER_WIDTH);
        }

        layout.addFieldFormat(EXPAND_WIDTH);
        layout.addFieldFormat(nodeIdentifier.getWidth());
        
        return layout;
    }
    
    /**
     * The argument counts levels starting from this row's node, so ancestor 2 resolves to the
     * parent and ancestor 3 to the grandparent. validate passes values from the depth down to 2.
     */
    protected AwsWidget createAncestorLink(int ancestor) {
        TreeNode ancestorNode = getAncestor(ancestor - 1);
        TreeNode ancestorParent = ancestorNode.getParent();
        int style;
        // No line continues below an ancestor that is the last child of its parent
        if ((ancestorParent == null) || 
            (ancestorParent.getIndex(ancestorNode) == (ancestorParent.getChildCount() - 1))) {
            style = 0;
        } else {
            style = 1;
        }
        return new AwsTreeLinkLine(style);
    }
    
    protected AwsWidget createExpandButton() {
        return new AwsTreeExpandButton(node);
    }

    /**
     * This expects the node to have a parent. It chooses style 3 when the node is its parent's
     * last child and style 2 otherwise.
     */
    protected AwsWidget createChildLink() {
        TreeNode treeNode = node.getNode();
        TreeNode parent = treeNode.getParent();
        int childIndex = parent.getIndex(treeNode);
        int style;
        if (childIndex == (parent.getChildCount() - 1)) {
            style = 3;
        } else {
            style = 2;
        }

        return new AwsTreeLinkLine(style);
    }
    
    protected AwsWidget createNodeSymbol() {
        return new AwsFileTreeSymbolButton(node.getNode());
    }
    
    protected AwsWidget createNodeIdentifier() {
        AwsButton nodeIdentifier = new AwsTreeNodeIdentifier(node.getNode());
        tree.getNodeSelectionManager().registerIdentifier(nodeIdentifier);
        return nodeIdentifier;
    }
    
    /**
     * This is the depth used for indentation: the node's own ancestor count, plus one when the
     * tree's root is expandable.
     */
    private int getAncestorCount() {
        int count = node.getAncestorCount();
        if (tree.isRootExpandable()) {
            count++;
        }
        return count;
    }
    
    private TreeNode getAncestor(int ancestor) {
        TreeNode ancestorNode = node.getNode();
        for (int i = 0; i < ancestor; i++) {
            ancestorNode = ancestorNode.getParent();
        }
        return ancestorNode;
    }
    
}
