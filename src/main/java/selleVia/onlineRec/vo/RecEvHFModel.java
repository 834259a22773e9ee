/*
 * Holds one RecEvHF record as typed attribute values plus a list of linked CwpModel references,
 * and converts it to and from a tag-shaped text form. fromString fills each attribute by looking
 * up its "name=" key in the input, then collects every RecEvHF_referTo_cwp child tag whose
 * object_type is Cwp. The constructor runs that parse on a blank string, so unless the parse fails
 * the fields hold objects before any setter or writer is used. toString and toFile produce the
 * reverse shape: toString builds a returned String and toFile writes to a PrintWriter. Both emit
 * only attributes that the inherited validate accepts, plus one child tag per entry of CwpCwps.
 * print sends the toString form to the logging singleton.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/** Type for the entity RecEvHF */
public class RecEvHFModel extends Model {

	/**
	 * Attribute values, one per name in header. The setters ignore null, so once fromString has
	 * assigned a field it stays non-null.
	 */
	protected TypeIntegerPositive nobs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeIntegerPositive number;
	protected TypeString simulatedletter;
	protected TypeString simulatedcoord;
	protected TypeString validated;
	protected TypeString validatedletter;
	protected TypeIntegerPositive validatedposx;
	protected TypeIntegerPositive validatedposy;
	protected TypeString exercise_name;
	/**
	 * Counts constructions of RecEvHFModel. It is static, so every instance shares it, and nothing
	 * here resets it.
	 */
	protected static int nb = 0;


	/** Constructor RecEvHFModel. */
	public RecEvHFModel(){
		// Four spaces contain no attribute keys and no reference tags. The call therefore only
		// gives each field whatever its type constructor makes of search's result for a missing
		// key. CwpCwps is already a Vector at this point, because field initializers run before
		// the constructor body.
		fromString("    ");
		nb++;
	}

	/** Accessor for the nobs */
	public void setNobs(TypeIntegerPositive p) { if(p!=null) { nobs = p; } }

	/** Accessor for the nobs */
	public TypeIntegerPositive getNobs() { if(nobs==null) {return null;} return nobs; }

	/** Accessor for the reptime */
	public void setReptime(TypeTime p) { if(p!=null) { reptime = p; } }

	/** Accessor for the reptime */
	public TypeTime getReptime() { if(reptime==null) {return null;} return reptime; }

	/** Accessor for the simulator_time */
	public void setSimulator_time(TypeTimePrecise p) { if(p!=null) { simulator_time = p; } }

	/** Accessor for the simulator_time */
	public TypeTimePrecise getSimulator_time() { if(simulator_time==null) {return null;} return simulator_time; }

	/** Accessor for the eventcode */
	public void setEventcode(TypeString p) { if(p!=null) { eventcode = p; } }

	/** Accessor for the eventcode */
	public TypeString getEventcode() { if(eventcode==null) {return null;} return eventcode; }

	/** Accessor for the number */
	public void setNumber(TypeIntegerPositive p) { if(p!=null) { number = p; } }

	/** Accessor for the number */
	public TypeIntegerPositive getNumber() { if(number==null) {return null;} return number; }

	/** Accessor for the simulatedletter */
	public void setSimulatedletter(TypeString p) { if(p!=null) { simulatedletter = p; } }

	/** Accessor for the simulatedletter */
	public TypeString getSimulatedletter() { if(simulatedletter==null) {return null;} return simulatedletter; }

	/** Accessor for the simulatedcoord */
	public void setSimulatedcoord(TypeString p) { if(p!=null) { simulatedcoord = p; } }

	/** Accessor for the simulatedcoord */
	public TypeString getSimulatedcoord() { if(simulatedcoord==null) {return null;} return simulatedcoord; }

	/** Accessor for the validated */
	public void setValidated(TypeString p) { if(p!=null) { validated = p; } }

	/** Accessor for the validated */
	public TypeString getValidated() { if(validated==null) {return null;} return validated; }

	/** Accessor for the validatedletter */
	public void setValidatedletter(TypeString p) { if(p!=null) { validatedletter = p; } }

	/** Accessor for the validatedletter */
	public TypeString getValidatedletter() { if(validatedletter==null) {return null;} return validatedletter; }

	/** Accessor for the validatedposx */
	public void setValidatedposx(TypeIntegerPositive p) { if(p!=null) { validatedposx = p; } }

