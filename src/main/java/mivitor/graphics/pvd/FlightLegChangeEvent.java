/*
 * Event carrying a flight, a text tag and one of seven type codes, timestamped with the given
 * time; processing it does nothing.
 */
package mivitor.graphics.pvd;

import atc.fm.entity.Flight;

import gsdk.events.EventObject;

public class FlightLegChangeEvent extends EventObject {

/*
 * Field definition block
 */

	public static final int POINT_INSERTED    = 0;
	public static final int POINT_DELETED     = 1;
	public static final int POINT_MOVED       = 2;

	public static final int POINT_DRAG        = 3;
	public static final int OVER_POINT        = 4;
	public static final int OVER_LEG          = 5;
	public static final int MOTION_OVER_LEG   = 6;

	/**
	 * These fields are package-private and have no getters here.
	 */
	Flight				FlightId;
	String				Tag;
	int				Type;

/*
 * Method definition block
 */

    public FlightLegChangeEvent (Flight FlightId,String Tag,int Type, double Time)
    {
	super (Time);

	this.FlightId = FlightId;
	this.Tag = Tag;
	this.Type = Type;
    }


    public void process ()
    {
    }
}
