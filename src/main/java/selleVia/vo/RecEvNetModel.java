/*
 * Represents one recorded event with ten typed attributes and a list of CwpModel references,
 * turning it into an XML-like element and back. The constructor calls initialise for empty holders
 * and a new list, then gives nobs the next value of a counter shared across RecEvNetModel objects.
 * The String setters ignore null. toString writes the attributes that validate accepts and a
 * RecEvNet_referTo_cwp tag per reference, and fromString searches for the same keys.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvNetModel extends ECHOES_Model {

	protected TypeIntegerPositive nobs ;
	protected TypeTime reptime ;
	protected TypeTimePrecise simulator_time ;
	protected TypeString eventcode ;
	protected TypeString ident ;
	protected TypeString ruleleabel ;
	protected TypeString label ;
	protected TypeString parameter1 ;
	protected TypeString parameter2 ;
	protected TypeString exercise_name ;


  	/**
  	 * Each construction pre-increments this class-wide count and copies it into nobs, so the fifth
  	 * object built starts with nobs 5.
  	 */
  	protected static int nb = 0 ;
	public Vector CwpCwps ;

   	/**
   	 * Ten column names in attribute order, each with a trailing comma.
   	 */
   	public String header = 
	   "nobs,"
	 + "reptime,"
	 + "simulator_time,"
	 + "eventcode,"
	 + "ident,"
	 + "ruleleabel,"
	 + "label,"
	 + "parameter1,"
	 + "parameter2,"
	 + "exercise_name,"
	 ;

	/**
	 * initialise must create nobs before it can be set.
	 */
	public RecEvNetModel() {
		initialise() ;
		nobs.set(++nb);
	}

	public void initialise() {
		 nobs = new TypeIntegerPositive() ;
		 reptime = new TypeTime() ;
		 simulator_time = new TypeTimePrecise() ;
		 eventcode = new TypeString() ;
		 ident = new TypeString() ;
		 ruleleabel = new TypeString() ;
		 label = new TypeString() ;
		 parameter1 = new TypeString() ;
		 parameter2 = new TypeString() ;
		 exercise_name = new TypeString() ;

		 CwpCwps = new Vector() ;
	}


  	public void setNobs(long p) {
   		nobs.set(p) ;
  	}
	public TypeIntegerPositive getNobs() { 
		return nobs; 
	}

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

  	/**
  	 * Null is ignored so the earlier value stays. The other String setters share this rule, while
  	 * setNobs always writes.
  	 */
  	public void setIdent(String p) {
		if (p!=null) {
   			ident.set(p) ;
  		}
	}
	public TypeString getIdent() { 
		return ident; 
	}

  	public void setRuleleabel(String p) {
		if (p!=null) {
   			ruleleabel.set(p) ;
  		}
	}
	public TypeString getRuleleabel() { 
		return ruleleabel; 
	}

  	public void setLabel(String p) {
		if (p!=null) {
   			label.set(p) ;
  		}
	}
	public TypeString getLabel() { 
		return label; 
	}

  	public void setParameter1(String p) {
		if (p!=null) {
   			parameter1.set(p) ;
  		}
	}
	public TypeString getParameter1() { 
		return parameter1; 
	}

  	public void setParameter2(String p) {
		if (p!=null) {
   			parameter2.set(p) ;
  		}
	}
	public TypeString getParameter2() { 
		return parameter2; 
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
		line.append("<RecEvNet ");
		if (validate(nobs.toString())) 
			line.append("Nobs=\"").append(nobs).append("\" ");
		if (validate(reptime.toString())) 
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) 
			line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(eventcode.toString())) 
			line.append("Eventcode=\"").append(eventcode).append("\" ");
		if (validate(ident.toString())) 
			line.append("Ident=\"").append(ident).append("\" ");
		// Ruleleabel= is spelled as the field, and fromString searches exactly this spelling.
		// Since matching is by text, the lowercase l in "leabel" keeps Label= from occurring
		// inside Ruleleabel=.
		if (validate(ruleleabel.toString())) 
			line.append("Ruleleabel=\"").append(ruleleabel).append("\" ");
		if (validate(label.toString())) 
			line.append("Label=\"").append(label).append("\" ");
		if (validate(parameter1.toString())) 
			line.append("Parameter1=\"").append(parameter1).append("\" ");
		if (validate(parameter2.toString())) 
			line.append("Parameter2=\"").append(parameter2).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
  		line.append(">\n");
		// Each CwpModel in the list gives one child line with its Cwp id. Entries of another type
		// fail the cast.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
    				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvNet_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
  		line.append("</RecEvNet>\n");

    		return line.toString();
	}

	public boolean fromString(String data) {

		try {
    			// Each attribute gets a new holder from the searched text. If one constructor
    			// throws, the earlier ones are already replaced and the later ones are not.
    			nobs = new TypeIntegerPositive(search("Nobs=",data));
    			reptime = new TypeTime(search("Reptime=",data));
    			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
    			eventcode = new TypeString(search("Eventcode=",data));
    			ident = new TypeString(search("Ident=",data));
    			ruleleabel = new TypeString(search("Ruleleabel=",data));
    			label = new TypeString(search("Label=",data));
    			parameter1 = new TypeString(search("Parameter1=",data));
    			parameter2 = new TypeString(search("Parameter2=",data));
    			exercise_name = new TypeString(search("Exercise_name=",data));
			// Parsed references are added to whatever CwpCwps already holds, without clearing it.
			int index = data.indexOf("<RecEvNet_referTo_cwp");
			while (index >= 0) {
    				CwpModel entity = new CwpModel();
    				// The substring ends at the next "/>", so Cwp= is read from this tag only. A
    				// missing "/>" gives -1 and substring throws.
    				entity.setCwp_id(search("Cwp=",data.substring(index,data.indexOf("/>",index))));
				CwpCwps.add(entity);
				// The search restarts one character after the current tag and stops when indexOf
				// returns -1.
				index = data.indexOf("<RecEvNet_referTo_cwp",index+1);
			}
		} catch (Exception e) {
			// Any exception is reported with this object as source and makes fromString return
			// false.
			ReportGW.error(this,"Error creating fromString: ", e);
			return false;
		}
		return true;
	}

}
