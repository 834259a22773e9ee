/*
 * Rebuilds a layer menu each time it opens: one submenu per widget manager, each holding a check
 * box per layer. Each check box starts at its layer's current display state and toggles that layer
 * through a WidgetLayerSwitch. Because the menu is rebuilt from scratch on every selection, it
 * matches the managers and layers present at that moment.
 */
package mivitor.graphics.pvd.menubar;

import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class LayerMenuListener implements MenuListener
{
    protected AwsLayerManager layerManager = null;
    protected JMenu layerMenu = null;

    public LayerMenuListener(AwsLayerManager layerManager, JMenu layerMenu)
    {
        this.layerManager = layerManager;
        this.layerMenu = layerMenu;
    }

    public void menuSelected(MenuEvent e)
    {
        // Clearing first stops repeated openings from stacking duplicate entries and drops the old
        // check boxes with their listeners.
        layerMenu.removeAll();

        for (int i = 0; i < layerManager.getWidgetManagerCount(); i++)
        {
            AwsWidgetManager widgetManager  = layerManager.getWidgetManager(i);

            JMenu managerMenu = new JMenu(widgetManager.getName());
            layerMenu.add(managerMenu);

            for (int l = 0; l < widgetManager.getLayerCount(); l++)
            {
                AwsWidgetLayer layer = widgetManager.getLayer(l);

                JCheckBoxMenuItem checkElement = new JCheckBoxMenuItem(layer.getName());

                // set the status of the menu item.
                checkElement.setSelected(layer.isLayerDisplayed());

                // register an itemlistener for this check box.
                checkElement.addItemListener(new WidgetLayerSwitch(layer));

                managerMenu.add(checkElement);
            }
        }
    }

    /**
     * Nothing is needed on close or cancel, since the next opening rebuilds the whole menu.
     */
    public void menuDeselected(MenuEvent e) { }
    public void menuCanceled(MenuEvent e) { }


    protected boolean displayLayer(String layerName)
    {
        return (true);
    }
}
