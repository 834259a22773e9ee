/*
 * Holds one recorded panel-grouping event, with a visibility value, position and size, as typed
 * field objects plus a list of related CwpModel entries. The constructor builds all fields through
 * initialise and then numbers the object from a class-wide counter. Setters write into the field
 * objects that getters return. toString emits the fields accepted by the inherited validate as
 * attributes of a RecEvPanelGrouping tag, followed by one child line per Cwp. fromString reverses
 * that with the inherited search helper, so every attribute key must be spelled the same in both
 * methods.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelGroupingModel extends ECHOES_Model {
	//--------------------------------------------------------------------------
	//data from the type objects: RecEvPanelGrouping
	protected TypeIntegerPositive nobs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString eventcode;
	protected TypeString label;
	protected TypeString panelStatus;
	protected TypeString Visibility;
	protected TypeIntegerPositive XPos;
	protected TypeIntegerPositive YPos;
	protected TypeIntegerPositive Width;
	protected TypeIntegerPositive Height;
	protected TypeString exercise_name;
	/**
	 * Counter for this class alone, raised once per constructor call; the third instance built
	 * gets nobs 3. setNobs and fromString overwrite nobs without touching this counter.
	 */
	protected static int nb = 0;


	//---------------------------------------------------------------------------
	//these are relationships:
	public Vector CwpCwps;//vector of CwpModel objects

	//---------------------------------------------------------------------------
	public String header =
	          "nobs,reptime,simulator_time,eventcode,label,panelStatus,Visibility,XPos,YPos,Width,Height,exercise_name,";

	//---------------------------------------------------------------------------
	//type specific methods:
	public RecEvPanelGroupingModel () {
		this.initialise();
		// Must follow initialise, which creates the nobs object this call writes into.
		nobs.set(++nb);
	}
	//---------------------------------------------------------------------------
	


	public void initialise() {
		// Re-running this discards every field object and the Cwp list, so references obtained
		// from getters beforehand go stale.
		nobs       = new TypeIntegerPositive();
		reptime       = new TypeTime();
		simulator_time       = new TypeTimePrecise();
		eventcode       = new TypeString();
		label       = new TypeString();
		panelStatus       = new TypeString();
		Visibility       = new TypeString();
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
         * Returns the live field object, not a copy made here, so edits through it reach this
         * model.
         */
        public TypeIntegerPositive getNobs(){
	  	return nobs;
	}
public void setReptime(String p){
		// A null string is skipped and the old value kept; the numeric setters below pass every
		// long straight through.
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
	public void setVisibility(String p){
		if(p != null) Visibility.set(p);
	}
	public TypeString getVisibility(){
	  	return Visibility;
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
		StringBuffer line = new StringBuffer(300);
		line.append("<RecEvPanelGrouping ");
		// Whether each attribute appears depends on the inherited validate applied to the field's
		// text; an omitted attribute is simply missing when fromString searches for it.
		if(validate(nobs.toString())) line.append("Nobs=\"").append(nobs).append("\" ");
		if(validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if(validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if(validate(eventcode.toString())) line.append("Eventcode=\"").append(eventcode).append("\" ");
		if(validate(label.toString())) line.append("Label=\"").append(label).append("\" ");
		if(validate(panelStatus.toString())) line.append("PanelStatus=\"").append(panelStatus).append("\" ");
		if(validate(Visibility.toString())) line.append("Visibility=\"").append(Visibility).append("\" ");
		if(validate(XPos.toString())) line.append("XPos=\"").append(XPos).append("\" ");
		if(validate(YPos.toString())) line.append("YPos=\"").append(YPos).append("\" ");
		if(validate(Width.toString())) line.append("Width=\"").append(Width).append("\" ");
		if(validate(Height.toString())) line.append("Height=\"").append(Height).append("\" ");
		if(validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Writes one self-closing child line per related CwpModel, holding only getCwp_id, between
		// the opening and closing tags.
		if (!CwpCwps.isEmpty()) {
			Iterator itCwpcwp = CwpCwps.iterator();
			while (itCwpcwp.hasNext()) {
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line.append("\t<RecEvPanelGrouping_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		line.append("</RecEvPanelGrouping>\n");
		return line.toString();		
	}

	public boolean fromString(String data) {
		try{
		// Each key is searched in the whole text and a new field object replaces the old one; keys
		// here must stay in step with the attribute names in toString.
		nobs = new TypeIntegerPositive(search("Nobs=", data));
		reptime = new TypeTime(search("Reptime=", data));
		simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
		eventcode = new TypeString(search("Eventcode=", data));
		label = new TypeString(search("Label=", data));
		panelStatus = new TypeString(search("PanelStatus=", data));
		Visibility = new TypeString(search("Visibility=", data));
		XPos = new TypeIntegerPositive(search("XPos=", data));
		YPos = new TypeIntegerPositive(search("YPos=", data));
		Width = new TypeIntegerPositive(search("Width=", data));
		Height = new TypeIntegerPositive(search("Height=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));

			// Visits each child tag, restarting the lookup one character past the previous hit.
			// The slice from the tag start to its next "/>" is searched for Cwp=, and a CwpModel
			// with only that id is added after any entries already in the list. If no "/>"
			// follows, substring throws and the catch below runs.
			for(int i = data.indexOf("<RecEvPanelGrouping_referTo_cwp"); i >= 0; i = data.indexOf("<RecEvPanelGrouping_referTo_cwp",i+1)) {
			CwpModel entity = new CwpModel();
			entity.setCwp_id(search("Cwp=", data.substring(i, data.indexOf("/>",i))));
			CwpCwps.add(entity);
			}

		return true;
		}
		catch(Exception e) {
		// Any exception is reported and turned into false; fields assigned before it keep their
		// new objects.
		selleVia.util.io.ReportGW.error(this,"Error creating fromString: ",e);
		return false;
		}
	}

}
