/*
 * Holds one ArrivalManager record with four attributes and a list of sequence point models nested
 * inside it. fromString fills the attributes from a text. toString writes them as an XML-like
 * element and, when the list is not empty, embeds each sequence point's own toString output as
 * child content. The constructor parses a blank string first, so each attribute wrapper exists
 * before toString calls toString() on it.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** 
 * ArrivalManager value object. 
 */ 
public class   ArrivalManagerModel extends Model  {

    protected TypeString arr_mng_name;
    protected TypeString arr_mng_type;
    /**
     * This is the only text field, and fromString builds it as TypeText rather than TypeString.
     */
    protected TypeText description;
    protected TypeString exercise_name;


    /**
     * counter of created instances
     */
    protected static int nb = 0; 

    public String header = "arr_mng_name,arr_mng_type,description,exercise_name,";

    /**
     * toString casts each entry to SequencePpointModel, so an entry of any other type throws
     * ClassCastException there. fromString does not fill this list.
     */
    public Vector sequencePpoints = new Vector();
    /**
     * Create a <ArrivalManager> <code>ArrivalManagerModel</code> object.
     */
    public ArrivalManagerModel () {

        this.fromString("    ");

        nb++;
    }


    /**
     * Null is ignored, so a setter can replace an attribute but never clear it.
     */
    public void setArr_mng_name(TypeString value) {
        if (value != null) {
            this.arr_mng_name = value;
        }
    }

    public TypeString getArr_mng_name() {
        if (this.arr_mng_name == null) {
            return null;
        }
        return this.arr_mng_name;
    }


    public void setArr_mng_type(TypeString value) {
        if (value != null) {
            this.arr_mng_type = value;
        }
    }

    public TypeString getArr_mng_type() {
        if (this.arr_mng_type == null) {
            return null;
        }
        return this.arr_mng_type;
    }


    public void setDescription(TypeText value) {
        if (value != null) {
            this.description = value;
        }
    }

    public TypeText getDescription() {
        if (this.description == null) {
            return null;
        }
        return this.description;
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

		String line = "<ArrivalManager ";
		
		// Each attribute is written only if validate accepts its string form, followed by a space.
		// With children present, the tag then reads, for example, <ArrivalManager
		// arr_mng_name="M1" > before the first child.
		if (this.validate(arr_mng_name.toString())) {
		    line += "arr_mng_name=\"" + arr_mng_name + "\" ";
		}
		if (this.validate(arr_mng_type.toString())) {
		    line += "arr_mng_type=\"" + arr_mng_type + "\" ";
		}
		if (this.validate(description.toString())) {
		    line += "description=\"" + description + "\" ";
		}
		if (this.validate(exercise_name.toString())) {
		    line += "exercise_name=\"" + exercise_name + "\" ";
		}

		// If any sequence point is present, "/>" is not written. The child output follows the
		// start tag ended by ">", and "</ArrivalManager>" ends the element.
		if(!this.sequencePpoints.isEmpty()){
			sub = true;
			line += ">";
			Iterator it = sequencePpoints.iterator();
			while(it.hasNext()){
				SequencePpointModel model = (SequencePpointModel)it.next();
				line += model.toString();
			}
		}
		if(!sub){
			line += "/>";
		}
	
		if(sub){
			line += "</ArrivalManager>";
		}
				
		return line;
	}
    
    public boolean fromString(String data) {  
		try{
	
			int index = 0;
			
			// Fields are replaced in order. An exception from any wrapper constructor is printed
			// and the method returns false, leaving the later fields with their previous values.
			arr_mng_name = new TypeString(search("arr_mng_name=",data));
			arr_mng_type = new TypeString(search("arr_mng_type=",data));
			description = new TypeText(search("description=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			
			return true; 
		}
		catch(Exception e){
			e.printStackTrace();
			return false; 
		}
    }
    
    
}
