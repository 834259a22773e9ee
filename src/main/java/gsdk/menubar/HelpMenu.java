package gsdk.menubar;

import java.awt.event.ActionListener;

/**
 * The "Help" menu.
 */
public class HelpMenu extends GenericMenu{
	/**
	 * SPACE puts a separator between Topics and About GSDK.
	 */
	public static String[] menunames = { "Index", "Topics", SPACE, "About GSDK" };
/**
 * HelpMenu constructor.
 * @param action java.awt.event.ActionListener
 */
public HelpMenu(ActionListener action) {
	super("Help", menunames, action);
}
}
