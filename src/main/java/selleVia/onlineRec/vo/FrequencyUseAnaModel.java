/*
 * Holds one analysis record of fourteen typed values and converts it to and from a single
 * tag-style text line whose attribute names match the field names. The constructor fills every
 * field by parsing a blank string through fromString, so that, when parsing succeeds, each field
 * holds an object rather than null; the setters refuse null, which keeps it that way. toString
 * writes each field as name="value" when the inherited validate accepts its text, and print sends
 * that line to the logging instance. fromString rebuilds every field from an input line by looking
 * up each attribute name with the inherited search.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Relies on validate and search, inherited from Model, for output filtering and input lookup;
 * neither is defined in this class.
 */
public class FrequencyUseAnaModel extends Model
{
  /**
   * The fields are declared in the same order in which header, toString and fromString handle
   * them, so a new field must be added in all four places at the same position.
   */
  protected TypeString analysis_env_name;
  protected TypeString sector;
  protected TypeString position;
  protected TypeIntegerPositive N_rc_call;
  protected TypeIntegerPositive D_rc_call;
  protected TypeIntegerPositive N_rc_call_rec;
  protected TypeIntegerPositive D_rc_call_rec;
  protected TypeIntegerPositive N_rc_call_sent;
  protected TypeIntegerPositive D_rc_call_sent;
  /**
   * D_perc_rc_call is the only float-typed value; fromString parses it with the TypeFloat
   * constructor rather than TypeIntegerPositive.
   */
  protected TypeFloat D_perc_rc_call;
  protected TypeString exercise_name;
  /**
   * Both period bounds are parsed by the TypeTime constructor in fromString and printed through
   * its toString.
   */
  protected TypeTime measured_period_start;
  protected TypeTime measured_period_end;
  protected TypeString traffic_type_selection;
  /**
   * Shared by every instance of this class and raised by one in each constructor call, so it
   * counts the FrequencyUseAnaModel objects built so far; nothing here lowers it.
   */
  protected static int nb = 0;
  
  /**
   * Column names in field order, each followed by a comma including the last, giving
   * "analysis_env_name,sector,...,traffic_type_selection,"; it is a public instance field, not a
   * constant, so code can replace it on a single object.
   */
  public String header = "analysis_env_name,"+"sector,"+"position,"+"N_rc_call,"+"D_rc_call,"+"N_rc_call_rec,"+"D_rc_call_rec,"+"N_rc_call_sent,"+"D_rc_call_sent,"+"D_perc_rc_call,"+"exercise_name,"+"measured_period_start,"+"measured_period_end,"+"traffic_type_selection,";
  
  public FrequencyUseAnaModel() 
  {
    // Parses four spaces so that every field is created through the same path as real input; the
    // boolean result is ignored, so a failure shows only as a printed stack trace.
    this.fromString("    ");
    // Runs after the parse whether or not it succeeded, so failed objects are counted too.
    this.nb++;
	}

