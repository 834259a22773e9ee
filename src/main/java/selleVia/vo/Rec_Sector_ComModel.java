/*
 * Holds one sector-communication record and converts it to and from an XML-like text form. The
 * record has fifteen scalar values in typed holder objects, plus six lists of linked SectorModel,
 * ControlModel and CwpModel entries. Each new instance takes the next value of a class-wide
 * counter as its n_obs. toString writes the scalars as attributes of a Rec_Sector_Com element,
 * then one self-closing child element per list entry, and fromString reads the same shape back by
 * searching for attribute keys and child tag names. The lists are created in initialise and only
 * grown by fromString, so repeated parses into one instance accumulate entries.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Rec_Sector_Com.
 * 
 */
public class Rec_Sector_ComModel extends ECHOES_Model{
   
	/**
	 * Record sequence number; the constructor fills it from nb, and fromString overwrites it with
	 * whatever the N_obs key yields.
	 */
	protected TypeIntegerPositive n_obs; 
	protected TypeTime reptime; 
	protected TypeTimePrecise simulator_time; 
	protected TypeString message_type; 
	protected TypeString message_text; 
	protected TypeString message_status; 
	protected TypeString param1; 
	protected TypeString param2; 
	protected TypeString param3; 
	protected TypeString param4; 
	protected TypeString param5; 
	protected TypeString param6; 
	protected TypeString param7; 
	protected TypeString param8; 
	protected TypeString exercise_name; 
  

	/**
	 * Class-wide count of instances built so far; the constructor pre-increments it, so the first
	 * record gets 1, the second 2, and so on, while fromString and setN_obs leave it untouched.
	 */
	protected static int nb=0;
	/**
	 * toString casts the elements of each list by kind: SectorModel for the two Sector lists,
	 * ControlModel for the Position lists and CwpModel for the Cwp lists, so storing any other
	 * type makes toString throw ClassCastException.
	 */
	public Vector SectorSectors;
	public Vector Sector_in_comSectors;
	public Vector PositionControls;
	public Vector Position_in_comControls;
	public Vector Cwp_nameCwps;
	public Vector Cwp_in_comCwps;
	/**
	 * Comma-separated names of the fifteen scalar fields in declaration order, ending with a
	 * comma.
	 */
	public String header="n_obs,reptime,simulator_time,message_type,message_text,message_status,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
  
	//Constructor
	public Rec_Sector_ComModel() {
		// initialise must run first: n_obs is null until it does, so the set below would throw
		// NullPointerException.
		initialise();
		n_obs.set(++nb);
	}

	//Initialisation
	public void initialise() {
		// Replaces every holder and list with a fresh one, so calling this on a used instance also
		// drops the sequence number the constructor assigned and empties all six lists.
		n_obs = new TypeIntegerPositive(); 
		reptime = new TypeTime(); 
		simulator_time = new TypeTimePrecise(); 
		message_type = new TypeString(); 
		message_text = new TypeString(); 
		message_status = new TypeString(); 
		param1 = new TypeString(); 
		param2 = new TypeString(); 
		param3 = new TypeString(); 
		param4 = new TypeString(); 
		param5 = new TypeString(); 
		param6 = new TypeString(); 
		param7 = new TypeString(); 
		param8 = new TypeString(); 
		exercise_name = new TypeString(); 
		SectorSectors = new Vector();
		Sector_in_comSectors = new Vector();
		PositionControls = new Vector();
		Position_in_comControls = new Vector();
		Cwp_nameCwps = new Vector();
		Cwp_in_comCwps = new Vector();
	}
   
	//Setter & Getter
	public void setN_obs(long p) {
		// There is no null check here because a long cannot be null, and the static counter is not
		// updated.
		n_obs.set(p);
	}
	
	/**
	 * Getters return the live holder object, so changes made through it change this record; after
	 * fromString the record holds new holders and an older reference no longer tracks it.
	 */
	public TypeIntegerPositive getN_obs() {
		return n_obs;
	}
   
	public void setReptime(String p) {
		// A null argument is ignored and the previous value is kept; every String setter below
		// follows the same rule.
		if(p!=null)
		reptime.set(p);
	}
	
	public TypeTime getReptime() {
		return reptime;
	}
   
	public void setSimulator_time(String p) {
		if(p!=null)
		simulator_time.set(p);
	}
	
	public TypeTimePrecise getSimulator_time() {
		return simulator_time;
	}
   
	public void setMessage_type(String p) {
		if(p!=null)
		message_type.set(p);
	}
	
	public TypeString getMessage_type() {
		return message_type;
	}
   
	public void setMessage_text(String p) {
		if(p!=null)
		message_text.set(p);
	}
	
	public TypeString getMessage_text() {
		return message_text;
	}
   
	public void setMessage_status(String p) {
		if(p!=null)
		message_status.set(p);
	}
	
	public TypeString getMessage_status() {
		return message_status;
	}
   
	public void setParam1(String p) {
		if(p!=null)
		param1.set(p);
	}
	
	public TypeString getParam1() {
		return param1;
	}
   
	public void setParam2(String p) {
		if(p!=null)
		param2.set(p);
	}
	
