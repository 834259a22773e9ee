/*
 * Check box listener that toggles a named layer through its widget manager and reports a message
 * when the manager says the change failed.
 */
package mivitor.graphics.pvd.menubar;

import gsdk.aws.layer.AwsWidgetManager;
import gsdk.utilities.Reporter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OverlayLayerSwitch implements ItemListener
{
    private String name = null;
    private AwsWidgetManager manager = null;

    public OverlayLayerSwitch(String name, AwsWidgetManager manager)
    {
        this.name = name;
        this.manager = manager;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // The new state is the inverse of the manager's current state; the ItemEvent's selected
        // state is not consulted.
        boolean display = !manager.isLayerDisplayed(name);

        if (!manager.setLayerDisplayed(name, display))
        {
            Reporter.Message("Problem changing state on layer: " + name);
        }
    }
}
