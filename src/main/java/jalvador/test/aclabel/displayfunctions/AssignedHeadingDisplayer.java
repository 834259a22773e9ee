/*
 * Decides whether an aircraft label shows its assigned heading field: open clearance dialogues
 * force it on a non-solid label, otherwise suppression and the inherited rule decide.
 */
package jalvador.test.aclabel.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.echoes.aclabel.buttons.AssignedHeadingButton;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

public class AssignedHeadingDisplayer extends mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer {

	public AssignedHeadingDisplayer(Flight flight, AwsLabel parent) {
		super(flight, parent);
	}

	@Override
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		AssignedHeadingButton hdgButton = (AssignedHeadingButton) field;
		
		// A solid label skips the dialogue and suppression checks.
		if (!parent.isSolid()) {
			/* an open clearance dialogue forces the display */
			if(flight.getGroundDatalink().hasClearanceDialogue(2))
				return true;			
			if(flight.getGroundDatalink().hasClearanceDialogue(16))
				return true;
			
			if (hdgButton.isAssignedHeadingSuppressed())
				return false;
		}

		// An empty button label hides the field without consulting the inherited rule.
		return (hdgButton.getLabel().length() > 0 && super.canDisplay(field, Opaque));
	}

}
