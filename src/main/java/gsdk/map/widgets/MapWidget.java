/*
 * Acts as an invisible container that groups the widgets of one map on a display. It never draws
 * anything and ignores events. destroy takes each child off the display and destroys it, working
 * from last to first. It then destroys itself and asks the display for a full redraw.
 */
package gsdk.map.widgets;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;

import java.awt.Graphics;

public class MapWidget extends AwsWidget
{
	private AwsPanel display;
	
	public MapWidget(AwsPanel display)
	{
		this.display = display;
	}
	
	public boolean contains(int x, int y)
	{
		return false;
	}
	
	public void formatComponent()
	{}
	
	public void drawComponent(Graphics g)
	{}
	
	public void handleEvent(AwsEvent event)
	{}
	
	public void destroy()
	{
		// Counts down from the last child, fetching each by index i-1, so index 0 is the last one
		// handled.
		for(int i=getChildren().size(); i>0; i--)
		{
			AwsWidget childWidget = (AwsWidget)getChild(i-1);
			getDisplay().removeWidget(childWidget);
			childWidget.destroy();
		}
		super.destroy();
		// A single full update after all removals redraws the area the map used to cover.
		getDisplay().requestFullUpdate();
	}
	
	public AwsPanel getDisplay()
	{
		return display;
	}
	
}
