/*
 * Holds one arrival-flight-list entry: six typed attributes and a Vector of FlightModel
 * references. The constructor parses a blank line so every attribute field is given an object
 * before toString dereferences it. toString renders the entry as one element with a callsign
 * reference per flight, and Rec_AppManagerModel embeds that text inside its own record. fromString
 * restores only the six attributes through the inherited search.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_ArrFlight_ListModel extends Model{
 
    protected TypeIntegerPositive n_obs_afl; 
    protected TypeIntegerPositive position_in_queue; 
    protected TypeTime eta; 
    protected TypeString manager_order; 
    protected TypeString exercise_name; 
    protected TypeIntegerPositive n_obs; 
 
    /**
     * Shared by all instances; each constructor call adds one.
     */
    protected static int nb =0;
 
/**
 * Filled only by callers; fromString does not read callsign references back.
 */
public Vector CallsignFlights;
 
/**
 * Field names in declaration order, comma separated, with a trailing comma.
 */
public String header= "n_obs_afl,position_in_queue,eta,manager_order,exercise_name,n_obs,";
 

   public Rec_ArrFlight_ListModel(){
   super();
    CallsignFlights=new Vector();
  String line = "    ";
  fromString(line); 
  nb++;
  
    }
 
   /**
    * Setters ignore null and keep the previous value.
    */
   public void setN_obs_afl(TypeIntegerPositive value){
   if (value != null)
   {
    this.n_obs_afl = value;} 
   }
  
   public TypeIntegerPositive getN_obs_afl(){
   if (this.n_obs_afl==null) return null;
   return this.n_obs_afl; 
   } 
  
   public void setPosition_in_queue(TypeIntegerPositive value){
   if (value != null)
   {
    this.position_in_queue = value;} 
   }
  
   public TypeIntegerPositive getPosition_in_queue(){
   if (this.position_in_queue==null) return null;
   return this.position_in_queue; 
   } 
  
   public void setEta(TypeTime value){
   if (value != null)
   {
    this.eta = value;} 
   }
  
   public TypeTime getEta(){
   if (this.eta==null) return null;
   return this.eta; 
   } 
  
   public void setManager_order(TypeString value){
   if (value != null)
   {
    this.manager_order = value;} 
   }
  
   public TypeString getManager_order(){
   if (this.manager_order==null) return null;
   return this.manager_order; 
   } 
  
   public void setExercise_name(TypeString value){
   if (value != null)
   {
    this.exercise_name = value;} 
   }
  
   public TypeString getExercise_name(){
   if (this.exercise_name==null) return null;
   return this.exercise_name; 
   } 
  
   public void setN_obs(TypeIntegerPositive value){
   if (value != null)
   {
    this.n_obs = value;} 
   }
  
   public TypeIntegerPositive getN_obs(){
   if (this.n_obs==null) return null;
   return this.n_obs; 
   } 
  
   public void print()
   {
   GenericLogInfo.giveInstance().print(this.toString()); 
   }
   
   public String toString(){
   boolean sub = false; 
  String line= "<Rec_ArrFlight_List ";
   // Attributes appear in declaration order, each only if validate accepts its text; values are
   // not escaped.
   if (validate(this.n_obs_afl.toString())) line+=("n_obs_afl="+"\""+this.n_obs_afl+"\""+" ");
   if (validate(this.position_in_queue.toString())) line+=("position_in_queue="+"\""+this.position_in_queue+"\""+" ");
   if (validate(this.eta.toString())) line+=("eta="+"\""+this.eta+"\""+" ");
   if (validate(this.manager_order.toString())) line+=("manager_order="+"\""+this.manager_order+"\""+" ");
   if (validate(this.exercise_name.toString())) line+=("exercise_name="+"\""+this.exercise_name+"\""+" ");
   if (validate(this.n_obs.toString())) line+=("n_obs="+"\""+this.n_obs+"\""+" ");
   
      {
    
    if (!this.CallsignFlights.isEmpty())
    {
       // The first reference closes the attribute part with ">", and sub then selects
       // "</Rec_ArrFlight_List>" as the ending. With no flights the record ends in " />" instead.
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itFlightcallsign = CallsignFlights.iterator();
       while (itFlightcallsign.hasNext())
          {
          // Every element must be a FlightModel; the callsign is written in quotes.
          FlightModel entity = (FlightModel) itFlightcallsign.next(); 
    // Each callsign line begins with a tab and no newline follows, so all references stay on the
    // record's line.
    line+=("	<Rec_ArrFlight_List_referTo_callsign object_type=\"Flight\" callsign="+"\""+entity.getCallsign()+"\""+"/>");
    }
    }
    }
  
   if (!sub)
   {
    line+="/>";
   }
   if (sub)
   {
   line+="</Rec_ArrFlight_List>";
   }
  
  return line; 
   } 
   
   public boolean fromString(String data){
   // Any exception is printed and yields false; fields parsed before it keep their new values.
   try{
    int index=0;
   this.n_obs_afl = new TypeIntegerPositive(search("n_obs_afl=",data));
   this.position_in_queue = new TypeIntegerPositive(search("position_in_queue=",data));
   this.eta = new TypeTime(search("eta=",data));
   this.manager_order = new TypeString(search("manager_order=",data));
   this.exercise_name = new TypeString(search("exercise_name=",data));
   // "n_obs=" is not a substring of "n_obs_afl=", because an underscore follows "n_obs" there, so
   // the two keys name distinct attributes in the text.
   this.n_obs = new TypeIntegerPositive(search("n_obs=",data));
    }  catch (Exception e)  { 
   e.printStackTrace();
   return false; } 
   return true; 
   }
   
}
