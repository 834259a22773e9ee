/*
 * Carries a new height range as a Range; process() does nothing, so subscribers get the value only
 * through getNewRange().
 */
package mivitor.eatmp.symbol;

import gsdk.events.EventObject;
import gsdk.geometry.Range;

public class HeightRangeChangeEvent extends EventObject
{
	private Range newRange;


	public HeightRangeChangeEvent( Range newHeightRange )
	{
		newRange = newHeightRange;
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
