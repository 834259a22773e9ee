/*
 * Carries a new heading-vector length; process() does nothing, since listeners such as EATMPSymbol
 * read the length themselves.
 */
package mivitor.eatmp.symbol;

import gsdk.events.EventObject;

public class HeadingVectorChangeEvent extends EventObject
{
	private double newLength;


	public HeadingVectorChangeEvent( double newHeadingLength )
	{
		newLength = newHeadingLength;
	}


	public void process()
	{
		//No action.
	}


	public double getNewLength()
	{
		return newLength;
	}

}
