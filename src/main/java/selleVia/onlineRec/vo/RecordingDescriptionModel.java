/*
 * Holds the descriptive header of a recording (simulator type and version, recording type, default
 * data path and a name) as typed fields read from and written to a single self-closing tag.
 * fromString fills each field from its attribute name, toString writes the accepted ones back, and
 * the constructor runs fromString on a blank string so toString has objects to read.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class RecordingDescriptionModel extends Model 
{
    protected TypeString simulator_type;
    protected TypeString simulator_version;
    protected TypeString rec_type;
    protected TypeText rec_data_default_path;
    protected TypeString description_name;
    /**
     * Shared by all instances and raised once per constructor call.
     */
    protected static int nb = 0;
 public String header =   "simulator_type,"+  "simulator_version,"+  "rec_type,"+  "rec_data_default_path,"+  "description_name," ;




  /**
   * Default constructor<br>
   */
  public RecordingDescriptionModel() 
  {
    fromString("    ");
    nb++;
  }
  
  // SIMULATOR_TYPE
  public void setSimulator_type(TypeString value) 
  {
    if (value != null) simulator_type = value;
  }
 
  public TypeString getSimulator_type()
  {
    if (simulator_type==null) return null;
    return simulator_type;
  }
  
  

  // SIMULATOR_VERSION
  public void setSimulator_version(TypeString value) 
  {
    if (value != null) simulator_version = value;
  }
 
  public TypeString getSimulator_version()
  {
    if (simulator_version==null) return null;
    return simulator_version;
  }
  
  

  // REC_TYPE
  public void setRec_type(TypeString value) 
  {
    // Any non-null value is stored here, whatever its text.
    if (value != null) rec_type = value;
    if (value == null) return;

    // If value.get() returns null, compareTo throws NullPointerException after rec_type has
    // already been replaced.
    if (value.get().compareTo("ONLINE") == 0)
    {
        rec_type = value;
    }
    if (value.get().compareTo("XML") == 0)
    {
        rec_type = value;
    }
 
  }
 
  public TypeString getRec_type()
  {
    if (rec_type==null) return null;
    return rec_type;
  }
  
  

  // REC_DATA_DEFAULT_PATH
  public void setRec_data_default_path(TypeText value) 
  {
    if (value != null) rec_data_default_path = value;
  }
 
  public TypeText getRec_data_default_path()
  {
    if (rec_data_default_path==null) return null;
    return rec_data_default_path;
  }
  
  

  // DESCRIPTION_NAME
  public void setDescription_name(TypeString value) 
  {
    if (value != null) description_name = value;
  }
 
  public TypeString getDescription_name()
  {
    if (description_name==null) return null;
    return description_name;
  }
  
  


    
  
  public void print()
  {
    GenericLogInfo.giveInstance().print(toString());
  }


  
  


  /**
   * overides the toString() method<br>
   */
  public String toString()
  { 
    // No child tags are written, so sub stays false and the text always ends in "/>".
    boolean sub = false;
    String line = "<RecordingDescription ";
    // Each attribute needs a non-null field, since toString() is called before validate decides
    // whether to write it.
    if (validate(simulator_type.toString())) line = line + "simulator_type=\"" + simulator_type + "\" ";
    if (validate(simulator_version.toString())) line = line + "simulator_version=\"" + simulator_version + "\" ";
    if (validate(rec_type.toString())) line = line + "rec_type=\"" + rec_type + "\" ";
    if (validate(rec_data_default_path.toString())) line = line + "rec_data_default_path=\"" + rec_data_default_path + "\" ";
    if (validate(description_name.toString())) line = line + "description_name=\"" + description_name + "\" ";


    if (!sub) line = line+"/>";
    if (sub) line = line+"</RecordingDescription>";
    return line;
    
  }

  /**
   * Returns false after printing the stack trace if any step throws; fields built before that keep
   * their new values.
   */
  public boolean fromString(String data) 
  {
    try 
    {  
            
        int index = 0;
        simulator_type = new TypeString(search("simulator_type=", data));
        simulator_version = new TypeString(search("simulator_version=", data));
        rec_type = new TypeString(search("rec_type=", data));
        // The default path is held as TypeText rather than TypeString, unlike the other four
        // fields.
        rec_data_default_path = new TypeText(search("rec_data_default_path=", data));
        description_name = new TypeString(search("description_name=", data));
        
    }
    catch (Exception e)
    {
        e.printStackTrace();
        return false;
    }
      
    return true;
  }
  

}
