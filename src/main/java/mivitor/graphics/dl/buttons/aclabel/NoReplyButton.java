/*
 * Label button that shows only while the lateral or profile datalink dialogue is in state 6, and
 * clears those dialogues on a button-3 press. Each DatalinkState change event rebuilds the sum of
 * affected channels and requests a reformat. The press handler sends that sum to
 * clearErrorDialogues.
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
 * Button that clears the lateral and profile datalink dialogues left without a reply.
 */
public class NoReplyButton extends FieldButton
{
    private final Flight flight;

    public static final String BUTTON_NAME = "ACL.NOREPLY";

    private static final String NO_REPLY_LABEL = "NO REPLY";

    /**
     * Both channel values are read once, in the constructor, so this button does not pick up later
     * changes to the flight's channels.
     */
    private int lateralDatalinkChannel;
    private int profileDatalinkChannel;

    /**
     * Zero means nothing to clear and keeps the button hidden. update is not called in the
     * constructor, so the value stays zero until the first DatalinkState event.
     */
    private int resetChannels = 0;

    public NoReplyButton(final AwsWindow parent, final Flight flight)
    {
        super(parent, BUTTON_NAME);

        this.flight = flight;
        setLabel(NO_REPLY_LABEL);

        this.lateralDatalinkChannel = this.flight.getGroundDatalink().getDatalinkChannels().getLateralChannel();
        this.profileDatalinkChannel = this.flight.getGroundDatalink().getDatalinkChannels().getProfileChannel();

        flight.registerForChangeEvent("DatalinkState", responseListener);
        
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
    	// The sum is rebuilt from zero on each event so that dialogues already cleared drop out.
    	// For example, lateral channel 1 and profile channel 2 both in state 6 give 3, while only
    	// profile gives 2.
    	this.resetChannels = 0;
        // dialogue state 6: no reply received
        if (this.flight.getGroundDatalink().getLateralDialaogueState() == 6)
        {
            this.resetChannels += lateralDatalinkChannel;
        }

        if (this.flight.getGroundDatalink().getProfileDialaogueState() == 6)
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
        	// The guard skips the clear call when neither channel is in state 6.
        	if (NoReplyButton.this.resetChannels != 0)
        		NoReplyButton.this.flight.getGroundDatalink().clearErrorDialogues(resetChannels);
        }
    };
}
