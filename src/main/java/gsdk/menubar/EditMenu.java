package gsdk.menubar;

import java.awt.event.ActionListener;

/**
 * The "Edit" menu.
 */
public class EditMenu extends GenericMenu {
 /**
  * SPACE entries become separators in GenericMenu rather than clickable items.
  */
 public static String[] menunames = { "Revert", "Cut", "Copy", "Paste", SPACE, "Find", "Add", "Delete" };
/**
 * EditMenu constructor.
 * @param action java.awt.event.ActionListener
 */
public EditMenu(ActionListener action) {
	super("Edit", menunames, action);
}
}
