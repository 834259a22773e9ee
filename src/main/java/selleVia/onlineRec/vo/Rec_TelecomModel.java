/*
 * Holds one telecom event record as typed attribute fields and six reference lists linking it to
 * sectors, control positions and cwps, and renders it in a tag-like text form. fromString reads
 * only the attribute fields; the reference lists get content only from callers adding to the
 * public Vectors directly, and toString writes them as child tags. The constructor runs fromString
 * on a blank string so each field holds an object before toString reads it, and toString needs
 * every field non-null.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_TelecomModel extends Model 
{
    /**
     * Each field is replaced by fromString or its setter; the setters ignore null, so a field is
     * left null when fromString threw before building it.
     */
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
     * Shared across instances and raised by each constructor call; nothing here lowers it.
     */
    protected static int nb = 0;
/**
 * Holds SectorModel objects, written by sector name; any other type makes toString throw
 * ClassCastException.
 */
public  Vector Sending_sectorSectors = new Vector(); 
public  Vector Receiving_sectorSectors = new Vector(); 
/**
 * Holds ControlModel objects, written by controller function.
 */
public  Vector Sending_positionControls = new Vector(); 
public  Vector Receiving_positionControls = new Vector(); 
/**
 * Holds CwpModel objects, written by cwp id.
 */
