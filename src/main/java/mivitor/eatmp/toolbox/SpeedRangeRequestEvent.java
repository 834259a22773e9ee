package mivitor.eatmp.toolbox;

import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.geometry.Range;

/**
 * An AwsScreenManagerEvent encapsulating a new range of speeds for the PVD
 * speed filter selected by the user through the controls on the toolbox.
 */

public class SpeedRangeRequestEvent extends AwsScreenManagerEvent

{

	/** The new speed range */

	private Range               newRange;


/**
 * Create a new SpeedRangeRequestEvent
 *
 * @param newRange the new speed range
 */

	public SpeedRangeRequestEvent (Range newRange)

	{

		// The range is kept exactly as passed; null is not rejected. process() does nothing, so
		// this event only carries the range to whoever reads getNewRange.
		this.newRange               = newRange;

	}


/**
 * Processes the request
 */

	public void process ()

	{
       
    }


/**
 * Returns the new speed range
 *
 * @return the new speed range
 */

	public Range getNewRange ()

	{

		return newRange;

	}
	
}
