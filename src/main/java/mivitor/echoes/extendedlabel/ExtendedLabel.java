package mivitor.echoes.extendedlabel;

import atc.fm.entity.Flight;

import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.echoes.aclabel.buttons.CallsignButton;
import mivitor.echoes.aclabel.buttons.alert.CflConformanceButton;
import mivitor.echoes.displayfunctions.CflAlertDisplayer;
import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.buttons.RFLButton;
import mivitor.graphics.buttons.TASButton;
import mivitor.graphics.buttons.VortexCategoryButton;
import mivitor.graphics.colourfunctions.LabelColour;

/**
 * In addition to the standard fields displays the following:
 * <li>The name of the next sector.
 * <li>The aircraft's vortex category
 * <li>The TAS and the RFL
 * <li>The flight label alerts to the controller when the aircraft is not at its CFL 
 * (see {@link mivitor.echoes.aclabel.buttons.alert.CflConformanceButton CflConformanceButton}).
 * 
 *
 */
public class ExtendedLabel
	extends mivitor.eatmp.extendedlabel.ExtendedLabel
{

	/**
	 * Builds the inherited line 0 first, so the CFL conformance field is placed after the standard
	 * fields.
	 */
	protected void createLine0()
	{
		super.createLine0();
		
		CflConformanceButton cflConformanceButton = new mivitor.echoes.aclabel.buttons.alert.CflConformanceButton(this, aircraft);
		this.addField(cflConformanceButton);
		// The alert displayer and the fixed warning foreground decide how the field appears when
		// the aircraft is not at its CFL.
		cflConformanceButton.setFieldDisplayer(new CflAlertDisplayer(aircraft) );
		cflConformanceButton.setBackground(getBackgroundFunction());
		cflConformanceButton.setForeground(LabelColour.WARNING_COLOUR);
		// Insensitive, like the TAS and RFL fields on line 1.
		cflConformanceButton.setSensitive(false);
	}
	
	
	/**
	 * In line 1 the basic fields are the callsign and the requested FL.
	 * The following fields are also included:
	 * <li>Next sector.
	 * <li>Vortex category.
	 * <li>TAS.
	 * <li>RFL.
	 *
	 */
	protected void createLine1()
	{
		// The label's entity must be a Flight; any other entity makes this cast throw
		// ClassCastException.
		Flight f = (Flight) this.getEntity();

		// callsign
		CallsignButton bCallsign = new CallsignButton(this, f);
		addField(bCallsign);
		bCallsign.setBackground(getBackgroundFunction());
		bCallsign.setForeground(new EATMPLabelTextColour(f));
		bCallsign.setTransparent(false);
		
		// Next sector
		NextSectorButton bNextSector = new NextSectorButton(this, f);
		this.addField(bNextSector);
		// A next sector chosen here is reported through the shared label field listener.
		bNextSector.addValueChosenListener(labelFieldListener);
		bNextSector.setBackground(getBackgroundFunction());
		bNextSector.setForeground(new NextSectorTextColour(f));
		
		// Vortex category
		VortexCategoryButton bVortexCategory = new VortexCategoryButton(this, f);
		this.addField(bVortexCategory);
		bVortexCategory.setBackground(getBackgroundFunction());
		bVortexCategory.setForeground(getForegroundFunction());
		
		// TAS
		TASButton bTAS = new TASButton(this, f);
		this.addField(bTAS);
		// The TAS field keeps its value-chosen listener but is made insensitive below.
		bTAS.addValueChosenListener(labelFieldListener);
		bTAS.setBackground(getBackgroundFunction());
		bTAS.setForeground(getForegroundFunction());
		bTAS.setSensitive(false);
		
		// RFL
		RFLButton bRFL = new RFLButton(this, f);
		this.addField(bRFL);
		bRFL.setBackground(getBackgroundFunction());
		bRFL.setForeground(getForegroundFunction());
		bRFL.setSensitive(false);		
	}
	

}
