/*
 * Zooms out by halving the converter's X scale factor and applying that one value to both axes,
 * then requesting a full redraw.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOut implements ActionListener
{
	Converter windowConverter;
	AwsPanel display;

	public ZoomOut(Converter WindowConverter, AwsPanel Display)
	{
		windowConverter = WindowConverter;
		display = Display;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Y is derived from X, so unequal factors become equal. For example, X 4.0 and Y 3.0 both
		// become 2.0.
		double sf = windowConverter.getScaleFactorX()/2.0;
		windowConverter.setScaleFactorX(sf);
		windowConverter.setScaleFactorY(sf);
		display.requestFullUpdate();
	}	
}
