package torretec.console.graphics;

import gsdk.resources.ResourceDisplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Simple ActionListener that has no other knowledge of the rest of the system
*/
public class ResourcesAction implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		// Creating the displayer is the whole action; the object is not kept.
		new ResourceDisplayer();
	}
}