public  Vector Sending_cwpCwps = new Vector(); 
public  Vector Receiving_cwpCwps = new Vector(); 
 /**
  * Column names in field order, each followed by a comma, including the last.
  */
 public String header =   "n_obs,"+  "reptime,"+  "simulator_time,"+  "event_type,"+  "event_action,"+  "param1,"+  "param2,"+  "param3,"+  "param4,"+  "param5,"+  "exercise_name," ;




  /**
   * Default constructor<br>
   */
  public Rec_TelecomModel() 
  {
    // Blank input carries no attribute names, so each field is built from what search yields for a
    // missing name; a false result is ignored.
    fromString("    ");
    nb++;
  }
  
  // N_OBS
  public void setN_obs(TypeIntegerPositive value) 
  {
    // Null is ignored and the old value kept, as in every setter below.
    if (value != null) n_obs = value;
  }
 
  public TypeIntegerPositive getN_obs()
  {
    // Returns null when fromString failed before building this field.
    if (n_obs==null) return null;
    return n_obs;
  }
  
  

  // REPTIME
  public void setReptime(TypeTime value) 
  {
    if (value != null) reptime = value;
  }
 
  public TypeTime getReptime()
  {
    if (reptime==null) return null;
    return reptime;
  }
  
  

  // SIMULATOR_TIME
  public void setSimulator_time(TypeTimePrecise value) 
  {
    if (value != null) simulator_time = value;
  }
 
  public TypeTimePrecise getSimulator_time()
  {
    if (simulator_time==null) return null;
    return simulator_time;
  }
  
  

  // EVENT_TYPE
  public void setEvent_type(TypeString value) 
  {
    if (value != null) event_type = value;
  }
 
  public TypeString getEvent_type()
  {
    if (event_type==null) return null;
    return event_type;
  }
  
  

  // EVENT_ACTION
  public void setEvent_action(TypeString value) 
  {
    if (value != null) event_action = value;
  }
 
  public TypeString getEvent_action()
  {
    if (event_action==null) return null;
    return event_action;
  }
  
  

  // PARAM1
  public void setParam1(TypeString value) 
  {
    if (value != null) param1 = value;
  }
 
  public TypeString getParam1()
  {
    if (param1==null) return null;
    return param1;
  }
  
  

  // PARAM2
  public void setParam2(TypeString value) 
  {
    if (value != null) param2 = value;
  }
 
  public TypeString getParam2()
  {
    if (param2==null) return null;
    return param2;
  }
  
  

  // PARAM3
  public void setParam3(TypeString value) 
  {
    if (value != null) param3 = value;
  }
 
  public TypeString getParam3()
  {
    if (param3==null) return null;
    return param3;
  }
  
  

  // PARAM4
  public void setParam4(TypeString value) 
  {
    if (value != null) param4 = value;
  }
 
  public TypeString getParam4()
  {
    if (param4==null) return null;
    return param4;
  }
  
  

  // PARAM5
  public void setParam5(TypeString value) 
  {
    if (value != null) param5 = value;
  }
 
  public TypeString getParam5()
  {
    if (param5==null) return null;
    return param5;
  }
  
  

  // EXERCISE_NAME
  public void setExercise_name(TypeString value) 
  {
    if (value != null) exercise_name = value;
  }
 
  public TypeString getExercise_name()
  {
    if (exercise_name==null) return null;
    return exercise_name;
  }
  
  


    
  
  /**
   * Logs the toString text, so it needs the same non-null fields as toString.
   */
  public void print()
  {
    GenericLogInfo.giveInstance().print(toString());
  }


  
  


  /**
   * overides the toString() method<br>
   */
  public String toString()
  { 
    // sub becomes true when the first non-empty reference list is written. Only that first list
    // appends ">" to the attributes, and sub then selects the ending of the text.
    boolean sub = false;
    String line = "<Rec_Telecom ";
    // Each attribute appears only when validate accepts its text; a null field throws here because
    // toString() is called before the test.
    if (validate(n_obs.toString())) line = line + "n_obs=\"" + n_obs + "\" ";
    if (validate(reptime.toString())) line = line + "reptime=\"" + reptime + "\" ";
    if (validate(simulator_time.toString())) line = line + "simulator_time=\"" + simulator_time + "\" ";
    if (validate(event_type.toString())) line = line + "event_type=\"" + event_type + "\" ";
    if (validate(event_action.toString())) line = line + "event_action=\"" + event_action + "\" ";
    if (validate(param1.toString())) line = line + "param1=\"" + param1 + "\" ";
    if (validate(param2.toString())) line = line + "param2=\"" + param2 + "\" ";
    if (validate(param3.toString())) line = line + "param3=\"" + param3 + "\" ";
    if (validate(param4.toString())) line = line + "param4=\"" + param4 + "\" ";
    if (validate(param5.toString())) line = line + "param5=\"" + param5 + "\" ";
    if (validate(exercise_name.toString())) line = line + "exercise_name=\"" + exercise_name + "\" ";


    // Lists are written in fixed order: sending then receiving sector, then position, then cwp.
    if (!Sending_sectorSectors.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itSectorsending_sector = Sending_sectorSectors.iterator();
      while (itSectorsending_sector.hasNext()) { SectorModel entity = (SectorModel) itSectorsending_sector.next(); 
        // Child tags are appended with no newline between them.
        line = line + "\t<Rec_Telecom_referTo_sending_sector object_type=\"Sector\" sending_sector=\"" + entity.getSector_name()+"\"/>";
      }
    }
    if (!Receiving_sectorSectors.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itSectorreceiving_sector = Receiving_sectorSectors.iterator();
      while (itSectorreceiving_sector.hasNext()) { SectorModel entity = (SectorModel) itSectorreceiving_sector.next(); 
        line = line + "\t<Rec_Telecom_referTo_receiving_sector object_type=\"Sector\" receiving_sector=\"" + entity.getSector_name()+"\"/>";
      }
    }
    if (!Sending_positionControls.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itControlsending_position = Sending_positionControls.iterator();
      while (itControlsending_position.hasNext()) { ControlModel entity = (ControlModel) itControlsending_position.next(); 
        line = line + "\t<Rec_Telecom_referTo_sending_position object_type=\"Control\" sending_position=\"" + entity.getController_function()+"\"/>";
      }
    }
    if (!Receiving_positionControls.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itControlreceiving_position = Receiving_positionControls.iterator();
      while (itControlreceiving_position.hasNext()) { ControlModel entity = (ControlModel) itControlreceiving_position.next(); 
        line = line + "\t<Rec_Telecom_referTo_receiving_position object_type=\"Control\" receiving_position=\"" + entity.getController_function()+"\"/>";
      }
    }
    if (!Sending_cwpCwps.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itCwpsending_cwp = Sending_cwpCwps.iterator();
      while (itCwpsending_cwp.hasNext()) { CwpModel entity = (CwpModel) itCwpsending_cwp.next(); 
        line = line + "\t<Rec_Telecom_referTo_sending_cwp object_type=\"Cwp\" sending_cwp=\"" + entity.getCwp_id()+"\"/>";
      }
    }
    if (!Receiving_cwpCwps.isEmpty()) 
    {
      if (!sub) line = line + ">";
      sub = true;
      Iterator itCwpreceiving_cwp = Receiving_cwpCwps.iterator();
      while (itCwpreceiving_cwp.hasNext()) { CwpModel entity = (CwpModel) itCwpreceiving_cwp.next(); 
        line = line + "\t<Rec_Telecom_referTo_receiving_cwp object_type=\"Cwp\" receiving_cwp=\"" + entity.getCwp_id()+"\"/>";
      }
    }


    // Example: with all six lists empty the text ends in "/>" right after the last attribute; with
    // one sector added it gets ">", one child tag, then "</Rec_Telecom>".
    if (!sub) line = line+"/>";
    if (sub) line = line+"</Rec_Telecom>";
    return line;
    
  }

  /**
   * Returns false after printing the stack trace if any constructor or search throws; fields
   * already rebuilt keep their new values.
   */
  public boolean fromString(String data) 
  {
    try 
    {  
        int index = 0;
        // Each name is looked up in the whole text; no child tags are parsed, so the reference
        // lists are left untouched.
        n_obs = new TypeIntegerPositive(search("n_obs=", data));
        reptime = new TypeTime(search("reptime=", data));
        simulator_time = new TypeTimePrecise(search("simulator_time=", data));
        event_type = new TypeString(search("event_type=", data));
        event_action = new TypeString(search("event_action=", data));
        param1 = new TypeString(search("param1=", data));
        param2 = new TypeString(search("param2=", data));
        param3 = new TypeString(search("param3=", data));
        param4 = new TypeString(search("param4=", data));
        param5 = new TypeString(search("param5=", data));
        exercise_name = new TypeString(search("exercise_name=", data));
        
    }
    catch (Exception e)
    {
        e.printStackTrace();
        return false;
    }
      
    return true;
  }
  


	
}
