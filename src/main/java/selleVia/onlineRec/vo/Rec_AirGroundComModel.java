/*
 * Holds one air-ground communication record: nine typed attribute fields and four Vectors of
 * referenced Cwp, Flight, Control and Sector models. The constructor parses a blank line so every
 * attribute field is given an object before toString dereferences it. fromString refills only the
 * attributes from text through the inherited search; the four Vectors are filled only by code that
 * adds to them directly. toString writes the attributes, then one reference line per Vector
 * element, and picks a self-closing or a paired tag depending on whether any reference was
 * written.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_AirGroundComModel extends Model{
 
    protected TypeIntegerPositive n_obs; 
    protected TypeTime reptime; 
    protected TypeTimePrecise simulator_time; 
    protected TypeString source_name; 
    protected TypeString message_type; 
    protected TypeString message_direction; 
    protected TypeString message_status; 
    protected TypeString message_text; 
    protected TypeString exercise_name; 
 
    /**
     * Shared by all instances; each constructor call adds one.
     */
    protected static int nb =0;
 
/**
 * Each of the four public Vectors is read by toString with a fixed cast (CwpModel, FlightModel,
 * ControlModel, SectorModel), so an element of another type throws ClassCastException.
 */
public Vector Cwp_nameCwps;
 
public Vector CallsignFlights;
 
public Vector PositionControls;
 
public Vector SectorSectors;
 
/**
 * Field names in declaration order, comma separated, with a trailing comma.
 */
