/*
 * Label button that shows only while the lateral or profile datalink dialogue is in state 5, and
 * clears those dialogues on a button-3 press. Channel values are read once in the constructor.
 * Each DatalinkState change event rebuilds the sum of affected channels and requests a reformat,
 * and the press handler sends that sum to clearErrorDialogues.
 */
package mivitor.graphics.dl.buttons.aclabel;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * Button that clears the lateral and profile datalink dialogues answered with unable.
 */
public class UnableButton extends FieldButton
{
	private final Flight flight;

	private static final String BUTTON_NAME = "ACL.UNABLE";

	private int lateralDatalinkChannel;
	private int profileDatalinkChannel;

    /**
     * Zero hides the button. It changes only on DatalinkState events, not at construction.
     */
    private int resetChannels = 0;


	public UnableButton(final AwsWindow parent, final Flight flight)
	{
		super(parent, BUTTON_NAME);
		
		this.flight = flight;

		setLabel("UNABLE");

        this.lateralDatalinkChannel = this.flight.getGroundDatalink().getDatalinkChannels().getLateralChannel();
        this.profileDatalinkChannel = this.flight.getGroundDatalink().getDatalinkChannels().getProfileChannel();

        flight.registerForChangeEvent("DatalinkState", this.responseListener);
	       
		addButtonListener(resetButtonListener);
	}

    @Override
    public boolean isDisplayable()
    {
    	return super.isDisplayable() && resetChannels != 0; //hide button when there is no dodgy state
    }

    
    private EventListener responseListener = new EventListener()
    {
        @Override
        public void notify(final EventObject event) throws RemoteException
        {
            update();
        }
    };

    private void update()
    {
    	// The sum is reset and rebuilt on each event. For example, lateral channel 4 alone in
    	// state 5 yields 4, and both channels in that state yield their sum.
    	this.resetChannels = 0;
        // dialogue state 5: rejected by the aircraft
        if (this.flight.getGroundDatalink().getLateralDialaogueState() == 5)
        {
            this.resetChannels += lateralDatalinkChannel;
        }

        if (this.flight.getGroundDatalink().getProfileDialaogueState() == 5)
        {
            this.resetChannels += profileDatalinkChannel;
        }
        
        // Reformatting lets the label be redrawn with the new sum in effect.
        requestFormat();
    }

    private AwsButtonAdaptor resetButtonListener = new AwsButtonAdaptor()
	{
		@Override
		public void button3Pressed(final AwsEvent e) 
		{
				// The current sum is passed without a check; isDisplayable keeps the button hidden
				// while it is zero.
				UnableButton.this.flight.getGroundDatalink().clearErrorDialogues(resetChannels);
			
		}
	};

}
