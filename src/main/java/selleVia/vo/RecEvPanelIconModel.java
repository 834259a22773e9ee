/*
 * Holds one recorded panel-icon event, with iconification and icon status values, position and
 * size, as typed field objects and a list of related CwpModel entries. initialise, called from the
 * constructor, creates every field before the object is numbered from a class-wide counter.
 * Setters and getters share those same field objects. toString writes the fields passed by the
 * inherited validate as attributes of a RecEvPanelIcon tag and adds one child line per Cwp.
 * fromString reads them back with the inherited search, so the attribute keys used by the two
 * methods must stay identical.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelIconModel extends ECHOES_Model {
	//--------------------------------------------------------------------------
	//data from the entity: RecEvPanelIcon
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
	 * Per-class counter incremented by each constructor, so successive instances get nobs 1, 2, 3.
	 * Neither setNobs nor fromString changes it.
	 */
	protected static int nb = 0;

	//---------------------------------------------------------------------------
	//these are relationships:
	public Vector CwpCwps;//vector of CwpModel objects

	//---------------------------------------------------------------------------
	public String header = "nobs,reptime,simulator_time,eventcode,label,Iconification,IconStatus,panelStatus,XPos,YPos,Width,Height,exercise_name,";
	//---------------------------------------------------------------------------
	//type specific methods:
	public RecEvPanelIconModel () {
		this.initialise();
		// initialise has to come first or nobs is still null here.
		nobs.set(++nb);
	}
	//---------------------------------------------------------------------------

	public void initialise() {
		// A second call resets every field to a fresh object and empties the Cwp list, detaching
		// anything earlier taken from the getters.
		nobs       = new TypeIntegerPositive();
		reptime       = new TypeTime();
		simulator_time       = new TypeTimePrecise();
		eventcode       = new TypeString();
		label       = new TypeString();
		Iconification = new TypeString();
		IconStatus       = new TypeString();
		panelStatus       = new TypeString();
		XPos       = new TypeIntegerPositive();
		YPos       = new TypeIntegerPositive();
		Width       = new TypeIntegerPositive();
		Height       = new TypeIntegerPositive();
		exercise_name       = new TypeString();
		CwpCwps = new Vector();

	}
	/*set methods:*/
	public void setNobs(long p){
	  	nobs.set(p);
	}
        /**
         * The field object itself is returned, so changes made through it show up in this model.
         */
        public TypeIntegerPositive getNobs(){
	  	return nobs;
	}
	public void setReptime(String p){
		// Null input is ignored and the earlier value stays; the long setters take any value
		// unchecked.
		if(p != null) reptime.set(p);
	}
	public TypeTime getReptime(){
	  	return reptime;
	}
	public void setSimulator_time(String p){
		if(p != null) simulator_time.set(p);
	}
	public TypeTimePrecise getSimulator_time(){
	  	return simulator_time;
	}
	public void setEventcode(String p){
		if(p != null) eventcode.set(p);
	}
	public TypeString getEventcode(){
	  	return eventcode;
	}
	public void setLabel(String p){
		if(p != null) label.set(p);
	}
	public TypeString getLabel(){
	  	return label;
	}
	public void setIconification(String p){
		if(p != null) Iconification.set(p);
	}
	public TypeString getIconification(){
	  	return Iconification;
	}
	public void setIconStatus(String p){
		if(p != null) IconStatus.set(p);
	}
	public TypeString getIconStatus(){
	  	return IconStatus;
	}
	public void setPanelStatus(String p){
		if(p != null) panelStatus.set(p);
	}
	public TypeString getPanelStatus(){
	  	return panelStatus;
	}

	public void setXPos(long p){
		XPos.set(p);
	}
	public TypeIntegerPositive getXPos(){
	  	return XPos;
	}
	public void setYPos(long p){
		YPos.set(p);
	}
	public TypeIntegerPositive getYPos(){
	  	return YPos;
	}
	public void setWidth(long p){
		Width.set(p);
	}
	public TypeIntegerPositive getWidth(){
	  	return Width;
	}
	public void setHeight(long p){
		Height.set(p);
	}
	public TypeIntegerPositive getHeight(){
	  	return Height;
	}
	public void setExercise_name(String p){
		if(p != null) exercise_name.set(p);
	}
	public TypeString getExercise_name(){
	  	return exercise_name;
	}
	//---------------------------------------------------------------------------
	/*print methods:*/
	public void print() {
		selleVia.util.io.ReportGW.message(this,this.toString());
	}

