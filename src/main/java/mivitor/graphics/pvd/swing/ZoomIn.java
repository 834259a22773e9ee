/*
 * Zooms in by the percentage in the menu item's label, multiplying the converter's X scale and
 * applying the result to both axes before a full redraw.
 */
package mivitor.graphics.pvd.swing;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomIn implements ActionListener
{
    private Converter windowConverter;
    private AwsPanel display;

    public ZoomIn(Converter WindowConverter, AwsPanel Display )
    {
        windowConverter = WindowConverter;
        display = Display;
    }

    public void actionPerformed(ActionEvent e)
    {
        double zoomFactor;
        // The action command defaults to the item text, so "25%" yields 25; text without '%' makes
        // indexOf return -1 and substring throw.
        zoomFactor = Integer.parseInt( e.getActionCommand().
                                       substring( 0, e.getActionCommand().indexOf( '%' ) ) );
        // 25 becomes 1.25, so a scale of 2.0 grows to 2.5, while 100% doubles it.
        zoomFactor = 1 + ( zoomFactor / 100 );
        double sf = windowConverter.getScaleFactorX() * zoomFactor;

        windowConverter.setScaleFactorX( sf );
        windowConverter.setScaleFactorY( sf );

        display.requestFullUpdate();
    }
}
