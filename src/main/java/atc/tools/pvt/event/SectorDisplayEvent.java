/*
 * Event carrying one flag that tells receivers whether sectors must be displayed. process does
 * nothing.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;

public class SectorDisplayEvent extends EventObject
{
	private boolean _mustDisplay;
	
	public SectorDisplayEvent(boolean display)
	{
		super();
		
		_mustDisplay = display;
	}

	public void process()
	{
	}

	public boolean mustDisplay()
	{
		return _mustDisplay;
	}
}
