/*
 * Holds a boundary point's entry or exit flag, two names, and links to a first point and next
 * points, each of which may be a plain point or a range-bearing, and converts the record to and
 * from a tag-style text block. toString writes one child tag per list element, with an object_type
 * attribute naming its kind. fromString scans each of the two child tag names twice and uses that
 * attribute to send every tag into the matching list.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class BoundaryPointModel extends ECHOES_Model {
	protected TypeString entry_exit;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;
	protected static int nb=0;
	/**
	 * Four lists that split first and next links by kind: the RangeBearing lists hold
	 * RangeBearingModel and the Point lists hold PointModel, and toString casts each element
	 * accordingly.
	 */
	public Vector First_pointRangeBearings;
	public Vector Next_pointPoints;
	public Vector Next_pointRangeBearings;
	public Vector First_pointPoints;
	public String header = "entry_exit,airspace_env_name,exercise_name,";
	
	public BoundaryPointModel() {
		initialise();
		nb++;
		
	}
    public void initialise() {
		entry_exit=new TypeString();
		airspace_env_name=new TypeString();
		exercise_name=new TypeString();
		First_pointRangeBearings=new Vector();
		Next_pointPoints=new Vector();
		Next_pointRangeBearings=new Vector();
		First_pointPoints=new Vector();
	}
	
	public void setEntry_exit(String value) {
		if(value!=null){
			// The match ignores case, but the value is stored as given, so "entry" stays
			// lowercase; any other text is reported and the previous value is kept, and null is
			// ignored without a report.
			if((value.equalsIgnoreCase("ENTRY"))||(value.equalsIgnoreCase("EXIT"))){
				entry_exit.set(value);	
			}
			
			else
				ReportGW.error(this,new StringBuilder("Invalid string for Entry/Exit: ").append(value).toString());
		}
	}
	
	public TypeString getEntry_exit() {
		return entry_exit;	
	}

	public void setAirspace_env_name(String value) {
		if(value!=null)
		airspace_env_name.set(value);			
	}
	
	public TypeString getAirspace_env_name() {
		return airspace_env_name;	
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
	 	StringBuffer line=new StringBuffer(1000);
        
		line.append("<BoundaryPoint ");
		//3
		if(validate(entry_exit.toString()))
			line.append("Entry_exit=").append("\"").append(entry_exit).append("\" ");
		if(validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=").append("\"").append(airspace_env_name).append("\" ");
		if(validate(exercise_name.toString()))
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Lists are written in the order first range-bearings, next points, next range-bearings,
		// first points; reading back does not depend on this order, because fromString splits by
		// tag name and object_type.
		if (!First_pointRangeBearings.isEmpty()) {
			Iterator itRangeBearingfirst_point = 
				First_pointRangeBearings.iterator();
			while (itRangeBearingfirst_point.hasNext()) {
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingfirst_point.next();
				line.append("\t<BoundaryPoint_referTo_first_point object_type=\"RangeBearing\" First_point=\"").append(entity.getRangebearing_name()).append("\"/>\n");
			}
		}
		if (!Next_pointPoints.isEmpty()) {
			Iterator itPointnext_point = 
			Next_pointPoints.iterator();
			while (itPointnext_point.hasNext()) {
				PointModel entity = (PointModel) itPointnext_point.next();
				line.append("\t<BoundaryPoint_referTo_next_point object_type=\"Point\" Next_point=\"").append(entity.getPoint_name()).append("\"/>\n");
			}
		}
		if (!Next_pointRangeBearings.isEmpty()) {
			Iterator itRangeBearingnext_point = 
			Next_pointRangeBearings.iterator();
			while (itRangeBearingnext_point.hasNext()) {
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingnext_point.next();
				line.append("\t<BoundaryPoint_referTo_next_point object_type=\"RangeBearing\" Next_point=\"").append(entity.getRangebearing_name()).append("\"/>\n");
			}
		}
		if (!First_pointPoints.isEmpty()) {
			Iterator itPointfirst_point = 
			First_pointPoints.iterator();
			while (itPointfirst_point.hasNext()) {
				PointModel entity = (PointModel) itPointfirst_point.next();
				line.append("\t<BoundaryPoint_referTo_first_point object_type=\"Point\" First_point=\"").append(entity.getPoint_name()).append("\"/>\n");
			}
		}
		
		line.append("</BoundaryPoint>\n");
        return line.toString();
   }
    
    public boolean fromString(String data){
    	try {
			//3
			entry_exit = new TypeString(search("Entry_exit=",data));
			// Like entry_exit above, each field is rebuilt straight from the text without the
			// setter checks, so an Entry_exit other than ENTRY or EXIT is accepted here.
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			
			//RangeBearings
			
			int index = data.indexOf("<BoundaryPoint_referTo_first_point");
			// First_point tags are parsed here and again in the fourth loop; this pass keeps only
			// tags whose text contains object_type="RangeBearing".
			while (index >= 0) { 
				RangeBearingModel entity = new RangeBearingModel();
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setRangebearing_name( search("First_point=",subData));
				if (subData.indexOf("object_type=\"RangeBearing\"") >= 0)
					this.First_pointRangeBearings.add(entity);
				index = data.indexOf("<BoundaryPoint_referTo_first_point", index + 1);
			}
			index = data.indexOf("<BoundaryPoint_referTo_next_point");
			while (index >= 0) { 
				PointModel entity = new PointModel();
				// subData ends just before this tag's "/>", so both the name search and the
				// object_type test see only this tag; a missing "/>" makes substring throw and the
				// method returns false.
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setPoint_name( search("Next_point=",subData));
				// A tag counts as a plain point whenever object_type="RangeBearing" is absent, so
				// one with object_type="Point" or with no object_type lands here; for example,
				// Next_point="N1" with object_type="Point" joins Next_pointPoints and is skipped
				// by the next loop.
				if (subData.indexOf("object_type=\"RangeBearing\"") < 0)
					this.Next_pointPoints.add(entity);
				index = data.indexOf("<BoundaryPoint_referTo_next_point", index + 1);
			}
			// Restarts the scan from the start of data for the same tag name, this time keeping
			// only range-bearing entries.
			index = data.indexOf("<BoundaryPoint_referTo_next_point");
			while (index >= 0) { 
				RangeBearingModel entity = new RangeBearingModel();
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setRangebearing_name( search("Next_point=",subData));
				if (subData.indexOf("object_type=\"RangeBearing\"") >= 0)
					this.Next_pointRangeBearings.add(entity);
				index = data.indexOf("<BoundaryPoint_referTo_next_point", index + 1);
			}
			index = data.indexOf("<BoundaryPoint_referTo_first_point");
			while (index >= 0) { 
				PointModel entity = new PointModel();
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setPoint_name( search("First_point=",subData));
				if (subData.indexOf("object_type=\"RangeBearing\"") < 0)
					this.First_pointPoints.add(entity);
				index = data.indexOf("<BoundaryPoint_referTo_first_point", index + 1);
			}
			// Lists are appended to rather than cleared, so parsing into an already filled
			// instance keeps the old links.
			return true;
		} catch (Exception e) {
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		} 
    }


}
