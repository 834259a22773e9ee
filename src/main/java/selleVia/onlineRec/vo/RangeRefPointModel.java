package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one RangeRefPoint element. It has five scalar fields and a vector of points,
 * which toString writes as reference elements.
 */
public class RangeRefPointModel extends Model {
   
  /**
   * Attribute of the RangeRefPoint object
   */
  protected TypeFloat range;
  /**
   * Attribute of the RangeRefPoint object
   */
  protected TypeString range_id;
  /**
   * Attribute of the RangeRefPoint object
   */
  protected TypeString airspace_env_name;
  /**
   * Attribute of the RangeRefPoint object
   */
  protected TypeString rangebearing_name;
  /**
   * Attribute of the RangeRefPoint object
   */
  protected TypeString exercise_name;
  
  
  /**
   * Static int that retains the number of instances of the object
   */
  protected static int nb = 0;
  
  /**
   * Retains the header of each table for csv display
   */
  public String header = "range,range_id,airspace_env_name,rangebearing_name,exercise_name,";

  /**
   * Vector of the Point objects referred to as point.
   * Elements are read with PointPoints.elementAt(i) and a cast to PointModel.
   */
  public Vector PointPoints = new Vector();
  
  /**
   * Constructor of the RangeRefPoint object
   */
  public RangeRefPointModel() {
  	// Gives every field an object from a blank description so toString does not meet a null field.
  	// The result is ignored; a throwing constructor leaves that field and later ones null.
  	fromString("    ");
    // Counts constructions of this class; never decreased.
    nb++;
  }
  

  

  		/**
  		* Method setting the field range of the RangeRefPoint object
  		* @param p new value for the field range
  		*/
  		public void setRange(TypeFloat p) {
        // Null is ignored and the old value kept. The same rule holds for every setter below.
        if (p != null)
        		range = p;	
  		}
    
    		/**
    		* Method giving the value of the field range
  		  * @return The value of range
  		*/
    	public TypeFloat getRange() {
    		if (range == null)
    			return null;
    		else 
    			return range;
    	}
    		/**
  		* Method setting the field range_id of the RangeRefPoint object
  		* @param p new value for the field range_id
  		*/
  		public void setRange_id(TypeString p) {
        if (p != null)
        		range_id = p;	
  		}
    
    		/**
    		* Method giving the value of the field range_id
  		  * @return The value of range_id
  		*/
    	public TypeString getRange_id() {
    		if (range_id == null)
    			return null;
    		else 
    			return range_id;
    	}
    		/**
  		* Method setting the field airspace_env_name of the RangeRefPoint object
  		* @param p new value for the field airspace_env_name
  		*/
  		public void setAirspace_env_name(TypeString p) {
        if (p != null)
        		airspace_env_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field airspace_env_name
  		  * @return The value of airspace_env_name
  		*/
    	public TypeString getAirspace_env_name() {
    		if (airspace_env_name == null)
    			return null;
    		else 
    			return airspace_env_name;
    	}
    		/**
  		* Method setting the field rangebearing_name of the RangeRefPoint object
  		* @param p new value for the field rangebearing_name
  		*/
  		public void setRangebearing_name(TypeString p) {
        if (p != null)
        		rangebearing_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field rangebearing_name
  		  * @return The value of rangebearing_name
  		*/
    	public TypeString getRangebearing_name() {
    		if (rangebearing_name == null)
    			return null;
    		else 
    			return rangebearing_name;
    	}
    		/**
  		* Method setting the field exercise_name of the RangeRefPoint object
  		* @param p new value for the field exercise_name
  		*/
  		public void setExercise_name(TypeString p) {
        if (p != null)
        		exercise_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field exercise_name
  		  * @return The value of exercise_name
  		*/
    	public TypeString getExercise_name() {
    		if (exercise_name == null)
    			return null;
    		else 
    			return exercise_name;
    	}
  /**
   * Method printing the object through the log
   */
  public void print() {
  	GenericLogInfo.giveInstance().print(toString());
  }
  
  /**
   * Method that transcribes the object into a String
   * @return The string containing the info of the object
   */
  public String toString() {
    // sub stays null as long as no referred object has been written
    String line = null, sub = null;
    // With range_id printing as R1 as the only accepted field, and one point whose getPoint_name()
    // prints as PT, the result is "<RangeRefPoint range_id="R1" >\t<RangeRefPoint_referTo_point
    // object_type="Point" point="PT"/></RangeRefPoint>".
    line = "<RangeRefPoint ";
      if (validate(range.toString())) {
        line += "range=\"" + range + "\" ";
      }
      if (validate(range_id.toString())) {
        line += "range_id=\"" + range_id + "\" ";
      }
      if (validate(airspace_env_name.toString())) {
        line += "airspace_env_name=\"" + airspace_env_name + "\" ";
      }
      if (validate(rangebearing_name.toString())) {
        line += "rangebearing_name=\"" + rangebearing_name + "\" ";
      }
      if (validate(exercise_name.toString())) {
        line += "exercise_name=\"" + exercise_name + "\" ";
      }

  Iterator itPointpoint = PointPoints.iterator();
  // ">" closes the opening tag before the references are appended. sub is then set so the closing
  // tag is added at the end.
  if (!PointPoints.isEmpty()){
  	if (sub == null) {
      line += ">";
    }
    sub = "point";
      while (itPointpoint.hasNext()) {   
				// Every element must be a PointModel, or ClassCastException is thrown out of
				// toString. The value is written in quotes.
				PointModel entity = (PointModel) itPointpoint.next();
				line += "\t<RangeRefPoint_referTo_" + sub + " " + "object_type=\"Point\"" + " " + sub + "=\"" + entity.getPoint_name() + "\"/>"; 	
      } 
	}

    // sub stays null only when PointPoints is empty, giving a self-closed element.
    if (sub == null) {
      line += "/>";
    }
    if (sub != null) {
      line += "</RangeRefPoint>";
    }
    return line;
  }
  
  /**
   * Given a String containing the description of the object, fills this object with data from the description
   * @param data Description of the object as String
   * @return true if the description was read, false if an error occurred
   */
  public boolean fromString(String data) {
		int index = 0;
	
	
	try {
					// range is read first. If its TypeFloat cannot be built, every field keeps its
					// previous value and false is returned.
					range = (TypeFloat) new TypeFloat(search("range=", data));
		range_id = (TypeString) new TypeString(search("range_id=", data));
		airspace_env_name = (TypeString) new TypeString(search("airspace_env_name=", data));
		rangebearing_name = (TypeString) new TypeString(search("rangebearing_name=", data));
		exercise_name = (TypeString) new TypeString(search("exercise_name=", data));
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	
	return true;
}
    }
