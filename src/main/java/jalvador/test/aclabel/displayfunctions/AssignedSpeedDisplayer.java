/*
 * Shows the assigned speed field when a non-solid label has clearance dialogue 4 open; otherwise
 * the button label must be non-empty and the inherited check must also allow it.
 */
package jalvador.test.aclabel.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

public class AssignedSpeedDisplayer extends mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer {

	public AssignedSpeedDisplayer(Flight aircraft, AwsLabel parent) {
		super(aircraft, parent);
	}

	@Override
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		if (!parent.isSolid() && flight.getGroundDatalink().hasClearanceDialogue(4))
			return true;
		
		return (((AwsButton) field).getLabel().length() > 0 && super.canDisplay(field, Opaque));
	}
}
