/*
 * A StructureTreePane that shows the resource tree model unchanged.
 */
package gsdk.resources.editor.graphics;

import javax.swing.tree.DefaultTreeModel;

public class ResourceTreePane extends StructureTreePane
{
	public ResourceTreePane( DefaultTreeModel tree )
	{
		super( tree );
	}
	
}
