/*
 * Holds the attributes of one MinSAWArea record as typed values and converts it to and from a
 * single tag of text. fromString fills each field by searching the input for its attribute.
 * toString writes back only the attributes whose text passes validate, then adds a reference tag
 * for each volume in VolumeVolumes. The volume list is filled only by callers, and fromString
 * leaves it as it is.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class MinSAWAreaModel extends Model {
	
	protected TypeString msaw_area_name;
	protected TypeString area_type;
	protected TypeAngle angle;
	protected TypeText description;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;

	/**
	 * Shared by all instances of this class and raised once per construction, so it counts how
	 * many have been built.
	 */
	protected static int nb = 0;
	
	/**
	 * Raw list that toString casts element by element to VolumeModel, so adding any other type
	 * makes toString throw ClassCastException.
	 */
	public Vector VolumeVolumes = new Vector();
	
	/**
	 * Attribute names in field order, separated by commas, with a trailing comma.
	 */
	public String header = "msaw_area_name,area_type,angle,description,airspace_env_name,exercise_name,";
	
	public MinSAWAreaModel() {

		// None of the attributes occurs in four spaces, so search returns an empty value for each
		// and every field gets an object. toString depends on this because it calls toString on
		// each field without a null check.
		fromString("    ");
		nb++;
		
	}
	
	public void setMsaw_area_name(TypeString p) {
		// A null argument is ignored and the current value is kept, so fields stay non-null after
		// construction.
		if(p!=null) msaw_area_name=p;
	}
	
	public TypeString getMsaw_area_name() {		
		if(msaw_area_name==null) return null;
		return msaw_area_name;
	}
	
	public void setArea_type(TypeString p) {
		if(p!=null) area_type=p;
	}
	
	public TypeString getArea_type() {		
		if(area_type==null) return null;
		return area_type;
	}
	
	public void setAngle(TypeAngle p) {
		if(p!=null) angle=p;
	}
	
	public TypeAngle getAngle() {		
		if(angle==null) return null;
		return angle;
	}
	
	public void setDescription(TypeText p) {
		if(p!=null) description=p;
	}
	
	public TypeText getDescription() {		
		if(description==null) return null;
		return description;
	}
	
	public void setAirspace_env_name(TypeString p) {
		if(p!=null) airspace_env_name=p;
	}
	
	public TypeString getAirspace_env_name() {		
		if(airspace_env_name==null) return null;
		return airspace_env_name;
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
		String line = "<MinSAWArea ";
		if(validate(msaw_area_name.toString())) line += "msaw_area_name=" +"\""+msaw_area_name +"\""+ " ";
		if(validate(area_type.toString())) line += "area_type=" +"\""+area_type +"\""+ " ";
		if(validate(angle.toString())) line += "angle=" +"\""+angle +"\""+ " ";
		if(validate(description.toString())) line += "description=" +"\""+description +"\""+ " ";
		if(validate(airspace_env_name.toString())) line += "airspace_env_name=" +"\""+airspace_env_name +"\""+ " ";
		if(validate(exercise_name.toString())) line += "exercise_name=" +"\""+exercise_name +"\""+ " ";
		
	// With volumes, the start tag is closed first and each reference follows with its name
	// quoted. The closing tag then ends the text, e.g. name A and volume V1 give <MinSAWArea
	// msaw_area_name="A" >, a tab, the reference with volume="V1", then </MinSAWArea>.
	if(!VolumeVolumes.isEmpty()) {
		if(!sub) line += ">";
		sub = true;
		for(Iterator itVolumevolume = VolumeVolumes.iterator();itVolumevolume.hasNext();) {
			selleVia.onlineRec.vo.VolumeModel entity = (selleVia.onlineRec.vo.VolumeModel) itVolumevolume.next();
			line += "\t"+"<MinSAWArea_referTo_volume object_type=\"Volume\" volume=\"" +entity.getVolume_name() +"\"/>";
	
		}
	}
		
		if(!sub) line += "/>";
		if(sub) line += "</MinSAWArea>";
		return line;
	}
	
	public boolean fromString(String data) {
		int index = 0;
		try {
			msaw_area_name = new TypeString(search("msaw_area_name=",data));
			area_type = new TypeString(search("area_type=",data));
			angle = new TypeAngle(search("angle=",data));
			description = new TypeText(search("description=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	

}
