/*
 * Holds one PWP record as fourteen typed fields plus lists of referenced sector and PWP models,
 * and converts it to and from a tag-and-attribute text. fromString assigns the fields one by one
 * from the inherited search, and the constructor runs it on a blank string so no field starts as
 * null. toString writes only the attributes that the inherited validate accepts, then adds one
 * child element per referenced model. Because setters ignore null, toString can call toString() on
 * each field directly once construction has parsed without throwing.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_PWPModel extends Model {
		
protected  TypeIntegerPositive n_obs;
protected  TypeTime reptime;
protected  TypeTimePrecise simulator_time;
protected  TypeString event_type;
protected  TypeString target;
protected  TypeString param1;
protected  TypeString param2;
protected  TypeString param3;
protected  TypeString param4;
protected  TypeString param5;
protected  TypeString param6;
protected  TypeString param7;
protected  TypeString param8;
protected  TypeString exercise_name;

/**
 * Static, so all instances share it; each constructor call adds one.
 */
protected static int nb=0;

	/**
	 * Child references written by toString, sectors first and then PWPs, each in vector order;
	 * callers fill these public lists directly.
	 */
	public Vector<SectorModel> SectorSectors = new Vector();
	public Vector<PwpModel> Pwp_namePwps = new Vector();	
	
	/**
	 * Column names matching the field order used by fromString, with a trailing comma.
	 */
	public String header = "n_obs,reptime,simulator_time,event_type,target,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
	
		
	public Rec_PWPModel(){		
		// Parsing a blank string gives each field a wrapper before first use; an exception here
		// leaves the fields after the failing one null.
		this.fromString("    ");
		nb++;
	}
	
	
	/**
	 * Null is ignored so a field that holds a value never becomes null again; all setters here
	 * share this rule.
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
	
	public void setTarget(  TypeString p){
		if(null != p)
			target= p;
	}	
	public TypeString getTarget(){
		if(null == target)
			return null;
		return target; 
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
	
	public void setParam6(  TypeString p){
		if(null != p)
			param6= p;
	}	
	public TypeString getParam6(){
		if(null == param6)
			return null;
		return param6; 
	}
	
	public void setParam7(  TypeString p){
		if(null != p)
			param7= p;
	}	
	public TypeString getParam7(){
		if(null == param7)
			return null;
		return param7; 
	}
	
	public void setParam8(  TypeString p){
		if(null != p)
			param8= p;
	}	
	public TypeString getParam8(){
		if(null == param8)
			return null;
		return param8; 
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
	 * Passes the toString text to GenericLogInfo.giveInstance().print.
	 */
	public void print(){
		GenericLogInfo.giveInstance().print(this.toString());
	}
		
	public String toString(){
		boolean sub = false;
		// Left open without '>' so the end can choose between a self-closing tag and a closing
		// '</Rec_PWP>'.
		String line = "<Rec_PWP ";
		
		// An attribute whose text fails validate is omitted, not written empty.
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
		if(validate(target.toString())){
			line+="target=\"" + target+"\" ";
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
		if(validate(param6.toString())){
			line+="param6=\"" + param6+"\" ";
		}		
		if(validate(param7.toString())){
			line+="param7=\"" + param7+"\" ";
		}		
		if(validate(param8.toString())){
			line+="param8=\"" + param8+"\" ";
		}		
		if(validate(exercise_name.toString())){
			line+="exercise_name=\"" + exercise_name+"\" ";
		}		

		
		// The first non-empty list closes the start tag and sets sub, so '>' is written once
		// however many lists have entries.
		if ( !SectorSectors.isEmpty()){
			if(!sub)
				line+=">";
			sub = true;
			
			SectorModel entity=null;
			Iterator<SectorModel> itSectorsector = SectorSectors.iterator();
			while ( itSectorsector.hasNext()){
				entity = (SectorModel) itSectorsector.next();
				// Each reference becomes a tab followed by a self-closing element holding a fixed
				// object_type and the model's identifier.
				line+="	<Rec_PWP_referTo_sector"
					  +" object_type=\"Sector\""
					  +" sector=\""+ entity.getSector_name() +"\"/>";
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
				line+="	<Rec_PWP_referTo_pwp_name"
					  +" object_type=\"Pwp\""
					  +" pwp_name=\""+ entity.getPwp_id() +"\"/>";
			}
		}
		// Example: no references leaves sub false, giving '<Rec_PWP ... />'; one PWP reference
		// gives '<Rec_PWP ... >', a tab and the child element, then '</Rec_PWP>'.
		if ( !sub)
			line+="/>";
		if ( sub)
			line+="</Rec_PWP>";

		return line;
	}
	
	/**
	 * Builds a new wrapper for each field from search's result for its key, in declaration order.
	 * On any exception it prints the stack trace and returns false, leaving earlier fields updated
	 * and later ones unchanged.
	 */
	public boolean fromString( String data){
		try{
		int index=0;
		n_obs=new TypeIntegerPositive(search("n_obs=", data));
		reptime=new TypeTime(search("reptime=", data));
		simulator_time=new TypeTimePrecise(search("simulator_time=", data));
		event_type=new TypeString(search("event_type=", data));
		target=new TypeString(search("target=", data));
		param1=new TypeString(search("param1=", data));
		param2=new TypeString(search("param2=", data));
		param3=new TypeString(search("param3=", data));
		param4=new TypeString(search("param4=", data));
		param5=new TypeString(search("param5=", data));
		param6=new TypeString(search("param6=", data));
		param7=new TypeString(search("param7=", data));
		param8=new TypeString(search("param8=", data));
		exercise_name=new TypeString(search("exercise_name=", data));

		
		return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}


}
