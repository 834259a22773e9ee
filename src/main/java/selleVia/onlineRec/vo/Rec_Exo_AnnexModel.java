package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Value object for one Rec_Exo_Annex record: an event type and action with ten string parameters.
 * Unlike the other record classes, it has no reference lists.
 */
public class Rec_Exo_AnnexModel extends Model {

	//primitive data member 
	 protected TypeIntegerPositive n_obs ;

	 protected TypeTime reptime ;

	 protected TypeString event_type ;

	 protected TypeString event_action ;

	 protected TypeString param1 ;

	 protected TypeString param2 ;

	 protected TypeString param3 ;

	 protected TypeString param4 ;

	 protected TypeString param5 ;

	 protected TypeString param6 ;

	 protected TypeString param7 ;

	 protected TypeString param8 ;

	 protected TypeString param9 ;

	 protected TypeString param10 ;

	 protected TypeString exercise_name ;

	 
	//static instance counter
	protected static int nb =0 ;



	//table header, useful for dump, not a real data 
	public String header = "n_obs,reptime,event_type,event_action,param1,param2,param3,param4,param5,param6,param7,param8,param9,param10,exercise_name," ; 
 


	/**
	 * setter for n_obs 
	 * Type of data TypeIntegerPositive
	 */
	public void	setN_obs(TypeIntegerPositive p){
		// A null argument is ignored, so a field filled by fromString stays non-null. toString
		// relies on that.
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
	 * setter for event_type 
	 * Type of data TypeString
	 */
	public void	setEvent_type(TypeString p){
		if(p!=null) event_type=p ; //constraints have to be checked here 
	}
	/**
	 * getter for event_type 
	 */
	public TypeString getEvent_type(){
		if(event_type== null) return null ;
		else 
	 	return event_type ; 
	}
	/**
	 * setter for event_action 
	 * Type of data TypeString
	 */
	public void	setEvent_action(TypeString p){
		if(p!=null) event_action=p ; //constraints have to be checked here 
	}
	/**
	 * getter for event_action 
	 */
	public TypeString getEvent_action(){
		if(event_action== null) return null ;
		else 
	 	return event_action ; 
	}
	/**
	 * setter for param1 
	 * Type of data TypeString
	 */
	public void	setParam1(TypeString p){
		if(p!=null) param1=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param1 
	 */
	public TypeString getParam1(){
		if(param1== null) return null ;
		else 
	 	return param1 ; 
	}
	/**
	 * setter for param2 
	 * Type of data TypeString
	 */
	public void	setParam2(TypeString p){
		if(p!=null) param2=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param2 
	 */
	public TypeString getParam2(){
		if(param2== null) return null ;
		else 
	 	return param2 ; 
	}
	/**
	 * setter for param3 
	 * Type of data TypeString
	 */
	public void	setParam3(TypeString p){
		if(p!=null) param3=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param3 
	 */
	public TypeString getParam3(){
		if(param3== null) return null ;
		else 
	 	return param3 ; 
	}
	/**
	 * setter for param4 
	 * Type of data TypeString
	 */
	public void	setParam4(TypeString p){
		if(p!=null) param4=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param4 
	 */
	public TypeString getParam4(){
		if(param4== null) return null ;
		else 
	 	return param4 ; 
	}
	/**
	 * setter for param5 
	 * Type of data TypeString
	 */
	public void	setParam5(TypeString p){
		if(p!=null) param5=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param5 
	 */
	public TypeString getParam5(){
		if(param5== null) return null ;
		else 
	 	return param5 ; 
	}
	/**
	 * setter for param6 
	 * Type of data TypeString
	 */
	public void	setParam6(TypeString p){
		if(p!=null) param6=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param6 
	 */
	public TypeString getParam6(){
		if(param6== null) return null ;
		else 
	 	return param6 ; 
	}
	/**
	 * setter for param7 
	 * Type of data TypeString
	 */
	public void	setParam7(TypeString p){
		if(p!=null) param7=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param7 
	 */
	public TypeString getParam7(){
		if(param7== null) return null ;
		else 
	 	return param7 ; 
	}
	/**
	 * setter for param8 
	 * Type of data TypeString
	 */
	public void	setParam8(TypeString p){
		if(p!=null) param8=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param8 
	 */
	public TypeString getParam8(){
		if(param8== null) return null ;
		else 
	 	return param8 ; 
	}
	/**
	 * setter for param9 
	 * Type of data TypeString
	 */
	public void	setParam9(TypeString p){
		if(p!=null) param9=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param9 
	 */
	public TypeString getParam9(){
		if(param9== null) return null ;
		else 
	 	return param9 ; 
	}
	/**
	 * setter for param10 
	 * Type of data TypeString
	 */
	public void	setParam10(TypeString p){
		if(p!=null) param10=p ; //constraints have to be checked here 
	}
	/**
	 * getter for param10 
	 */
	public TypeString getParam10(){
		if(param10== null) return null ;
		else 
	 	return param10 ; 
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
	public Rec_Exo_AnnexModel(){
		// Gives all fifteen fields an object before toString can dereference them. If fromString
		// throws partway, the fields after that point stay null. Every construction increments nb.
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
		String line = "<Rec_Exo_Annex " ;
	

    	// Every field must be non-null here. Attributes follow the order of header, and each is
    	// written only when validate accepts its text.
    	if( validate(n_obs.toString()) ) {
			line += "n_obs=" + "\"" + n_obs + "\" " ;
		}

		if( validate(reptime.toString()) ) {
			line += "reptime=" + "\"" + reptime + "\" " ;
		}

		if( validate(event_type.toString()) ) {
			line += "event_type=" + "\"" + event_type + "\" " ;
		}

		if( validate(event_action.toString()) ) {
			line += "event_action=" + "\"" + event_action + "\" " ;
		}

		if( validate(param1.toString()) ) {
			line += "param1=" + "\"" + param1 + "\" " ;
		}

		if( validate(param2.toString()) ) {
			line += "param2=" + "\"" + param2 + "\" " ;
		}

		if( validate(param3.toString()) ) {
			line += "param3=" + "\"" + param3 + "\" " ;
		}

		if( validate(param4.toString()) ) {
			line += "param4=" + "\"" + param4 + "\" " ;
		}

		if( validate(param5.toString()) ) {
			line += "param5=" + "\"" + param5 + "\" " ;
		}

		if( validate(param6.toString()) ) {
			line += "param6=" + "\"" + param6 + "\" " ;
		}

		if( validate(param7.toString()) ) {
			line += "param7=" + "\"" + param7 + "\" " ;
		}

		if( validate(param8.toString()) ) {
			line += "param8=" + "\"" + param8 + "\" " ;
		}

		if( validate(param9.toString()) ) {
			line += "param9=" + "\"" + param9 + "\" " ;
		}

		if( validate(param10.toString()) ) {
			line += "param10=" + "\"" + param10 + "\" " ;
		}

		if( validate(exercise_name.toString()) ) {
			line += "exercise_name=" + "\"" + exercise_name + "\" " ;
		}




	// No reference list exists, so sub is never set. The element always ends with "/>" and the
	// closing tag is never appended. Example: <Rec_Exo_Annex n_obs="..." event_type="..." />.
	if(sub == false) line+="/>" ;

	if(sub == true) line +="</Rec_Exo_Annex>" ;

	return line  ;
	}  //end dump 

	/**
	 * parse a string and set instance variable 
	 */
	public boolean fromString(String data ){
	try{

	int index = 0 ;
 		

	// Fields are assigned in order. An exception leaves the earlier ones replaced and the later
	// ones unchanged, prints the stack trace and returns false.
	n_obs = new  TypeIntegerPositive(search("n_obs=",data)) ;
	reptime = new  TypeTime(search("reptime=",data)) ;
	event_type = new  TypeString(search("event_type=",data)) ;
	event_action = new  TypeString(search("event_action=",data)) ;
	// Neither "param1=" nor "param10=" contains the other, because "0" follows "param1" in the
	// longer key. Any new key should keep that property.
	param1 = new  TypeString(search("param1=",data)) ;
	param2 = new  TypeString(search("param2=",data)) ;
	param3 = new  TypeString(search("param3=",data)) ;
	param4 = new  TypeString(search("param4=",data)) ;
	param5 = new  TypeString(search("param5=",data)) ;
	param6 = new  TypeString(search("param6=",data)) ;
	param7 = new  TypeString(search("param7=",data)) ;
	param8 = new  TypeString(search("param8=",data)) ;
	param9 = new  TypeString(search("param9=",data)) ;
	param10 = new  TypeString(search("param10=",data)) ;
	exercise_name = new  TypeString(search("exercise_name=",data)) ;


	return true ;
	}
	catch(Exception e){
		e.printStackTrace() ;
	return false  ; 
	}
	}



};
