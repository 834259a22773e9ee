/*
 * Displays a flight's ASAS target, merge fix and separation as a row of up to three borderless
 * child buttons inside a transparent container button. The constructor creates the children and
 * subscribes to the flight's "AssignedAsas" change event. Each event calls requestFormat, and
 * formatComponent then rebuilds the labels, colours, positions and width from the flight's current
 * ASAS state. validate attaches and styles the children once the container is initialised, and the
 * container's own visibility follows the target child.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.MergeAndFollowInstruction;
import atc.common.asas.clearance.RemainBehindInstruction;
import atc.pm.entity.PilotedFlight;

import mivitor.graphics.asas.colourfunctions.AsasTextColour;

import gsdk.aws.AwsButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.awt.Font;
import java.rmi.RemoteException;

public class AsasInfoButton extends AwsButton {

	private final PilotedFlight pilotedFlight;
	/**
	 * The three children are laid out left to right, each at the running width total that
	 * formatComponent builds up.
	 */
	private AsasDataButton targetButton;
	private AsasDataButton mergeFixButton;
	private AsasDataButton separationButton;
	
	public AsasInfoButton(PilotedFlight pilotedFlight) {
		super();
		this.pilotedFlight = pilotedFlight;
		targetButton = new AsasDataButton() ;
		mergeFixButton = new AsasDataButton();
		separationButton = new AsasDataButton();
	 
		// Field initialisers run before the constructor body, so asasClearanceListener is already
		// set when it is registered here.
		pilotedFlight.registerForChangeEvent ("AssignedAsas", asasClearanceListener );
	}


	
	/**
	 * Fonts are forwarded to the children only while managed; otherwise validate gives them the
	 * container font when it attaches them.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if(isManaged()) {
			targetButton.setFont(font);
			mergeFixButton.setFont(font);
			separationButton.setFont(font);
		}
	}

	/**
	 * Autofit is turned off so that the width set by formatComponent sticks, and the container
	 * label is cleared so that only the children's text shows.
	 */
	public void validate() {
		if(isInitialised()) {
			super.validate();
		
			targetButton.setFont(getFont());
			mergeFixButton.setFont(getFont());
			separationButton.setFont(getFont());
			
			this.addWidget(targetButton);
			this.addWidget(mergeFixButton);
			this.addWidget(separationButton);
			setAutoFit(false);
			setLabel("");
		
			setTransparent (true );			
			setBorder (false );
			setShadow (false );
		}
	}
	
	/**
	 * verify each component and position components in it
	 */
	public void formatComponent() {
	
		// Every child starts hidden, so a child not used by the current instruction stays hidden,
		// for example the merge fix after a switch to remain-behind.
		targetButton.setVisible(false);
		mergeFixButton.setVisible(false);
		separationButton.setVisible(false);
		
		// For example, a 60-wide target and a 40-wide merge fix put the merge fix at x=60 and the
		// separation at x=100.
		int width = 0;
		if(pilotedFlight.isAsasCapable()) {
			PilotedFlight asasTarget = pilotedFlight.getAsasState().getTargetFlight();
			AsasInstruction asasInstruction = pilotedFlight.getAsasState().getAsasInstruction();
			Color asasTextColour = AsasTextColour.getPwpFlightInfoColour(asasTarget, asasInstruction);
			
			String targetSsrCode = null;
			// get target ssr code
			if(asasTarget != null && asasTarget != null) {
				// The target is looked up by callsign in the flight's manager to read its initial
				// flight plan SSR code; if nothing is found, targetSsrCode stays null.
				PilotedFlight targetFlight = (PilotedFlight)pilotedFlight.getManager().getEntity(asasTarget.getCallsign());
				if(targetFlight != null)
					targetSsrCode = Integer.toString(targetFlight.getInitialFlightPlan().getSsrCode());
			}
				
			// With no target the label reads "No Target" and is still shown, so any ASAS-capable
			// flight keeps the container visible.
			targetButton.setLabel(asasTarget != null ? "Target: " + targetSsrCode : "No Target");
			targetButton.setForeground(asasTextColour);
			targetButton.setVisible(true);
			width += targetButton.getWidth();
			// Merge fix and separation appear only when both a target and an instruction exist;
			// other instruction types show the target alone.
			if(asasTarget != null && asasInstruction != null) {
				if(asasInstruction instanceof MergeAndFollowInstruction) {
					MergeAndFollowInstruction mfInstruction = (MergeAndFollowInstruction)asasInstruction;
					mergeFixButton.setLabel(mfInstruction.getMergeFix());
					mergeFixButton.setForeground(asasTextColour);
					mergeFixButton.setLocation(width, 0);
					width += mergeFixButton.getWidth();
					
					separationButton.setLabel(mfInstruction.asasSeparation.toString());
					separationButton.setForeground(asasTextColour);
					separationButton.setLocation(width, 0);
					width += separationButton.getWidth();
					
					mergeFixButton.setVisible(true);	
					separationButton.setVisible(true);	
				}
				else if(asasInstruction instanceof RemainBehindInstruction) {
					RemainBehindInstruction rbInstruction = (RemainBehindInstruction)asasInstruction;
					separationButton.setLabel(rbInstruction.asasSeparation.toString());
					separationButton.setForeground(asasTextColour);
					separationButton.setVisible(true);
					separationButton.setLocation(width, 0);
					width += separationButton.getWidth();
				}
			}		
		setSize(width, getHeight());
		}
		// Flights that are not ASAS-capable leave the target hidden, which hides the whole
		// container.
		setVisible(targetButton.isVisible());
	} // end formatComponent method


	/**
	 * Reformats through requestFormat instead of editing labels here, so all layout stays in
	 * formatComponent.
	 */
	private EventListener asasClearanceListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			requestFormat();		
		}
	};
	
	/**
	 * Autofit sizes each child to its label, and formatComponent reads that width; transparent and
	 * borderless so the children read as plain text.
	 */
	private final class AsasDataButton extends AwsButton {
	
		public AsasDataButton(){
			setAutoFit(true);
			setTransparent (true );			
			setBorder (false );
			setShadow (false );
		}

	} // end AsasDataButton class

	
}
