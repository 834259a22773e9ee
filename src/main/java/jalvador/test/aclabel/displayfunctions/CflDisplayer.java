/*
 * Forces the CFL field on when a non-solid label has clearance dialogue 1 open, and otherwise
 * leaves the choice entirely to the inherited CFLDisplayer rule.
 */
package jalvador.test.aclabel.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.CFLDisplayer;
import mivitor.graphics.label.AircraftLabel;

import gsdk.aws.widget.AwsGenericButton;

public class CflDisplayer extends CFLDisplayer {
	public CflDisplayer(Flight aircraft, AircraftLabel parent) {
		super(aircraft, parent);
	}

	@Override
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		if (!parent.isSolid() && flight.getGroundDatalink().hasClearanceDialogue(1)) 
			return true;
		
		 return super.canDisplay(field, Opaque);
	}
}
