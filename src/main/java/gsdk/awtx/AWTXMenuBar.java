package gsdk.awtx;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * This menu bar is simply a JMenuBar with a bit of extra functionality.
 */
public class AWTXMenuBar extends JMenuBar
{
    /**
     * Method - getMenu
     *
     * Retrieves a menu by iterating through this menu bar searching for the menu by name.
     *
     * @loc = name
     *
     * @return JMenu
     */
    public JMenu getMenu(String name)
    {
        // The first menu whose text equals name wins. name must not be null, and every component
        // in the bar must be a JMenu, because getMenu(int) gives null for anything else.
        for (int m = 0; m < getMenuCount(); m++)
        {
            JMenu menu = getMenu(m);

            if (name.equals(menu.getText()))
            {
                return menu;
            }
        }

        // No match returns null.
        return null;
    }

    /**
     * Method - insertMenu
     *
     * Inserts a new menu into this menu bar at the specified position.
     *
     * @loc = menu
     * @loc = index
     */
    public void insertMenu(JMenu menu, int index)
    {
        // The menus are copied first, because removing at index shifts the later ones down.
        JMenu[] menus = new JMenu[getMenuCount()];

        for (int m = 0; m < menus.length; m++)
        {
            menus[m] = getMenu(m);
        }

        // Removes at the same index each time. With A, B, C and index 1, B then C are removed, X
        // is added, and B and C return, giving A, X, B, C. index must be between 0 and the count.
        for (int m = index; m < menus.length; m++)
        {
            remove(index);
        }

        add(menu);

        for (int m = index; m < menus.length; m++)
        {
            add(menus[m]);
        }
    }

    /**
     * Method - insertMenuItem
     *
     * Inserts a new menu item or sub menu into the specified menu at the specified position
     *
     * @loc = menu
     * @loc = item
     * @loc = index
     */
    public void insertMenuItem(JMenu menu, Component item, int index)
    {
        // Same approach on the menu's popup components; an index equal to the count appends.
        Component[] items = new Component[menu.getMenuComponentCount()];

        for (int i = 0; i < items.length; i++)
        {
            items[i] = menu.getMenuComponent(i);
        }

        for (int i = index; i < items.length; i++)
        {
            menu.remove(index);
        }

        menu.add(item);

        for (int i = index; i < items.length; i++)
        {
            menu.add(items[i]);
        }
    }
}
