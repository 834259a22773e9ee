/*
 * Holds one recorded event as ten typed attributes plus a list of CwpModel references, and
 * converts it to and from a single XML-like element. The constructor first calls initialise, which
 * creates an empty holder for every attribute and a new reference list, and then numbers the
 * record from a counter shared by all objects of this class. The setters write into those holders.
 * toString writes each attribute that validate accepts and one child tag per reference, and
 * fromString reads the same attribute names back.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvCoModel extends ECHOES_Model {

	protected TypeIntegerPositive nobs ;
	protected TypeTime reptime ;
	protected TypeTimePrecise simulator_time ;
	protected TypeString eventcode ;
	protected TypeString CoClass ;
	protected TypeString EventType ;
	protected TypeString CoParameters ;
	protected TypeString EventDesignation ;
	protected TypeString UpdatedValue ;
	protected TypeString exercise_name ;


  	/**
  	 * Counts objects constructed from this class. The constructor pre-increments it, so the first
  	 * object gets nobs 1 and the third gets 3, even when a later fromString overwrites nobs.
  	 */
  	protected static int nb = 0 ;
	public Vector CwpCwps ;

   	/**
   	 * Column names in the same order as the attributes, each followed by a comma, the last one
   	 * included.
   	 */
   	public String header = 
	   "nobs,"
	 + "reptime,"
	 + "simulator_time,"
	 + "eventcode,"
	 + "CoClass,"
	 + "EventType,"
	 + "CoParameters,"
	 + "EventDesignation,"
	 + "UpdatedValue,"
	 + "exercise_name,"
	 ;

	/**
	 * initialise must run before nobs.set, because nobs is still null until initialise creates it.
	 */
	public RecEvCoModel() {
		initialise() ;
		nobs.set(++nb);
	}

	public void initialise() {
		 nobs = new TypeIntegerPositive() ;
		 reptime = new TypeTime() ;
		 simulator_time = new TypeTimePrecise() ;
		 eventcode = new TypeString() ;
		 CoClass = new TypeString() ;
		 EventType = new TypeString() ;
		 CoParameters = new TypeString() ;
		 EventDesignation = new TypeString() ;
		 UpdatedValue = new TypeString() ;
		 exercise_name = new TypeString() ;

		 CwpCwps = new Vector() ;
	}


  	public void setNobs(long p) {
   		nobs.set(p) ;
  	}
	public TypeIntegerPositive getNobs() { 
		return nobs; 
	}

  	/**
  	 * A null argument is ignored and the earlier value is kept. The other String setters follow
  	 * the same rule, while setNobs takes a primitive and always writes.
  	 */
  	public void setReptime(String p) {
		if (p!=null) {
   			reptime.set(p) ;
  		}
	}
	public TypeTime getReptime() { 
		return reptime; 
	}

  	public void setSimulator_time(String p) {
		if (p!=null) {
   			simulator_time.set(p) ;
  		}
	}
	public TypeTimePrecise getSimulator_time() { 
		return simulator_time; 
	}

  	public void setEventcode(String p) {
		if (p!=null) {
   			eventcode.set(p) ;
  		}
	}
	public TypeString getEventcode() { 
		return eventcode; 
	}

  	public void setCoClass(String p) {
		if (p!=null) {
   			CoClass.set(p) ;
  		}
	}
	public TypeString getCoClass() { 
		return CoClass; 
	}

  	public void setEventType(String p) {
		if (p!=null) {
   			EventType.set(p) ;
  		}
	}
	public TypeString getEventType() { 
		return EventType; 
	}

  	public void setCoParameters(String p) {
		if (p!=null) {
   			CoParameters.set(p) ;
  		}
	}
	public TypeString getCoParameters() { 
		return CoParameters; 
	}

  	public void setEventDesignation(String p) {
		if (p!=null) {
   			EventDesignation.set(p) ;
  		}
	}
	public TypeString getEventDesignation() { 
		return EventDesignation; 
	}

  	public void setUpdatedValue(String p) {
		if (p!=null) {
   			UpdatedValue.set(p) ;
  		}
	}
	public TypeString getUpdatedValue() { 
		return UpdatedValue; 
	}

  	public void setExercise_name(String p) {
		if (p!=null) {
   			exercise_name.set(p) ;
  		}
	}
	public TypeString getExercise_name() { 
		return exercise_name; 
	}



	public void print() {
    		//This prints the attribute values of this object
		ReportGW.message(this,this.toString());
	}

	/* 	METHODS		*/

	public String toString() {

		StringBuffer line = new StringBuffer(250);
		line.append("<RecEvCo ");
		// The attribute names written here are the keys that fromString searches for, so renaming
		// one in only one of the two methods breaks reading back.
		if (validate(nobs.toString())) 
			line.append("Nobs=\"").append(nobs).append("\" ");
		if (validate(reptime.toString())) 
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) 
			line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(eventcode.toString())) 
			line.append("Eventcode=\"").append(eventcode).append("\" ");
		if (validate(CoClass.toString())) 
			line.append("CoClass=\"").append(CoClass).append("\" ");
		if (validate(EventType.toString())) 
			line.append("EventType=\"").append(EventType).append("\" ");
		if (validate(CoParameters.toString())) 
			line.append("CoParameters=\"").append(CoParameters).append("\" ");
		if (validate(EventDesignation.toString())) 
			line.append("EventDesignation=\"").append(EventDesignation).append("\" ");
		if (validate(UpdatedValue.toString())) 
			line.append("UpdatedValue=\"").append(UpdatedValue).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
  		line.append(">\n");
		// Each list element is cast to CwpModel and becomes a self-closing child tag that carries
		// only its Cwp id.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
    				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvCo_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
  		line.append("</RecEvCo>\n");

    		return line.toString();
	}

	public boolean fromString(String data) {

		try {
    			// Each attribute gets a new holder built from the text that search returns for its
    			// key. If a constructor throws, the fields already replaced keep their new values.
    			nobs = new TypeIntegerPositive(search("Nobs=",data));
    			reptime = new TypeTime(search("Reptime=",data));
    			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
    			eventcode = new TypeString(search("Eventcode=",data));
    			CoClass = new TypeString(search("CoClass=",data));
    			EventType = new TypeString(search("EventType=",data));
    			CoParameters = new TypeString(search("CoParameters=",data));
    			EventDesignation = new TypeString(search("EventDesignation=",data));
    			UpdatedValue = new TypeString(search("UpdatedValue=",data));
    			exercise_name = new TypeString(search("Exercise_name=",data));
			// References are appended to the current list without clearing it, so parsing into an
			// object that already holds references adds to them.
			int index = data.indexOf("<RecEvCo_referTo_cwp");
			while (index >= 0) {
    				CwpModel entity = new CwpModel();
    				// Cwp= is searched only between the tag start and the next "/>", so the key
    				// cannot match in another tag. If "/>" is missing, indexOf gives -1, substring
    				// throws, and fromString returns false.
    				entity.setCwp_id(search("Cwp=",data.substring(index,data.indexOf("/>",index))));
				CwpCwps.add(entity);
				// Searching from one past the current tag finds the next tag. A result of -1 ends
				// the loop.
				index = data.indexOf("<RecEvCo_referTo_cwp",index+1);
			}
		} catch (Exception e) {
			ReportGW.error(this,"Error creating fromString: ", e);
			return false;
		}
		return true;
	}

}
