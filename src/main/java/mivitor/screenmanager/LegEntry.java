/*
 * Holds a flight leg together with its owning flight, tag, key, type and style, and every field
 * can be replaced through its setter.
 */
package mivitor.screenmanager;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLeg;

/**
 * This object holds info regarding the flightLeg objects and the owner flights.
*/

  public class LegEntry
    {
	/**
	 * Despite its name, this holds the owning Flight object rather than a numeric identifier.
	 */
	private Flight id;
	private String key;
	private String tag;
        private FlightLeg leg;
	private int    legType;
	private int    legStyle;
	
	/**
	 * The argument order differs from the field order: tag comes before leg, and key comes after
	 * it.
	 */
	public LegEntry(Flight id,String tag,FlightLeg leg,String key,int type,int style)
	{
	    this.id  = id;
	    this.tag = tag;
	    this.leg = leg;
	    this.key = key;
	    this.legType  = type;
	    this.legStyle = style;
	}

	public String toString()
	{
	    // Joins the flight's callsign and the key with a space, for example "XY12 k1", and fails
	    // if no flight is set.
	    return id.getCallsign() + " " + key;
	}

	public Flight getId()
	{
	    return id;
	}

	public String getKey()
	{
	    return key;
	}

	 public FlightLeg getLeg()
	{
	    return leg;
	}

	 public int getLegStyle()
	{
	    return legStyle;
	}

	 public int getLegType()
	{
	    return legType;
	}

	 public String getTag()
	{
	    return tag;
	}

	 public void setId(Flight id)
	{
	     this.id = id;
	}

	 public void setKey(String key)
	{
	     this.key = key;
	}
	 public void setLeg(FlightLeg leg)
	{
	     this.leg = leg;
	}

	 public void setLegStyle(int legStyle)
	{
	     this.legStyle = legStyle;
	}

	 public void setLegType(int legType)
	{
	     this.legType = legType;
	}

	 public void setTag(String tag)
	{
	     this.tag = tag;
	}

    }
