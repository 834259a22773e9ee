/*
 * Draws tree cells with the default look, but with a light blue background for unselected cells
 * and one of three icons given at construction, chosen by whether the cell is a leaf, an expanded
 * branch or a collapsed branch.
 */
package gsdk.resources.editor.graphics;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class HighlightableTreeCellRenderer extends DefaultTreeCellRenderer
{
	Icon highlightedOpenNodeIcon;
	Icon highlightedClosedNodeIcon;
	Icon highlightedLeafNodeIcon;
	
	public HighlightableTreeCellRenderer( Icon open, Icon closed, Icon leaf )
	{
		highlightedOpenNodeIcon = open;
		highlightedClosedNodeIcon = closed;
		highlightedLeafNodeIcon = leaf;
	}
	
	public Component getTreeCellRendererComponent(	JTree tree,
													Object value,
													boolean sel,
													boolean expanded,
													boolean leaf,
													int row,
													boolean hasFocus)
	{
		super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
		
		setBackgroundNonSelectionColor( new Color( 210, 230, 255 ) );
		
		// Leaf is tested first, so a leaf gets the leaf icon even when expanded is true.
		if( leaf )
			setIcon( highlightedLeafNodeIcon );

		else if( expanded )
			setIcon( highlightedOpenNodeIcon );
		
		else
			setIcon( highlightedClosedNodeIcon );
		
		return this;
	}
	
	protected boolean isHighlighted( Object value )
	{
		// Throws ClassCastException for any value that is not a HighlightableNode.
		HighlightableNode node = (HighlightableNode)value;
		return node.highlighted;
	}

}
