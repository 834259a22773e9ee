/*
 * Holds one RecEvNet record as typed attribute values plus linked CwpModel references, and moves
 * it between objects and a tag-shaped text form. fromString reads each attribute by its "name="
 * key, then turns every RecEvNet_referTo_cwp tag with object_type Cwp into a CwpModel holding only
 * an id. The constructor parses a blank string so the fields start as objects. toString returns,
 * and toFile writes to a PrintWriter, an opening tag of the attributes that validate accepts, one
 * child tag per entry of CwpCwps, and a closing tag.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/** Type for the entity RecEvNet */
public class RecEvNetModel extends Model {

	/**
	 * One field per name in header. The setters skip null, so an assigned field is never cleared
	 * back to null.
	 */
	protected TypeIntegerPositive nobs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeString ident;
	protected TypeString ruleleabel;
	protected TypeString label;
	protected TypeString parameter1;
	protected TypeString parameter2;
	protected TypeString exercise_name;
	/**
	 * Static construction count, shared by all RecEvNetModel objects.
	 */
	protected static int nb = 0;


	/** Constructor RecEvNetModel. */
	public RecEvNetModel(){
		// The blank input holds no keys or reference tags, so this only initializes the fields.
		// CwpCwps is already created, since field initializers run first.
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

	/** Accessor for the ident */
	public void setIdent(TypeString p) { if(p!=null) { ident = p; } }

	/** Accessor for the ident */
	public TypeString getIdent() { if(ident==null) {return null;} return ident; }

	/** Accessor for the ruleleabel */
	public void setRuleleabel(TypeString p) { if(p!=null) { ruleleabel = p; } }

	/** Accessor for the ruleleabel */
	public TypeString getRuleleabel() { if(ruleleabel==null) {return null;} return ruleleabel; }

	/** Accessor for the label */
	public void setLabel(TypeString p) { if(p!=null) { label = p; } }

	/** Accessor for the label */
	public TypeString getLabel() { if(label==null) {return null;} return label; }

	/** Accessor for the parameter1 */
	public void setParameter1(TypeString p) { if(p!=null) { parameter1 = p; } }

	/** Accessor for the parameter1 */
	public TypeString getParameter1() { if(parameter1==null) {return null;} return parameter1; }

	/** Accessor for the parameter2 */
	public void setParameter2(TypeString p) { if(p!=null) { parameter2 = p; } }

	/** Accessor for the parameter2 */
	public TypeString getParameter2() { if(parameter2==null) {return null;} return parameter2; }

	/** Accessor for the exercise_name */
	public void setExercise_name(TypeString p) { if(p!=null) { exercise_name = p; } }

	/** Accessor for the exercise_name */
	public TypeString getExercise_name() { if(exercise_name==null) {return null;} return exercise_name; }


	public void print(){
		GenericLogInfo.giveInstance().print(toString());

	}

	/**
	 * Attribute values are written through each field's toString without htmlFormater conversion,
	 * and reference ids are written the same way. All fields are dereferenced, so they must have
	 * been assigned.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<RecEvNet ";
		// An attribute that validate rejects is omitted rather than written empty.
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
		if(validate(ident.toString())){
			line += "ident=\"" + ident + "\" ";
		}
		if(validate(ruleleabel.toString())){
			line += "ruleleabel=\"" + ruleleabel + "\" ";
		}
		if(validate(label.toString())){
			line += "label=\"" + label + "\" ";
		}
		if(validate(parameter1.toString())){
			line += "parameter1=\"" + parameter1 + "\" ";
		}
		if(validate(parameter2.toString())){
			line += "parameter2=\"" + parameter2 + "\" ";
		}
		if(validate(exercise_name.toString())){
			line += "exercise_name=\"" + exercise_name + "\" ";
		}
		line += ">\n";

			if(!CwpCwps.isEmpty()){
				Iterator itCwpcwp = CwpCwps.iterator();
				while(itCwpcwp.hasNext()){
					CwpModel entity = (CwpModel) itCwpcwp.next();
					// Written in the shape fromString expects back: object_type Cwp and the id in
					// cwp.
					line += "	<RecEvNet_referTo_cwp object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() + "\"/>\n";
				}
			}
		line += "</RecEvNet>\n";

		return line;
	}

	/**
	 * Overwrites every attribute and appends references to CwpCwps without clearing it, so
	 * repeated parsing accumulates entries. Any exception prints its stack trace and returns
	 * false, leaving earlier assignments in place.
	 */
	public boolean fromString(String data){
		try{
			int index = 0;
			// Keys are searched across the whole data string, equals sign included.
			nobs = new TypeIntegerPositive(search("nobs=", data));
			reptime = new TypeTime(search("reptime=", data));
			simulator_time = new TypeTimePrecise(search("simulator_time=", data));
			eventcode = new TypeString(search("eventcode=", data));
			ident = new TypeString(search("ident=", data));
			ruleleabel = new TypeString(search("ruleleabel=", data));
			label = new TypeString(search("label=", data));
			parameter1 = new TypeString(search("parameter1=", data));
			parameter2 = new TypeString(search("parameter2=", data));
			exercise_name = new TypeString(search("exercise_name=", data));
		// read every linked cwp reference
		index = data.indexOf("<RecEvNet_referTo_cwp");
		// Loops until indexOf reports -1, meaning no further reference tag.
		while(index >= 0){
			// Limiting search to the text between the tag start and its "/>" keeps attributes of
			// other tags out. A missing "/>" makes substring throw, which ends the parse with
			// false.
			if("Cwp".equals(search("object_type=", data.substring(index, data.indexOf("/>", index))))){
CwpModel Cwp = new CwpModel();
// The CwpModel gets only its id.
Cwp.getCwp_id().set(search("cwp=", data.substring(index, data.indexOf("/>", index))));
CwpCwps.add(Cwp);
			}
// Restarting at index + 1 moves past the current tag. A tag found at 12 leads to a search from 13
// onward.
index = data.indexOf("<RecEvNet_referTo_cwp", index + 1);
		}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Mirrors toString into pw, writing attributes nobs through parameter2. Each value is taken
	 * via get() and passed through htmlFormater.convertToHtmlString. The result is written
	 * straight to pw, and the returned string is always empty.
	 */
	public String toFile(PrintWriter pw){
		boolean sub = false;
		pw.write("<RecEvNet ");
		// validate sees the raw value, before conversion.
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
		if(validate(getIdent().get())){
			pw.write("ident=\"" + htmlFormater.convertToHtmlString(getIdent().get()) + "\" ");
		}
		if(validate(getRuleleabel().get())){
			pw.write("ruleleabel=\"" + htmlFormater.convertToHtmlString(getRuleleabel().get()) + "\" ");
		}
		if(validate(getLabel().get())){
			pw.write("label=\"" + htmlFormater.convertToHtmlString(getLabel().get()) + "\" ");
		}
		if(validate(getParameter1().get())){
			pw.write("parameter1=\"" + htmlFormater.convertToHtmlString(getParameter1().get()) + "\" ");
		}
		if(validate(getParameter2().get())){
			pw.write("parameter2=\"" + htmlFormater.convertToHtmlString(getParameter2().get()) + "\" ");
		}
		// No newline follows the opening tag here, unlike in toString.
		pw.write(">");
			if(!CwpCwps.isEmpty()){
				Iterator itCwpcwp = CwpCwps.iterator();
				while(itCwpcwp.hasNext()){
					CwpModel model = (CwpModel) itCwpcwp.next();
					// Ids go out unconverted, in the form the reference loop in fromString reads.
					pw.write("	<RecEvNet_referTo_cwp " + "object_type=\"Cwp\" " + "cwp=\"" + model.getCwp_id() + "\"/>\n");
				}
			}
		pw.write("</RecEvNet>\n");
		return "";
	}


/**
 * Ordered CwpModel references. Both writers cast each element, so only CwpModel entries belong
 * here.
 */
public Vector CwpCwps = new Vector();


	/**
	 * Attribute names in field order, comma-separated with a trailing comma.
	 */
	public String header = "nobs,reptime,simulator_time,eventcode,ident,ruleleabel,label,parameter1,parameter2,exercise_name,";
}
