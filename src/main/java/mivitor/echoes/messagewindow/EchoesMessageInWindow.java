/*
 * Shows a "Message IN" window that lists incoming coordination traffic as rows: PEL or XFL change
 * requests with level, accept and reject buttons, rejected requests waiting for acknowledgement,
 * route or trajectory proposals, and datalink STANDBY, UNABLE or NO REPLY replies. validate()
 * builds the column formats for coordination rows and a separate datalinkLayout for datalink rows,
 * and it subscribes a listener that drops a flight's datalink row once no clearance dialogue
 * remains. Coordination and route rows go to the top of splitList, datalink rows to the bottom,
 * and every added row is associated with its flight. Level choices are passed on through
 * fireMessageWindowListeners to each registered MessageWindowListener.
 */
package mivitor.echoes.messagewindow;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.server.DatalinkDefaults;
import atc.datalink.utilities.DatalinkClearanceStrings;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.messagewindow.AcceptButton;
import mivitor.eatmp.messagewindow.CompletedActionAdaptor;
import mivitor.eatmp.messagewindow.EATMPMessageWindow;
import mivitor.eatmp.messagewindow.RejectButton;
import mivitor.echoes.aclabel.buttons.CallsignButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.colourfunctions.StcaLabelTextColour;
import mivitor.graphics.dl.buttons.DatalinkResetButtonAdaptor;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.graphics.flightleg.editors.AcceptRouteListener;
import mivitor.graphics.flightleg.editors.AckRejectedRouteListener;
import mivitor.graphics.flightleg.editors.RejectRouteListener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;
import mivitor.graphics.messagewindow.MessageWindow;
import mivitor.graphics.messagewindow.MessageWindowListener;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.util.Iterator;

public class EchoesMessageInWindow extends EATMPMessageWindow {
	/**
	 * Column formats for datalink rows (time, callsign, reply, clearance, value). Only validate()
	 * on an initialised window creates it, so datalink entries depend on that having run.
	 */
	private AwsRowLayout datalinkLayout;
	private static final String MESSAGE_IN = "Message IN";
	 /**
	  * Shared lookup that turns a Clearance into the label text and value text shown in datalink
	  * rows.
	  */
	 private static final DatalinkClearanceStrings clearanceStrings = DatalinkDefaults.getClearanceStrings();
	/**
	 * Widths passed to addFieldFormat for the coordination row layout, in column order.
	 */
	protected static final int FROM_SECTOR_WIDTH = 140;
	 protected static final int COORDINATION_TYPE_WIDTH = 150;
	 protected static final int FROM_WIDTH = 95;
	 protected static final int TO_WIDTH = 20;
	 protected static final int TO_VALUE_WIDTH = 40;
	 protected static final int ACCEPT_WIDTH= 40;
	 protected static final int REJECT_WIDTH = 80;
	 /**
	  * Widths for the reply and clearance-label columns of datalinkLayout. CLEARANCE_VALUE_WIDTH
	  * is both the last column width and the cap on a value button's width.
	  */
	 private static final int PILOT_RESPONSE = 100;
	 private static final int CLEARANCE_VALUE = 100;
	 private static final int CLEARANCE_VALUE_WIDTH = 325;
	
	
	
	 /**
	  * Reply labels passed by the three public datalink methods. addDatalinkAnonymousEntry
	  * compares prefixLabel to these by identity, which holds because only these instances reach
	  * it.
	  */
	 private static final String STANDBY = "STANDBY";
	 private static final String UNABLE = "UNABLE";
	 private static final String NO_REPLY = "NO REPLY";
	 /**
	  * Proposal kind label: a proposalTag of "COTRAC" shows COTRAC_LABEL, and any other tag shows
	  * TRAJ_LABEL.
	  */
	 protected static final String COTRAC_LABEL = "REVERT";
	protected static final String TRAJ_LABEL ="TRAJ";
	
	/**
	 * Reacts to each DatalinkClearanceEvent by removing the flight's datalink row, keyed as the
	 * flight name plus "_DL_". That only matches rows that callers added under such a key.
	 */
	private class AclStateListener implements EventListener  {

