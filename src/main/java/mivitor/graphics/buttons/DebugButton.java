package mivitor.graphics.buttons;

import atc.coordination.common.handover.AtcHandoverState;
import atc.cwp.entity.Aircraft;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Debug button implementation. Used to display all handover/coordination threads currently open
 * to a flight.
 */

public class DebugButton extends FieldButton 
{
	protected Aircraft aircraft;
	
	/**
	 * Button name used for resources 
	 */
	private static final String BUTTON_NAME = "ACL.Debug";
	
	/**
	 * DecimalFormat used for displaying the SSR code number as a string
	 */
	
	private static final DecimalFormat ssrCodeFormatter = new DecimalFormat("0000");
	
	/**
	 * Creates the debug button.
	 *
	 * @param parent 
	 * @param aircraft 
	 */
	
	public DebugButton (AwsWindow parent, Aircraft aircraft)
	{
		super(parent, BUTTON_NAME);
		this.aircraft = aircraft;
		setLabel("DEBUG");
		addActionListener (new DebugActionAdaptor());
		setFieldDisplayer (new DebugDisplayer(parent));
	}
	
	/**
	 * Outputs the debug information for this flight. The callsign, SSR code and handover
	 * state are listed first, then every entry agreement dialogue currently associated
	 * with this aircraft is displayed.
	 */
	
	protected void debug ()
	{
		// The SSR code is zero-padded to four digits, so a code of 42 prints as "0042".
		StringBuffer sb = new StringBuffer("DEBUG: "+aircraft.getCallsign()+" "+
                                                   ssrCodeFormatter.format(aircraft.getTrack().getSSRCode()));
		
		//Display handover info
		int handoverState = aircraft.getHandover().getState();
		// The handover state is used directly as an index into stateStrings, so it must lie within
		// that array's bounds.
		sb.append(" "+AtcHandoverState.stateStrings[handoverState]);
		
		//Display entry dialogue info
		List openEntryDialogues = aircraft.getUnitCoordination().getEntryAgreementDialogues();
		int i = 0;
		// A null dialogue list prints " NO DIALOGUE". An empty list adds nothing after the
		// handover state.
		if (openEntryDialogues != null) {
			for (i = 0; i < openEntryDialogues.size(); i++)
				sb.append(" "+openEntryDialogues.get(i));
		}
		else
			sb.append(" NO DIALOGUE");
		// The dump goes to standard output only; the button label itself stays "DEBUG".
		System.out.println(sb.toString());
	}
	
	/**
	 * Debug button listener code. Prints the debug information for the aircraft.
	 */
	
	private class DebugActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * Only button 1 produces the dump.
		 */
		public void button1Action(AwsEvent e)
		{
			debug();
		}
	}
	
	/**
	 * Debug button updater code
	 */
	
	private class DebugDisplayer implements AwsFieldDisplayer
	{
		private AwsWindow parent;
	
		public DebugDisplayer(AwsWindow parent)
		{
			this.parent = parent;
		}
	
		/**
		 * The opaque argument is not consulted; only the parent's transparency decides.
		 */
		public boolean canDisplay (AwsGenericButton field, boolean opaque)
		{
			// don't show the label if showing a transparent menu,
			// as this will make it difficult to read the menu
			return ! parent.isTransparent();
		}
	}
	
}
