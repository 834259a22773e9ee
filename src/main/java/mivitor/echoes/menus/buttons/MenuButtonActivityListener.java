/*
 * Decides whether a menu button should accept input right now.
 */
package mivitor.echoes.menus.buttons;

public interface MenuButtonActivityListener {
	public boolean isActive ();
}
