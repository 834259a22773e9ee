package gsdk.awtx;

import gsdk.entity.Entity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The default actions of an AWTXDeletePopUpMenu: "Delete" destroys the
 * entity, "Cancel" leaves it alone.
 */
public class DeleteActions implements ActionListener
{
    private Entity entity;

    public DeleteActions(Entity entity)
    {
        this.entity = entity;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (AWTXDeletePopUpMenu.DELETE.equals(e.getActionCommand()))
            entity.destroy();
    }
}
