/*
 * Holds one recorded event on a PO as typed attributes plus a list of linked CwpModel entries, and
 * converts it to and from a tag-style RecEvPo element. fromString reads each attribute from a text
 * by its key and rebuilds the CWP links from RecEvPo_referTo_cwp child tags. toString returns the
 * element as a string, and toFile writes it to a PrintWriter with values escaped. The constructor
 * parses blank input so the attributes start as objects rather than null. Both output methods need
 * that, because they dereference the attributes they print without null checks.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

//recording an event on a PO
public class RecEvPoModel extends Model
{
	//Attributes
	protected TypeIntegerPositive nobs;
	/**
	 * fromString rebuilds each attribute from the key of the same name followed by '='. Its setter
	 * ignores null, so a value can be replaced but not cleared.
	 */
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeString IntegerCode;
	protected TypeString EventType;
	protected TypeString PoName;
	protected TypeString PoModel;
	protected TypeString FieldName;
	protected TypeString Action;
	protected TypeString ParentWidget;
	protected TypeString exercise_name;
	
	/**
	 * Static, so every instance shares it. Each constructor call adds one, so it counts objects
	 * created, not objects still in use.
	 */
	protected static int nb = 0;
	
	//Referes to
	public Vector CwpCwps = new Vector();
	
	
	//Header data
	public String header = "nobs,reptime,simulator_time,eventcode,IntegerCode,EventType,PoName,PoModel,FieldName,Action,ParentWidget,exercise_name,";
	
	/**
	 * The blank text holds none of the keys or child tags. Each attribute is built from what
	 * search yields for a missing key, and CwpCwps stays empty.
	 */
	public RecEvPoModel() {
		this.fromString("    ");
		nb++;
	}
	
	/**
	 * A null argument is dropped and the previous value kept; every setter below uses the same
	 * guard.
	 */
	public void setNobs( TypeIntegerPositive value) {
		if (value != null)
			this.nobs = value;
	}
	
	/**
	 * Returns the stored object itself, so changes made through it change this record. The null
	 * test and cast do not alter the result.
	 */
	public TypeIntegerPositive getNobs() {
		if (this.nobs == null)
			return null;
		return (TypeIntegerPositive ) this.nobs;
	}
	
	
	public void setReptime( TypeTime value) {
		if (value != null)
			this.reptime = value;
	}
	
	public TypeTime getReptime() {
		if (this.reptime == null)
			return null;
		return (TypeTime ) this.reptime;
	}
	
	
	public void setSimulator_time( TypeTimePrecise value) {
		if (value != null)
			this.simulator_time = value;
	}
	
	public TypeTimePrecise getSimulator_time() {
		if (this.simulator_time == null)
			return null;
		return (TypeTimePrecise ) this.simulator_time;
	}
	
	
	public void setEventcode( TypeString value) {
		if (value != null)
			this.eventcode = value;
	}
	
	public TypeString getEventcode() {
		if (this.eventcode == null)
			return null;
		return (TypeString ) this.eventcode;
	}
	
	
	public void setIntegerCode( TypeString value) {
		if (value != null)
			this.IntegerCode = value;
	}
	
	public TypeString getIntegerCode() {
		if (this.IntegerCode == null)
			return null;
		return (TypeString ) this.IntegerCode;
	}
	
	
	public void setEventType( TypeString value) {
		if (value != null)
			this.EventType = value;
	}
	
	public TypeString getEventType() {
		if (this.EventType == null)
			return null;
		return (TypeString ) this.EventType;
	}
	
	
	public void setPoName( TypeString value) {
		if (value != null)
			this.PoName = value;
	}
	
	public TypeString getPoName() {
		if (this.PoName == null)
			return null;
		return (TypeString ) this.PoName;
	}
	
	
	public void setPoModel( TypeString value) {
		if (value != null)
			this.PoModel = value;
	}
	
	public TypeString getPoModel() {
		if (this.PoModel == null)
			return null;
		return (TypeString ) this.PoModel;
	}
	
	
	public void setFieldName( TypeString value) {
		if (value != null)
			this.FieldName = value;
	}
	
	public TypeString getFieldName() {
		if (this.FieldName == null)
			return null;
		return (TypeString ) this.FieldName;
	}
	
	
	public void setAction( TypeString value) {
		if (value != null)
			this.Action = value;
	}
	
	public TypeString getAction() {
		if (this.Action == null)
			return null;
		return (TypeString ) this.Action;
	}
	
	
	public void setParentWidget( TypeString value) {
		if (value != null)
			this.ParentWidget = value;
	}
	
	public TypeString getParentWidget() {
		if (this.ParentWidget == null)
			return null;
		return (TypeString ) this.ParentWidget;
	}
	
	
	public void setExercise_name( TypeString value) {
		if (value != null)
			this.exercise_name = value;
	}
	
	public TypeString getExercise_name() {
		if (this.exercise_name == null)
			return null;
		return (TypeString ) this.exercise_name;
	}
	
	/**
	 * Logs the same text toString builds, through the object GenericLogInfo.giveInstance returns.
	 */
	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}
	
	/**
	 * Builds the element in memory: attributes in declaration order, the opening tag closed with a
	 * newline, one child line per linked CWP, then the closing tag.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<RecEvPo ";
		// An attribute appears only when validate accepts its text. Values are inserted as their
		// toString output, without the htmlFormater escaping used by toFile.
		if (this.validate(this.nobs.toString()))
			line += "nobs=\""+this.nobs + "\" ";
		if (this.validate(this.reptime.toString()))
			line += "reptime=\""+this.reptime + "\" ";
		if (this.validate(this.simulator_time.toString()))
			line += "simulator_time=\""+this.simulator_time + "\" ";
		if (this.validate(this.eventcode.toString()))
			line += "eventcode=\""+this.eventcode + "\" ";
		if (this.validate(this.IntegerCode.toString()))
			line += "IntegerCode=\""+this.IntegerCode + "\" ";
		if (this.validate(this.EventType.toString()))
			line += "EventType=\""+this.EventType + "\" ";
		if (this.validate(this.PoName.toString()))
			line += "PoName=\""+this.PoName + "\" ";
		if (this.validate(this.PoModel.toString()))
			line += "PoModel=\""+this.PoModel + "\" ";
		if (this.validate(this.FieldName.toString()))
			line += "FieldName=\""+this.FieldName + "\" ";
		if (this.validate(this.Action.toString()))
			line += "Action=\""+this.Action + "\" ";
		if (this.validate(this.ParentWidget.toString()))
			line += "ParentWidget=\""+this.ParentWidget + "\" ";
		if (this.validate(this.exercise_name.toString()))
			line += "exercise_name=\""+this.exercise_name + "\" ";
		//End Header Data
		line += ">\n";
		//Relations
		//	Referes To
		if (!this.CwpCwps.isEmpty()) {
			// Each linked CwpModel becomes a self-closing child. A CWP whose id prints as 5 adds a
			// tab, <RecEvPo_referTo_cwp object_type="Cwp" cwp="5"/> and a newline, which is the
			// shape fromString scans for.
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line += "\t<RecEvPo_referTo_cwp object_type=\"Cwp\" cwp=\""+ entity.getCwp_id()+"\"/>\n";
			}
		}
		line += "</RecEvPo>\n";
		return line; 
	}
	
	/**
	 * Fills this record from text shaped like the toString output. It returns false when any step
	 * throws, true otherwise.
	 */
	public boolean fromString (String data) {
		try {
			// Every key below is looked up in the whole input, child tags included, not only in
			// the opening tag.
			int index = 0;
			//Attributes
			this.nobs = new TypeIntegerPositive(this.search("nobs=",data));
			this.reptime = new TypeTime(this.search("reptime=",data));
			this.simulator_time = new TypeTimePrecise(this.search("simulator_time=",data));
			this.eventcode = new TypeString(this.search("eventcode=",data));
			this.IntegerCode = new TypeString(this.search("IntegerCode=",data));
			this.EventType = new TypeString(this.search("EventType=",data));
			this.PoName = new TypeString(this.search("PoName=",data));
			this.PoModel = new TypeString(this.search("PoModel=",data));
			this.FieldName = new TypeString(this.search("FieldName=",data));
			this.Action = new TypeString(this.search("Action=",data));
			this.ParentWidget = new TypeString(this.search("ParentWidget=",data));
			this.exercise_name = new TypeString(this.search("exercise_name=",data));
			
			//Relation Ends
			//	Referes To
			index = data.indexOf("<RecEvPo_referTo_cwp");
			while (index >= 0) {
				// Only the span from the tag start to its next "/>" is searched, so object_type
				// and cwp come from this child alone. If no "/>" follows, indexOf gives -1,
				// substring throws and the method returns false.
				if ("Cwp".equals(this.search("object_type=",data.substring(index,data.indexOf("/>",index))))) {
					CwpModel Cwp = new CwpModel();
					Cwp.getCwp_id().set(this.search("cwp=",data.substring(index,data.indexOf("/>",index))));
					// Links are appended, not replaced, so parsing again into the same object adds
					// to the CWPs already held.
					this.CwpCwps.add(Cwp);
				}
				// Starting one character past the current match finds the next tag instead of this
				// one again. The loop ends when indexOf returns -1.
				index = data.indexOf("<RecEvPo_referTo_cwp",index+1);
			}
			index = 0;
		}
		catch (Exception e) {
			// Fields assigned before the failure keep their new values and added CWPs stay listed,
			// so a false result can leave the record partly updated.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Streams the element to pw instead of building a string. Values are read through the getters'
	 * get() and passed through htmlFormater.convertToHtmlString.
	 */
	public String toFile(PrintWriter pw) {
		boolean sub = false;
		pw.write("<RecEvPo ");
		if (this.validate(this.getNobs().get()))
			pw.write("nobs=\""+ htmlFormater.convertToHtmlString(this.getNobs().get()) + "\" ");
		if (this.validate(this.getReptime().get()))
			pw.write("reptime=\""+ htmlFormater.convertToHtmlString(this.getReptime().get()) + "\" ");
		if (this.validate(this.getSimulator_time().get()))
			pw.write("simulator_time=\""+ htmlFormater.convertToHtmlString(this.getSimulator_time().get()) + "\" ");
		if (this.validate(this.getEventcode().get()))
			pw.write("eventcode=\""+ htmlFormater.convertToHtmlString(this.getEventcode().get()) + "\" ");
		if (this.validate(this.getIntegerCode().get()))
			pw.write("IntegerCode=\""+ htmlFormater.convertToHtmlString(this.getIntegerCode().get()) + "\" ");
		if (this.validate(this.getEventType().get()))
			pw.write("EventType=\""+ htmlFormater.convertToHtmlString(this.getEventType().get()) + "\" ");
		if (this.validate(this.getPoName().get()))
			pw.write("PoName=\""+ htmlFormater.convertToHtmlString(this.getPoName().get()) + "\" ");
		if (this.validate(this.getPoModel().get()))
			pw.write("PoModel=\""+ htmlFormater.convertToHtmlString(this.getPoModel().get()) + "\" ");
		if (this.validate(this.getFieldName().get()))
			pw.write("FieldName=\""+ htmlFormater.convertToHtmlString(this.getFieldName().get()) + "\" ");
		if (this.validate(this.getAction().get()))
			pw.write("Action=\""+ htmlFormater.convertToHtmlString(this.getAction().get()) + "\" ");
		if (this.validate(this.getParentWidget().get()))
			pw.write("ParentWidget=\""+ htmlFormater.convertToHtmlString(this.getParentWidget().get()) + "\" ");
		//End Header Data
		pw.write(">");
		//Relations
		//	Referes To
		if (!this.CwpCwps.isEmpty()) {
			// The opening '>' above has no newline, so the first child follows it on the same
			// line.
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel model = (CwpModel) itCwpcwp.next();
				pw.write("\t<RecEvPo_referTo_cwp object_type=\"Cwp\" cwp=\""+ model.getCwp_id()+"\"/>\n");
			}
		}//End Referes To
		pw.write("</RecEvPo>\n");
		// Always returns an empty string; the element only goes to pw.
		return "";
	}
	
}
