package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomIn implements ActionListener
{
	Converter windowConverter;
	AwsPanel display;

	public ZoomIn(Converter WindowConverter, AwsPanel Display)
	{
		windowConverter = WindowConverter;
		display = Display;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Doubles both the X and Y scale factors. ZoomOut, likewise, sets both
		// axes.
		windowConverter.setScaleFactorX(windowConverter.getScaleFactorX()*2.0);
		windowConverter.setScaleFactorY(windowConverter.getScaleFactorY()*2.0);
		display.requestFullUpdate();
	}	
}
