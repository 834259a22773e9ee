/*
 * Event that holds a ConflictChangeList, optionally stamped with a time through the superclass.
 * process() is empty, and changeList is null unless a constructor or setChangeList supplies it.
 */
package atc.mtcd.events;

import atc.mtcd.entity.ConflictChangeList;

import gsdk.events.EventObject;

public class MTCDUpdateEvent extends EventObject
{
	private ConflictChangeList changeList;
	
	public MTCDUpdateEvent() {
	}
	
	public MTCDUpdateEvent(double time) {
		super(time);
	}
	
	public MTCDUpdateEvent (ConflictChangeList changeList) {
		this.changeList = changeList;
	}

	public MTCDUpdateEvent (double time, ConflictChangeList changeList) {
		super(time);
		this.changeList = changeList;
	}
	
	public void setChangeList(ConflictChangeList changeList)
	{
		this.changeList = changeList;
	}

	public ConflictChangeList getChangeList()
	{
		return this.changeList;
	}
	
	public void process() {
	}
}
