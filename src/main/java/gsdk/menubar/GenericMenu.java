package gsdk.menubar;

import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * A menu built from a list of item names; SPACE entries become separators.
 */
public class GenericMenu extends JMenu {
	
  public static final String SPACE = "SPACE";
  /**
   * Maps each item name to its JMenuItem; separators are never stored, so looking up SPACE yields
   * null.
   */
  private HashMap menus = null;

  public GenericMenu(String name, String[] items){
	  // no action: all items are disabled
	  this(name, items, null);
  }
  public GenericMenu(String name, String[] items, ActionListener action){
	super(name);

	menus = new java.util.HashMap();

	// create the actual items
	for(int i = 0; i < items.length; i++){
		if(items[i].equals(SPACE))
			this.add(new JSeparator());
		else
			menus.put(items[i], add(new JMenuItem(items[i])));
	}

	// set actions
	for(int i = 0; i < items.length; i++){
		// With a duplicate name the map holds only the last item, which gets the listener once per
		// occurrence; the earlier item gets none.
		JMenuItem menu = (JMenuItem) menus.get(items[i]);
	
		if(action == null){
			if(menu != null)
				menu.setEnabled(false);
		}else if(menu != null)
			menu.addActionListener(action);
	
	 }// end of for loop
  }

  public void setAction(String name, ActionListener action){

	  // if name not found, this will not work properly
	  JMenuItem menu = removeActions(name);
	
	  menu.addActionListener(action);
  }
  /**
   * Adds alongside any existing listeners, unlike setAction, which strips them first.
   */
  public void addAction(String name, ActionListener action){

		// if name not found, this will not work properly
		 JMenuItem menu = (JMenuItem)menus.get(name);
		
		 menu.addActionListener(action);
	  }
  public JMenuItem getMenuItem(String name){
	  return (JMenuItem)menus.get(name);  
  }
  /**
   * Strips every listener from the named item and returns that item.
   */
  public JMenuItem removeActions(String name){
	  JMenuItem menu = (JMenuItem) menus.get(name);

	  ActionListener[] actions = menu.getActionListeners();

	  if(actions != null){
	
		  for(int a = 0; a < actions.length; a++)
			  menu.removeActionListener(actions[a]);
		  
	  	  return menu;
	  } 
	  
	  return menu;  	
  }
}
