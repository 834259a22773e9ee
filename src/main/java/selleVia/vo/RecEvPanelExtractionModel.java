/*
 * Holds one recorded panel-grouping-free extraction event as typed field objects plus a list of
 * related CwpModel entries, and turns it into and out of a single tag-style text block. The
 * constructor calls initialise to create every field, then numbers the object in nobs from a
 * class-wide counter. Setters write into those field objects, and getters hand back the same
 * objects. toString writes each field that passes the inherited validate check as an attribute,
 * then one child line per CwpModel. fromString reads the same attribute keys back through the
 * inherited search helper and rebuilds the list, so both methods must keep identical keys.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelExtractionModel extends ECHOES_Model {
	//--------------------------------------------------------------------------
	//data from the entity: RecEvPanelExtraction
	protected TypeIntegerPositive nobs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeString label;
	protected TypeString panelStatus;
	protected TypeString RecEvPanelExtraction;
	protected TypeString ContainerName;
	protected TypeIntegerPositive XPos;
	protected TypeIntegerPositive YPos;
	protected TypeIntegerPositive Width;
	protected TypeIntegerPositive Height;
	protected TypeString exercise_name;
	/**
	 * Counter shared by every instance of this class; each construction raises it by one, so the
	 * first model built gets nobs 1 and the second gets 2. Values later read by fromString or
	 * passed to setNobs leave it unchanged.
	 */
	protected static int nb = 0;

	//---------------------------------------------------------------------------
	//these are relationships:
	public Vector CwpCwps;//vector of CwpModel objects

	//---------------------------------------------------------------------------
	public String header =
	          "nobs,reptime,simulator_time,eventcode,label,panelStatus,RecEvPanelExtraction,ContainerName,XPos,YPos,Width,Height,exercise_name,";

	//---------------------------------------------------------------------------
	//type specific methods:
	public RecEvPanelExtractionModel () {
		// initialise has to run first: every field is null until it does, and nobs.set would throw
		// NullPointerException without it.
		this.initialise();
		nobs.set(++nb);
	}
	//---------------------------------------------------------------------------

	public void initialise() {
		// Calling this again on a live object replaces every field and empties the Cwp list, so
		// references earlier returned by getters no longer track this model.
		nobs       = new TypeIntegerPositive();
		reptime       = new TypeTime();
		simulator_time       = new TypeTimePrecise();
		eventcode       = new TypeString();
		label       = new TypeString();
		panelStatus       = new TypeString();
		RecEvPanelExtraction       = new TypeString();
		ContainerName       = new TypeString();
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
	 * Getters return the stored field object itself, so a caller that changes it changes this
	 * model too.
	 */
	public TypeIntegerPositive getNobs(){
	  	return nobs;
	}
	public void setReptime(String p){
		// A null argument is ignored and the previous value stays; the long setters have no such
		// guard because a primitive cannot be null.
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
	public void setPanelStatus(String p){
		if(p != null) panelStatus.set(p);
	}
	public TypeString getPanelStatus(){
	  	return panelStatus;
	}
	public void setRecEvPanelExtraction(String p){
		if(p != null) RecEvPanelExtraction.set(p);
	}
	public TypeString getRecEvPanelExtraction(){
	  	return RecEvPanelExtraction;
	}
    public void setContainerName(String p){
		if(p != null) ContainerName.set(p);
	}
	public TypeString getContainerName(){
	  	return ContainerName;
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

//------------------------------------------------------------------------------------------------
	/* toString */
	public String toString() {
		StringBuffer line = new StringBuffer(300);
		line.append("<RecEvPanelExtraction ");
		// validate, inherited from ECHOES_Model, decides from each field's text whether its
		// attribute is written; a field it rejects is left out, and fromString will then find no
		// such key.
		if(validate(nobs.toString())) line.append("Nobs=\"").append(nobs).append("\" ");
		if(validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if(validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if(validate(eventcode.toString())) line.append("Eventcode=\"").append(eventcode).append("\" ");
		if(validate(label.toString())) line.append("Label=\"").append(label).append("\" ");
		if(validate(panelStatus.toString())) line.append("PanelStatus=\"").append(panelStatus).append("\" ");
		if(validate(RecEvPanelExtraction.toString())) line.append("RecEvPanelExtraction=\"").append(RecEvPanelExtraction).append("\" ");
		if(validate(ContainerName.toString())) line.append("ContainerName=\"").append(ContainerName).append("\" ");
		if(validate(XPos.toString())) line.append("XPos=\"").append(XPos).append("\" ");
		if(validate(YPos.toString())) line.append("YPos=\"").append(YPos).append("\" ");
		if(validate(Width.toString())) line.append("Width=\"").append(Width).append("\" ");
		if(validate(Height.toString())) line.append("Height=\"").append(Height).append("\" ");
		if(validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Each related CwpModel becomes a self-closing child line carrying only its id, so two
		// entries give two lines of the form <RecEvPanelExtraction_referTo_cwp object_type="Cwp"
		// Cwp="…"/> before the closing tag.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvPanelExtraction_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		line.append("</RecEvPanelExtraction>\n");
		return line.toString();		
	}

	public boolean fromString(String data) {
		try{
		// Each field gets a new object built from what search finds after its key anywhere in the
		// text, so these keys must match the attribute names toString writes, including capital
		// letters.
		nobs = new TypeIntegerPositive(search("Nobs=", data));
		reptime = new TypeTime(search("Reptime=", data));
		simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
		eventcode = new TypeString(search("Eventcode=", data));
		label = new TypeString(search("Label=", data));
		panelStatus = new TypeString(search("PanelStatus=", data));
		RecEvPanelExtraction = new TypeString(search("RecEvPanelExtraction=", data));
		ContainerName = new TypeString(search("ContainerName=", data));
		XPos = new TypeIntegerPositive(search("XPos=", data));
		YPos = new TypeIntegerPositive(search("YPos=", data));
		Width = new TypeIntegerPositive(search("Width=", data));
		Height = new TypeIntegerPositive(search("Height=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));
		// Finds every child tag: after each hit the next lookup starts one character later. For
		// each, the text from the tag start to the next "/>" is cut out and searched for Cwp=, and
		// a new CwpModel holding only that id is appended to whatever CwpCwps already holds. A tag
		// with no later "/>" makes substring throw.
		for(int i = data.indexOf("<RecEvPanelExtraction_referTo_cwp"); i >= 0; i = data.indexOf("<RecEvPanelExtraction_referTo_cwp",i+1)) {
			CwpModel entity = new CwpModel();
			entity.setCwp_id(search("Cwp=", data.substring(i, data.indexOf("/>",i))));
			CwpCwps.add(entity);
		}
		return true;
		}
		catch(Exception e) {
		  // Any exception, whether from a field constructor or the substring above, is reported
		  // and gives false; fields replaced before the failure keep their new objects.
		  selleVia.util.io.ReportGW.error(this,"Error creating fromString: ",e);return false;
		}
	}
}
