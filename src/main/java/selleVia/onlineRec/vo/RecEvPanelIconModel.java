/*
 * Holds one recorded panel-icon event as typed attribute wrappers, plus a list of CwpModel
 * references, and converts it to and from a tag-and-attribute text form. fromString fills the
 * fields by key lookup and rebuilds the reference list from child tags. toString renders the same
 * shape back as a string, and toFile streams it to a PrintWriter with attribute values escaped by
 * htmlFormater. The constructor runs fromString on a blank string first, so the fields hold
 * wrapper objects before any setter runs; the rendering methods call toString or get on each field
 * with no null check.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelIconModel extends Model {

	protected TypeIntegerPositive nobs;

	protected TypeTime reptime;

	protected TypeTimePrecise simulator_time;

	protected TypeString eventcode;

	protected TypeString label;

	protected TypeString Iconification;

	protected TypeString IconStatus;

	protected TypeString panelStatus;

	protected TypeIntegerPositive XPos;

	protected TypeIntegerPositive YPos;

	protected TypeIntegerPositive Width;

	protected TypeIntegerPositive Height;

	protected TypeString exercise_name;

	/**
	 * Counts the instances this class's constructor has created. It is static, so one count is
	 * shared by all instances and it is never decremented.
	 */
	protected static int nb=0;
	/**
	 * CwpModel entries this event refers to. toString and toFile emit one child tag per entry in
	 * insertion order, and fromString appends to it.
	 */
	public Vector CwpCwps= new Vector();

	/**
	 * Names the thirteen attributes in the order fromString reads them, each followed by a comma,
	 * the last included.
	 */
	public String header = "nobs,reptime,simulator_time,eventcode,label,Iconification,IconStatus,panelStatus,XPos,YPos,Width,Height,exercise_name,";

	/**
	 * Parsing four spaces gives every field a wrapper object, built from whatever search returns
	 * when no key is present, before any setter can be called.
	 */
	public RecEvPanelIconModel() {
		super();
		fromString("    ");
		nb++;
	}

	/**
	 * Like every setter in this class, a null argument is ignored and the old value kept, so a
	 * field cannot be cleared through its setter.
	 */
	public void setNobs(TypeIntegerPositive p) {
		if (p != null) {
			this.nobs = p;
		}
	}

	public TypeIntegerPositive getNobs() {
		if (nobs == null)
			return null;
		return nobs;
	}

	public void setReptime(TypeTime p) {
		if (p != null) {
			this.reptime = p;
		}
	}

	public TypeTime getReptime() {
		if (reptime == null)
			return null;
		return reptime;
	}

	public void setSimulator_time(TypeTimePrecise p) {
		if (p != null) {
			this.simulator_time = p;
		}
	}

	public TypeTimePrecise getSimulator_time() {
		if (simulator_time == null)
			return null;
		return simulator_time;
	}

	public void setEventcode(TypeString p) {
		if (p != null) {
			this.eventcode = p;
		}
	}

	public TypeString getEventcode() {
		if (eventcode == null)
			return null;
		return eventcode;
	}

	public void setLabel(TypeString p) {
		if (p != null) {
			this.label = p;
		}
	}

	public TypeString getLabel() {
		if (label == null)
			return null;
		return label;
	}

	public void setIconification(TypeString p) {
		if (p != null) {
			this.Iconification = p;
		}
	}

	public TypeString getIconification() {
		if (Iconification == null)
			return null;
		return Iconification;
	}

	public void setIconStatus(TypeString p) {
		if (p != null) {
			this.IconStatus = p;
		}
	}

	public TypeString getIconStatus() {
		if (IconStatus == null)
			return null;
		return IconStatus;
	}

	public void setPanelStatus(TypeString p) {
		if (p != null) {
			this.panelStatus = p;
		}
	}

	public TypeString getPanelStatus() {
		if (panelStatus == null)
			return null;
		return panelStatus;
	}

	public void setXPos(TypeIntegerPositive p) {
		if (p != null) {
			this.XPos = p;
		}
	}

	public TypeIntegerPositive getXPos() {
		if (XPos == null)
			return null;
		return XPos;
	}

	public void setYPos(TypeIntegerPositive p) {
		if (p != null) {
			this.YPos = p;
		}
	}

	public TypeIntegerPositive getYPos() {
		if (YPos == null)
			return null;
		return YPos;
	}

	public void setWidth(TypeIntegerPositive p) {
		if (p != null) {
			this.Width = p;
		}
	}

	public TypeIntegerPositive getWidth() {
		if (Width == null)
			return null;
		return Width;
	}

	public void setHeight(TypeIntegerPositive p) {
		if (p != null) {
			this.Height = p;
		}
	}

	public TypeIntegerPositive getHeight() {
		if (Height == null)
			return null;
		return Height;
	}

	public void setExercise_name(TypeString p) {
		if (p != null) {
			this.exercise_name = p;
		}
	}

	public TypeString getExercise_name() {
		if (exercise_name == null)
			return null;
		return exercise_name;
	}

	/**
	 * Sends the toString form to the shared GenericLogInfo instance.
	 */
	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/**
	 * Builds an opening tag with one name="value" pair for each field whose text validate accepts,
	 * in declaration order, then the child reference tags and a closing tag. Values go in as their
	 * toString text with no escaping. Example: if validate accepts only nobs, whose text is 5, and
	 * CwpCwps is empty, the result is <RecEvPanelIcon nobs="5" >, a newline, </RecEvPanelIcon> and
	 * a newline.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<RecEvPanelIcon ";
		if (this.validate(nobs.toString())) {
			line += "nobs=\"" + this.nobs + "\" ";
		}
		if (this.validate(reptime.toString())) {
			line += "reptime=\"" + this.reptime + "\" ";
		}
		if (this.validate(simulator_time.toString())) {
			line += "simulator_time=\"" + this.simulator_time + "\" ";
		}
		if (this.validate(eventcode.toString())) {
			line += "eventcode=\"" + this.eventcode + "\" ";
		}
		if (this.validate(label.toString())) {
			line += "label=\"" + this.label + "\" ";
		}
		if (this.validate(Iconification.toString())) {
			line += "Iconification=\"" + this.Iconification + "\" ";
		}
		if (this.validate(IconStatus.toString())) {
			line += "IconStatus=\"" + this.IconStatus + "\" ";
		}
		if (this.validate(panelStatus.toString())) {
			line += "panelStatus=\"" + this.panelStatus + "\" ";
		}
		if (this.validate(XPos.toString())) {
			line += "XPos=\"" + this.XPos + "\" ";
		}
		if (this.validate(YPos.toString())) {
			line += "YPos=\"" + this.YPos + "\" ";
		}
		if (this.validate(Width.toString())) {
			line += "Width=\"" + this.Width + "\" ";
		}
		if (this.validate(Height.toString())) {
			line += "Height=\"" + this.Height + "\" ";
		}
		if (this.validate(exercise_name.toString())) {
			line += "exercise_name=\"" + this.exercise_name + "\" ";
		}
		
		// The opening tag closes after the last accepted attribute, so a space stays before the >.
		line += ">\n";
		
		
		if(!this.CwpCwps.isEmpty()){
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				// Each reference becomes a tab-indented, self-closing child tag carrying the
				// CwpModel's id, in the form fromString scans for.
				line += "\t<RecEvPanelIcon_referTo_cwp object_type=\"Cwp\" cwp=\""+entity.getCwp_id()+"\"/>\n";
			}
		}
		line += "</RecEvPanelIcon>\n";
		return line;
	}

	/**
	 * Each search looks for its key anywhere in data, so attribute order in the text does not
	 * matter. Returns true when every step completes. On any exception it prints the stack trace
	 * and returns false, and fields already replaced keep their new values.
	 */
	public boolean fromString(String data) {
		int index = 0;
		try {
			nobs = new TypeIntegerPositive(search("nobs=", data));
			reptime = new TypeTime(search("reptime=", data));
			simulator_time = new TypeTimePrecise(search("simulator_time=", data));
			eventcode = new TypeString(search("eventcode=", data));
			label = new TypeString(search("label=", data));
			Iconification = new TypeString(search("Iconification=", data));
			IconStatus = new TypeString(search("IconStatus=", data));
			panelStatus = new TypeString(search("panelStatus=", data));
			XPos = new TypeIntegerPositive(search("XPos=", data));
			YPos = new TypeIntegerPositive(search("YPos=", data));
			Width = new TypeIntegerPositive(search("Width=", data));
			Height = new TypeIntegerPositive(search("Height=", data));
			exercise_name = new TypeString(search("exercise_name=", data));
			// Scans the child reference tags. For each one, only the text from the tag start up to
			// the next /> is searched for object_type and cwp.
			index = data.indexOf("<RecEvPanelIcon_referTo_cwp");
			// The loop ends at the first child tag whose object_type is not Cwp, or when no
			// further tag is found. A tag with no later /> makes substring throw, and the catch
			// handles it.
			while (index >= 0 && "Cwp".equals(search("object_type=", data.substring(index, data.indexOf("/>",index))))) {
				CwpModel Cwp = new CwpModel();
				// The new CwpModel's id wrapper is set in place from the cwp value.
				Cwp.getCwp_id().set(search("cwp=", data.substring(index, data.indexOf("/>",index))));
				// Entries are appended without clearing CwpCwps, so a second fromString call on
				// the same object keeps the earlier references.
				this.CwpCwps.add(Cwp);
				// Searching from index + 1 moves past the tag just handled, so each tag is read
				// once.
				index = data.indexOf("<RecEvPanelIcon_referTo_cwp", index + 1);
			}
			index=0;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

/**
 * Writes the same tag layout as toString straight to pw. Values come through the getters and are
 * each escaped with htmlFormater.convertToHtmlString, while the cwp ids in child tags are written
 * unescaped. Returns an empty string, so the output is only what was written to pw.
 */
public String toFile(PrintWriter pw) {
		boolean sub = false;
		pw.write("<RecEvPanelIcon ");
		if (this.validate(this.getNobs().get())) {
			pw.write("nobs=\"" + htmlFormater.convertToHtmlString(this.getNobs().get()) + "\" ");
		}
		if (this.validate(this.getReptime().get())) {
			pw.write("reptime=\"" + htmlFormater.convertToHtmlString(this.getReptime().get()) + "\" ");
		}
		if (this.validate(this.getSimulator_time().get())) {
			pw.write("simulator_time=\"" + htmlFormater.convertToHtmlString(this.getSimulator_time().get()) + "\" ");
		}
		if (this.validate(this.getEventcode().get())) {
			pw.write("eventcode=\"" + htmlFormater.convertToHtmlString(this.getEventcode().get()) + "\" ");
		}
		if (this.validate(this.getLabel().get())) {
			pw.write("label=\"" + htmlFormater.convertToHtmlString(this.getLabel().get()) + "\" ");
		}
		if (this.validate(this.getIconification().get())) {
			pw.write("Iconification=\"" + htmlFormater.convertToHtmlString(this.getIconification().get()) + "\" ");
		}
		if (this.validate(this.getIconStatus().get())) {
			pw.write("IconStatus=\"" + htmlFormater.convertToHtmlString(this.getIconStatus().get()) + "\" ");
		}
		if (this.validate(this.getPanelStatus().get())) {
			pw.write("panelStatus=\"" + htmlFormater.convertToHtmlString(this.getPanelStatus().get()) + "\" ");
		}
		if (this.validate(this.getXPos().get())) {
			pw.write("XPos=\"" + htmlFormater.convertToHtmlString(this.getXPos().get()) + "\" ");
		}
		if (this.validate(this.getYPos().get())) {
			pw.write("YPos=\"" + htmlFormater.convertToHtmlString(this.getYPos().get()) + "\" ");
		}
		if (this.validate(this.getWidth().get())) {
			pw.write("Width=\"" + htmlFormater.convertToHtmlString(this.getWidth().get()) + "\" ");
		}
		if (this.validate(this.getHeight().get())) {
			pw.write("Height=\"" + htmlFormater.convertToHtmlString(this.getHeight().get()) + "\" ");
		}
		// Unlike toString, no newline follows the >, so the first child tag starts on the same
		// line, after a tab.
		pw.write(">");
		
		if(!this.CwpCwps.isEmpty()){
			Iterator itCwpcwp = this.CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel model = (CwpModel) itCwpcwp.next();
				pw.write("\t<RecEvPanelIcon_referTo_cwp object_type=\"Cwp\" cwp=\""+model.getCwp_id()+"\"/>\n");
			}
		}
		pw.write("</RecEvPanelIcon>\n");
		return "";
	}


}
