/*
 * Holds one telecom event record and converts it to and from an XML-like text form. The record has
 * eleven scalar values in typed holders, plus sending and receiving links to sectors, control
 * positions and CWPs. The constructor numbers each instance from a class-wide counter. toString
 * writes the scalars as attributes of a Rec_Telecom element and each linked entity as a
 * self-closing child element, and fromString reverses this by searching for attribute keys and
 * child tag names. fromString appends to the six lists without clearing them, so a reused instance
 * needs initialise first.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Rec_Telecom.
 *
 */
public class Rec_TelecomModel extends ECHOES_Model{

	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString event_type;
	protected TypeString event_action;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString exercise_name;


	/**
	 * Counts instances across the class; each constructor call pre-increments it, so successive
	 * records get n_obs 1, 2, 3 and so on.
	 */
	protected static int nb=0;
	/**
	 * Lists come in sending/receiving pairs per entity kind; toString casts elements to
	 * SectorModel, ControlModel or CwpModel by list, so any other element type makes it throw
	 * ClassCastException.
	 */
	public Vector Sending_sectorSectors;
	public Vector Receiving_sectorSectors;
	public Vector Sending_positionControls;
	public Vector Receiving_positionControls;
	public Vector Sending_cwpCwps;
	public Vector Receiving_cwpCwps;
	/**
	 * Comma-separated scalar field names in declaration order, with a trailing comma.
	 */
	public String header="n_obs,reptime,simulator_time,event_type,event_action,param1,param2,param3,param4,param5,exercise_name,";

  //Constructor
	public Rec_TelecomModel() {
		initialise();
		// Runs after initialise, which creates the n_obs holder this call writes into.
		n_obs.set(++nb);
	}

	//Initialisation
	public void initialise() {
		// Rebuilds every holder and list, discarding the sequence number and all linked entities.
		n_obs = new TypeIntegerPositive();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		event_type = new TypeString();
		event_action = new TypeString();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		exercise_name = new TypeString();
		Sending_sectorSectors = new Vector();
		Receiving_sectorSectors = new Vector();
		Sending_positionControls = new Vector();
		Receiving_positionControls = new Vector();
		Sending_cwpCwps = new Vector();
		Receiving_cwpCwps = new Vector();
	}

  //Setter & Getter
	public void setN_obs(long p) {
		// Changes only this record; the shared counter nb is left as is.
		n_obs.set(p);
	}

	/**
	 * Returns the holder itself, so edits through it affect this record until fromString replaces
	 * the holder.
	 */
	public TypeIntegerPositive getN_obs() {
		return n_obs;
	}

