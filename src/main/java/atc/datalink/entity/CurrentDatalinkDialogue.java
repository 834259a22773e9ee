/*
 * Holds the mutable state of one datalink dialogue: its state number, its direction and the
 * listener awaiting a response.
 */
package atc.datalink.entity;

import atc.datalink.client.events.DatalinkResponseListener;

/**
 * State information for a datalink dialogue.
 */
public class CurrentDatalinkDialogue
{
    /**
     * -1 in both fields marks no active dialogue; clear restores it.
     */
    protected int dialaogueState = -1;
    protected int uplinkOrDownlink = -1;
    protected DatalinkResponseListener listener;
    /**
     * Fixed per dialogue object; clear does not reset it.
     */
    public final int datalinkChannel;

    public CurrentDatalinkDialogue(int datalinkChannelBitSet)
    {
        this.datalinkChannel = datalinkChannelBitSet;
    }

    public int getDialaogue()
    {
        return dialaogueState;
    }

    public void setDialaogue(int dialaogue)
    {
        this.dialaogueState = dialaogue;
    }

    public DatalinkResponseListener getListener()
    {
        return listener;
    }

    public void clear()
    {
        dialaogueState = -1;
        listener = null;
        uplinkOrDownlink = -1;
    }
}
