/*
 * Puts a JTree over a DefaultTreeModel inside a scroll pane with scroll bars shown as needed.
 * setTree swaps the model field and the JTree's model together, then reloads.
 */
package gsdk.resources.editor.graphics;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.tree.DefaultTreeModel;

public class StructureTreePane extends JScrollPane
{
	DefaultTreeModel tree;
	JTree graphicalTree;
	
	public StructureTreePane( DefaultTreeModel tree )
	{
		this.tree = tree;
		
		setBackground( Color.WHITE );
		
		graphicalTree = new JTree( tree );
		graphicalTree.setShowsRootHandles( true );
		
		JViewport viewport = new JViewport();
		viewport.add( graphicalTree );
		setViewport( viewport );
		setWheelScrollingEnabled( true );
		setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
	}
	
	public void setTree( DefaultTreeModel tree )
	{
		this.tree = tree;
		graphicalTree.setModel( tree );
		refresh();
	}
	
	public void refresh()
	{
		// Reload tells the JTree that the whole structure changed from the root, so it redraws
		// every node.
		tree.reload();
	}

}
