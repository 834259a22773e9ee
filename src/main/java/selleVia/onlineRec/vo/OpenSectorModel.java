/*
 * Holds one OpenSector record as typed values and converts it to and from one element of text.
 * fromString fills the five fields by searching the input for each attribute. toString writes the
 * attributes that pass validate, then a reference tag for each sector and each volume held in the
 * two lists. The lists are filled only by callers.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class OpenSectorModel extends Model {
	
	protected TypeString sector_id;
	protected TypeString airspace_env_name;
	protected TypeString atc_centre_name;
	protected TypeString sectorisation_name;
	protected TypeString exercise_name;

	/**
	 * Shared by all instances and raised in each construction, so it counts how many have been
	 * built.
	 */
	protected static int nb = 0;
	
	/**
	 * toString casts each element to SectorModel and writes it by its sector name.
	 */
	public Vector SectorSectors = new Vector();
	/**
	 * toString casts each element to VolumeModel and writes it by its volume name.
	 */
	public Vector VolumeVolumes = new Vector();
	
	public String header = "sector_id,airspace_env_name,atc_centre_name,sectorisation_name,exercise_name,";
	
	public OpenSectorModel() {

		// No attribute occurs in four spaces, so every field gets an object from an empty search
		// result, and toString can call toString on each one.
		fromString("    ");
		nb++;
		
	}
	
	public void setSector_id(TypeString p) {
		// A null argument is ignored and the current value is kept.
		if(p!=null) sector_id=p;
	}
	
	public TypeString getSector_id() {		
		if(sector_id==null) return null;
		return sector_id;
	}
	
	public void setAirspace_env_name(TypeString p) {
		if(p!=null) airspace_env_name=p;
	}
	
	public TypeString getAirspace_env_name() {		
		if(airspace_env_name==null) return null;
		return airspace_env_name;
	}
	
	public void setAtc_centre_name(TypeString p) {
		if(p!=null) atc_centre_name=p;
	}
	
	public TypeString getAtc_centre_name() {		
		if(atc_centre_name==null) return null;
		return atc_centre_name;
	}
	
	public void setSectorisation_name(TypeString p) {
		if(p!=null) sectorisation_name=p;
	}
	
	public TypeString getSectorisation_name() {		
		if(sectorisation_name==null) return null;
		return sectorisation_name;
	}
	
	public void setExercise_name(TypeString p) {
		if(p!=null) exercise_name=p;
	}
	
	public TypeString getExercise_name() {		
		if(exercise_name==null) return null;
		return exercise_name;
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString () {
		boolean sub = false;
		String line = "<OpenSector ";
		if(validate(sector_id.toString())) line += "sector_id=" +"\""+sector_id +"\""+ " ";
		if(validate(airspace_env_name.toString())) line += "airspace_env_name=" +"\""+airspace_env_name +"\""+ " ";
		if(validate(atc_centre_name.toString())) line += "atc_centre_name=" +"\""+atc_centre_name +"\""+ " ";
		if(validate(sectorisation_name.toString())) line += "sectorisation_name=" +"\""+sectorisation_name +"\""+ " ";
		if(validate(exercise_name.toString())) line += "exercise_name=" +"\""+exercise_name +"\""+ " ";
		
	// sub makes the start tag close only once even when both lists are filled. Sector references
	// come before volume references, and their names are written quoted.
	if(!SectorSectors.isEmpty()) {
		if(!sub) line += ">";
		sub = true;
		for(Iterator itSectorsector = SectorSectors.iterator();itSectorsector.hasNext();) {
			selleVia.onlineRec.vo.SectorModel entity = (selleVia.onlineRec.vo.SectorModel) itSectorsector.next();
			line += "\t"+"<OpenSector_referTo_sector object_type=\"Sector\" sector=\"" +entity.getSector_name() +"\"/>";
	
		}
	}
	
	if(!VolumeVolumes.isEmpty()) {
		if(!sub) line += ">";
		sub = true;
		for(Iterator itVolumevolume = VolumeVolumes.iterator();itVolumevolume.hasNext();) {
			selleVia.onlineRec.vo.VolumeModel entity = (selleVia.onlineRec.vo.VolumeModel) itVolumevolume.next();
			line += "\t"+"<OpenSector_referTo_volume object_type=\"Volume\" volume=\"" +entity.getVolume_name() +"\"/>";
	
		}
	}
		
		// When both lists are empty, sub stays false and the tag self-closes, e.g. <OpenSector
		// sector_id="S1" /> when only the id is valid.
		if(!sub) line += "/>";
		if(sub) line += "</OpenSector>";
		return line;
	}
	
	public boolean fromString(String data) {
		int index = 0;
		try {
			// If a constructor throws, the earlier fields keep their new values and the later ones
			// keep their old ones, and false is returned.
			sector_id = new TypeString(search("sector_id=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			atc_centre_name = new TypeString(search("atc_centre_name=",data));
			sectorisation_name = new TypeString(search("sectorisation_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	

}
