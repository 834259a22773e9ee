/*
 * Screen manager event asking for a flight leg to be created, deleted or toggled, or for a flight
 * set to be created or deleted, as chosen by eventType. Besides the key, it carries the panel,
 * flight, trajectory tag, leg type and style, a time limit and whether to keep the TST, all
 * readable through getters.
 */
package mivitor.graphics.pvd;

import atc.fm.entity.Flight;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.utilities.Reporter;

public class FlightLegRequestEvent extends AwsScreenManagerEvent {

	public static final int EV_CREATE = 1;
	public static final int EV_DELETE = 2;
	public static final int TOGGLE    = 3;
	public static final int FLIGHT_SET_CREATE = 4;
	public static final int FLIGHT_SET_DELETE = 5;

	private Flight flight;
	private String trajectoryTag;
	private int legType;
	private int legStyle;
	private String key;
	private int eventType;
	private AwsPanel panel;
	private double timeLimit;
	/**
	 * False unless the nine-argument constructor sets it.
	 */
	private boolean shouldKeepTST;

/*
 * Method definition block
 */

	public FlightLegRequestEvent (String key, int eventType)
	{
		// The key-only form leaves flight, panel and every other field at its default, so process
		// logs nothing for it.
		super ();
		this.key= key;
		this.eventType = eventType;
	}

    public FlightLegRequestEvent (AwsPanel panel, Flight flight, String trajectoryTag, int legType, int legStyle, String key, int eventType, double timeLimit)
    {
	    // The event time comes from flight.getTime(), so a null flight fails here; the same holds
	    // for the nine-argument form.
	    super (flight.getTime());

		this.flight = flight;
		this.trajectoryTag = trajectoryTag;
		this.legType = legType;
		this.legStyle = legStyle;
		this.key = key;
		this.eventType = eventType;
		this.panel = panel;
		this.timeLimit = timeLimit;
    }

    public FlightLegRequestEvent (AwsPanel panel, Flight flight, String trajectoryTag,
                                  int legType, int legStyle, String key, int eventType,
                                  double timeLimit, boolean shouldKeepTST)
    {
        super (flight.getTime());

        this.flight = flight;
        this.trajectoryTag = trajectoryTag;
        this.legType = legType;
        this.legStyle = legStyle;
        this.key = key;
        this.eventType = eventType;
        this.panel = panel;
        this.timeLimit = timeLimit;
        this.shouldKeepTST = shouldKeepTST;
    }

    public boolean shouldKeepTST() {
        return shouldKeepTST;
    }

	public String getKey ()
	{
		return key;
	}

	public String getTag ()
	{
		return trajectoryTag;
	}

	public int getLegStyle ()
	{
		return legStyle;
	}

	public int getLegType ()
	{
		return legType;
	}

	public Flight getFlight ()
	{
		return flight;
	}

	public int getEventType ()
	{
		return eventType;
	}

	public double getTimeLimit ()
	{
		return timeLimit;
	}

	public AwsPanel getPanel ()
	{
		return panel;
	}

	public void process ()
	{
		if (flight != null)
		{
			// Only a debug trace is written; process changes no state.
			Reporter.Debug ("Flight leg request for "+flight.getName()+" at " + flight.getTime());
		}
	}
}
