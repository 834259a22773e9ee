package gsdk.resources.editor.graphics;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows the calling tree in a StructureTreePane whose JTree selects the node under the mouse on
 * click, marks it as the selection anchor on release, and draws nodes with icons loaded from the
 * class path. Other code can select a node directly through selectNode.
 */
public class CallingTreePane extends StructureTreePane
{
	class CellSelectionListener implements MouseListener
	{
		public void mousePressed( MouseEvent e )
		{
			;
		}
		
		public void mouseEntered( MouseEvent e )
		{
			;
		}
	
		public void mouseClicked( MouseEvent e )
		{
			//Select the path of the node under the cursor
			TreePath treePath = graphicalTree.getPathForLocation( e.getX(), e.getY() );
			
			graphicalTree.setSelectionPath( treePath );
		}
	
		public void mouseExited( MouseEvent e )
		{
			;
		}
	
		public void mouseReleased( MouseEvent e )
		{
			TreePath[] treePaths = new TreePath[60];
			TreePath treePath = graphicalTree.getPathForLocation( e.getX(), e.getY() );
			int index = 0;
			
			while( treePath != null )
			{
				treePaths[index] = treePath;
				treePath = treePath.getParentPath();
				index++;
			}
			
			// The node under the cursor on release becomes the anchor used by later range
			// selections; releasing over empty space sets a null anchor.
			graphicalTree.setAnchorSelectionPath( graphicalTree.getPathForLocation( e.getX(), e.getY() ) );
		}
	} // CellSelectionListener
	
	
	public CallingTreePane( DefaultTreeModel tree )
	{
		super( tree );
		graphicalTree.addMouseListener( new CellSelectionListener() );
		// Selecting a node, by click or through selectNode, does not expand its ancestors, so a
		// selection inside a collapsed branch stays hidden.
		graphicalTree.setExpandsSelectedPaths( false );

		//URLs of the images used for the tree icons, found on the class path
		URL openURL = CallingTreePane.class.getResource( "/ralmeno/resources/images/open.gif" );
		URL leafURL = CallingTreePane.class.getResource( "/ralmeno/resources/images/leaf.gif" );
		
		// An image that is not found leaves an empty icon.
		ImageIcon open = ( openURL != null ) ? new ImageIcon( openURL ) : new ImageIcon();
		ImageIcon leaf = ( leafURL != null ) ? new ImageIcon( leafURL ) : new ImageIcon();
		
		System.out.println( open.getIconHeight() + "" );
		
		// The open icon serves for both expanded and collapsed branches, so only leaves look
		// different.
		HighlightableTreeCellRenderer highlightableTreeCellRenderer = new HighlightableTreeCellRenderer( open, open, leaf );
		
		graphicalTree.setCellRenderer( highlightableTreeCellRenderer );
	}
	
	
	public void selectNode( DefaultMutableTreeNode selectedNode )
	{
		// The path runs from the node's own root down to it, so the node must belong to the shown
		// model.
		TreePath treePath = new TreePath( selectedNode.getPath() );
		
		graphicalTree.setSelectionPath( treePath );
	}
	

}
