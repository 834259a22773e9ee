/*
 * Adds the clearance under negotiation to the dialogue state. setClearance starts a dialogue and
 * clear ends it.
 */
package atc.datalink.entity;

import atc.datalink.client.events.DatalinkResponseListener;
import atc.fm.entity.Clearance;

/**
 * Container for information about the currently active clearance dialogue.
 */
public class CurrentClearanceDialogue extends CurrentDatalinkDialogue
{
	private Clearance clearance;

	public CurrentClearanceDialogue(int datalinkChannelBitSet)
	{
		super(datalinkChannelBitSet);
	}

	public Clearance getClearance()
	{
		return clearance;
	}

	public void setClearance(Clearance clearance, int direction, DatalinkResponseListener listener)
	{
		this.clearance = clearance;
		this.listener = listener;
		// A new clearance starts the state at 0, which differs from the -1 that clear leaves
		// behind.
		dialaogueState = 0;
		uplinkOrDownlink = direction;
	}

	public void clear()
	{
		super.clear();
		clearance = null;
	}
}
