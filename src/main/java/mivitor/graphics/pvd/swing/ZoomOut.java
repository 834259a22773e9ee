/*
 * Zooms out by the percentage in the menu item's label, dividing the converter's X scale by one
 * plus that fraction and setting both axes to the result before a full redraw.
 */
package mivitor.graphics.pvd.swing;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOut implements ActionListener
{
    private Converter windowConverter;
    private AwsPanel display;

    public ZoomOut(Converter WindowConverter, AwsPanel Display )
    {
        windowConverter = WindowConverter;
        display = Display;
    }

    public void actionPerformed(ActionEvent e)
    {
        double zoomFactor;
        // Parsing the text before '%' means a label without '%' throws from substring.
        zoomFactor = Integer.parseInt( e.getActionCommand().
                                       substring( 0, e.getActionCommand().indexOf( '%' ) ) );
        // "50%" gives 1.5, so a scale of 3.0 drops to 2.0.
        zoomFactor = 1 + ( zoomFactor / 100 );
        double sf = windowConverter.getScaleFactorX() / zoomFactor;

        windowConverter.setScaleFactorX( sf );
        windowConverter.setScaleFactorY( sf );

        display.requestFullUpdate();
    }
}
