/*
 * Event carrying one flag that tells receivers whether the military sectors must be displayed.
 * process does nothing.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;

public class MilitarySectorDisplayEvent extends EventObject
{
	private boolean _mustDisplay;
	
	public MilitarySectorDisplayEvent(boolean display)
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
