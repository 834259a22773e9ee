/*
 * Event that holds an AirspaceConflictChangeList, with an optional time passed to the EventObject
 * superclass. process() does nothing, so the event only holds the list. The list stays null if a
 * constructor without it is used and setChangeList is never called.
 */
package atc.mtcd.events;

import atc.mtcd.entity.AirspaceConflictChangeList;

import gsdk.events.EventObject;

public class MTCDAirspaceUpdateEvent extends EventObject
{
	private AirspaceConflictChangeList changeList;
	
	public MTCDAirspaceUpdateEvent() {
	}
	
	public MTCDAirspaceUpdateEvent(double time) {
		super(time);
	}
	
	public MTCDAirspaceUpdateEvent (AirspaceConflictChangeList changeList) {
		this.changeList = changeList;
	}

	public MTCDAirspaceUpdateEvent (double time, AirspaceConflictChangeList changeList) {
		super(time);
		this.changeList = changeList;
	}
	
	public void setChangeList(AirspaceConflictChangeList changeList)
	{
		this.changeList = changeList;
	}

	public AirspaceConflictChangeList getChangeList()
	{
		return this.changeList;
	}
	
	public void process() {
	}
}