	public void setReptime(String p) {
		// Null input leaves the stored value unchanged; every String setter here follows this
		// rule.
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

	public void setEvent_type(String p) {
		if(p!=null)
		event_type.set(p);
	}

	public TypeString getEvent_type() {
		return event_type;
	}

	public void setEvent_action(String p) {
		if(p!=null)
		event_action.set(p);
	}

	public TypeString getEvent_action() {
		return event_action;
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

	public void setExercise_name(String p) {
		if(p!=null)
		exercise_name.set(p);
	}

	public TypeString getExercise_name() {
		return exercise_name;
	}

  //Printer
	public void print() {
		// Sends the toString text to ReportGW.message.
		ReportGW.message(this, toString());
	}

	public String toString() {
		// 500 is a starting capacity; the buffer expands as needed.
		StringBuffer line = new StringBuffer(500);
		line.append("<Rec_Telecom ");
		// An attribute is written only when validate accepts the holder's text, so a rejected
		// value is omitted rather than written as an empty attribute.
		if( validate(n_obs.toString()) )  { line.append("N_obs").append("=\"").append(n_obs).append("\" "); }
		if( validate(reptime.toString()) )  { line.append("Reptime").append("=\"").append(reptime).append("\" "); }
		if( validate(simulator_time.toString()) )  { line.append("Simulator_time").append("=\"").append(simulator_time).append("\" "); }
		if( validate(event_type.toString()) )  { line.append("Event_type").append("=\"").append(event_type).append("\" "); }
		if( validate(event_action.toString()) )  { line.append("Event_action").append("=\"").append(event_action).append("\" "); }
		if( validate(param1.toString()) )  { line.append("Param1").append("=\"").append(param1).append("\" "); }
		if( validate(param2.toString()) )  { line.append("Param2").append("=\"").append(param2).append("\" "); }
		if( validate(param3.toString()) )  { line.append("Param3").append("=\"").append(param3).append("\" "); }
		if( validate(param4.toString()) )  { line.append("Param4").append("=\"").append(param4).append("\" "); }
		if( validate(param5.toString()) )  { line.append("Param5").append("=\"").append(param5).append("\" "); }
		if( validate(exercise_name.toString()) )  { line.append("Exercise_name").append("=\"").append(exercise_name).append("\" "); }
		// Example: one receiving CWP with id C2 and no other links adds a tab,
		// <Rec_Telecom_referTo_receiving_cwp object_type="Cwp" Receiving_cwp="C2"/> and a newline
		// between this opening tag and the closing tag.
		line.append(">\n");
		// Children are written in the order sending sector, receiving sector, sending position,
		// receiving position, sending cwp, receiving cwp; fromString collects each kind by its own
		// tag name, so reading back does not depend on this order.
		if(!Sending_sectorSectors.isEmpty()){
			Iterator itSectorsending_sector = Sending_sectorSectors.iterator();
			while(itSectorsending_sector.hasNext()){
				SectorModel entity = (SectorModel) itSectorsending_sector.next();
					line.append("\t<Rec_Telecom_referTo_sending_sector object_type=\"Sector\"").append(" ").append("Sending_sector").append("=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}
		if(!Receiving_sectorSectors.isEmpty()){
			Iterator itSectorreceiving_sector = Receiving_sectorSectors.iterator();
			while(itSectorreceiving_sector.hasNext()){
				SectorModel entity = (SectorModel) itSectorreceiving_sector.next();
					line.append("\t<Rec_Telecom_referTo_receiving_sector object_type=\"Sector\"").append(" ").append("Receiving_sector").append("=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}
		if(!Sending_positionControls.isEmpty()){
			Iterator itControlsending_position = Sending_positionControls.iterator();
			while(itControlsending_position.hasNext()){
				ControlModel entity = (ControlModel) itControlsending_position.next();
					line.append("\t<Rec_Telecom_referTo_sending_position object_type=\"Control\"").append(" ").append("Sending_position").append("=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}
		if(!Receiving_positionControls.isEmpty()){
			Iterator itControlreceiving_position = Receiving_positionControls.iterator();
			while(itControlreceiving_position.hasNext()){
				ControlModel entity = (ControlModel) itControlreceiving_position.next();
					line.append("\t<Rec_Telecom_referTo_receiving_position object_type=\"Control\"").append(" ").append("Receiving_position").append("=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}
		if(!Sending_cwpCwps.isEmpty()){
			Iterator itCwpsending_cwp = Sending_cwpCwps.iterator();
			while(itCwpsending_cwp.hasNext()){
				CwpModel entity = (CwpModel) itCwpsending_cwp.next();
					line.append("\t<Rec_Telecom_referTo_sending_cwp object_type=\"Cwp\"").append(" ").append("Sending_cwp").append("=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		if(!Receiving_cwpCwps.isEmpty()){
			Iterator itCwpreceiving_cwp = Receiving_cwpCwps.iterator();
			while(itCwpreceiving_cwp.hasNext()){
				CwpModel entity = (CwpModel) itCwpreceiving_cwp.next();
					line.append("\t<Rec_Telecom_referTo_receiving_cwp object_type=\"Cwp\"").append(" ").append("Receiving_cwp").append("=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		line.append("</Rec_Telecom>\n");
		return line.toString();
	}


	/**
	 * Returns false after logging through ReportGW.error if any step throws; fields and list
	 * entries changed before the exception keep those changes.
	 */
	public boolean fromString(String data) {
		try {
			// Each scalar holder is replaced by a new one built from what search returns for its
			// key in the whole input.
			n_obs = new TypeIntegerPositive(search("N_obs=",data));
			reptime = new TypeTime(search("Reptime=",data));
			simulator_time = new TypeTimePrecise(search("Simulator_time=",data));
			event_type = new TypeString(search("Event_type=",data));
			event_action = new TypeString(search("Event_action=",data));
			param1 = new TypeString(search("Param1=",data));
			param2 = new TypeString(search("Param2=",data));
			param3 = new TypeString(search("Param3=",data));
			param4 = new TypeString(search("Param4=",data));
			param5 = new TypeString(search("Param5=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			int index;
			// These tag names need no trailing space, because the sending_ and receiving_ forms
			// differ from the first letter after referTo_ and no tag name here is a prefix of
			// another.
			index = data.indexOf("<Rec_Telecom_referTo_sending_sector");
			while(index>=0){
				SectorModel entity= new SectorModel();
				// The element runs from the tag start to the next />; a missing /> makes indexOf
				// return -1 and substring throw, and the method then returns false.
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setSector_name(search("Sending_sector=", line));//select to which entity it is related
				Sending_sectorSectors.add(entity);
				// Incrementing index before searching moves past the current match, so each tag is
				// read once and the loop ends when no later tag remains.
				index = data.indexOf("<Rec_Telecom_referTo_sending_sector",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Telecom_referTo_receiving_sector");
			while(index>=0){
				SectorModel entity= new SectorModel();
				String line = data.substring(index, data.indexOf("/>",index));
				// The attribute key matches the name toString writes for this list, so each entity
				// gets back the sector name it was written with.
				entity.setSector_name(search("Receiving_sector=", line));//select to which entity it is related
				Receiving_sectorSectors.add(entity);
				index = data.indexOf("<Rec_Telecom_referTo_receiving_sector",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Telecom_referTo_sending_position");
			while(index>=0){
				ControlModel entity= new ControlModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setController_function(search("Sending_position=", line));//select to which entity it is related
				Sending_positionControls.add(entity);
				index = data.indexOf("<Rec_Telecom_referTo_sending_position",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Telecom_referTo_receiving_position");
			while(index>=0){
				ControlModel entity= new ControlModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setController_function(search("Receiving_position=", line));//select to which entity it is related
				Receiving_positionControls.add(entity);
				index = data.indexOf("<Rec_Telecom_referTo_receiving_position",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Telecom_referTo_sending_cwp");
			while(index>=0){
				CwpModel entity= new CwpModel();
				String line = data.substring(index, data.indexOf("/>",index));
				entity.setCwp_id(search("Sending_cwp=", line));//select to which entity it is related
				Sending_cwpCwps.add(entity);
				index = data.indexOf("<Rec_Telecom_referTo_sending_cwp",++index);//Searching the next index.
			}
			index = data.indexOf("<Rec_Telecom_referTo_receiving_cwp");
			while(index>=0){
				CwpModel entity= new CwpModel();
				String line = data.substring(index, data.indexOf("/>",index));
				// Each parsed CwpModel is new and carries only the id read from its tag.
				entity.setCwp_id(search("Receiving_cwp=", line));//select to which entity it is related
				Receiving_cwpCwps.add(entity);
				index = data.indexOf("<Rec_Telecom_referTo_receiving_cwp",++index);//Searching the next index.
			}
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}
}
