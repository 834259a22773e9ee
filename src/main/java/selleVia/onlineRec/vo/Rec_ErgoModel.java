package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one Rec_Ergo record. It carries three reference lists: Cwp, Control and Sector
 * entities.
 */
public class Rec_ErgoModel extends Model {

	//primitive data member 
	 protected TypeIntegerPositive n_obs ;

	 protected TypeTime reptime ;

	 protected TypeTimePrecise simulator_time ;

	 protected TypeIntegerPositive value ;

	 protected TypeIntegerPositive waiting_time ;

	 protected TypeString cycle ;

	 protected TypeString exercise_name ;

	 
	//static instance counter
	protected static int nb =0 ;

	//vector 
	 public Vector Cwp_nameCwps  = new Vector() ; //  cwp_id


	 public Vector PositionControls  = new Vector() ; //  controller_function


	 public Vector SectorSectors  = new Vector() ; //  sector_name


	//table header, useful for dump, not a real data 
	public String header = "n_obs,reptime,simulator_time,value,waiting_time,cycle,exercise_name," ; 
 


	/**
	 * setter for n_obs 
	 * Type of data TypeIntegerPositive
	 */
	public void	setN_obs(TypeIntegerPositive p){
		// A null argument is ignored, so a field filled by fromString stays non-null for toString.
		if(p!=null) n_obs=p ; //constraints have to be checked here 
	}
	/**
	 * getter for n_obs 
	 */
	public TypeIntegerPositive getN_obs(){
		if(n_obs== null) return null ;
		else 
	 	return n_obs ; 
	}
	/**
	 * setter for reptime 
	 * Type of data TypeTime
	 */
	public void	setReptime(TypeTime p){
		if(p!=null) reptime=p ; //constraints have to be checked here 
	}
	/**
	 * getter for reptime 
	 */
	public TypeTime getReptime(){
		if(reptime== null) return null ;
		else 
	 	return reptime ; 
	}
	/**
	 * setter for simulator_time 
	 * Type of data TypeTimePrecise
	 */
	public void	setSimulator_time(TypeTimePrecise p){
		if(p!=null) simulator_time=p ; //constraints have to be checked here 
	}
	/**
	 * getter for simulator_time 
	 */
	public TypeTimePrecise getSimulator_time(){
		if(simulator_time== null) return null ;
		else 
	 	return simulator_time ; 
	}
	/**
	 * setter for value 
	 * Type of data TypeIntegerPositive
	 */
	public void	setValue(TypeIntegerPositive p){
		if(p!=null) value=p ; //constraints have to be checked here 
	}
	/**
	 * getter for value 
	 */
	public TypeIntegerPositive getValue(){
		if(value== null) return null ;
		else 
	 	return value ; 
	}
	/**
	 * setter for waiting_time 
	 * Type of data TypeIntegerPositive
	 */
	public void	setWaiting_time(TypeIntegerPositive p){
		if(p!=null) waiting_time=p ; //constraints have to be checked here 
	}
	/**
	 * getter for waiting_time 
	 */
	public TypeIntegerPositive getWaiting_time(){
		if(waiting_time== null) return null ;
		else 
	 	return waiting_time ; 
	}
	/**
	 * setter for cycle 
	 * Type of data TypeString
	 */
	public void	setCycle(TypeString p){
		if(p!=null) cycle=p ; //constraints have to be checked here 
	}
	/**
	 * getter for cycle 
	 */
	public TypeString getCycle(){
		if(cycle== null) return null ;
		else 
	 	return cycle ; 
	}
	/**
	 * setter for exercise_name 
	 * Type of data TypeString
	 */
	public void	setExercise_name(TypeString p){
		if(p!=null) exercise_name=p ; //constraints have to be checked here 
	}
	/**
	 * getter for exercise_name 
	 */
	public TypeString getExercise_name(){
		if(exercise_name== null) return null ;
		else 
	 	return exercise_name ; 
	}

	/**
	 * standard constructor, initialises the fields from an empty string and counts the instance 
	 */
	public Rec_ErgoModel(){
		// Gives every field an object before toString can dereference it. If fromString fails, the
		// fields after the failure stay null.
		this.fromString("    ") ;//empty
		nb++ ;
	}


	/**
	 * function for printing yourself 
	 */
	public void  print(){
		GenericLogInfo.giveInstance().print(toString());
	} //end print 
	
