/*
 * Area display for military sector polygons. When the TRANSPARENCY resource is false, it shows
 * only an outline in an opaque copy of its background colour.
 */
package mivitor.graphics.transparency;

import torretec.airspace.entity.MilitarySector;

import gsdk.aws.transparency.AwsAreaDisplay;
import gsdk.resources.Resources;

import java.awt.Color;

public class RestrictedAreaOverlay extends AwsAreaDisplay{
	/**
	 * Read once, when the class loads.
	 */
	private static final boolean TRANSPARENCY= 
		Resources.getBoolean(
				null,
				"TRANSPARENCY"
		);
	
	public void validate(){
		super.validate();
		Color raOutline = getBackground();

		if(!TRANSPARENCY) {
			fillArea(false);
			showOutline(true);
			raOutline = new Color(raOutline.getRed(), raOutline.getGreen(), raOutline.getBlue());
			setBackground(raOutline);
		}

	}
	
	public void addSector(final MilitarySector militarySector){
		addPolygon(militarySector.getPolygons());
	}
	
}
