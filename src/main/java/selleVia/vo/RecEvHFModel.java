/*
 * Models one recorded event with twelve typed attributes, three of them positive integers, plus a
 * list of CwpModel references, and converts it to and from one XML-like element. initialise builds
 * an empty holder for each attribute and a new list. The constructor then numbers the object from
 * a counter shared by all RecEvHFModel objects. The setters fill those holders. toString emits
 * each attribute that validate accepts followed by a child tag per reference, and fromString
 * rebuilds the holders and the list from the same keys.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

	//description:   comprend   validatedletter and ValidatedPos

public class RecEvHFModel extends ECHOES_Model {

	protected TypeIntegerPositive nobs ;
	protected TypeTime reptime ;
	protected TypeTimePrecise simulator_time ;
	protected TypeString eventcode ;
	protected TypeIntegerPositive number ;
	protected TypeString simulatedletter ;
	protected TypeString simulatedcoord ;
	protected TypeString validated ;
	protected TypeString validatedletter ;
	protected TypeIntegerPositive validatedposx ;
	protected TypeIntegerPositive validatedposy ;
	protected TypeString exercise_name ;


  	/**
  	 * Incremented before use in each constructor, so the objects built are numbered 1, 2, 3 and so
  	 * on, one sequence per class.
  	 */
  	protected static int nb = 0 ;
	public Vector CwpCwps ;

   	/**
   	 * Column names in attribute order, twelve entries, each ending in a comma including the last.
   	 */
   	public String header = 
	   "nobs,"
	 + "reptime,"
	 + "simulator_time,"
	 + "eventcode,"
	 + "number,"
	 + "simulatedletter,"
	 + "simulatedcoord,"
	 + "validated,"
	 + "validatedletter,"
	 + "validatedposx,"
	 + "validatedposy,"
	 + "exercise_name,"
	 ;

	/**
	 * nobs exists only after initialise, so the numbering must follow it.
	 */
	public RecEvHFModel() {
		initialise() ;
		nobs.set(++nb);
	}

	public void initialise() {
		 nobs = new TypeIntegerPositive() ;
		 reptime = new TypeTime() ;
		 simulator_time = new TypeTimePrecise() ;
		 eventcode = new TypeString() ;
		 number = new TypeIntegerPositive() ;
		 simulatedletter = new TypeString() ;
		 simulatedcoord = new TypeString() ;
		 validated = new TypeString() ;
		 validatedletter = new TypeString() ;
		 validatedposx = new TypeIntegerPositive() ;
		 validatedposy = new TypeIntegerPositive() ;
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
  	 * Like setNobs, setValidatedposx and setValidatedposy, this takes a primitive long with no
  	 * null check and passes it straight to the holder.
  	 */
  	public void setNumber(long p) {
   		number.set(p) ;
  	}
	public TypeIntegerPositive getNumber() { 
		return number; 
	}

  	/**
  	 * A null string leaves the current value untouched, and every String setter in this class does
  	 * the same.
  	 */
  	public void setSimulatedletter(String p) {
		if (p!=null) {
   			simulatedletter.set(p) ;
  		}
	}
	public TypeString getSimulatedletter() { 
		return simulatedletter; 
	}

  	public void setSimulatedcoord(String p) {
		if (p!=null) {
   			simulatedcoord.set(p) ;
  		}
	}
	public TypeString getSimulatedcoord() { 
		return simulatedcoord; 
	}

  	public void setValidated(String p) {
		if (p!=null) {
   			validated.set(p) ;
  		}
	}
	public TypeString getValidated() { 
		return validated; 
	}

  	public void setValidatedletter(String p) {
		if (p!=null) {
   			validatedletter.set(p) ;
  		}
	}
	public TypeString getValidatedletter() { 
		return validatedletter; 
	}

  	public void setValidatedposx(long p) {
   		validatedposx.set(p) ;
  	}
	public TypeIntegerPositive getValidatedposx() { 
		return validatedposx; 
	}

  	public void setValidatedposy(long p) {
   		validatedposy.set(p) ;
  	}
	public TypeIntegerPositive getValidatedposy() { 
		return validatedposy; 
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

		// 300 characters is a starting capacity for twelve attributes. The buffer grows if more is
		// needed.
		StringBuffer line = new StringBuffer(300);
		line.append("<RecEvHF ");
		if (validate(nobs.toString())) 
			line.append("Nobs=\"").append(nobs).append("\" ");
		if (validate(reptime.toString())) 
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) 
			line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(eventcode.toString())) 
			line.append("Eventcode=\"").append(eventcode).append("\" ");
		if (validate(number.toString())) 
			line.append("Number=\"").append(number).append("\" ");
		if (validate(simulatedletter.toString())) 
			line.append("Simulatedletter=\"").append(simulatedletter).append("\" ");
		if (validate(simulatedcoord.toString())) 
			line.append("Simulatedcoord=\"").append(simulatedcoord).append("\" ");
		// The written key must match the one fromString searches for. The trailing = keeps
		// Validated= from occurring inside Validatedletter=, because the = must follow directly.
		if (validate(validated.toString())) 
			line.append("Validated=\"").append(validated).append("\" ");
		if (validate(validatedletter.toString())) 
			line.append("Validatedletter=\"").append(validatedletter).append("\" ");
		if (validate(validatedposx.toString())) 
			line.append("Validatedposx=\"").append(validatedposx).append("\" ");
		if (validate(validatedposy.toString())) 
			line.append("Validatedposy=\"").append(validatedposy).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
  		line.append(">\n");
		// One self-closing child tag is written per CwpModel, carrying only its Cwp id. A
		// non-CwpModel element makes the cast throw.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
    				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvHF_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
  		line.append("</RecEvHF>\n");

    		return line.toString();
	}

	public boolean fromString(String data) {

		try {
    			// Each holder is replaced by one built from the searched text, in this order. If
    			// one throws, the attributes before it are already replaced and the rest keep
    			// their old holders.
    			nobs = new TypeIntegerPositive(search("Nobs=",data));
    			reptime = new TypeTime(search("Reptime=",data));
    			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
    			eventcode = new TypeString(search("Eventcode=",data));
    			// Number, Validatedposx and Validatedposy text goes through the
    			// TypeIntegerPositive constructor. Anything it throws is caught below and
    			// reported.
    			number = new TypeIntegerPositive(search("Number=",data));
    			simulatedletter = new TypeString(search("Simulatedletter=",data));
    			simulatedcoord = new TypeString(search("Simulatedcoord=",data));
    			validated = new TypeString(search("Validated=",data));
    			validatedletter = new TypeString(search("Validatedletter=",data));
    			validatedposx = new TypeIntegerPositive(search("Validatedposx=",data));
    			validatedposy = new TypeIntegerPositive(search("Validatedposy=",data));
    			exercise_name = new TypeString(search("Exercise_name=",data));
			// Parsed references are appended to the existing list, so calling fromString twice on
			// one object doubles them.
			int index = data.indexOf("<RecEvHF_referTo_cwp");
			while (index >= 0) {
    				CwpModel entity = new CwpModel();
    				// The search for Cwp= is limited to the text from the tag start to its closing
    				// "/>". If that marker is absent, indexOf returns -1 and substring throws.
    				entity.setCwp_id(search("Cwp=",data.substring(index,data.indexOf("/>",index))));
				CwpCwps.add(entity);
				// index+1 moves past the current tag start so the loop finds the next tag. -1
				// stops it.
				index = data.indexOf("<RecEvHF_referTo_cwp",index+1);
			}
		} catch (Exception e) {
			// Every exception ends parsing with a report through ReportGW and a false result.
			ReportGW.error(this,"Error creating fromString: ", e);
			return false;
		}
		return true;
	}

}
