/*
 * Button adaptor that, on a button-3 press, clears ground datalink error dialogues for one flight
 * on the channels held in channelBitset. The flight is fixed at construction, and callers set the
 * channels beforehand through setChannelBitset.
 */
package mivitor.graphics.dl.buttons;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Flight;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

public class DatalinkResetButtonAdaptor extends AwsButtonAdaptor
{
	private final FlightIdentity flight;
	/**
	 * Passed unchanged to clearErrorDialogues; it is zero until setChannelBitset is called.
	 */
	private int channelBitset;

	public int getChannelBitset()
	{
		return this.channelBitset;
	}

	public void setChannelBitset(final int channelBitset)
	{	
		this.channelBitset = channelBitset;
	}

    public DatalinkResetButtonAdaptor(final FlightIdentity flight)
    {
        super();
        this.flight = flight;
    }


    /**
     * Clears the error dialogues on the configured channels of the flight.
     */
    @Override
    public void button3Pressed(final AwsEvent e)
    {
            	// A FlightIdentity that is not a Flight is ignored, so a press does nothing for
            	// it.
            	if (flight instanceof Flight)
            	{
                ((Flight) this.flight).getGroundDatalink().clearErrorDialogues(this.channelBitset);
            }
    }
}
