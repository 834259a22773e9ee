package gsdk.menubar;

import java.awt.event.ActionListener;

/**
 * The "File" menu.
 */
public class FileMenu extends GenericMenu{
	/**
	 * Names also serve as GenericMenu lookup keys; SPACE becomes a separator.
	 */
	public static String[] menunames = {"New", "Open", "Save", "Save as", "Close", SPACE, "Exit"};
/**
 * FileMenu constructor.
 * @param action java.awt.event.ActionListener
 */
public FileMenu(ActionListener action) {
	super("File", menunames, action);
}
}
