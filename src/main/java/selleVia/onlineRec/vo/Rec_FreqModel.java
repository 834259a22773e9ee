/*
 * Holds one frequency record as twelve typed fields plus five lists of referenced sector, control,
 * CWP, PWP and flight models, and converts it to and from a tag-and-attribute text. fromString
 * assigns each field in turn from the text that the inherited search returns for that field's key.
 * The constructor runs it on a blank string so the fields start as wrapper objects rather than
 * null. toString reads the fields back, writes each attribute that the inherited validate accepts,
 * then nests one child element per referenced model. Setters ignore null, so toString can call
 * toString() on each field without a null check once construction has parsed without throwing.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_FreqModel extends Model {
		
protected  TypeIntegerPositive n_obs;
protected  TypeTime reptime;
protected  TypeTimePrecise simulator_time;
protected  TypeString event_type;
protected  TypeString event_action;
protected  TypeFloat frequency;
protected  TypeString param1;
protected  TypeString param2;
protected  TypeString param3;
protected  TypeString param4;
protected  TypeString param5;
protected  TypeString exercise_name;

/**
 * Shared by all instances and raised once per constructor call, so it counts how many records of
 * this class have been built.
 */
protected static int nb=0;

	/**
	 * Referenced models written as child elements by toString; the lists are public, so callers
	 * fill them directly. Output order is sectors, positions, CWPs, PWPs, then flights, each group
	 * in vector order.
	 */
	public Vector<SectorModel> SectorSectors = new Vector();
	public Vector<ControlModel> PositionControls = new Vector();
	public Vector<CwpModel> Cwp_nameCwps = new Vector();
	public Vector<PwpModel> Pwp_namePwps = new Vector();
	public Vector<FlightModel> CallsignFlights = new Vector();	
	
	/**
	 * Column names in the same order as the fields and as fromString reads them, ending with a
	 * trailing comma.
	 */
	public String header = "n_obs,reptime,simulator_time,event_type,event_action,frequency,param1,param2,param3,param4,param5,exercise_name,";
	
		
	public Rec_FreqModel(){		
		// Parses a blank string so every field gets a wrapper object before any getter or toString
		// call; if parsing throws, the fields it had not yet reached stay null.
		this.fromString("    ");
		nb++;
	}
	
	
	/**
	 * A null argument is ignored and the previous value is kept, which keeps every field non-null
	 * after construction; every setter below follows the same rule.
	 */
	public void setN_obs(  TypeIntegerPositive p){
		if(null != p)
			n_obs= p;
	}	
	public TypeIntegerPositive getN_obs(){
		if(null == n_obs)
			return null;
		return n_obs; 
	}
	
	public void setReptime(  TypeTime p){
		if(null != p)
			reptime= p;
	}	
	public TypeTime getReptime(){
		if(null == reptime)
			return null;
		return reptime; 
	}
	
	public void setSimulator_time(  TypeTimePrecise p){
		if(null != p)
			simulator_time= p;
	}	
	public TypeTimePrecise getSimulator_time(){
		if(null == simulator_time)
			return null;
		return simulator_time; 
	}
	
	public void setEvent_type(  TypeString p){
		if(null != p)
			event_type= p;
	}	
	public TypeString getEvent_type(){
		if(null == event_type)
			return null;
		return event_type; 
	}
	
	public void setEvent_action(  TypeString p){
		if(null != p)
			event_action= p;
	}	
	public TypeString getEvent_action(){
		if(null == event_action)
			return null;
		return event_action; 
	}
	
	public void setFrequency(  TypeFloat p){
		if(null != p)
			frequency= p;
	}	
	public TypeFloat getFrequency(){
		if(null == frequency)
			return null;
		return frequency; 
	}
	
	public void setParam1(  TypeString p){
		if(null != p)
			param1= p;
	}	
	public TypeString getParam1(){
		if(null == param1)
			return null;
		return param1; 
	}
	
	public void setParam2(  TypeString p){
		if(null != p)
			param2= p;
	}	
	public TypeString getParam2(){
		if(null == param2)
			return null;
		return param2; 
	}
	
	public void setParam3(  TypeString p){
		if(null != p)
			param3= p;
	}	
	public TypeString getParam3(){
		if(null == param3)
			return null;
		return param3; 
	}
	
	public void setParam4(  TypeString p){
		if(null != p)
			param4= p;
	}	
	public TypeString getParam4(){
		if(null == param4)
			return null;
		return param4; 
	}
	
	public void setParam5(  TypeString p){
		if(null != p)
			param5= p;
	}	
	public TypeString getParam5(){
		if(null == param5)
			return null;
		return param5; 
	}
	
	public void setExercise_name(  TypeString p){
		if(null != p)
			exercise_name= p;
	}	
	public TypeString getExercise_name(){
		if(null == exercise_name)
			return null;
		return exercise_name; 
	}
	
	
	/**
	 * Sends the toString text to GenericLogInfo.giveInstance().print.
	 */
	public void print(){
		GenericLogInfo.giveInstance().print(this.toString());
	}
		
	public String toString(){
		boolean sub = false;
		// The start tag stays open, without '>', until either a child list needs it closed or the
		// end writes '/>'.
		String line = "<Rec_Freq ";
		
		// validate, inherited from Model, decides for each attribute whether it is written; a
		// field that fails is left out entirely rather than written as an empty attribute.
		if(validate(n_obs.toString())){
			line+="n_obs=\"" + n_obs+"\" ";
		}
		if(validate(reptime.toString())){
			line+="reptime=\"" + reptime+"\" ";
		}
		if(validate(simulator_time.toString())){
			line+="simulator_time=\"" + simulator_time+"\" ";
		}
		if(validate(event_type.toString())){
			line+="event_type=\"" + event_type+"\" ";
		}
		if(validate(event_action.toString())){
			line+="event_action=\"" + event_action+"\" ";
		}
		if(validate(frequency.toString())){
			line+="frequency=\"" + frequency+"\" ";
		}
		if(validate(param1.toString())){
			line+="param1=\"" + param1+"\" ";
		}
		if(validate(param2.toString())){
			line+="param2=\"" + param2+"\" ";
		}
		if(validate(param3.toString())){
			line+="param3=\"" + param3+"\" ";
		}
		if(validate(param4.toString())){
			line+="param4=\"" + param4+"\" ";
		}
		if(validate(param5.toString())){
			line+="param5=\"" + param5+"\" ";
		}		
		if(validate(exercise_name.toString())){
			line+="exercise_name=\"" + exercise_name+"\" ";
		}		

		
		// sub records that the start tag has already been closed with '>', so only the first
		// non-empty list writes it, and the end picks '</Rec_Freq>' instead of '/>'.
		if ( !SectorSectors.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			SectorModel entity=null;
			Iterator<SectorModel> itSectorsector = SectorSectors.iterator();
			while ( itSectorsector.hasNext()){
				entity = (SectorModel) itSectorsector.next();
				// Each child is a self-closing element preceded by a tab, carrying a fixed
				// object_type and the referenced model's identifier.
				line+="	<Rec_Freq_referTo_sector"
					  +" object_type=\"Sector\""
					  +" sector=\""+ entity.getSector_name() +"\"/>";
			}
		}
		if ( !PositionControls.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			ControlModel entity=null;
			Iterator<ControlModel> itControlposition = PositionControls.iterator();
			while ( itControlposition.hasNext()){
				entity = (ControlModel) itControlposition.next();
				line+="	<Rec_Freq_referTo_position"
					  +" object_type=\"Control\""
					  +" position=\""+ entity.getController_function() +"\"/>";
			}
		}
		if ( !Cwp_nameCwps.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			CwpModel entity=null;
			Iterator<CwpModel> itCwpcwp_name = Cwp_nameCwps.iterator();
			while ( itCwpcwp_name.hasNext()){
				entity = (CwpModel) itCwpcwp_name.next();
				line+="	<Rec_Freq_referTo_cwp_name"
					  +" object_type=\"Cwp\""
					  +" cwp_name=\""+ entity.getCwp_id() +"\"/>";
			}
		}
		if ( !Pwp_namePwps.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			PwpModel entity=null;
			Iterator<PwpModel> itPwppwp_name = Pwp_namePwps.iterator();
			while ( itPwppwp_name.hasNext()){
				entity = (PwpModel) itPwppwp_name.next();
				line+="	<Rec_Freq_referTo_pwp_name"
					  +" object_type=\"Pwp\""
					  +" pwp_name=\""+ entity.getPwp_id() +"\"/>";
			}
		}
		if ( !CallsignFlights.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			FlightModel entity=null;
			Iterator<FlightModel> itFlightcallsign = CallsignFlights.iterator();
			while ( itFlightcallsign.hasNext()){
				entity = (FlightModel) itFlightcallsign.next();
				line+="	<Rec_Freq_referTo_callsign"
					  +" object_type=\"Flight\""
					  +" callsign=\""+ entity.getCallsign() +"\"/>";
			}
		}
		// Example: if only n_obs passes validate and nothing is referenced, the result is
		// "<Rec_Freq n_obs="3" />". With one sector, the result is "<Rec_Freq n_obs="3" >", then
		// a tab and the sector element, then "</Rec_Freq>".
		if ( !sub)
			line+="/>";
		if ( sub)
			line+="</Rec_Freq>";

		return line;
	}
	
	/**
	 * Replaces each field with a new wrapper built from the text search returns for its key, in
	 * the order listed. If any step throws, the stack trace is printed and false is returned;
	 * fields assigned before the failure keep their new values while the rest keep their old ones.
	 */
	public boolean fromString( String data){
		try{
		int index=0;
		n_obs=new TypeIntegerPositive(search("n_obs=", data));
		reptime=new TypeTime(search("reptime=", data));
		simulator_time=new TypeTimePrecise(search("simulator_time=", data));
		event_type=new TypeString(search("event_type=", data));
		event_action=new TypeString(search("event_action=", data));
		frequency=new TypeFloat(search("frequency=", data));
		param1=new TypeString(search("param1=", data));
		param2=new TypeString(search("param2=", data));
		param3=new TypeString(search("param3=", data));
		param4=new TypeString(search("param4=", data));
		param5=new TypeString(search("param5=", data));
		exercise_name=new TypeString(search("exercise_name=", data));

		
		return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}


}