	/** Accessor for the validatedposx */
	public TypeIntegerPositive getValidatedposx() { if(validatedposx==null) {return null;} return validatedposx; }

	/** Accessor for the validatedposy */
	public void setValidatedposy(TypeIntegerPositive p) { if(p!=null) { validatedposy = p; } }

	/** Accessor for the validatedposy */
	public TypeIntegerPositive getValidatedposy() { if(validatedposy==null) {return null;} return validatedposy; }

	/** Accessor for the exercise_name */
	public void setExercise_name(TypeString p) { if(p!=null) { exercise_name = p; } }

	/** Accessor for the exercise_name */
	public TypeString getExercise_name() { if(exercise_name==null) {return null;} return exercise_name; }


	public void print(){
		// Logs exactly the text that toString returns, through the instance
		// GenericLogInfo.giveInstance() hands back.
		GenericLogInfo.giveInstance().print(toString());

	}

	/**
	 * Builds one opening tag with attributes, one self-closing child tag per linked Cwp, and a
	 * closing tag. Each value comes from the field's own toString and, unlike in toFile, is not
	 * passed through htmlFormater. Every field is dereferenced directly, so this relies on the
	 * constructor's fromString having assigned them.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<RecEvHF ";
		// An attribute is written only when validate accepts its text. A rejected value is left
		// out entirely rather than written as empty quotes.
		if(validate(nobs.toString())){
			line += "nobs=\"" + nobs + "\" ";
		}
		if(validate(reptime.toString())){
			line += "reptime=\"" + reptime + "\" ";
		}
		if(validate(simulator_time.toString())){
			line += "simulator_time=\"" + simulator_time + "\" ";
		}
		if(validate(eventcode.toString())){
			line += "eventcode=\"" + eventcode + "\" ";
		}
		if(validate(number.toString())){
			line += "number=\"" + number + "\" ";
		}
		if(validate(simulatedletter.toString())){
			line += "simulatedletter=\"" + simulatedletter + "\" ";
		}
		if(validate(simulatedcoord.toString())){
			line += "simulatedcoord=\"" + simulatedcoord + "\" ";
		}
		if(validate(validated.toString())){
			line += "validated=\"" + validated + "\" ";
		}
		if(validate(validatedletter.toString())){
			line += "validatedletter=\"" + validatedletter + "\" ";
		}
		if(validate(validatedposx.toString())){
			line += "validatedposx=\"" + validatedposx + "\" ";
		}
		if(validate(validatedposy.toString())){
			line += "validatedposy=\"" + validatedposy + "\" ";
		}
		if(validate(exercise_name.toString())){
			line += "exercise_name=\"" + exercise_name + "\" ";
		}
		// The newline puts each child reference on its own line.
		line += ">\n";

			if(!CwpCwps.isEmpty()){
				Iterator itCwpcwp = CwpCwps.iterator();
				while(itCwpcwp.hasNext()){
					CwpModel entity = (CwpModel) itCwpcwp.next();
					// Each reference carries only the linked Cwp's id, in the form fromString
					// reads back: object_type must be Cwp and the id goes in cwp.
					line += "	<RecEvHF_referTo_cwp object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() + "\"/>\n";
				}
			}
		line += "</RecEvHF>\n";

		return line;
	}

	/**
	 * Replaces every attribute from data and returns true on success. Parsed references are
	 * appended to CwpCwps without clearing it, so parsing twice into one object lists the same
	 * references twice. If any step throws, the stack trace is printed and false is returned, and
	 * attributes assigned before the failure keep their new values.
	 */
	public boolean fromString(String data){
		try{
			int index = 0;
			// Each key includes its equals sign, and search is given the whole data string rather
			// than just the opening tag.
			nobs = new TypeIntegerPositive(search("nobs=", data));
			reptime = new TypeTime(search("reptime=", data));
			simulator_time = new TypeTimePrecise(search("simulator_time=", data));
			eventcode = new TypeString(search("eventcode=", data));
			number = new TypeIntegerPositive(search("number=", data));
			simulatedletter = new TypeString(search("simulatedletter=", data));
			simulatedcoord = new TypeString(search("simulatedcoord=", data));
			validated = new TypeString(search("validated=", data));
			validatedletter = new TypeString(search("validatedletter=", data));
			validatedposx = new TypeIntegerPositive(search("validatedposx=", data));
			validatedposy = new TypeIntegerPositive(search("validatedposy=", data));
			exercise_name = new TypeString(search("exercise_name=", data));
		// read every linked cwp reference
		index = data.indexOf("<RecEvHF_referTo_cwp");
		// index is the start of the next reference tag, or -1 once none remain.
		while(index >= 0){
			// The substring runs from the tag start to its next "/>", so object_type and cwp are
			// read from this tag alone. If no "/>" follows, indexOf gives -1, substring throws,
			// and the method returns false.
			if("Cwp".equals(search("object_type=", data.substring(index, data.indexOf("/>", index))))){
CwpModel Cwp = new CwpModel();
// Only the id is filled in, so the new CwpModel stands for the link rather than for a parsed Cwp
// record.
Cwp.getCwp_id().set(search("cwp=", data.substring(index, data.indexOf("/>", index))));
CwpCwps.add(Cwp);
			}
// Searching from index + 1 skips the tag just handled. For example, with tags at 40 and 95, the
// search from 41 finds 95, and the search from 96 returns -1 and ends the loop.
index = data.indexOf("<RecEvHF_referTo_cwp", index + 1);
		}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Streams the same layout as toString into pw, writing the attributes nobs through
	 * validatedposy. Values are read through the getters' get() and passed through
	 * htmlFormater.convertToHtmlString before quoting. The opening tag ends without a newline, and
	 * the method always returns an empty string, so pw holds the only output.
	 */
	public String toFile(PrintWriter pw){
		boolean sub = false;
		pw.write("<RecEvHF ");
		// Here validate checks the raw get() value before conversion, whereas toString checks the
		// field's toString.
		if(validate(getNobs().get())){
			pw.write("nobs=\"" + htmlFormater.convertToHtmlString(getNobs().get()) + "\" ");
		}
		if(validate(getReptime().get())){
			pw.write("reptime=\"" + htmlFormater.convertToHtmlString(getReptime().get()) + "\" ");
		}
		if(validate(getSimulator_time().get())){
			pw.write("simulator_time=\"" + htmlFormater.convertToHtmlString(getSimulator_time().get()) + "\" ");
		}
		if(validate(getEventcode().get())){
			pw.write("eventcode=\"" + htmlFormater.convertToHtmlString(getEventcode().get()) + "\" ");
		}
		if(validate(getNumber().get())){
			pw.write("number=\"" + htmlFormater.convertToHtmlString(getNumber().get()) + "\" ");
		}
		if(validate(getSimulatedletter().get())){
			pw.write("simulatedletter=\"" + htmlFormater.convertToHtmlString(getSimulatedletter().get()) + "\" ");
		}
		if(validate(getSimulatedcoord().get())){
			pw.write("simulatedcoord=\"" + htmlFormater.convertToHtmlString(getSimulatedcoord().get()) + "\" ");
		}
		if(validate(getValidated().get())){
			pw.write("validated=\"" + htmlFormater.convertToHtmlString(getValidated().get()) + "\" ");
		}
		if(validate(getValidatedletter().get())){
			pw.write("validatedletter=\"" + htmlFormater.convertToHtmlString(getValidatedletter().get()) + "\" ");
		}
		if(validate(getValidatedposx().get())){
			pw.write("validatedposx=\"" + htmlFormater.convertToHtmlString(getValidatedposx().get()) + "\" ");
		}
		if(validate(getValidatedposy().get())){
			pw.write("validatedposy=\"" + htmlFormater.convertToHtmlString(getValidatedposy().get()) + "\" ");
		}
		pw.write(">");
			if(!CwpCwps.isEmpty()){
				Iterator itCwpcwp = CwpCwps.iterator();
				while(itCwpcwp.hasNext()){
					CwpModel model = (CwpModel) itCwpcwp.next();
					// Cwp ids are written without htmlFormater conversion, in the same shape
					// fromString parses.
					pw.write("	<RecEvHF_referTo_cwp " + "object_type=\"Cwp\" " + "cwp=\"" + model.getCwp_id() + "\"/>\n");
				}
			}
		pw.write("</RecEvHF>\n");
		return "";
	}


/**
 * Linked Cwp references in insertion order, shared by fromString and both writers. Both writers
 * cast every element to CwpModel, so only CwpModel objects may be added.
 */
public Vector CwpCwps = new Vector();


	/**
	 * Comma-separated attribute names in field order, ending with a trailing comma.
	 */
	public String header = "nobs,reptime,simulator_time,eventcode,number,simulatedletter,simulatedcoord,validated,validatedletter,validatedposx,validatedposy,exercise_name,";
}
