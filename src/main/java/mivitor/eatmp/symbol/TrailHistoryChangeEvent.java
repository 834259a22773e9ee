/*
 * Carries a new trail-history length as an int; EATMPSymbol applies it to its path details, and
 * process() does nothing.
 */
package mivitor.eatmp.symbol;

import gsdk.events.EventObject;

public class TrailHistoryChangeEvent extends EventObject
{
	private int newLength;

	public TrailHistoryChangeEvent( int newHistoryLength )
	{
		newLength = newHistoryLength;
	}


	public void process()
	{
		//No action.
	}


	public int getNewLength()
	{
		return newLength;
	}

}