		public void notify(EventObject e) {
			
			// The cast relies on the registration in validate(), which subscribes this listener by
			// the DatalinkClearanceEvent class name only.
			DatalinkClearanceEvent dce = (DatalinkClearanceEvent)e;
			
			Flight flight = (Flight)dce.flight;
			// While the ground datalink still has a clearance dialogue open, the row stays, so the
			// reply remains visible.
			if (flight.getGroundDatalink().hasClearanceDialogue())
					return;
			
			removeEntry(flight.getName()+"_DL_");
			
		}
		
	}

	/**
	 * Acts only on an initialised window. It sets title and name, appends eight column formats to
	 * layout, installs splitList as the pane, then builds datalinkLayout and subscribes
	 * AclStateListener.
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(MESSAGE_IN);
			setName(MESSAGE_IN);
			setIconiseButton(true);
			super.validate();
			layout.addFieldFormat(FROM_SECTOR_WIDTH);
			layout.addFieldFormat(85);
			layout.addFieldFormat(COORDINATION_TYPE_WIDTH);
			layout.addFieldFormat(FROM_WIDTH);
			layout.addFieldFormat(TO_WIDTH);
			layout.addFieldFormat(TO_VALUE_WIDTH);
			layout.addFieldFormat(ACCEPT_WIDTH);
			layout.addFieldFormat(REJECT_WIDTH);
			// Resize events from splitList go to a FrameResizer that holds this window and layout.
			splitList.registerFor(new MessageWindow.FrameResizer(this, layout), "RESIZE");
			splitList.setTransparent(false);
			splitList.setBackground(BACKGROUND);
			setPane(splitList);
			
			// Five formats, one per widget that addDatalinkAnonymousEntry adds when the value cell
			// is present: 60 time, 85 callsign, 100 reply, 100 clearance label, 325 value.
			datalinkLayout = new AwsRowLayout();
			datalinkLayout.addFieldFormat(60);
			datalinkLayout.addFieldFormat(85);
			datalinkLayout.addFieldFormat(PILOT_RESPONSE);
			datalinkLayout.addFieldFormat(CLEARANCE_VALUE);
			datalinkLayout.addFieldFormat(CLEARANCE_VALUE_WIDTH);
			
			getDisplay().getScenario().getEventManager().registerForEvent(DatalinkClearanceEvent.class.getName(), new AclStateListener());

		}
	}

	/**
	 * AgreementDialogues classifies commandType. A request adds an interactive row, a reject adds
	 * a passive row that must be acknowledged, and an accept removes the top row under the same
	 * key, so a request and its accept must share a key. Any other command type changes nothing.
	 */
	public void addEntry(String key, double time, Flight flight, Unit fromUnit, String coordinationType, int currentValue, int proposedValue, int commandType) {
		if (AgreementDialogues.isRequest(commandType)) {  // we have a request
			// Un-iconises the window so an incoming request is shown at once.
			setIconised(false);
			// so make a button...
			TimeManager timeManager = flight.getManager().getTimeManager();
			AwsRow row = new AwsRow(splitList, key, layout);
			row.setBackground(BACKGROUND);
			row.setTransparent(false);
			row.setHighlightEntireRow(true);
			
			row.addWidget(makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget(makeButton(row, "From " + fromUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

			EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
			row.addWidget(callsignButton);
			
			row.addWidget(makeButton(row,"change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget(makeButton(row,"from " + Integer.toString(currentValue), BUTTON_TEXT_COLOUR, BACKGROUND));
			row.addWidget(makeButton(row,"to ", BUTTON_TEXT_COLOUR, BACKGROUND));
			// Requests are expected only for "PEL" or "XFL", which choose a PEL or XFL menu button
			// for the flight; the calls below need one of them.
			FieldButton levelButton = null;
			if ("PEL".equals(coordinationType)) {
				levelButton = new PELButton(row, flight);
			} else if ("XFL".equals(coordinationType)) {
				levelButton = new XFLButton(row, flight);
			}
			levelButton.setForeground(Color.BLACK);
			levelButton.setFont(MW_LIST_FONT);
			levelButton.setShadow(false);
			levelButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
			levelButton.setSensitive(true);
			levelButton.setHighlightParentOnEntry(true);
			// need to make sure that if the levelButton is used it posts back a command...
			levelButton.addValueChosenListener(mwFieldListener);
			row.addWidget(levelButton);
			
			// We now setup the Accept button.
			AcceptButton acceptButton = new AcceptButton(this, flight, coordinationType, proposedValue);
			acceptButton.setShadow(true);
			acceptButton.setBackground(BUTTON_COLOUR);
			acceptButton.addValueChosenListener(mwFieldListener);
			row.addWidget(acceptButton);
			
			
			// and the reject button
			RejectButton rejectButton = new RejectButton(row, flight, coordinationType);
			rejectButton.setShadow(true);
			rejectButton.addValueChosenListener(mwFieldListener);
			rejectButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
			row.addWidget(rejectButton);

			// New coordination rows go on top, above earlier ones.
			splitList.addTopRow(row);
			
			flight.addAssociation(row, false);
		} else if (AgreementDialogues.isReject(commandType)) { // we have a rejection of a request
			setIconised(false);
			// so make a button...
			TimeManager timeManager = flight.getManager().getTimeManager();
				AwsRow row = new AwsRow(splitList, key, layout);
				row.setBackground(BACKGROUND);
				row.setTransparent(false);
				row.setHighlightEntireRow(true);
				
				// Passive buttons in a rejection row only display text; acknowledging happens
				// through the row listeners added below.
				row.addWidget(makePassiveButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "From " + fromUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));
				
				final EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
				callsignButton.setConsumeEvent(false);
				row.addWidget(callsignButton);
				flight.addAssociation(callsignButton, false);
				row.addWidget(makePassiveButton(row,"change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "from " + Integer.toString(currentValue), BUTTON_TEXT_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "to ", BUTTON_TEXT_COLOUR, BACKGROUND));
				// A rejection shows the proposed value as plain text instead of a level menu,
				// because it needs no choice.
				row.addWidget(makePassiveButton(row, Integer.toString(proposedValue), BUTTON_TEXT_COLOUR, BACKGROUND));
				
				// We now setup the rejection notice.
				row.addWidget(makePassiveButton(row, "REJECTED", EATMPLabelColour.WARNING_COLOUR, BACKGROUND));
				// Row actions go to a CompletedActionAdaptor built with the flight, the
				// coordination type and mwFieldListener.
				row.addActionListener(new CompletedActionAdaptor(flight, coordinationType, mwFieldListener));
				splitList.addTopRow(row);
				flight.addAssociation(row, false);
				// Pressing mouse button 3 on the row removes the entry under this same key.
				row.addButtonListener(new AckAndCloseListener(key));  // button 3 clears the entry
		} else if (AgreementDialogues.isAccept(commandType)) {
			splitList.removeTopRow(key);
		}
	}

	
	/**
	 * Builds a route proposal row from the dialogue state. An ongoing dialogue gets accept and
	 * reject buttons wired to route listeners. A rejection gets a sensitive REJECTED button that
	 * acknowledges it. In any other state, the row still goes on top but holds only the time cell.
	 */
	public void addRouteProposalEntry(String key, double time, Flight flight, UnitRouteDialogue routeDialogue)
	{
		TimeManager timeManager = flight.getManager().getTimeManager();
		AwsRow row = new AwsRow(splitList, key, layout);
		row.setBackground(BACKGROUND);
		row.setTransparent(false);
		row.setHighlightEntireRow(true);
		row.addWidget(makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
		String msgKind =  (routeDialogue.proposalTag.equals("COTRAC"))? COTRAC_LABEL: TRAJ_LABEL;
		
		{
			if (routeDialogue.isOngoing())  // TO BE ACCEPTED/REJECTED
			{
				row.addWidget(makeButton(row, "From " + routeDialogue.dialogueContext.remoteUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

				EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
				row.addWidget(callsignButton);
				
				// The kind label takes the flight's coordination leg colour, so it matches how
				// that leg is drawn.
				Color trajColour = FlightLegColours.getCoordinationLegColour(flight);
				row.addWidget(makePassiveButton(row, msgKind, trajColour, BACKGROUND));
				// Two blank passive cells pad the row before the accept and reject buttons.
				row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
				
				// We now setup the Accept button.
				AcceptButton acceptButton = new AcceptButton(row, flight, new AcceptRouteListener(cwpScreenManager, flight));
				acceptButton.setShadow(true);
				acceptButton.setBackground(BUTTON_COLOUR);
				row.addWidget(acceptButton);
				
				
				// and the reject button
				RejectButton rejectButton = new RejectButton(row, flight, new RejectRouteListener(cwpScreenManager, flight));
				rejectButton.setShadow(true);
				rejectButton.setBackground(BUTTON_COLOUR);
				row.addWidget(rejectButton);
				
			}
			else if (routeDialogue.isRejection())  // REJECTED (needs to be acknowledged)
			{
				row.addWidget(makeButton(row, "From " + routeDialogue.dialogueContext.remoteUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

				EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
				row.addWidget(callsignButton);

				row.addWidget(makePassiveButton(row, msgKind, FlightLegColours.PROPOSAL_REJECTED_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
				row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
					
				// Marked sensitive so that a click reaches AckRejectedRouteListener, which takes
				// the display context and flight.
				AwsButton rejectedButton = makeButton(row, "REJECTED", FlightLegColours.PROPOSAL_REJECTED_COLOUR, BACKGROUND);
				rejectedButton.setSensitive(true);
				rejectedButton.addActionListener(new AckRejectedRouteListener(getDisplay().getContext(), flight));
				row.addWidget(rejectedButton);
			}
		}
			
		splitList.addTopRow(row);
			
		flight.addAssociation(row, false);
	}


	/**
	 * The three datalink reply methods differ only in the reply label they pass on.
	 */
	public void addDatalinkStandbyEntry(double time, String key, Flight flight, Clearance clearance) {
		addDatalinkAnonymousEntry(time, key, flight, STANDBY, clearance);	
	}


	public void addDatalinkUnableEntry(double time, String key, Flight flight, Clearance clearance) {
		addDatalinkAnonymousEntry(time, key, flight, UNABLE, clearance);		
	}


	public void addDatalinkNoReplyEntry(double time, String key, Flight flight, Clearance clearance) {
		addDatalinkAnonymousEntry(time, key, flight, NO_REPLY, clearance);		
	}


	/**
	 * Builds a datalink reply row on datalinkLayout and appends it at the bottom. UNABLE and NO
	 * REPLY rows become clickable to reset the datalink; STANDBY rows stay display-only.
	 */
	private void addDatalinkAnonymousEntry(double time, String key, Flight flight, String prefixLabel, Clearance clearance) {
		TimeManager timeManager = flight.getManager().getTimeManager();
			AwsRow row = new AwsRow(splitList, key, datalinkLayout);
			row.setBackground(BACKGROUND);
			row.setTransparent(false);
			row.setHighlightEntireRow(true);

			AwsButton timeButton = makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND);
			row.addWidget(timeButton);

			// Uses the echoes CallsignButton owned by this window, with text coloured by
			// StcaLabelTextColour, instead of makeCallsignButton.
			CallsignButton callsignButton = new CallsignButton(this, flight);
			callsignButton.setForeground(new StcaLabelTextColour(callsignButton, flight));
			callsignButton.setShadow(false);
			callsignButton.setBackground(BACKGROUND);
			callsignButton.setFont(MW_LIST_FONT);
			callsignButton.setHighlightParentOnEntry(true);
			row.addWidget(callsignButton);

			AwsButton anonButton = makeButton(row, prefixLabel, LabelColour.WARNING_COLOUR, BACKGROUND);
			row.addWidget(anonButton);
			
			AwsButton clearanceButton = makeButton(row, clearanceStrings.getLabelText(clearance), BUTTON_TEXT_COLOUR, BACKGROUND);
			row.addWidget(clearanceButton);

			AwsButton clearanceValueButton = null;
			String valueButtonLabel = clearanceStrings.getLabelValueText(clearance, flight.getComponentContext());
			// The value cell is added only when the clearance has non-empty value text; null or ""
			// leaves the row with four cells.
			if (valueButtonLabel != null && valueButtonLabel.length() > 0) {
			clearanceValueButton = makeButton(row, valueButtonLabel, BUTTON_TEXT_COLOUR, BACKGROUND);
			// Caps long values. For example, if auto-fit makes the button wider than 325, auto-fit
			// is turned off and the width set to 325; a narrower button keeps its fitted width.
			if (clearanceValueButton.getWidth() > CLEARANCE_VALUE_WIDTH) {
				clearanceValueButton.setAutoFit(false);
				clearanceValueButton.setWidth(CLEARANCE_VALUE_WIDTH);
			}
			clearanceValueButton.setBorder(true);
			// The border uses STANDBY_COLOUR for STANDBY replies and WARNING_COLOUR for UNABLE and
			// NO REPLY.
			clearanceValueButton.setBorderColour(prefixLabel.equalsIgnoreCase(STANDBY)? LabelColour.STANDBY_COLOUR: LabelColour.WARNING_COLOUR);
			row.addWidget(clearanceValueButton);
			
			}

			if (prefixLabel == UNABLE || prefixLabel == NO_REPLY) {
				DatalinkResetButtonAdaptor ackListener = new DatalinkResetButtonAdaptor(flight);
				// Limits the reset to the datalink channels that the flight's ground datalink
				// reports for this clearance.
				ackListener.setChannelBitset(flight.getGroundDatalink().getDatalinkChannels().getChannels(clearance));
				
				callsignButton.setSensitive(true);
				callsignButton.addButtonListener(ackListener);
				
				timeButton.setSensitive(true);
				timeButton.addButtonListener(ackListener);
				
				anonButton.setSensitive(true);
				anonButton.addButtonListener(ackListener);

				clearanceButton.setSensitive(true);
				clearanceButton.addButtonListener(ackListener);

				if (clearanceValueButton != null) {
				clearanceValueButton.setSensitive(true);
				clearanceValueButton.addButtonListener(ackListener);
				}
				
				// Every cell and the row itself share the one reset adaptor, so a click anywhere
				// on the row has the same effect.
				row.addButtonListener(ackListener);
			}
			// Datalink rows go to the bottom, apart from the coordination rows added on top.
			splitList.addBottomRow(row);
			flight.addAssociation(row, false);

		}


	/**
	 * The callsign button is parented to the row's parent, not the row, and its text takes the
	 * EATMP callsign colour.
	 */
	protected EATMPCallsignButton makeCallsignButton(AwsRow row, Flight flight) {

			EATMPCallsignButton callsignButton = new EATMPCallsignButton(row.getParent(), flight);
			callsignButton.setForeground(new EatmpCallsignTextColour(flight));
			callsignButton.setShadow(false);
			callsignButton.setBackground(BACKGROUND);
			callsignButton.setFont(MW_LIST_FONT);
			callsignButton.setHighlightParentOnEntry(true);
			return callsignButton;
		}

	/**
	 * Sends PEL choices to pelChosen and XFL choices to xflChosen on every registered listener,
	 * with flight, value and command. Any other event type is only reported as an error, and no
	 * listener is called.
	 */
	protected void fireMessageWindowListeners(ValueChosenEvent valueChosenEvent) {
		if (valueChosenEvent instanceof PELChosenEvent) { // we have a PEL
			PELChosenEvent pce = (PELChosenEvent) valueChosenEvent;
			Iterator i = mwListeners.iterator();
			while (i.hasNext()) {
				MessageWindowListener mwL = (MessageWindowListener) i.next();
				mwL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
			}
		} else if (valueChosenEvent instanceof XFLChosenEvent) { // we have an XFL
			XFLChosenEvent xce = (XFLChosenEvent) valueChosenEvent;
			Iterator i = mwListeners.iterator();
			while (i.hasNext()) {
				MessageWindowListener mwL = (MessageWindowListener) i.next();
				mwL.xflChosen(xce.getFlight(), xce.getXFL(), xce.getCommand());
			}
		} else {
			Reporter.Error("Unknown event type in EATMP message in window!");
		}

	}

	/**
	 * Bound to one entry key, so mouse button 3 removes exactly the row it was attached to.
	 */
	private final class AckAndCloseListener extends AwsButtonAdaptor {
	
		private final String key;

		public AckAndCloseListener(String key) {
			this.key = key;
		}
		public void button3Pressed(AwsEvent e) {
			removeEntry(key);
		}
	}
}
