/*
 * Creates a filled, outlined area overlay for each military sector entity it is handed and
 * registers the overlay with that sector. The colours come from the panel's palette in initialise,
 * which must run before any overlay is created.
 */
package mivitor.graphics.transparency;

import torretec.airspace.entity.MilitarySector;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

import java.awt.Color;

public class RestrictedAreaCreator extends AwsEntityGraphicsManager {
	
	private Color sectorFill;
	private Color sectorBorder;
	
	public RestrictedAreaCreator() {
		super("RESTRICTED_AREA");
	}
	
	public RestrictedAreaCreator(AwsPanel awsPanel) {
		this();
		awsPanel.addEntityGraphicsManager(this);
	}
	
	public void initialise(AwsPanel awsPanel) {
		sectorFill=AwsPalette.getLogicalColour(awsPanel.getContext().name, "T4" );
		// Uses the same red, green and blue as the fill but is fully opaque, because the
		// three-argument Color constructor sets alpha to 255.
		sectorBorder=new Color(sectorFill.getRed(), sectorFill.getGreen(), sectorFill.getBlue());		
		super.initialise(awsPanel);		
	}

	protected AwsWidget createForEntity(Entity entity) {
		if (entity instanceof MilitarySector) {
			final MilitarySector militarySector = (MilitarySector)entity;
			SectorOverlay sectorOverlay = new SectorOverlay();
			sectorOverlay.setBackground(sectorFill);
			sectorOverlay.setBorderColour(sectorBorder);
			sectorOverlay.setOutlineThickness(4.0f);
			sectorOverlay.setName(militarySector.getName());
			display.addWidget(sectorOverlay, "Military_Sector");
			
			// Register for updates on the dataBase, add to the SectorOverlay.
			militarySector.addAssociation(sectorOverlay);
			sectorOverlay.addSector(militarySector);	    
			
			// return this widget
			return sectorOverlay;
		}
		// Any other entity type gets no widget.
		return null;
	}
}