  /**
   * A null value is ignored and the previous field kept, so no setter can make a field null;
   * toString calls toString on every field and depends on this.
   */
  public void setAnalysis_env_name(TypeString value) 
  {
    if (value != null)
      this.analysis_env_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Analysis_env_name of the 
   * FrequencyUseAna object                                    
   */
  public TypeString getAnalysis_env_name() 
  {
    // Both branches return the field itself, so the result is null only if the field was never
    // filled.
    if (analysis_env_name == null)
      return null;
    else
      return this.analysis_env_name;
  }
   
  public void setSector(TypeString value) 
  {
    if (value != null)
      this.sector = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Sector of the 
   * FrequencyUseAna object                                    
   */
  public TypeString getSector() 
  {
    if (sector == null )
      return null;
    else
      return sector;
  }
   
  public void setPosition(TypeString value) 
  {
    if (value != null)
      this.position = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Position of the 
   * FrequencyUseAna object                                    
   */
  public TypeString getPosition() 
  {
    if (position == null )
      return null;
    else
      return position;
  }
   
  public void setN_rc_call(TypeIntegerPositive value) 
  {
    if (value != null)
      this.N_rc_call = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of N_rc_call of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getN_rc_call() 
  {
    if (N_rc_call == null )
      return null;
    else
      return N_rc_call;
  }
   
  public void setD_rc_call(TypeIntegerPositive value) 
  {
    if (value != null)
      this.D_rc_call = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of D_rc_call of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getD_rc_call() 
  {
    if (D_rc_call == null )
      return null;
    else
      return D_rc_call;
  }
   
  public void setN_rc_call_rec(TypeIntegerPositive value) 
  {
    if (value != null)
      this.N_rc_call_rec = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of N_rc_call_rec of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getN_rc_call_rec() 
  {
    if (N_rc_call_rec == null )
      return null;
    else
      return N_rc_call_rec;
  }
   
  public void setD_rc_call_rec(TypeIntegerPositive value) 
  {
    if (value != null)
      this.D_rc_call_rec = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of D_rc_call_rec of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getD_rc_call_rec() 
  {
    if (D_rc_call_rec == null )
      return null;
    else
      return D_rc_call_rec;
  }
   
  public void setN_rc_call_sent(TypeIntegerPositive value) 
  {
    if (value != null)
      this.N_rc_call_sent = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of N_rc_call_sent of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getN_rc_call_sent() 
  {
    if (N_rc_call_sent == null )
      return null;
    else
      return N_rc_call_sent;
  }
   
  public void setD_rc_call_sent(TypeIntegerPositive value) 
  {
    if (value != null)
      this.D_rc_call_sent = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of D_rc_call_sent of the 
   * FrequencyUseAna object                                    
   */
  public TypeIntegerPositive getD_rc_call_sent() 
  {
    if (D_rc_call_sent == null )
      return null;
    else
      return D_rc_call_sent;
  }
   
  /**
   * Follows the same rule as the other setters: null is ignored and the given TypeFloat reference
   * is stored as is.
   */
  public void setD_perc_rc_call(TypeFloat value) 
  {
    if (value != null)
      this.D_perc_rc_call = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of D_perc_rc_call of the 
   * FrequencyUseAna object                                    
   */
  public TypeFloat getD_perc_rc_call() 
  {
    if (D_perc_rc_call == null )
      return null;
    else
      return D_perc_rc_call;
  }
   
  public void setExercise_name(TypeString value) 
  {
    if (value != null)
      this.exercise_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Exercise_name of the 
   * FrequencyUseAna object                                    
   */
  public TypeString getExercise_name() 
  {
    if (exercise_name == null )
      return null;
    else
      return exercise_name;
  }
   
  public void setMeasured_period_start(TypeTime value) 
  {
    if (value != null)
      this.measured_period_start = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Measured_period_start of 
   * the FrequencyUseAna object                                
   */
  public TypeTime getMeasured_period_start() 
  {
    if (measured_period_start == null )
      return null;
    else
      return measured_period_start;
  }
   
  public void setMeasured_period_end(TypeTime value) 
  {
    if (value != null)
      this.measured_period_end = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Measured_period_end of 
   * the FrequencyUseAna object                                
   */
  public TypeTime getMeasured_period_end() 
  {
    if (measured_period_end == null)
      return null;
    else
      return measured_period_end;
  }
   
  public void setTraffic_type_selection(TypeString value) 
  {
    if (value != null)
      this.traffic_type_selection = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Traffic_type_selection 
   * of the FrequencyUseAna object                             
   */
  public TypeString getTraffic_type_selection() 
  {
    if (traffic_type_selection == null)
      return null;
    else
      return traffic_type_selection;
  }
   
  public void print()
  {
    // Logs exactly the text toString builds, so what appears in the log follows the same validate
    // filtering.
    GenericLogInfo.giveInstance().print(this.toString());
  }
  
  public String toString()
  {
		// Builds the line by appending, in field order, one name="value" attribute for each field
		// whose text validate accepts, each followed by a space. For example, if only sector
		// passes, with text A1, the result is <FrequencyUseAna sector="A1" />. Each field's
		// toString is called before validate, so a null field raises NullPointerException here.
		String line = null;
    // This class has no child lists to write, so sub stays false and the element is closed with
    // "/>".
    boolean sub = false;
    line = "<FrequencyUseAna ";
    if(this.validate(analysis_env_name.toString()) == true)
      line = line + "analysis_env_name=" + "\"" + analysis_env_name + "\" ";
    if(this.validate(sector.toString()) == true)
      line = line + "sector=" + "\"" + sector + "\" ";
    if(this.validate(position.toString()) == true)
      line = line + "position=" + "\"" + position + "\" ";
    if(this.validate(N_rc_call.toString()) == true)
      line = line + "N_rc_call=" + "\"" + N_rc_call + "\" ";
    if(this.validate(D_rc_call.toString()) == true)
      line = line + "D_rc_call=" + "\"" + D_rc_call + "\" ";
    if(this.validate(N_rc_call_rec.toString()) == true)
      line = line + "N_rc_call_rec=" + "\"" + N_rc_call_rec + "\" ";
    if(this.validate(D_rc_call_rec.toString()) == true)
      line = line + "D_rc_call_rec=" + "\"" + D_rc_call_rec + "\" ";
    if(this.validate(N_rc_call_sent.toString()) == true)
      line = line + "N_rc_call_sent=" + "\"" + N_rc_call_sent + "\" ";
    if(this.validate(D_rc_call_sent.toString()) == true)
      line = line + "D_rc_call_sent=" + "\"" + D_rc_call_sent + "\" ";
    if(this.validate(D_perc_rc_call.toString()) == true)
      line = line + "D_perc_rc_call=" + "\"" + D_perc_rc_call + "\" ";
    if(this.validate(exercise_name.toString()) == true)
      line = line + "exercise_name=" + "\"" + exercise_name + "\" ";
    if(this.validate(measured_period_start.toString()) == true)
      line = line + "measured_period_start=" + "\"" + measured_period_start + "\" ";
    if(this.validate(measured_period_end.toString()) == true)
      line = line + "measured_period_end=" + "\"" + measured_period_end + "\" ";
    if(this.validate(traffic_type_selection.toString()) == true)
      line = line + "traffic_type_selection=" + "\"" + traffic_type_selection + "\" ";
    if(sub == false)
    {
      line = line + "/>";
    }
    if(sub == true)
    {
      line = line + "</FrequencyUseAna>";
    }
    return line;
  }

  public boolean fromString(String data) 
  {
    // Assigns the fields one by one in declaration order. If a search or type constructor throws,
    // the exception is printed and false is returned; fields assigned before the failure keep
    // their new values and later ones keep their old ones, so a failed parse can leave a mix.
    try{
      int index = 0;
      // Each key is an attribute name followed by "=", the same form toString writes.
      analysis_env_name = new TypeString(search("analysis_env_name=",data));
      sector = new TypeString(search("sector=",data));
      position = new TypeString(search("position=",data));
      N_rc_call = new TypeIntegerPositive(search("N_rc_call=",data));
      D_rc_call = new TypeIntegerPositive(search("D_rc_call=",data));
      N_rc_call_rec = new TypeIntegerPositive(search("N_rc_call_rec=",data));
      D_rc_call_rec = new TypeIntegerPositive(search("D_rc_call_rec=",data));
      N_rc_call_sent = new TypeIntegerPositive(search("N_rc_call_sent=",data));
      D_rc_call_sent = new TypeIntegerPositive(search("D_rc_call_sent=",data));
      D_perc_rc_call = new TypeFloat(search("D_perc_rc_call=",data));
      exercise_name = new TypeString(search("exercise_name=",data));
      measured_period_start = new TypeTime(search("measured_period_start=",data));
      measured_period_end = new TypeTime(search("measured_period_end=",data));
      traffic_type_selection = new TypeString(search("traffic_type_selection=",data));
      return true;
    }catch(Exception e){
      // The caller learns of the failure only through the false return value; the exception is not
      // rethrown.
      e.printStackTrace();
      return false;
    }
  }

}
