/*
 * Item listener that inverts a widget layer's displayed flag on each check box change;
 * LayerMenuListener attaches one per layer entry.
 */
package mivitor.graphics.pvd.menubar;

import gsdk.aws.layer.AwsWidgetLayer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class WidgetLayerSwitch implements ItemListener
{
    private AwsWidgetLayer layer = null;

    public WidgetLayerSwitch(AwsWidgetLayer layer)
    {
        this.layer = layer;
    }

    public void itemStateChanged(ItemEvent e)
    {
        layer.setLayerDisplayed(!layer.isLayerDisplayed());
    }
}
