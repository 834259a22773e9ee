/*
 * A button action that, on every event, asks the panel held since construction to recentre its
 * map.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomCentre implements ActionListener
{
	AwsPanel display;

	public ZoomCentre(AwsPanel display)
	{
		this.display = display;
	}

	public void actionPerformed(ActionEvent e)
	{
		display.requestCentreMap();
	}	
}
