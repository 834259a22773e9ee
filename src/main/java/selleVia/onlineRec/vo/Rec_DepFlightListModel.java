package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one Rec_DepFlightList record. fromString fills it from attribute text and
 * toString writes it back. Each field is replaced whole rather than changed in place.
 */
public class Rec_DepFlightListModel extends Model {

	//primitive data member 
	 protected TypeIntegerPositive position_in_queue ;

	 protected TypeTime etd ;

	 protected TypeString manager_order ;

	 protected TypeIntegerPositive n_obs_dfl ;

	 protected TypeString exercise_name ;

	 protected TypeIntegerPositive n_obs ;

	 
	//static instance counter
	protected static int nb =0 ;

	//vector 
	 public Vector CallsignFlights  = new Vector() ; //  callsign


	//table header, useful for dump, not a real data 
	public String header = "position_in_queue,etd,manager_order,n_obs_dfl,exercise_name,n_obs," ; 
 


	/**
	 * setter for position_in_queue 
	 * Type of data TypeIntegerPositive
	 */
	public void	setPosition_in_queue(TypeIntegerPositive p){
		// A null argument is ignored, so a field filled by fromString stays non-null. toString
		// relies on that.
		if(p!=null) position_in_queue=p ; //constraints have to be checked here 
	}
	/**
	 * getter for position_in_queue 
	 */
	public TypeIntegerPositive getPosition_in_queue(){
		if(position_in_queue== null) return null ;
		else 
	 	return position_in_queue ; 
	}
	/**
	 * setter for etd 
	 * Type of data TypeTime
	 */
	public void	setEtd(TypeTime p){
		if(p!=null) etd=p ; //constraints have to be checked here 
	}
	/**
	 * getter for etd 
	 */
	public TypeTime getEtd(){
		if(etd== null) return null ;
		else 
	 	return etd ; 
	}
	/**
	 * setter for manager_order 
	 * Type of data TypeString
	 */
	public void	setManager_order(TypeString p){
		if(p!=null) manager_order=p ; //constraints have to be checked here 
	}
	/**
	 * getter for manager_order 
	 */
	public TypeString getManager_order(){
		if(manager_order== null) return null ;
		else 
	 	return manager_order ; 
	}
	/**
	 * setter for n_obs_dfl 
	 * Type of data TypeIntegerPositive
	 */
	public void	setN_obs_dfl(TypeIntegerPositive p){
		if(p!=null) n_obs_dfl=p ; //constraints have to be checked here 
	}
	/**
	 * getter for n_obs_dfl 
	 */
	public TypeIntegerPositive getN_obs_dfl(){
		if(n_obs_dfl== null) return null ;
		else 
	 	return n_obs_dfl ; 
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
	 * setter for n_obs 
	 * Type of data TypeIntegerPositive
	 */
	public void	setN_obs(TypeIntegerPositive p){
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
	 * standard constructor, initialises the fields from an empty string and counts the instance 
	 */
	public Rec_DepFlightListModel(){
		// Gives every field an object before any setter or toString can run. fromString is called
		// from the constructor, so an override in a subclass would run before that subclass's own
		// fields are initialised.
		this.fromString("    ") ;//empty
		// Counts every construction of this class, and nothing here ever decrements it. The field
		// is static and declared in this class.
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
		String line = "<Rec_DepFlightList " ;
	

    	// Every field must be non-null at this point. An attribute is written only when validate
    	// accepts its text.
    	if( validate(position_in_queue.toString()) ) {
			line += "position_in_queue=" + "\"" + position_in_queue + "\" " ;
		}

		if( validate(etd.toString()) ) {
			line += "etd=" + "\"" + etd + "\" " ;
		}

		if( validate(manager_order.toString()) ) {
			line += "manager_order=" + "\"" + manager_order + "\" " ;
		}

		if( validate(n_obs_dfl.toString()) ) {
			line += "n_obs_dfl=" + "\"" + n_obs_dfl + "\" " ;
		}

		if( validate(exercise_name.toString()) ) {
			line += "exercise_name=" + "\"" + exercise_name + "\" " ;
		}

		if( validate(n_obs.toString()) ) {
			line += "n_obs=" + "\"" + n_obs + "\" " ;
		}


	//Iterator on many side of Rec_DepFlightList
	if (CallsignFlights.isEmpty() == false){
		// A non-empty reference list closes the opening tag and sets sub. sub then selects the
		// closing tag at the end instead of "/>".
		if(sub == false) line+=">" ; sub=true ;
		FlightModel entity; 
		Iterator itFlightcallsign = CallsignFlights.iterator();
		while (itFlightcallsign.hasNext()) {
		// Every element must be a FlightModel, or this cast throws ClassCastException.
		entity = (FlightModel) itFlightcallsign.next();
		line+="\t<Rec_DepFlightList_referTo_callsign object_type=\"Flight\" callsign=\""+entity.getCallsign()+"\"/>" ;
	}
	}


	if(sub == false) line+="/>" ;

	// Example with one flight: <Rec_DepFlightList etd="..." >, a tab,
	// <Rec_DepFlightList_referTo_callsign object_type="Flight" callsign="X"/>, then
	// </Rec_DepFlightList>. The callsign is written in quotes.
	if(sub == true) line +="</Rec_DepFlightList>" ;

	return line  ;
	}  //end dump 

	/**
	 * parse a string and set instance variable 
	 */
	public boolean fromString(String data ){
	try{

	int index = 0 ;
 		

	// The keys are the attribute names that toString writes. Fields are assigned in order, so an
	// exception leaves the earlier ones replaced and the later ones untouched. The stack trace is
	// printed and false is returned.
	position_in_queue = new  TypeIntegerPositive(search("position_in_queue=",data)) ;
	etd = new  TypeTime(search("etd=",data)) ;
	manager_order = new  TypeString(search("manager_order=",data)) ;
	n_obs_dfl = new  TypeIntegerPositive(search("n_obs_dfl=",data)) ;
	exercise_name = new  TypeString(search("exercise_name=",data)) ;
	n_obs = new  TypeIntegerPositive(search("n_obs=",data)) ;


	return true ;
	}
	catch(Exception e){
		e.printStackTrace() ;
	return false  ; 
	}
	}



};
