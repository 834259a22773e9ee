/*
 * Builds the fixed 700 by 700 editor window: an address bar above a horizontal split of the
 * resource tree and the calling tree. File names typed in the bar go back to the ResourceEditor
 * through changeResourceFile, and refresh reloads both tree models and repaints the bar.
 */
package gsdk.resources.editor.graphics;

import gsdk.resources.editor.ResourceEditor;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultTreeModel;

public class EditorFrame extends JFrame
{
	private final static int DIVIDER_SIZE = 5;
	
	ResourceEditor resourceEditor;
	
	AddressBarPane addressBar;
	ResourceTreePane resourceTreePane;
	CallingTreePane callingTreePane;
	
	public EditorFrame( ResourceEditor resourceEditor, DefaultTreeModel resourceTree, DefaultTreeModel callingTree )
	{
		this.resourceEditor = resourceEditor;
		
		setResizable( false );
		setDefaultCloseOperation( EXIT_ON_CLOSE );
		setBounds( 50, 50, 700, 700 );
		getContentPane().setLayout( new BorderLayout() );

		addressBar = new AddressBarPane( this );
		getContentPane().add( addressBar, BorderLayout.NORTH ); 
		
		resourceTreePane = new ResourceTreePane( resourceTree );
		callingTreePane = new CallingTreePane( callingTree );
		
		JSplitPane splitMainPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, resourceTreePane, callingTreePane );
		
		splitMainPane.setDividerSize( DIVIDER_SIZE );
		// Extra width is shared equally between the two trees.
		splitMainPane.setResizeWeight( 0.5 );
		
		getContentPane().add( splitMainPane, BorderLayout.CENTER );
		
		// Shown at the end of the constructor, so the window appears as soon as it is built.
		setVisible( true );
	}
	
	public void changeResourceFile( String resourceFile )
	{
		resourceEditor.changeResourceFile( resourceFile );
	}
	
	public void refresh()
	{
		resourceTreePane.refresh();
		callingTreePane.refresh();
		addressBar.refresh();
	}

}
