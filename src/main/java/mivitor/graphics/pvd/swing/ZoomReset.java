/*
 * Menu action that calls reset on the shared window converter, then requests a full redraw of the
 * panel.
 */
package mivitor.graphics.pvd.swing;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomReset implements ActionListener
{
    Converter WindowConverter;
    AwsPanel Display;

    public ZoomReset(Converter WindowConverter, AwsPanel Display)
    {
        this.WindowConverter = WindowConverter;
        this.Display = Display;
    }

    public void actionPerformed(ActionEvent e)
    {
        WindowConverter.reset();
        // The redraw follows the reset so the panel paints with the converter's new state.
        Display.requestFullUpdate();
    }
}