	/**
	 * function for dumping yourself to a string
	 */
	public String toString(){

		boolean sub=false ;
		String line = "<Rec_Ergo " ;
	

    	// Every field must be non-null here. Attributes appear in the same order as in header,
    	// each one only when validate accepts its text.
    	if( validate(n_obs.toString()) ) {
			line += "n_obs=" + "\"" + n_obs + "\" " ;
		}

		if( validate(reptime.toString()) ) {
			line += "reptime=" + "\"" + reptime + "\" " ;
		}

		if( validate(simulator_time.toString()) ) {
			line += "simulator_time=" + "\"" + simulator_time + "\" " ;
		}

		if( validate(value.toString()) ) {
			line += "value=" + "\"" + value + "\" " ;
		}

		if( validate(waiting_time.toString()) ) {
			line += "waiting_time=" + "\"" + waiting_time + "\" " ;
		}

		if( validate(cycle.toString()) ) {
			line += "cycle=" + "\"" + cycle + "\" " ;
		}

		if( validate(exercise_name.toString()) ) {
			line += "exercise_name=" + "\"" + exercise_name + "\" " ;
		}


	//Iterator on many side of Rec_Ergo
	if (Cwp_nameCwps.isEmpty() == false){
		// Only the first non-empty list among the three writes ">". The later ones see sub
		// already true. The order of these blocks fixes the order of the reference lines.
		if(sub == false) line+=">" ; sub=true ;
		CwpModel entity; 
		Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
		while (itCwpcwp_name.hasNext()) {
		// Elements must be CwpModel. cwp_id is written, quoted, under the attribute name
		// cwp_name.
		entity = (CwpModel) itCwpcwp_name.next();
		line+="\t<Rec_Ergo_referTo_cwp_name object_type=\"Cwp\" cwp_name=\""+entity.getCwp_id()+"\"/>" ;
	}
	}

	//Iterator on many side of Rec_Ergo
	if (PositionControls.isEmpty() == false){
		if(sub == false) line+=">" ; sub=true ;
		ControlModel entity; 
		Iterator itControlposition = PositionControls.iterator();
		while (itControlposition.hasNext()) {
		entity = (ControlModel) itControlposition.next();
		// Elements must be ControlModel. controller_function is written, quoted, under the
		// attribute name position.
		line+="\t<Rec_Ergo_referTo_position object_type=\"Control\" position=\""+entity.getController_function()+"\"/>" ;
	}
	}

	//Iterator on many side of Rec_Ergo
	if (SectorSectors.isEmpty() == false){
		if(sub == false) line+=">" ; sub=true ;
		SectorModel entity; 
		Iterator itSectorsector = SectorSectors.iterator();
		while (itSectorsector.hasNext()) {
		entity = (SectorModel) itSectorsector.next();
		// Elements must be SectorModel. sector_name is written, quoted, under the attribute name
		// sector.
		line+="\t<Rec_Ergo_referTo_sector object_type=\"Sector\" sector=\""+entity.getSector_name()+"\"/>" ;
	}
	}


	if(sub == false) line+="/>" ;

	// Example with one Cwp and one Sector: <Rec_Ergo n_obs="..." >, a tab and the cwp_name line,
	// a tab and the sector line, then </Rec_Ergo>. With all three lists empty, the output ends at
	// "/>".
	if(sub == true) line +="</Rec_Ergo>" ;

	return line  ;
	}  //end dump 

	/**
	 * parse a string and set instance variable 
	 */
	public boolean fromString(String data ){
	try{

	int index = 0 ;
 		

	// The keys are the attribute names that toString writes. Assignment is in order, so an
	// exception leaves a mix of replaced and old fields. The method returns false after printing
	// the stack trace.
	n_obs = new  TypeIntegerPositive(search("n_obs=",data)) ;
	reptime = new  TypeTime(search("reptime=",data)) ;
	simulator_time = new  TypeTimePrecise(search("simulator_time=",data)) ;
	value = new  TypeIntegerPositive(search("value=",data)) ;
	waiting_time = new  TypeIntegerPositive(search("waiting_time=",data)) ;
	cycle = new  TypeString(search("cycle=",data)) ;
	exercise_name = new  TypeString(search("exercise_name=",data)) ;


	return true ;
	}
	catch(Exception e){
		e.printStackTrace() ;
	return false  ; 
	}
	}



};
