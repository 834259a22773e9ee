package mivitor.eatmp.ppd;

import mivitor.graphics.label.ValueChosenEvent;

//
//----------------------------------------------------------------------------
/**
 * Handles events generated from the ScaleMenu for showing the clicked value
 */
//----------------------------------------------------------------------------
public class ScaleValueChosenEvent extends ValueChosenEvent {
	private int value;

	//------------------------------------------------------------------------
	/**
	 * Constructor.
	 * @param value int
	 */
	public ScaleValueChosenEvent(int value) {
		// The event is built with a null source, so receivers can only use the value.
		super (null);

		this.value = value;
	}

	//------------------------------------------------------------------------
	/**
	 * @return The chosen value.
	 */
	public int getValue() {
		return value;
	}
}
