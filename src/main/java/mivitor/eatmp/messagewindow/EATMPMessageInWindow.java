package mivitor.eatmp.messagewindow;

import atc.coordination.client.dialogues.AgreementDialogueContext;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.flightleg.editors.AcceptRouteListener;
import mivitor.graphics.flightleg.editors.AckRejectedRouteListener;
import mivitor.graphics.flightleg.editors.RejectRouteListener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;
import mivitor.graphics.messagewindow.MessageWindowListener;

import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.util.Iterator;

/**
 * This window lists incoming coordination messages, one row per message, keyed by the message key.
 */
public class EATMPMessageInWindow extends EATMPMessageWindow {

	private static final String MESSAGE_IN = "Message IN";
	
	// Column widths
	protected static final int FROM_SECTOR_WIDTH = 140;
	protected static final int COORDINATION_TYPE_WIDTH = 150;
	protected static final int FROM_WIDTH = 95;
	protected static final int TO_WIDTH = 20;
	protected static final int TO_VALUE_WIDTH = 40;
	protected static final int REJECT_WIDTH = 80;
	
	/**
	 * Sets the title and name and adds the column formats
	 */
	@Override
	public void validate()
	{
		// Until the window is initialised nothing below runs.
		if (!isInitialised()) return;
		
		// Title and name are set before super.validate runs.
		setTitle (MESSAGE_IN);
		setName (MESSAGE_IN);
		setIconiseButton(true);
		super.validate();
		
		// Column formats are appended after those set by super.validate, one per column in widget
		// order.
		layout.addFieldFormat(FROM_SECTOR_WIDTH); 	// from sector
		layout.addFieldFormat (85		);			// Callsign button
		layout.addFieldFormat (COORDINATION_TYPE_WIDTH); // PEL / XFL text
		layout.addFieldFormat (FROM_WIDTH);			// from value
		layout.addFieldFormat (TO_WIDTH);			// to text
		layout.addFieldFormat (TO_VALUE_WIDTH);		// PEL / XFL button
		layout.addFieldFormat (REJECT_WIDTH);			// Reject button
		
	}	  	
	
