/*
 * Shows a filled square in the aircraft label as a PAC indicator, and clicking it opens a PAC
 * indicator menu for the flight. After validate, every PACList change on the flight closes the
 * currently open menu and asks for a redraw. destroy releases that subscription.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;

import mivitor.echoes.menus.PacIndicatorMenu;
import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Font;
import java.rmi.RemoteException;

public class PacIndicatorButton extends FieldButton
{

	private Flight flight;

	/**
	 * Shared by every instance and applied in validate so the square glyph keeps a fixed size.
	 */
	private static Font squareFont = new Font("Courier", Font.BOLD, 10);

	//------------------------------------------------------------------------
	// Constants
	//------------------------------------------------------------------------

	/**
	 * square unicode character
	 */

	private static final String SQUARE = "\u25A0";

	/**
	 * Button name
	 */
	private final static String BUTTON_NAME = "ACL.PAC_IND";
	/**
	 * Tracks only the most recently opened menu, so the PAC listener can close it.
	 */
	private PacIndicatorMenu menu;

	private SubscriptionID pacSubscription;

	//------------------------------------------------------------------------
	// Member Functions
	//------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public PacIndicatorButton(AwsWindow parent, Flight flight)
	{
		// The callsign prefix gives each flight's button a different name.
		super(parent, flight.getCallsign() + BUTTON_NAME);
		this.flight = flight;

		// Auto-fit is off, so the field keeps its size instead of fitting the one-character label.
		setAutoFit(false);
		setLabel(SQUARE);
	}

	/**
	 * validate override
	 */
	@Override
	public void validate()
	{
		if (isInitialised())
		{
			// Call the superclass validate method
			super.validate();

			setFont(squareFont);

			pacSubscription = flight.registerForChangeEvent("PACList", pacListListener);
			addActionListener(menuOpenListener);

		}
	}

	/**
	 * destroy override
	 */
	@Override
	public void destroy()
	{
		if (pacSubscription != null)
		{
			flight.unregisterForEvent(pacSubscription);
		}

		// Call the superclass destroy method
		super.destroy();

	}

	// Listener Objects
	//---------------------------------------------------------------------------

	private AwsActionAdaptor menuOpenListener = new AwsActionAdaptor()
	{
		@Override
		public void button1Action(AwsEvent e)
		{
			menu = new PacIndicatorMenu(PacIndicatorButton.this, flight);
			getDisplay().addWidget(menu, "Menus");
		}
	};

	private EventListener pacListListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			// The reference is cleared after destroy so that a later PAC change does not destroy
			// the same menu twice.
			if (menu != null)
			{
				menu.destroy();
				menu = null;
			}

			requestUpdate();
		}
	};
}