	public TypeString getParam2() {
		return param2;
	}
   
	public void setParam3(String p) {
		if(p!=null)
		param3.set(p);
	}
	
	public TypeString getParam3() {
		return param3;
	}
   
	public void setParam4(String p) {
		if(p!=null)
		param4.set(p);
	}
	
	public TypeString getParam4() {
		return param4;
	}
   
	public void setParam5(String p) {
		if(p!=null)
		param5.set(p);
	}
	
	public TypeString getParam5() {
		return param5;
	}
   
	public void setParam6(String p) {
		if(p!=null)
		param6.set(p);
	}
	
	public TypeString getParam6() {
		return param6;
	}
   
	public void setParam7(String p) {
		if(p!=null)
		param7.set(p);
	}
	
	public TypeString getParam7() {
		return param7;
	}
   
	public void setParam8(String p) {
		if(p!=null)
		param8.set(p);
	}
	
	public TypeString getParam8() {
		return param8;
	}
   
	public void setExercise_name(String p) {
		if(p!=null)
		exercise_name.set(p);
	}
	
	public TypeString getExercise_name() {
		return exercise_name;
	}
   
	//Printer
	public void print() {
		// Passes the full serialized text from toString to the report gateway.
		ReportGW.message(this, toString());
	}
   
	public String toString() {
		// 1200 is only the starting capacity; the buffer grows if the record is longer.
		StringBuffer line = new StringBuffer(1200);
		line.append("<Rec_Sector_Com ");
		// Each scalar becomes a Name="value" attribute only when validate accepts its text, and
		// rejected values are left out entirely rather than written empty.
		if( validate(n_obs.toString()) )  { line.append("N_obs").append("=\"").append(n_obs).append("\" "); }
		if( validate(reptime.toString()) )  { line.append("Reptime").append("=\"").append(reptime).append("\" "); }
		if( validate(simulator_time.toString()) )  { line.append("Simulator_time").append("=\"").append(simulator_time).append("\" "); }
		if( validate(message_type.toString()) )  { line.append("Message_type").append("=\"").append(message_type).append("\" "); }
		if( validate(message_text.toString()) )  { line.append("Message_text").append("=\"").append(message_text).append("\" "); }
		if( validate(message_status.toString()) )  { line.append("Message_status").append("=\"").append(message_status).append("\" "); }
		if( validate(param1.toString()) )  { line.append("Param1").append("=\"").append(param1).append("\" "); }
		if( validate(param2.toString()) )  { line.append("Param2").append("=\"").append(param2).append("\" "); }
		if( validate(param3.toString()) )  { line.append("Param3").append("=\"").append(param3).append("\" "); }
		if( validate(param4.toString()) )  { line.append("Param4").append("=\"").append(param4).append("\" "); }
		if( validate(param5.toString()) )  { line.append("Param5").append("=\"").append(param5).append("\" "); }
		if( validate(param6.toString()) )  { line.append("Param6").append("=\"").append(param6).append("\" "); }
		if( validate(param7.toString()) )  { line.append("Param7").append("=\"").append(param7).append("\" "); }
		if( validate(param8.toString()) )  { line.append("Param8").append("=\"").append(param8).append("\" "); }
		if( validate(exercise_name.toString()) )  { line.append("Exercise_name").append("=\"").append(exercise_name).append("\" "); }
		// Worked example: if validate accepts only N_obs=3 and SectorSectors holds one sector
		// named S1, the output is <Rec_Sector_Com N_obs="3" >, a newline, a tab,
		// <Rec_Sector_Com_referTo_sector object_type="Sector" Sector="S1"/>, a newline, then
		// </Rec_Sector_Com> and a final newline.
		line.append(">\n");
		// Child elements are written list by list in a fixed order, and each carries the entity's
		// identifying value under the same attribute name that fromString later searches for in
		// that tag.
		if(!SectorSectors.isEmpty()){
			Iterator itSectorsector = SectorSectors.iterator();
			while(itSectorsector.hasNext()){
				SectorModel entity = (SectorModel) itSectorsector.next();	
					line.append("\t<Rec_Sector_Com_referTo_sector object_type=\"Sector\"").append(" ").append("Sector").append("=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}
		if(!Sector_in_comSectors.isEmpty()){
			Iterator itSectorsector_in_com = Sector_in_comSectors.iterator();
			while(itSectorsector_in_com.hasNext()){
				SectorModel entity = (SectorModel) itSectorsector_in_com.next();	
					line.append("\t<Rec_Sector_Com_referTo_sector_in_com object_type=\"Sector\"").append(" ").append("Sector_in_com").append("=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}
		if(!PositionControls.isEmpty()){
			Iterator itControlposition = PositionControls.iterator();
			while(itControlposition.hasNext()){
				ControlModel entity = (ControlModel) itControlposition.next();	
					line.append("\t<Rec_Sector_Com_referTo_position object_type=\"Control\"").append(" ").append("Position").append("=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}
		if(!Position_in_comControls.isEmpty()){
			Iterator itControlposition_in_com = Position_in_comControls.iterator();
			while(itControlposition_in_com.hasNext()){
				ControlModel entity = (ControlModel) itControlposition_in_com.next();	
					line.append("\t<Rec_Sector_Com_referTo_position_in_com object_type=\"Control\"").append(" ").append("Position_in_com").append("=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}
		if(!Cwp_nameCwps.isEmpty()){
			Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
			while(itCwpcwp_name.hasNext()){
				CwpModel entity = (CwpModel) itCwpcwp_name.next();	
					line.append("\t<Rec_Sector_Com_referTo_cwp_name object_type=\"Cwp\"").append(" ").append("Cwp_name").append("=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		if(!Cwp_in_comCwps.isEmpty()){
			Iterator itCwpcwp_in_com = Cwp_in_comCwps.iterator();
			while(itCwpcwp_in_com.hasNext()){
				CwpModel entity = (CwpModel) itCwpcwp_in_com.next();	
					line.append("\t<Rec_Sector_Com_referTo_cwp_in_com object_type=\"Cwp\"").append(" ").append("Cwp_in_com").append("=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		line.append("</Rec_Sector_Com>\n");
		return line.toString();
	}
   
   
	/**
	 * Returns true only when every step completes; any exception is logged through ReportGW.error
	 * and yields false, and fields assigned or entries added before the failure keep their new
	 * values.
	 */
	public boolean fromString(String data) {
		try {
			// Scalars are searched in the whole input, not just the opening tag, and each holder
			// is replaced with a new one built from the search result.
			n_obs = new TypeIntegerPositive(search("N_obs=",data));
			reptime = new TypeTime(search("Reptime=",data));
			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
			message_type = new TypeString(search("Message_type=",data));
			message_text = new TypeString(search("Message_text=",data));
			message_status = new TypeString(search("Message_status=",data));
			param1 = new TypeString(search("Param1=",data));
			param2 = new TypeString(search("Param2=",data));
			param3 = new TypeString(search("Param3=",data));
			param4 = new TypeString(search("Param4=",data));
			param5 = new TypeString(search("Param5=",data));
			param6 = new TypeString(search("Param6=",data));
			param7 = new TypeString(search("Param7=",data));
			param8 = new TypeString(search("Param8=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			int index;
			// trailing space keeps the "_in_com" tags out of this loop
			index = data.indexOf("<Rec_Sector_Com_referTo_sector ");
			// Each pass treats the text from the tag start up to the next /> as one element; if no
			// /> follows, indexOf returns -1, substring throws, and the whole parse returns false.
			while(index>=0){
				SectorModel entity= new SectorModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setSector_name(search("Sector=", line));//select to which entity it is related
				SectorSectors.add(entity);
				// Resuming one past the current tag start stops indexOf from finding the same tag
				// again, so each tag is read once and the loop ends when none remain.
				index = data.indexOf("<Rec_Sector_Com_referTo_sector ",++index);//Searching the next index.
			}
			// No trailing space is needed here because the _in_com name is the longer one; only
			// the shorter sector and position names are prefixes of other tags.
			index = data.indexOf("<Rec_Sector_Com_referTo_sector_in_com");
			while(index>=0){
				SectorModel entity= new SectorModel();
				String line = data.substring(index, data.indexOf("/>",index));
				// The key includes the _in_com suffix, matching the attribute name toString writes
				// for this list.
				entity.setSector_name(search("Sector_in_com=", line));//select to which entity it is related
				Sector_in_comSectors.add(entity);
				index = data.indexOf("<Rec_Sector_Com_referTo_sector_in_com",++index);//Searching the next index.
			}
			// trailing space keeps the "_in_com" tags out of this loop
			index = data.indexOf("<Rec_Sector_Com_referTo_position ");
			while(index>=0){
				ControlModel entity= new ControlModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setController_function(search("Position=", line));//select to which entity it is related
				PositionControls.add(entity);
				index = data.indexOf("<Rec_Sector_Com_referTo_position ",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Sector_Com_referTo_position_in_com");
			while(index>=0){
				ControlModel entity= new ControlModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setController_function(search("Position_in_com=", line));//select to which entity it is related
				Position_in_comControls.add(entity);
				index = data.indexOf("<Rec_Sector_Com_referTo_position_in_com",++index);//Searching the next index.
			}
			// cwp_name and cwp_in_com share only the prefix cwp_, so neither tag name can match
			// the other and no separator is needed.
			index = data.indexOf("<Rec_Sector_Com_referTo_cwp_name");
			while(index>=0){
				CwpModel entity= new CwpModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setCwp_id(search("Cwp_name=", line));//select to which entity it is related
				Cwp_nameCwps.add(entity);
				index = data.indexOf("<Rec_Sector_Com_referTo_cwp_name",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Sector_Com_referTo_cwp_in_com");
			while(index>=0){
				CwpModel entity= new CwpModel();
				// Each parsed CwpModel is new and carries only the id read from its tag.
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setCwp_id(search("Cwp_in_com=", line));//select to which entity it is related
				Cwp_in_comCwps.add(entity);
				index = data.indexOf("<Rec_Sector_Com_referTo_cwp_in_com",++index);//Searching the next index.
			}
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}
}
