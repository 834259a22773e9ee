/*
 * Builds a popup menu that shows an entity's name above a separator, followed by Delete and Cancel
 * items that share one ActionListener. The constructor installs a DeleteActions made from the
 * entity, and setActions can later swap that listener on both items together.
 */
package gsdk.awtx;

import gsdk.entity.Entity;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A popup menu offering to delete an entity.
 */
public class AWTXDeletePopUpMenu extends JPopupMenu
{
    public static final String DELETE = "Delete";
    public static final String CANCEL = "Cancel";
    JMenuItem delete, cancel;
    private ActionListener actions;
    private Entity entity;

    public AWTXDeletePopUpMenu(Entity entity)
    {
        this.entity = entity;
        JPanel panel = new JPanel();
        panel.add(new JLabel(entity.getName()));
        add(panel);
        addSeparator();
        delete = add(new JMenuItem(DELETE));
        cancel = add(new JMenuItem(CANCEL));
        setActions(new DeleteActions(entity));
    }

    public ActionListener getActions()
    {
        return actions;
    }

    /**
     * Set the action code that will be taken when a menu item
     * is chosen, replacing any previous one.
     *
     * @param actions
     */
    public void setActions(ActionListener actions)
    {
        // The old listener is detached from both items first so that a replacement does not leave
        // the old and new listeners both firing. The null check covers the first call, from the
        // constructor.
        if (this.actions != null)
        {
            delete.removeActionListener(this.actions);
            cancel.removeActionListener(this.actions);
        }

        delete.addActionListener(actions);
        cancel.addActionListener(actions);
        this.actions = actions;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public void setEntity(Entity entity)
    {
        // Only the stored reference changes; the name label and the listener built in the
        // constructor are not rebuilt.
        this.entity = entity;
    }
}
