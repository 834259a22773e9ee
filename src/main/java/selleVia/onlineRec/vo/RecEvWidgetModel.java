/*
 * Holds one recorded event on a widget as typed attributes plus a list of linked CwpModel entries,
 * and converts it to and from a tag-style RecEvWidget element. fromString reads the attributes by
 * key and collects RecEvWidget_referTo_cwp child tags into CwpCwps. toString and toFile write the
 * element back out, the first as a string and the second to a PrintWriter with escaped values. The
 * constructor's blank parse leaves every attribute as an object, which the unguarded output
 * methods depend on.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

//recording an event on a Widget
public class RecEvWidgetModel extends Model
{
	//Attributes
	protected TypeIntegerPositive nobs;
	/**
	 * Each attribute is read by fromString under its own name plus '=', and its setter refuses
	 * null.
	 */
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeString label;
	protected TypeString MouseButton;
	protected TypeString EventType;
	protected TypeString ParentWidget;
	protected TypeString widgetInfo;
	protected TypeString exercise_name;
	
	/**
	 * A class-wide count of objects created, raised by one in each constructor call.
	 */
	protected static int nb = 0;
	
	//Referes to
	public Vector CwpCwps = new Vector();
	
	
	//Header data
	public String header = "nobs,reptime,simulator_time,eventcode,label,MouseButton,EventType,ParentWidget,widgetInfo,exercise_name,";
	
	/**
	 * Parsing blank text gives each attribute the object search produces for an absent key, and
	 * leaves CwpCwps empty.
	 */
	public RecEvWidgetModel() {
		this.fromString("    ");
		nb++;
	}
	
	/**
	 * Passing null keeps the current value; every setter here behaves this way.
	 */
	public void setNobs( TypeIntegerPositive value) {
		if (value != null)
			this.nobs = value;
	}
	
	/**
	 * Returns the held object rather than a copy, so edits made through it reach this record.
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
	
	
	public void setLabel( TypeString value) {
		if (value != null)
			this.label = value;
	}
	
	public TypeString getLabel() {
		if (this.label == null)
			return null;
		return (TypeString ) this.label;
	}
	
	
	public void setMouseButton( TypeString value) {
		if (value != null)
			this.MouseButton = value;
	}
	
	public TypeString getMouseButton() {
		if (this.MouseButton == null)
			return null;
		return (TypeString ) this.MouseButton;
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
	
	
	public void setParentWidget( TypeString value) {
		if (value != null)
			this.ParentWidget = value;
	}
	
	public TypeString getParentWidget() {
		if (this.ParentWidget == null)
			return null;
		return (TypeString ) this.ParentWidget;
	}
	
	
	public void setWidgetInfo( TypeString value) {
		if (value != null)
			this.widgetInfo = value;
	}
	
	public TypeString getWidgetInfo() {
		if (this.widgetInfo == null)
			return null;
		return (TypeString ) this.widgetInfo;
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
	
	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}
	
	/**
	 * Same layout as toFile, but values are written unescaped and the opening tag ends with a
	 * newline.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<RecEvWidget ";
		// validate decides, attribute by attribute, whether a key and its value are written at
		// all.
		if (this.validate(this.nobs.toString()))
			line += "nobs=\""+this.nobs + "\" ";
		if (this.validate(this.reptime.toString()))
			line += "reptime=\""+this.reptime + "\" ";
		if (this.validate(this.simulator_time.toString()))
			line += "simulator_time=\""+this.simulator_time + "\" ";
		if (this.validate(this.eventcode.toString()))
			line += "eventcode=\""+this.eventcode + "\" ";
		if (this.validate(this.label.toString()))
			line += "label=\""+this.label + "\" ";
		if (this.validate(this.MouseButton.toString()))
			line += "MouseButton=\""+this.MouseButton + "\" ";
		if (this.validate(this.EventType.toString()))
			line += "EventType=\""+this.EventType + "\" ";
		if (this.validate(this.ParentWidget.toString()))
			line += "ParentWidget=\""+this.ParentWidget + "\" ";
		if (this.validate(this.widgetInfo.toString()))
			line += "widgetInfo=\""+this.widgetInfo + "\" ";
		if (this.validate(this.exercise_name.toString()))
			line += "exercise_name=\""+this.exercise_name + "\" ";
		//End Header Data
		line += ">\n";
		//Relations
		//	Referes To
		if (!this.CwpCwps.isEmpty()) {
			// One self-closing child per linked CWP, carrying that CWP's id as the cwp value.
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line += "\t<RecEvWidget_referTo_cwp object_type=\"Cwp\" cwp=\""+ entity.getCwp_id()+"\"/>\n";
			}
		}
		line += "</RecEvWidget>\n";
		return line; 
	}
	
	/**
	 * Parses text shaped like toString output, returning false if anything throws and true
	 * otherwise.
	 */
	public boolean fromString (String data) {
		try {
			int index = 0;
			//Attributes
			this.nobs = new TypeIntegerPositive(this.search("nobs=",data));
			this.reptime = new TypeTime(this.search("reptime=",data));
			this.simulator_time = new TypeTimePrecise(this.search("simulator_time=",data));
			this.eventcode = new TypeString(this.search("eventcode=",data));
			this.label = new TypeString(this.search("label=",data));
			this.MouseButton = new TypeString(this.search("MouseButton=",data));
			this.EventType = new TypeString(this.search("EventType=",data));
			this.ParentWidget = new TypeString(this.search("ParentWidget=",data));
			this.widgetInfo = new TypeString(this.search("widgetInfo=",data));
			this.exercise_name = new TypeString(this.search("exercise_name=",data));
			
			//Relation Ends
			//	Referes To
			index = data.indexOf("<RecEvWidget_referTo_cwp");
			while (index >= 0) {
				// Restricting the search to this tag's text up to its next "/>" keeps each child's
				// cwp value apart from the others. A missing "/>" makes substring throw and the
				// method return false.
				if ("Cwp".equals(this.search("object_type=",data.substring(index,data.indexOf("/>",index))))) {
					CwpModel Cwp = new CwpModel();
					Cwp.getCwp_id().set(this.search("cwp=",data.substring(index,data.indexOf("/>",index))));
					// Added to the existing list, so a second parse into the same object
					// accumulates links.
					this.CwpCwps.add(Cwp);
				}
				// Searching from one past the current match avoids finding the same tag again, and
				// -1 ends the loop.
				index = data.indexOf("<RecEvWidget_referTo_cwp",index+1);
			}
			index = 0;
		}
		catch (Exception e) {
			// Earlier assignments and added links are not undone, so a failed parse can leave a
			// mixed record.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Writes the element directly to pw, escaping each value with htmlFormater.convertToHtmlString
	 * after validate accepts it.
	 */
	public String toFile(PrintWriter pw) {
		boolean sub = false;
		pw.write("<RecEvWidget ");
		if (this.validate(this.getNobs().get()))
			pw.write("nobs=\""+ htmlFormater.convertToHtmlString(this.getNobs().get()) + "\" ");
		if (this.validate(this.getReptime().get()))
			pw.write("reptime=\""+ htmlFormater.convertToHtmlString(this.getReptime().get()) + "\" ");
		if (this.validate(this.getSimulator_time().get()))
			pw.write("simulator_time=\""+ htmlFormater.convertToHtmlString(this.getSimulator_time().get()) + "\" ");
		if (this.validate(this.getEventcode().get()))
			pw.write("eventcode=\""+ htmlFormater.convertToHtmlString(this.getEventcode().get()) + "\" ");
		if (this.validate(this.getLabel().get()))
			pw.write("label=\""+ htmlFormater.convertToHtmlString(this.getLabel().get()) + "\" ");
		if (this.validate(this.getMouseButton().get()))
			pw.write("MouseButton=\""+ htmlFormater.convertToHtmlString(this.getMouseButton().get()) + "\" ");
		if (this.validate(this.getEventType().get()))
			pw.write("EventType=\""+ htmlFormater.convertToHtmlString(this.getEventType().get()) + "\" ");
		if (this.validate(this.getParentWidget().get()))
			pw.write("ParentWidget=\""+ htmlFormater.convertToHtmlString(this.getParentWidget().get()) + "\" ");
		if (this.validate(this.getWidgetInfo().get()))
			pw.write("widgetInfo=\""+ htmlFormater.convertToHtmlString(this.getWidgetInfo().get()) + "\" ");
		//End Header Data
		pw.write(">");
		//Relations
		//	Referes To
		if (!this.CwpCwps.isEmpty()) {
			// Because the opening '>' carries no newline, the first child line follows it
			// directly.
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel model = (CwpModel) itCwpcwp.next();
				pw.write("\t<RecEvWidget_referTo_cwp object_type=\"Cwp\" cwp=\""+ model.getCwp_id()+"\"/>\n");
			}
		}//End Referes To
		pw.write("</RecEvWidget>\n");
		// The return value is always empty; callers get the output through pw.
		return "";
	}
	
}
