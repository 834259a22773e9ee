/*
 * Holds one Apron record with five named attributes and two lists of referenced objects: accepted
 * model lists and point locations. fromString parses the attributes, while callers fill the lists
 * directly through the public Vectors. toString writes the attributes into an XML-like start tag.
 * When either list has entries, it adds one reference element per entry, carrying only the
 * referenced object's name, and then a closing tag. The constructor parses a blank string so that
 * every attribute wrapper exists before toString reads it.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** 
 * Apron value object. 
 */ 
public class   ApronModel extends Model  {

    protected TypeString apron_name;
    protected TypeString point_name;
    protected TypeString airspace_env_name;
    protected TypeString airport_name;
    protected TypeString exercise_name;


    /**
     * counter of created instances
     */
    protected static int nb = 0; 

    public String header = "apron_name,point_name,airspace_env_name,airport_name,exercise_name,";

    /**
     * Must hold only AccAcModelListModel objects, and the next list only PointModel objects,
     * because toString casts each entry and throws ClassCastException on anything else. fromString
     * never touches either list.
     */
    public Vector Accepted_model_listAccAcModelLists = new Vector();
    public Vector Point_locationPoints = new Vector();
    /**
     * Create a <Apron> <code>ApronModel</code> object.
     */
    public ApronModel () {

        this.fromString("    ");

        nb++;
    }


    /**
     * Null is ignored, so an attribute set here can be replaced but never cleared.
     */
    public void setApron_name(TypeString value) {
        if (value != null) {
            this.apron_name = value;
        }
    }

    public TypeString getApron_name() {
        if (this.apron_name == null) {
            return null;
        }
        return this.apron_name;
    }


    public void setPoint_name(TypeString value) {
        if (value != null) {
            this.point_name = value;
        }
    }

    public TypeString getPoint_name() {
        if (this.point_name == null) {
            return null;
        }
        return this.point_name;
    }


    public void setAirspace_env_name(TypeString value) {
        if (value != null) {
            this.airspace_env_name = value;
        }
    }

    public TypeString getAirspace_env_name() {
        if (this.airspace_env_name == null) {
            return null;
        }
        return this.airspace_env_name;
    }


    public void setAirport_name(TypeString value) {
        if (value != null) {
            this.airport_name = value;
        }
    }

    public TypeString getAirport_name() {
        if (this.airport_name == null) {
            return null;
        }
        return this.airport_name;
    }


    public void setExercise_name(TypeString value) {
        if (value != null) {
            this.exercise_name = value;
        }
    }

    public TypeString getExercise_name() {
        if (this.exercise_name == null) {
            return null;
        }
        return this.exercise_name;
    }




    /**
     * Print object through the log.
     */
    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
	}

	public String toString() {
		boolean sub = false;

		String line = "<Apron ";
		
		if (this.validate(apron_name.toString())) {
		    line += "apron_name=\"" + apron_name + "\" ";
		}
		if (this.validate(point_name.toString())) {
		    line += "point_name=\"" + point_name + "\" ";
		}
		if (this.validate(airspace_env_name.toString())) {
		    line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		}
		if (this.validate(airport_name.toString())) {
		    line += "airport_name=\"" + airport_name + "\" ";
		}
		if (this.validate(exercise_name.toString())) {
		    line += "exercise_name=\"" + exercise_name + "\" ";
		}

		// sub records whether the start tag has been closed with ">". This ensures ">" is written
		// once even when both lists have entries, and that the element then ends with "</Apron>"
		// instead of "/>".
		if(!this.Accepted_model_listAccAcModelLists.isEmpty()){
			if(!sub){
				line += ">";
			}
			sub = true;
			Iterator itAccAcModelListaccepted_model_list = this.Accepted_model_listAccAcModelLists.iterator();
			while(itAccAcModelListaccepted_model_list.hasNext()){
				AccAcModelListModel entity = (AccAcModelListModel)itAccAcModelListaccepted_model_list.next();
				// Only the referenced list's name is written, not its full element. For example,
				// an entry named L1 gives a tab followed by <Apron_referTo_accepted_model_list
				// object_type="AccAcModelList" accepted_model_list="L1"/>.
				line += "\t<Apron_referTo_accepted_model_list object_type=\"AccAcModelList\" accepted_model_list=\"" + entity.getAcc_acmodel_list_name() + "\"/>";
			}
		}
		if(!this.Point_locationPoints.isEmpty()){
			if(!sub){
				line += ">";
			}
			sub = true;
			Iterator itPointpoint_location = this.Point_locationPoints.iterator();
			while(itPointpoint_location.hasNext()){
				PointModel entity = (PointModel)itPointpoint_location.next();
				line += "\t<Apron_referTo_point_location object_type=\"Point\" point_location=\"" + entity.getPoint_name() + "\"/>";
			}
		}

		// With both lists empty, the attributes form a self-closing element. Otherwise the closing
		// tag follows the references: for example, apron_name A with one point P1 gives <Apron
		// apron_name="A" >, a tab, the point_location reference, then </Apron>.
		if(!sub){
			line += "/>";
		}
	
		if(sub){
			line += "</Apron>";
		}
				
		return line;
	}
    
    public boolean fromString(String data) {  
		try{
	
			int index = 0;
			
			// Only the five attributes are parsed here. An exception from a constructor is printed
			// and makes the method return false, and the fields after it keep their previous
			// values.
			apron_name = new TypeString(search("apron_name=",data));
			point_name = new TypeString(search("point_name=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			airport_name = new TypeString(search("airport_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			
			return true; 
		}
		catch(Exception e){
			e.printStackTrace();
			return false; 
		}
    }
    
    
}
