/*
 * Carries a new speed range as a Range; process() does nothing, so subscribers get the value only
 * through getNewRange().
 */
package mivitor.eatmp.symbol;

import gsdk.events.EventObject;
import gsdk.geometry.Range;

public class SpeedRangeChangeEvent extends EventObject
{
	private Range newRange;


	public SpeedRangeChangeEvent( Range newSpeedRange )
	{
		newRange = newSpeedRange;
	}


	public void process()
	{
		//No action.
	}


	public Range getNewRange()
	{
		return newRange;
	}

}
