/*
 * Area display for sector polygons. When the TRANSPARENCY resource is false, it stops filling and
 * shows only an outline in an opaque copy of its background colour.
 */
package mivitor.graphics.transparency;

import torretec.airspace.entity.Sector;

import gsdk.aws.transparency.AwsAreaDisplay;
import gsdk.resources.Resources;

import java.awt.Color;

public class SectorOverlay extends AwsAreaDisplay {
	private static final boolean TRANSPARENCY= 
		Resources.getBoolean(
				null,
				"TRANSPARENCY"
		);
	public void validate(){
		super.validate();
		Color sectorOutline= getBackground();
		if(!TRANSPARENCY){
			fillArea(false);
			showOutline(true);
			sectorOutline = new Color(sectorOutline.getRed(), sectorOutline.getGreen(), sectorOutline.getBlue());
			setBackground(sectorOutline);
		}
	}
	
	public void addSector(final Sector sector){
		// Adds the sector's polygons to this one display.
		addPolygon(sector.getPolygons());
	}
	
}