	// Adds, or for an accept removes, the entry for a coordination message
	@Override
	public void addEntry(String key, double time, Flight flight,
            Unit fromUnit, String coordinationType,int currentValue,  int proposedValue,
            int commandType)
	{
		// A request gives an interactive row and a reject gives a passive row with an acknowledge
		// button. An accept removes the row. Any other command type changes nothing.
		if (AgreementDialogues.isRequest(commandType))
        {
			// The window is uniconised so the new message is seen.
			setIconised (false);
			TimeManager timeManager = flight.getManager().getTimeManager();
			AwsRow row = new AwsRow (splitList, key, layout);
			row.setBackground (BACKGROUND);
			row.setTransparent (false);
			row.setHighlightEntireRow(true);
			// Time is shown as HH:mm, e.g. 14:05.
			row.addWidget (makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget (makeButton(row, "From " + fromUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));
			EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
			row.addWidget(callsignButton);
			row.addWidget (makeButton(row, "change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget (makeButton(row, "from " + Integer.toString(currentValue), BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget (makeButton(row, "to ", BUTTON_TEXT_COLOUR, BACKGROUND));
			
			// Add a new coordination button
			FieldButton levelButton=null;  
			// The coordination type picks the editor: "PEL" gives a PELButton and "XFL" gives an
			// XFLButton.
			if(coordinationType.equals("PEL"))
			{
				levelButton=new PELButton(row, flight);
			}
			else if(coordinationType.equals("XFL"))
			{
				levelButton = new XFLButton(row, flight);				
			}
			levelButton.setForeground(Color.BLACK);
			levelButton.setFont (MW_LIST_FONT);
			levelButton.setShadow (false);
			levelButton.setBackground (EATMPLabelColour.COORDINATION_COLOUR);
			levelButton.setSensitive (true);
			levelButton.setHighlightParentOnEntry(true);
			levelButton.addValueChosenListener(mwFieldListener);	
			row.addWidget(levelButton);
			
			// Add the reject button
			RejectButton rejectButton = new RejectButton (row, flight, coordinationType);
			rejectButton.addValueChosenListener (mwFieldListener);
			rejectButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
			row.addWidget(rejectButton);
			
			splitList.addRow (row);
			
			// Set up the new association
			row.setEntity(flight);
			// The association uses the row itself, so the row follows the flight.
			flight.addAssociation (row, false);
        }
        else if (AgreementDialogues.isReject(commandType))
        {	
			setIconised (false);
			// Add an entry with a reject symbol (an insensitive reject button)
			TimeManager timeManager = flight.getManager().getTimeManager();
			AwsRow row = new AwsRow (splitList, key, layout);
			row.setBackground (BACKGROUND);
			row.setTransparent (false);
			row.setHighlightEntireRow(true);
			row.addWidget (makePassiveButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget (makePassiveButton(row, "From " + fromUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));
			EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
			callsignButton.setConsumeEvent(false);
			row.addWidget(callsignButton);
			// The callsign button is set not to consume events before it is associated with the flight
			flight.addAssociation(callsignButton, false);
			row.addWidget (makePassiveButton(row, "change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
			
			// Add a reject symbol
			RejectButton rejectButton = new RejectButton (row, flight, (String) null);
			// A reject button with no type is only a symbol and cannot be pressed.
			rejectButton.setSensitive(false);
			row.addWidget(rejectButton);

			// Add the acknowledge button
			AcknowledgeButton ackButton = new AcknowledgeButton(row, flight, coordinationType);
			ackButton.addValueChosenListener (mwFieldListener);
			row.addWidget(ackButton);
			// Clicking anywhere on the row acknowledges the same way as the ACK button.
			row.addActionListener(new CompletedActionAdaptor(flight, coordinationType, mwFieldListener));
			
			splitList.addRow (row);
			
			// Set up the new association
			row.setEntity(flight);
			flight.addAssociation (row, false);			
        }
        else if (AgreementDialogues.isAccept(commandType))
        {
			// Delete the message window entry
            splitList.removeRow(key);
        }
	}

	@Override
	public void addRouteProposalEntry(String key, double time, Flight flight, UnitRouteDialogue routeDialogue)
	{
		// Set up a message for part of the common message window
		TimeManager timeManager = flight.getManager().getTimeManager();
		AwsRow row = new AwsRow (splitList, key, layout);
		row.setBackground(BACKGROUND);
		row.setTransparent(false);
		row.setHighlightEntireRow(true);
		
		row.addWidget( makeButton (row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
		
		// Get the associated dialogue context
		AgreementDialogueContext context = routeDialogue.dialogueContext;
		
		// Determine the user prompt for the proposal
		String msgKind = (routeDialogue.proposalTag.equals("COTRAC") ? "REVERT" : "TRAJ");
		// Create the rest of the label differently based on the status of the dialogue
		if(routeDialogue.isOngoing())
		{
			// From Sector button
			row.addWidget(makeButton(row, new String("From " + context.remoteUnit.getName()), 
					BUTTON_TEXT_COLOUR, BACKGROUND));

			// make a new callsign button
			EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
			row.addWidget(callsignButton);
		
			// Additional information about the proposal (TRAJ or REVERT)
			row.addWidget (makePassiveButton(row, msgKind, BUTTON_TEXT_COLOUR, BACKGROUND));
			// The two empty cells push accept and reject into the last two columns, in line with
			// the level and reject buttons of coordination rows.
			row.addWidget (makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget (makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));

			// Accept button
			AcceptButton acceptButton = new AcceptButton(row, flight, new AcceptRouteListener (cwpScreenManager, flight));
			acceptButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
			row.addWidget (acceptButton);

			// Reject Button
			RejectButton rejectButton = new RejectButton(row, flight, new RejectRouteListener (cwpScreenManager, flight));
			rejectButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
			row.addWidget(rejectButton);			
		}
		else if(routeDialogue.isRejection())
		{
			// The dialogue has been rejected so format accordingly
			setIconised(false);

			// From Sector button
			row.addWidget(makePassiveButton(row, new String("From " + context.remoteUnit.getName()), 
					BUTTON_TEXT_COLOUR, BACKGROUND));

			// make a new callsign button
			EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
			callsignButton.setConsumeEvent(false);
			row.addWidget(callsignButton);
			// The callsign button is set not to consume events before it is associated with the flight
			flight.addAssociation(callsignButton, false);
			
			// Warning text
			row.addWidget (makePassiveButton(row, "change " + msgKind, BUTTON_TEXT_COLOUR, BACKGROUND));
			
			// Add a reject symbol
			RejectButton rejectButton = new RejectButton (row, flight, (String) null);
			rejectButton.setSensitive(false);			
			row.addWidget(rejectButton);

			// Acknowledge by clicking the row
			row.addActionListener(new AckRejectedRouteListener(getDisplay().getContext(), flight));			
		}
		
		// A dialogue that is neither ongoing nor rejected still gets a row, holding only the time.
		splitList.addRow (row);
		
		// Set up the new association
		flight.addAssociation (row, false);		
	}
	protected EATMPCallsignButton makeCallsignButton(AwsRow row, Flight flight)
	{
		// The button's parent is the row's parent, not the row.
		EATMPCallsignButton callsignButton = new EATMPCallsignButton (row.getParent(), flight);
		callsignButton.setForeground (new EatmpCallsignTextColour(flight));
		callsignButton.setShadow (false);
		callsignButton.setBackground (BACKGROUND);
		callsignButton.setFont (MW_LIST_FONT);
		callsignButton.setHighlightParentOnEntry(true);
		return callsignButton;		
	}
	/**
	 * Fires the value chosen event to any object waiting for interaction with the message window
	 */
	@Override
	protected void fireMessageWindowListeners(ValueChosenEvent valueChosenEvent) 
	{			
		// Only PEL and XFL events reach message window listeners. Anything else, e.g. an
		// AcknowledgeChosenEvent, is reported as unknown.
		if (valueChosenEvent instanceof PELChosenEvent)
		{
			PELChosenEvent pce = (PELChosenEvent)valueChosenEvent;
			
			for(Iterator i=mwListeners.iterator(); i.hasNext();)
			{
				MessageWindowListener mwL = (MessageWindowListener)i.next();
                mwL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
              }			
		}
		else if (valueChosenEvent instanceof XFLChosenEvent)
		{
			XFLChosenEvent xce = (XFLChosenEvent)valueChosenEvent;
			
			for(Iterator i=mwListeners.iterator(); i.hasNext();)
			{
				MessageWindowListener mwL = (MessageWindowListener)i.next();
                mwL.xflChosen(xce.getFlight(), xce.getXFL(), xce.getCommand());
              }			
		}
		else
		{
			Reporter.Error("Unknown event type in EATMP message in window!");
		}
		
	}	
}
