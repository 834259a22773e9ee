/*
 * Holds one arrival-manager record: five typed attributes, a Vector of nested
 * Rec_ArrFlight_ListModel records and a Vector of referenced ArrivalManagerModel objects. The
 * constructor parses a blank line so the attributes are given objects before toString reads them.
 * toString writes the attributes, then each nested record's full toString output, then one
 * reference line per arrival manager. It uses a paired tag when either Vector has elements and a
 * self-closing one otherwise. fromString restores only the five attributes.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_AppManagerModel extends Model{
 
    protected TypeIntegerPositive n_obs; 
    protected TypeTime reptime; 
    protected TypeTimePrecise simulator_time; 
    protected TypeString app_list_event; 
    protected TypeString exercise_name; 
 
    /**
     * Shared by all instances; each constructor call adds one.
     */
    protected static int nb =0;
 
/**
 * Elements are cast to Rec_ArrFlight_ListModel in toString, so only that type may be added.
 */
public Vector rec_ArrFlight_Lists;
 
public Vector AppmanagerArrivalManagers;
 
public String header= "n_obs,reptime,simulator_time,app_list_event,exercise_name,";
 

   public Rec_AppManagerModel(){
   super();
    rec_ArrFlight_Lists=new Vector();
    AppmanagerArrivalManagers=new Vector();
  String line = "    ";
  fromString(line); 
  nb++;
  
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
  
   public void setReptime(TypeTime value){
   if (value != null)
   {
    this.reptime = value;} 
   }
  
   public TypeTime getReptime(){
   if (this.reptime==null) return null;
   return this.reptime; 
   } 
  
   public void setSimulator_time(TypeTimePrecise value){
   if (value != null)
   {
    this.simulator_time = value;} 
   }
  
   public TypeTimePrecise getSimulator_time(){
   if (this.simulator_time==null) return null;
   return this.simulator_time; 
   } 
  
   public void setApp_list_event(TypeString value){
   if (value != null)
   {
    this.app_list_event = value;} 
   }
  
   public TypeString getApp_list_event(){
   if (this.app_list_event==null) return null;
   return this.app_list_event; 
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
  
   public void print()
   {
   GenericLogInfo.giveInstance().print(this.toString()); 
   }
   
   public String toString(){
   boolean sub = false; 
  String line= "<Rec_AppManager ";
   if (validate(this.n_obs.toString())) line+=("n_obs="+"\""+this.n_obs+"\""+" ");
   if (validate(this.reptime.toString())) line+=("reptime="+"\""+this.reptime+"\""+" ");
   if (validate(this.simulator_time.toString())) line+=("simulator_time="+"\""+this.simulator_time+"\""+" ");
   if (validate(this.app_list_event.toString())) line+=("app_list_event="+"\""+this.app_list_event+"\""+" ");
   if (validate(this.exercise_name.toString())) line+=("exercise_name="+"\""+this.exercise_name+"\""+" ");
   
      { if (!this.rec_ArrFlight_Lists.isEmpty())  { sub = true; line+=">"; 
      { Iterator it = this.rec_ArrFlight_Lists.iterator(); 
      // Nested list records are appended after the opening tag has been closed with ">".
      // sub is already true, so the arrival-manager block adds no second ">" and
      // the record ends with the closing tag.
      while (it.hasNext()) { 
         Rec_ArrFlight_ListModel model = (Rec_ArrFlight_ListModel)it.next(); 
         // Each nested record contributes its complete element, including its own closing or
         // self-closing end, so its attributes never merge into this tag.
         line+=(model.toString());
         } 
      } 
  }
   }
     {
    
    if (!this.AppmanagerArrivalManagers.isEmpty())
    {
       // This guard matters only when rec_ArrFlight_Lists is empty; in that case this block is the
       // one that closes the opening tag.
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itArrivalManagerappmanager = AppmanagerArrivalManagers.iterator();
       while (itArrivalManagerappmanager.hasNext())
          {
          ArrivalManagerModel entity = (ArrivalManagerModel) itArrivalManagerappmanager.next(); 
    // The appmanager attribute takes getArr_mng_name() of each element.
    line+=("	<Rec_AppManager_referTo_appmanager object_type=\"ArrivalManager\" appmanager=\""+entity.getArr_mng_name()+"\"/>");
    }
    }
    }
  
   // With both Vectors empty, sub is still false and the record ends with "/>"; otherwise
   // "</Rec_AppManager>" closes it.
   if (!sub)
   {
    line+="/>";
   }
   if (sub)
   {
   line+="</Rec_AppManager>";
   }
  
  return line; 
   } 
   
   public boolean fromString(String data){
   // Only attributes are read; nested lists and arrival managers in the text are ignored, and
   // existing Vector contents are kept.
   try{
    int index=0;
   this.n_obs = new TypeIntegerPositive(search("n_obs=",data));
   this.reptime = new TypeTime(search("reptime=",data));
   this.simulator_time = new TypeTimePrecise(search("simulator_time=",data));
   this.app_list_event = new TypeString(search("app_list_event=",data));
   this.exercise_name = new TypeString(search("exercise_name=",data));
    }  catch (Exception e)  { 
   // A failure prints the stack trace and returns false, and fields set earlier keep their new
   // values.
   e.printStackTrace();
   return false; } 
   return true; 
   }
   
}
