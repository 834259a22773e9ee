/*
 * Event carrying a keypoint and whether it is being selected or deselected. process does nothing,
 * so receivers read both values through the getters.
 */
package atc.tools.pvt.event;

import atc.tools.pvt.util.SimpleKeypoint;

import gsdk.events.EventObject;

public class SimpleKeypointSelectionEvent extends EventObject
{
	private SimpleKeypoint _keypoint;
	private boolean _isSelection;

	public SimpleKeypointSelectionEvent(SimpleKeypoint keypoint, boolean isSelection)
	{
		super();

		_keypoint = keypoint;
		_isSelection = isSelection;
	}

	public void process()
	{
	}

	public SimpleKeypoint getSimpleKeypoint()
	{
		return _keypoint;
	}

	public boolean isSelection()
	{
		return _isSelection;
	}

	/* 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// A null keypoint prints as null through string concatenation.
		return "SimpleKeypointSelectionEvent " + _keypoint + " " + _isSelection;
	}
}
