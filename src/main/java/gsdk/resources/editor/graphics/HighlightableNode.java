/*
 * Tree node that carries a public highlight flag and a resource file name.
 */
package gsdk.resources.editor.graphics;

import javax.swing.tree.DefaultMutableTreeNode;

public class HighlightableNode extends DefaultMutableTreeNode
{
	public boolean highlighted;
	public String resourceFileName;
	
	public HighlightableNode (Object input)
	{
		super( input );
	}

}
