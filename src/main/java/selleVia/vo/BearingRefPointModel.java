/*
 * Holds one bearing record's attributes and a list of linked points, and converts the record to
 * and from a tag-style text block. toString writes each attribute that passes validate, plus one
 * self-closing child tag per point carrying only the point name. fromString rebuilds the
 * attributes and appends a PointModel for each child tag it finds.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class BearingRefPointModel extends ECHOES_Model {
	protected TypeFloat bearing;
	protected TypeString bearing_id;
	protected TypeString airspace_env_name;
	protected TypeString rangebearing_name;
	protected TypeString exercise_name;
	protected static int nb=0;
	public Vector PointPoints;
	/**
	 * The five scalar attribute names in declaration order, each followed by a comma, so the
	 * string ends with a trailing comma.
	 */
	public String header = "bearing,bearing_id,airspace_env_name,rangebearing_name,exercise_name,";
	
	public BearingRefPointModel() {
		initialise();
		nb++;
		
	}
    public void initialise() {
		bearing=new TypeFloat();
		bearing_id=new TypeString();
		airspace_env_name=new TypeString();
		rangebearing_name=new TypeString();
		exercise_name=new TypeString();
		// Must hold only PointModel objects, because toString casts every element to that type.
		PointPoints=new Vector();
	}
	
	public void setBearing(float value) {
		bearing.set(value);	
	}
	
	public TypeFloat getBearing() {
		return bearing;	
	}

	public void setBearing_id(String value) {
		if(value!=null)
		bearing_id.set(value);			
	}
	
	public TypeString getBearing_id() {
		return bearing_id;	
	}

	public void setAirspace_env_name(String value) {
		if(value!=null)
		airspace_env_name.set(value);			
	}
	
	public TypeString getAirspace_env_name() {
		return airspace_env_name;	
	}

	public void setRangebearing_name(String value) {
		if(value!=null)
		rangebearing_name.set(value);			
	}
	
	public TypeString getRangebearing_name() {
		return rangebearing_name;	
	}

	public void setExercise_name(String value) {
		if(value!=null)
		exercise_name.set(value);			
	}
	
	public TypeString getExercise_name() {
		return exercise_name;	
	}

	public void print() {
		ReportGW.message(this,toString());
	}
	
	 /*
	  * @see java.lang.Object#toString()
	  */
	 @Override
	 public String toString() {
	 	StringBuffer line=new StringBuffer(300);
        
		line.append("<BearingRefPoint ");
		//5
		if(validate(bearing.toString()))
			line.append("Bearing=").append("\"").append(bearing).append("\" ");
		if(validate(bearing_id.toString()))
			line.append("Bearing_id=").append("\"").append(bearing_id).append("\" ");
		if(validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=").append("\"").append(airspace_env_name).append("\" ");
		if(validate(rangebearing_name.toString()))
			line.append("Rangebearing_name=").append("\"").append(rangebearing_name).append("\" ");
		if(validate(exercise_name.toString()))
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" ");
		line.append(">\n");
		if (!PointPoints.isEmpty()) {
			Iterator itPointpoint = 
				PointPoints.iterator();
			while (itPointpoint.hasNext()) {
				PointModel entity = (PointModel) itPointpoint.next();
				// Only the point name is written, so a round trip through fromString yields
				// PointModel objects that carry nothing but that name.
				line.append("\t<BearingRefPoint_referTo_point object_type=\"Point\" Point=\"").append(entity.getPoint_name()).append("\"/>\n");
			}
		}
		
		line.append("</BearingRefPoint>\n");
        return line.toString();
   }
    
    public boolean fromString(String data){
    	try {
			//5
			bearing = new TypeFloat(search("Bearing=",data));
			// Like bearing above, each field is replaced by a new object built from the searched
			// text, without the setters' null checks.
			bearing_id = new TypeString(search("Bearing_id=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			rangebearing_name = new TypeString(search("Rangebearing_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			
			//Points
			
			int index = data.indexOf("<BearingRefPoint_referTo_point");
			// New points are appended to the existing list; a tag with no following "/>" makes
			// substring throw, so the method reports the error and returns false with the scalar
			// fields already replaced.
			while (index >= 0) { 
				PointModel entity = new PointModel();
				// For <BearingRefPoint_referTo_point object_type="Point" Point="P1"/> the
				// substring stops just before "/>", so the Point= search sees only this tag.
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setPoint_name( search("Point=",subData));
				this.PointPoints.add(entity);
				index = data.indexOf("<BearingRefPoint_referTo_point", index + 1);
			}
			return true;
		} catch (Exception e) {
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		} 
    }


}
