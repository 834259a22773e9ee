/*
 * Carries one recorded event as eight typed attributes and a list of CwpModel references, and
 * writes or reads it as one XML-like element. Construction creates empty holders through
 * initialise and then takes the next number from a per-class counter for nobs. toString and
 * fromString use the same capitalised attribute keys and the same RecEvDo_referTo_cwp child tag,
 * so text produced by one can be read by the other.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvDoModel extends ECHOES_Model {

	protected TypeIntegerPositive nobs ;
	protected TypeTime reptime ;
	protected TypeTimePrecise simulator_time ;
	protected TypeString eventcode ;
	protected TypeString label ;
	protected TypeString PopupEvent ;
	protected TypeString PopupName ;
	protected TypeString exercise_name ;


  	/**
  	 * Pre-incremented once per construction and shared by every RecEvDoModel. With no objects made
  	 * yet, the next one is numbered 1.
  	 */
  	protected static int nb = 0 ;
	public Vector CwpCwps ;

   	/**
   	 * The order matches the attribute order in toString, and every name ends with a comma.
   	 */
   	public String header = 
	   "nobs,"
	 + "reptime,"
	 + "simulator_time,"
	 + "eventcode,"
	 + "label,"
	 + "PopupEvent,"
	 + "PopupName,"
	 + "exercise_name,"
	 ;

	/**
	 * initialise must come first, or nobs.set would run on a null field.
	 */
	public RecEvDoModel() {
		initialise() ;
		nobs.set(++nb);
	}

	public void initialise() {
		 nobs = new TypeIntegerPositive() ;
		 reptime = new TypeTime() ;
		 simulator_time = new TypeTimePrecise() ;
		 eventcode = new TypeString() ;
		 label = new TypeString() ;
		 PopupEvent = new TypeString() ;
		 PopupName = new TypeString() ;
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
  	 * Null is skipped here and in the other String setters, so passing null never clears a value.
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

  	public void setLabel(String p) {
		if (p!=null) {
   			label.set(p) ;
  		}
	}
	public TypeString getLabel() { 
		return label; 
	}

  	public void setPopupEvent(String p) {
		if (p!=null) {
   			PopupEvent.set(p) ;
  		}
	}
	public TypeString getPopupEvent() { 
		return PopupEvent; 
	}

  	public void setPopupName(String p) {
		if (p!=null) {
   			PopupName.set(p) ;
  		}
	}
	public TypeString getPopupName() { 
		return PopupName; 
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

		StringBuffer line = new StringBuffer(200);
		line.append("<RecEvDo ");
		if (validate(nobs.toString())) 
			line.append("Nobs=\"").append(nobs).append("\" ");
		if (validate(reptime.toString())) 
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) 
			line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(eventcode.toString())) 
			line.append("Eventcode=\"").append(eventcode).append("\" ");
		// The key is Label with a capital letter while the field is label, and fromString must
		// search the same spelling.
		if (validate(label.toString())) 
			line.append("Label=\"").append(label).append("\" ");
		if (validate(PopupEvent.toString())) 
			line.append("PopupEvent=\"").append(PopupEvent).append("\" ");
		if (validate(PopupName.toString())) 
			line.append("PopupName=\"").append(PopupName).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
  		line.append(">\n");
		// Every list entry must be a CwpModel. Each one is written as one line holding its Cwp id.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
    				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvDo_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
  		line.append("</RecEvDo>\n");

    		return line.toString();
	}

	public boolean fromString(String data) {

		try {
    			// Every field is replaced by a holder built from the searched text rather than set
    			// in place. Holders returned by earlier getter calls therefore keep the old
    			// values.
    			nobs = new TypeIntegerPositive(search("Nobs=",data));
    			reptime = new TypeTime(search("Reptime=",data));
    			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
    			eventcode = new TypeString(search("Eventcode=",data));
    			label = new TypeString(search("Label=",data));
    			PopupEvent = new TypeString(search("PopupEvent=",data));
    			PopupName = new TypeString(search("PopupName=",data));
    			exercise_name = new TypeString(search("Exercise_name=",data));
			// Parsed references are added after any already in CwpCwps, and the list is not reset.
			int index = data.indexOf("<RecEvDo_referTo_cwp");
			while (index >= 0) {
    				CwpModel entity = new CwpModel();
    				// Cwp= is looked up only within the current tag, up to its "/>". A tag without
    				// "/>" makes substring throw, which is caught below.
    				entity.setCwp_id(search("Cwp=",data.substring(index,data.indexOf("/>",index))));
				CwpCwps.add(entity);
				index = data.indexOf("<RecEvDo_referTo_cwp",index+1);
			}
		} catch (Exception e) {
			// Any exception, including one from the Type constructors, is reported with this
			// object as source and gives false.
			ReportGW.error(this,"Error creating fromString: ", e);
			return false;
		}
		return true;
	}

}
