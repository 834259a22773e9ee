/*
 * A value-chosen event for a flight that also carries the name of the sending unit, set when it is
 * built and returned as is.
 */
package mivitor.eatmp.messagewindow;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

public class AcknowledgeChosenEvent extends ValueChosenEvent
{
	private String fromUnit;
	
	public AcknowledgeChosenEvent(Flight flight, String fromUnit)
    	{
        	super(flight);
        	this.fromUnit = fromUnit;
    	}
	
    	public String getFromUnit()
    	{
        	return fromUnit;
   	}
}
