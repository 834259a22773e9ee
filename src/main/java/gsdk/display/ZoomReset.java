/*
 * On every action, returns the window converter to its reset state and then requests a full
 * redraw, so the display is redrawn after the converter has already been reset.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomReset implements ActionListener
{
	Converter windowConverter;
	AwsPanel display;

	public ZoomReset(Converter windowConverter, AwsPanel display)
	{
		this.windowConverter = windowConverter;
		this.display = display;
	}

	public void actionPerformed(ActionEvent e)
	{
		windowConverter.reset();
		display.requestFullUpdate();
	}	
}
