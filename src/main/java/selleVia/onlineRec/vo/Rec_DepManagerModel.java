package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one Rec_DepManager record. It nests its Rec_DepFlightList records and lists
 * references to DepartureManager entities.
 */
public class Rec_DepManagerModel extends Model {

	//primitive data member 
	 protected TypeIntegerPositive n_obs ;

	 protected TypeTime reptime ;

	 protected TypeTimePrecise simulator_time ;

	 protected TypeString dep_list_event ;

	 protected TypeString exercise_name ;

	 
	//static instance counter
	protected static int nb =0 ;

	//vector 
	 public Vector rec_DepFlightLists  = new Vector() ;


	 public Vector DepmanagerDepartureManagers  = new Vector() ; //  dep_mng_name


	//table header, useful for dump, not a real data 
	public String header = "n_obs,reptime,simulator_time,dep_list_event,exercise_name," ; 
 


	/**
	 * setter for n_obs 
	 * Type of data TypeIntegerPositive
	 */
	public void	setN_obs(TypeIntegerPositive p){
		// A null argument is ignored, which keeps the field non-null for toString.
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
	 * setter for dep_list_event 
	 * Type of data TypeString
	 */
	public void	setDep_list_event(TypeString p){
		if(p!=null) dep_list_event=p ; //constraints have to be checked here 
	}
	/**
	 * getter for dep_list_event 
	 */
	public TypeString getDep_list_event(){
		if(dep_list_event== null) return null ;
		else 
	 	return dep_list_event ; 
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
	public Rec_DepManagerModel(){
		// Gives every field an object before toString can dereference it. If fromString fails
		// partway, the fields after the failure stay null.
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
		String line = "<Rec_DepManager " ;
	

    	// Every field must be non-null here. An attribute is written only when validate accepts
    	// its text.
    	if( validate(n_obs.toString()) ) {
			line += "n_obs=" + "\"" + n_obs + "\" " ;
		}

		if( validate(reptime.toString()) ) {
			line += "reptime=" + "\"" + reptime + "\" " ;
		}

		if( validate(simulator_time.toString()) ) {
			line += "simulator_time=" + "\"" + simulator_time + "\" " ;
		}

		if( validate(dep_list_event.toString()) ) {
			line += "dep_list_event=" + "\"" + dep_list_event + "\" " ;
		}

		if( validate(exercise_name.toString()) ) {
			line += "exercise_name=" + "\"" + exercise_name + "\" " ;
		}


	//Iterator on one side of Rec_DepManager
	if (rec_DepFlightLists.isEmpty() == false){
		// The opening tag is closed with ">" before the nested flight lists are appended.
		// Setting sub here also stops the reference block below from writing ">" again and the
		// final check from writing "/>".
		line+=">" ;
		sub=true ;
		Rec_DepFlightListModel model; 
 		for(Iterator it=rec_DepFlightLists.iterator(); it.hasNext();){
		// Elements must be Rec_DepFlightListModel. Each one contributes its complete toString
		// output, including its own closing tag when it has references.
		model=(Rec_DepFlightListModel)it.next() ;
		line+=model.toString();
		}
	}

	//Iterator on many side of Rec_DepManager
	if (DepmanagerDepartureManagers.isEmpty() == false){
		if(sub == false) line+=">" ; sub=true ;
		DepartureManagerModel entity; 
		Iterator itDepartureManagerdepmanager = DepmanagerDepartureManagers.iterator();
		while (itDepartureManagerdepmanager.hasNext()) {
		// Elements must be DepartureManagerModel. dep_mng_name is written, quoted, under the
		// attribute name depmanager.
		entity = (DepartureManagerModel) itDepartureManagerdepmanager.next();
		line+="\t<Rec_DepManager_referTo_depmanager object_type=\"DepartureManager\" depmanager=\""+entity.getDep_mng_name()+"\"/>" ;
	}
	}


	if(sub == false) line+="/>" ;

	if(sub == true) line +="</Rec_DepManager>" ;

	return line  ;
	}  //end dump 

	/**
	 * parse a string and set instance variable 
	 */
	public boolean fromString(String data ){
	try{

	int index = 0 ;
 		

	// Fields are assigned in order, so an exception leaves the earlier ones replaced and the later
	// ones as they were. The method then returns false.
	n_obs = new  TypeIntegerPositive(search("n_obs=",data)) ;
	reptime = new  TypeTime(search("reptime=",data)) ;
	simulator_time = new  TypeTimePrecise(search("simulator_time=",data)) ;
	dep_list_event = new  TypeString(search("dep_list_event=",data)) ;
	exercise_name = new  TypeString(search("exercise_name=",data)) ;


	return true ;
	}
	catch(Exception e){
		e.printStackTrace() ;
	return false  ; 
	}
	}



};
