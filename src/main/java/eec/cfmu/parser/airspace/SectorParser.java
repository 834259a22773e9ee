/*
 * Creates Sector entities from fixed-width lines and attaches their volumes at resolution time.
 * read sets only the name plus placeholder ATC centre and control kind. resolveReferences looks
 * the name up in the map given to setVolumesList, so that map must be set before resolution or
 * reporting.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Sector;

import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.Reference;
import gsdk.geometry.Volume;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Map;

public class SectorParser extends CFMUEntityParser {

	/**
	 * Maps a sector name to an ArrayList of Volume objects.
	 */
	private Map _volumes;

	public void setVolumesList(Map volumes){
		_volumes = volumes;
	}

	public void read() {
		Sector sector = (Sector)entity;
		String name = _line.substring(0, 12).trim();
		thisEntity = new Reference(name,manager.getName());
		sector.setName(name);
		sector.setAtcCentreName("UNKNOWN_ATC_CENTRE");
		sector.setControlKind("UNKNOWN");
	}

	public void printUnresolvedReferences(){
		if (_volumes.get(entity.getName()) == null){
			Reporter.Message("[PARSER] unable to resolve references to volumes for Sector "+entity.getName());
		}
	}

	public boolean resolveReferences(){
		if (!super.resolveReferences()){
			return resolved;
		}         
		resolved=true;
		Sector sector = (Sector) entity;
		double minFL = java.lang.Double.MAX_VALUE;
		// Example: volumes spanning 100–245 and 245–365 give an altitude range of 100 to 365.
		double maxFL = 0.0;
		ArrayList list = (ArrayList) _volumes.get(sector.getName());
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				Volume volume = (Volume) list.get(i);
				if(volume.getLowerAltitude() < minFL) {
					minFL = volume.getLowerAltitude();
				}
				if(volume.getUpperAltitude() > maxFL) {
					maxFL = volume.getUpperAltitude();
				}
				sector.addVolume(volume);
			}

			sector.setAltitude(minFL, maxFL);
		} else {
			// With no volume list for this name, the sector stays unresolved.
			resolved = false;
		}

		return resolved;
	}
}
