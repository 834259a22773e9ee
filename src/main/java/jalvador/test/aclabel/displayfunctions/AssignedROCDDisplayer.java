/*
 * Shows the assigned ROCD field when a non-solid label has clearance dialogue 8 open; otherwise
 * the button label must be non-empty and the inherited rule must agree.
 */
package jalvador.test.aclabel.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

public class AssignedROCDDisplayer extends mivitor.eatmp.displayfunctions.AssignedROCDDisplayer {

	public AssignedROCDDisplayer(Flight aircraft, AwsLabel parent) {
		super(aircraft, parent);
	}

	@Override
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		if (!parent.isSolid() && flight.getGroundDatalink().hasClearanceDialogue(8))
			return true;
		
		return (((AwsButton) field).getLabel().length() > 0 && super.canDisplay(field, Opaque));
	}
}