public String header= "n_obs,reptime,simulator_time,source_name,message_type,message_direction,message_status,message_text,exercise_name,";
 

   /**
    * The Vectors are created before fromString runs; fromString reads only attributes, so they
    * stay empty after construction.
    */
   public Rec_AirGroundComModel(){
   super();
    Cwp_nameCwps=new Vector();
    CallsignFlights=new Vector();
    PositionControls=new Vector();
    SectorSectors=new Vector();
  String line = "    ";
  fromString(line); 
  nb++;
  
    }
 
   /**
    * Setters skip null arguments and keep the previous value; getters return the field as it is.
    */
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
  
   public void setSource_name(TypeString value){
   if (value != null)
   {
    this.source_name = value;} 
   }
  
   public TypeString getSource_name(){
   if (this.source_name==null) return null;
   return this.source_name; 
   } 
  
   public void setMessage_type(TypeString value){
   if (value != null)
   {
    this.message_type = value;} 
   }
  
   public TypeString getMessage_type(){
   if (this.message_type==null) return null;
   return this.message_type; 
   } 
  
   public void setMessage_direction(TypeString value){
   if (value != null)
   {
    this.message_direction = value;} 
   }
  
   public TypeString getMessage_direction(){
   if (this.message_direction==null) return null;
   return this.message_direction; 
   } 
  
   public void setMessage_status(TypeString value){
   if (value != null)
   {
    this.message_status = value;} 
   }
  
   public TypeString getMessage_status(){
   if (this.message_status==null) return null;
   return this.message_status; 
   } 
  
   public void setMessage_text(TypeString value){
   if (value != null)
   {
    this.message_text = value;} 
   }
  
   public TypeString getMessage_text(){
   if (this.message_text==null) return null;
   return this.message_text; 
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
  String line= "<Rec_AirGroundCom ";
   // Each attribute is written only when the inherited validate accepts its text; values are
   // inserted without escaping.
   if (validate(this.n_obs.toString())) line+=("n_obs="+"\""+this.n_obs+"\""+" ");
   if (validate(this.reptime.toString())) line+=("reptime="+"\""+this.reptime+"\""+" ");
   if (validate(this.simulator_time.toString())) line+=("simulator_time="+"\""+this.simulator_time+"\""+" ");
   if (validate(this.source_name.toString())) line+=("source_name="+"\""+this.source_name+"\""+" ");
   if (validate(this.message_type.toString())) line+=("message_type="+"\""+this.message_type+"\""+" ");
   if (validate(this.message_direction.toString())) line+=("message_direction="+"\""+this.message_direction+"\""+" ");
   if (validate(this.message_status.toString())) line+=("message_status="+"\""+this.message_status+"\""+" ");
   if (validate(this.message_text.toString())) line+=("message_text="+"\""+this.message_text+"\""+" ");
   if (validate(this.exercise_name.toString())) line+=("exercise_name="+"\""+this.exercise_name+"\""+" ");
   
  
    {
    
    if (!this.Cwp_nameCwps.isEmpty())
    {
       // The first non-empty list writes ">" after the attributes. sub keeps later lists from
       // writing it again and later selects the closing tag. With no references the output ends in
       // " />"; with one cwp it is the attributes, ">", the reference line, then
       // "</Rec_AirGroundCom>".
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
       while (itCwpcwp_name.hasNext())
          {
          // The cwp_name attribute is filled from getCwp_id(), not from a name getter.
          CwpModel entity = (CwpModel) itCwpcwp_name.next(); 
    // Reference values are written in quotes, like the attribute values above.
    line+=("	<Rec_AirGroundCom_referTo_cwp_name object_type=\"Cwp\" cwp_name=\""+entity.getCwp_id()+"\"/>");
    }
    }
    }
  
    {
    
    if (!this.CallsignFlights.isEmpty())
    {
       // Same guard as the cwp block: ">" is added only if no earlier list wrote it. With no cwps
       // but one flight and one sector, this block writes ">" and the sector block adds none,
       // giving one ">", two reference lines, then the closing tag.
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itFlightcallsign = CallsignFlights.iterator();
       while (itFlightcallsign.hasNext())
          {
          FlightModel entity = (FlightModel) itFlightcallsign.next(); 
    // Reference lines start with a tab and toString adds no newline, so the references follow each
    // other on one line.
    line+=("	<Rec_AirGroundCom_referTo_callsign object_type=\"Flight\" callsign=\""+entity.getCallsign()+"\"/>");
    }
    }
    }
  
    {
    
    if (!this.PositionControls.isEmpty())
    {
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itControlposition = PositionControls.iterator();
       while (itControlposition.hasNext())
          {
          ControlModel entity = (ControlModel) itControlposition.next(); 
    // The position attribute takes the controller function of each ControlModel.
    line+=("	<Rec_AirGroundCom_referTo_position object_type=\"Control\" position=\""+entity.getController_function()+"\"/>");
    }
    }
    }
  
    {
    
    if (!this.SectorSectors.isEmpty())
    {
       if (!sub)
          line+=">";
       sub = true;
      
       Iterator itSectorsector = SectorSectors.iterator();
       while (itSectorsector.hasNext())
          {
          SectorModel entity = (SectorModel) itSectorsector.next(); 
    line+=("	<Rec_AirGroundCom_referTo_sector object_type=\"Sector\" sector=\""+entity.getSector_name()+"\"/>");
    }
    }
    }
  
   // sub is true once any of the four lists was non-empty, and exactly one of the two endings is
   // appended.
   if (!sub)
   {
    line+="/>";
   }
   if (sub)
   {
   line+="</Rec_AirGroundCom>";
   }
  
  return line; 
   } 
   
   public boolean fromString(String data){
   // Any exception from search or a type constructor is printed and gives false; fields assigned
   // before it keep their new values.
   try{
    int index=0;
   this.n_obs = new TypeIntegerPositive(search("n_obs=",data));
   this.reptime = new TypeTime(search("reptime=",data));
   this.simulator_time = new TypeTimePrecise(search("simulator_time=",data));
   this.source_name = new TypeString(search("source_name=",data));
   this.message_type = new TypeString(search("message_type=",data));
   this.message_direction = new TypeString(search("message_direction=",data));
   this.message_status = new TypeString(search("message_status=",data));
   this.message_text = new TypeString(search("message_text=",data));
   this.exercise_name = new TypeString(search("exercise_name=",data));
    }  catch (Exception e)  { 
   e.printStackTrace();
   return false; } 
   return true; 
   }
   
}
