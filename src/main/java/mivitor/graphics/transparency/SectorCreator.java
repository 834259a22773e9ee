/*
 * Builds sector overlays on a panel for every sector already in the scenario and for each sector
 * created later. Sectors belonging to the given unit are merged into one filled overlay with a
 * thick border. Every other sector gets its own unfilled overlay with a thinner outline in the
 * opaque border colour.
 */
package mivitor.graphics.transparency;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.aws.AwsPanel;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

import java.awt.Color;

public class SectorCreator
	implements EventListener
{		
	private SectorOverlay controlUnit = null;
	private SectorOverlay adjacentUnits = null;
	private Unit unit;
	
	private AwsPanel panel;
	private Color sectorFill;
	private Color sectorBorder;

	public SectorCreator( AwsPanel panel, Unit unit )
	{
		this.unit= unit;
		this.panel= panel;
		
		Scenario database= panel.getScenario();
		
		EntityManager manager = database.getEntityManager("SECTOR");
	    // The scenario must have a SECTOR entity manager.
	    manager.registerForChangeEvent("CREATED", this);

		sectorFill=AwsPalette.getLogicalColour(panel.getContext().name, "T2" );
		sectorBorder=new Color(sectorFill.getRed(), sectorFill.getGreen(), sectorFill.getBlue());
	    
		for (int s = 0; s < manager.getEntityCount(); s++) {
			Sector sector = (Sector)manager.getEntity(s);
			processSector(sector);
		}
	}
	
	public void notify(EventObject e)
	{
		EntityChangeEvent ece= (EntityChangeEvent)e;
		
		Entity entityObject= ece.getSubject();
		
		if(entityObject instanceof Sector) {
			Sector sector= (Sector)entityObject;
			processSector(sector);						
		}
	}

	private void processSector( Sector sector )
	{
		// A null unit sends every sector down the adjacent branch.
		if( unit!=null && unit.contains( sector ) )
		{
			// Created for the unit's first sector and reused for all later ones.
			if( controlUnit==null )
			{
				controlUnit = new SectorOverlay();
				controlUnit.setBackground(sectorFill);
				controlUnit.setBorderColour(sectorBorder);
				controlUnit.showOutline(true);
				controlUnit.setOutlineThickness(4.0f);
				panel.addWidget(controlUnit, "ATC_Sector");
			}			
			controlUnit.addSector(sector);
		}
		else
		{

			// Each sector gets a new overlay, and the field keeps only the most recent one.
			adjacentUnits = new SectorOverlay();
			adjacentUnits.setBackground(sectorBorder);
			adjacentUnits.setBorderColour(sectorBorder);
			adjacentUnits.fillArea(false);
			adjacentUnits.showOutline(true);
			adjacentUnits.setOutlineThickness(2.0f);
			panel.addWidget(adjacentUnits, "ATC_Sector");
			adjacentUnits.addSector(sector);
		}
	}	
}
