package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one RangeBearing element. It has three scalar fields and two vectors of nested
 * point objects, whose own toString output is appended in full.
 */
public class RangeBearingModel extends Model {
   
  /**
   * Attribute of the RangeBearing object
   */
  protected TypeString rangebearing_name;
  /**
   * Attribute of the RangeBearing object
   */
  protected TypeString airspace_env_name;
  /**
   * Attribute of the RangeBearing object
   */
  protected TypeString exercise_name;
  
  
  /**
   * Static int that retains the number of instances of the object
   */
  protected static int nb = 0;
  
  /**
   * Retains the header of each table for csv display
   */
  public String header = "rangebearing_name,airspace_env_name,exercise_name,";
  
  /**
   * Vector of the RangeRefPoint objects nested in this object.
   * Elements are read with rangeRefPoints.elementAt(i) and a cast to RangeRefPointModel.
   */
  public Vector rangeRefPoints = new Vector();
  
  /**
   * Vector of the BearingRefPoint objects nested in this object.
   * Elements are read with bearingRefPoints.elementAt(i) and a cast to BearingRefPointModel.
   */
  public Vector bearingRefPoints = new Vector();
  
  /**
   * Constructor of the RangeBearing object
   */
  public RangeBearingModel() {
  	// Gives every scalar field an object from a blank description so toString does not meet a null
  	// field. The result is ignored.
  	fromString("    ");
    // Counts constructions of this class; never decreased.
    nb++;
  }
  

  

  		/**
  		* Method setting the field rangebearing_name of the RangeBearing object
  		* @param p new value for the field rangebearing_name
  		*/
  		public void setRangebearing_name(TypeString p) {
        // Null is ignored and the old value kept. The same rule holds for every setter below.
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
  		* Method setting the field airspace_env_name of the RangeBearing object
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
  		* Method setting the field exercise_name of the RangeBearing object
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
    // sub stays null as long as no nested object has been written
    String line = null, sub = null;
    // Attributes come first in header order, each only if validate accepts it. Nested elements
    // follow.
    line = "<RangeBearing ";
      if (validate(rangebearing_name.toString())) {
        line += "rangebearing_name=\"" + rangebearing_name + "\" ";
      }
      if (validate(airspace_env_name.toString())) {
        line += "airspace_env_name=\"" + airspace_env_name + "\" ";
      }
      if (validate(exercise_name.toString())) {
        line += "exercise_name=\"" + exercise_name + "\" ";
      }

  if (!rangeRefPoints.isEmpty() || !bearingRefPoints.isEmpty()) line += ">";
  // Range points are appended before bearing points, each in vector order. Every element must be a
  // RangeRefPointModel, and every bearingRefPoints element a BearingRefPointModel, or
  // ClassCastException is thrown.
  if (!rangeRefPoints.isEmpty()){	
    // A non-null sub makes the element end with "</RangeBearing>" instead of "/>". It is set
    // whenever either vector holds anything.
    sub = "rangeRef";
    Iterator it = rangeRefPoints.iterator();
    while (it.hasNext()) {
      RangeRefPointModel model = (RangeRefPointModel) it.next();
      line +=  model.toString();
    }
  }
  if (!bearingRefPoints.isEmpty()){	
    sub = "bearingRef";
    Iterator it = bearingRefPoints.iterator();
    while (it.hasNext()) {
      BearingRefPointModel model = (BearingRefPointModel) it.next();
      line +=  model.toString();
    }
  }

    if (sub == null) {
      line += "/>";
    }
    if (sub != null) {
      line += "</RangeBearing>";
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
	
	
	// Reads only the scalar fields. The nested vectors are left as they are.
	try {
					rangebearing_name = (TypeString) new TypeString(search("rangebearing_name=", data));
		airspace_env_name = (TypeString) new TypeString(search("airspace_env_name=", data));
		exercise_name = (TypeString) new TypeString(search("exercise_name=", data));
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	
	return true;
}
    }
