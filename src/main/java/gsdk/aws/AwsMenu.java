/*
 * Wraps a Swing popup menu named by its label; each item is added as plain text or as a submenu.
 */
package gsdk.aws;

import javax.swing.JPopupMenu;

public class AwsMenu extends JPopupMenu {

public AwsMenu(String Name){

	super(Name);
	this.setName(Name);

}


public void addMenuItem(String Name)
{
	addMenuItem(Name, null);
}

public void addMenuItem(String Name, AwsMenu SubMenu)
{
	if (SubMenu == null)
	{
		add(Name);
	} else {
		add(SubMenu);
	}
}


	
}