//---------------------------------------------------------------------------
	/* toString */
	public String toString() {
		// Initial capacity only; StringBuffer grows as needed when the text runs longer.
		StringBuffer line = new StringBuffer (200);
		line.append("<RecEvPanelIcon ");
		// The inherited validate, applied to each field's text, decides whether that attribute is
		// written; skipped attributes are absent when fromString looks for them.
		if(validate(nobs.toString())) line.append("Nobs=\"").append(nobs).append("\" ");
		if(validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if(validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if(validate(eventcode.toString())) line.append("Eventcode=\"").append(eventcode).append("\" ");
		if(validate(label.toString())) line.append("Label=\"").append(label).append("\" ");
		if(validate(Iconification.toString())) line.append("Iconification=\"").append(Iconification).append("\" ");
		if(validate(IconStatus.toString())) line.append("IconStatus=\"").append(IconStatus).append("\" ");
		if(validate(panelStatus.toString())) line.append("PanelStatus=\"").append(panelStatus).append("\" ");
		if(validate(XPos.toString())) line.append("XPos=\"").append(XPos).append("\" ");
		if(validate(YPos.toString())) line.append("YPos=\"").append(YPos).append("\" ");
		if(validate(Width.toString())) line.append("Width=\"").append(Width).append("\" ");
		if(validate(Height.toString())) line.append("Height=\"").append(Height).append("\" ");
		if(validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Each related CwpModel adds one self-closing child line with its id, so an empty list
		// leaves only the opening and closing tags.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvPanelIcon_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		line.append("</RecEvPanelIcon>\n");
		return line.toString();		
	}

	public boolean fromString(String data) {
		try{
		// Each key is looked up across the whole text and a new field object replaces the old;
		// these keys must match the attribute names in toString exactly.
		nobs = new TypeIntegerPositive(search("Nobs=", data));
		reptime = new TypeTime(search("Reptime=", data));
		simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
		eventcode = new TypeString(search("Eventcode=", data));
		label = new TypeString(search("Label=", data));
		Iconification = new TypeString(search("Iconification=", data));
		IconStatus = new TypeString(search("IconStatus=", data));
		panelStatus = new TypeString(search("PanelStatus=", data));
		XPos = new TypeIntegerPositive(search("XPos=", data));
		YPos = new TypeIntegerPositive(search("YPos=", data));
		Width = new TypeIntegerPositive(search("Width=", data));
		Height = new TypeIntegerPositive(search("Height=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));
			// Loops over every child tag, each lookup starting one character past the last hit.
			// The text from the tag start to the next "/>" is searched for Cwp=, and a CwpModel
			// carrying only that id is added to the existing list without clearing it first. A
			// missing "/>" makes substring throw.
			for(int i = data.indexOf("<RecEvPanelIcon_referTo_cwp"); i >= 0; i = data.indexOf("<RecEvPanelIcon_referTo_cwp",i+1)) {
			CwpModel entity = new CwpModel();
			entity.setCwp_id(search("Cwp=", data.substring(i, data.indexOf("/>",i))));
			CwpCwps.add(entity);
			}
		return true;
		}
		catch(Exception e) {
		  // Any exception is reported and yields false; fields set before the failure keep their
		  // newly parsed objects.
		  selleVia.util.io.ReportGW.error(this,"Error creating fromString: ",e);return false;
		}
	}
}
