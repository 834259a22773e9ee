/*
 * Models one flight's equipment record as typed holder fields and converts it to and from a single
 * XML-like element. initialise creates empty holders and the setters fill them. toString writes
 * each field whose text passes validate as an attribute of an <Equipment> tag, and fromString
 * rebuilds every holder from what search returns for the same attribute names, so the two methods
 * rely on matching keys. An invalid Mode S value is reported through ReportGW and not thrown, and
 * so is a parse failure.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class EquipmentModel extends ECHOES_Model
{
  protected TypeString	equipment_id;
  protected TypeEquipment		acas_equipment;
  protected TypeEquipment		ads_equipment;
  protected TypeString	ads_b_equipment;
  protected TypeEquipment		asas_equipment;
  protected TypeString	asas_sequencing;
  protected TypeString	asas_crossing;
  protected TypeEquipment		datalink_equipment;
  protected TypeEquipment		masps_equipment;
  protected TypeString	fms_equipment;
  protected TypeString	mode_s_type;
  protected TypeString	exercise_name;
  protected TypeString	traffic_env_name;
  protected TypeIntegerPositive	flight_id;
  protected TypeString callsign;

  /**
   * Static, so one count covers every EquipmentModel; each constructor call adds one and nothing
   * here decrements it.
   */
  protected static int nb = 0;
  /**
   * Lists the fifteen field names in declaration order, all lowercase, with a comma after each one
   * including the last; toString and fromString use capitalised attribute names instead.
   */
  public  String  	 header = "equipment_id,acas_equipment,ads_equipment,ads_b_equipment,asas_equipment,asas_sequencing,asas_crossing,datalink_equipment,masps_equipment,fms_equipment,mode_s_type,exercise_name,traffic_env_name,flight_id,callsign,";

 //  ---------------
  public EquipmentModel()
  { initialise();
   nb++;
  }

//  ---------------
  public void initialise()
  {
	 // The constructor calls this; calling it again replaces every holder with a new empty one, so
	 // holders handed out earlier by the getters no longer follow this model.
	 equipment_id		  = new TypeString();
	 acas_equipment		 = new TypeEquipment();
	 ads_equipment		 = new TypeEquipment();
	 ads_b_equipment 		 = new TypeString();
	 asas_equipment 		 = new TypeEquipment();
	 asas_sequencing 		 = new TypeString();
	 asas_crossing 		 = new TypeString();
	 datalink_equipment 		 = new TypeEquipment();
	 masps_equipment 		 = new TypeEquipment();
	 fms_equipment 		 = new TypeString();
	 mode_s_type 		 = new TypeString();
	 exercise_name 		 = new TypeString();
	 traffic_env_name 		 = new TypeString();
	 flight_id 		 = new TypeIntegerPositive();
         callsign         = new TypeString();
  }

//---------------------------------------------------------------------------

  public void setEquipment_id(String value)
  { if (value!=null) equipment_id.set(value);}
  /**
   * Unlike the String overload, which writes into the current holder, this replaces the holder
   * itself, so the model and the caller then share one TypeString object. Null is ignored.
   */
  public void setEquipment_id(TypeString value)
  { if (value!=null) equipment_id=value;}
  /**
   * The getters return the live holder rather than a copy, so a later String setter on this model
   * changes what the caller holds.
   */
  public TypeString getEquipment_id()
  { return equipment_id;}

  public void setAcas_equipment(String value)
  { if (value!=null) acas_equipment.set(value);}
  public TypeEquipment getAcas_equipment()
  { return acas_equipment;}

  public void setAds_equipment(String value)
  { if (value!=null) ads_equipment.set(value);}
  public TypeEquipment getAds_equipment()
  { return ads_equipment;}

  public void setAds_b_equipment(String value)
  { if (value!=null) ads_b_equipment.set(value);}
  public TypeString getAds_b_equipment()
  { return ads_b_equipment;}

  public void setAsas_equipment(String value)
  { if (value!=null) asas_equipment.set(value);}
  public TypeEquipment getAsas_equipment()
  { return asas_equipment;}

  public void setAsas_sequencing(String value)
  { if (value!=null) asas_sequencing.set(value);}
  public TypeString getAsas_sequencing()
  { return asas_sequencing;}

  public void setAsas_crossing(String value)
  { if (value!=null) asas_crossing.set(value);}
  public TypeString getAsas_crossing()
  { return asas_crossing;}

  public void setDatalink_equipment(String value)
  { if (value!=null) datalink_equipment.set(value);}
  public TypeEquipment getDatalink_equipment()
  { return datalink_equipment;}

  public void setMasps_equipment(String value)
  { if (value!=null) masps_equipment.set(value);}
  public TypeEquipment getMasps_equipment()
  { return masps_equipment;}

  public void setFms_equipment(String value)
  { if (value!=null) fms_equipment.set(value);}
  public TypeString getFms_equipment()
  { return fms_equipment;}

  /**
   * Accepts only S, SI, SX, SP or NO, compared ignoring case, and stores the text as given, so
   * "sx" stays lowercase. Any other text is reported through ReportGW.error and the old value is
   * kept. Null is skipped without a report. The else belongs to the inner if.
   */
  public void setMode_s_type(String value)
  { if (value!=null) 
     if ((value.equalsIgnoreCase("S"))||(value.equalsIgnoreCase("SI"))||(value.equalsIgnoreCase("SX"))||(value.equalsIgnoreCase("SP"))||(value.equalsIgnoreCase("NO")))
                mode_s_type.set(value);
     else ReportGW.error(this,"Invalid string for Mode S type: " + value);
}
  public TypeString getMode_s_type()
  { return mode_s_type;}

  public void setExercise_name(String value)
  { if (value!=null) exercise_name.set(value);}
  public TypeString getExercise_name()
  { return exercise_name;}

  public void setTraffic_env_name(String value)
  { if (value!=null) traffic_env_name.set(value);}
  public TypeString getTraffic_env_name()
  { return traffic_env_name;}

  /**
   * The parameter is a primitive, so there is no null check, and no range check is made here; the
   * long goes straight to TypeIntegerPositive.set.
   */
  public void setFlight_id(long value)
  {flight_id.set(value);}
  public TypeIntegerPositive getFlight_id()
  {	return flight_id;}


  public void setCallsign(String value)
  { if (value!=null) callsign.set(value);}
  public TypeString getCallsign()
  { return callsign;}


//---------------------------------------------------------------------------

  public void print()
  {
    ReportGW.message(this,toString());
  }

// ---------------------------------------------------------------------------

  public String toString()
  { StringBuffer line = new StringBuffer(500);

    // The output is one opening tag with attributes, then ">\n" and "</Equipment>\n", so the
    // element never has child content. Each attribute is written only when validate accepts the
    // field's text. For example, if only a callsign of AB12 passes, the result is <Equipment
    // Callsign="AB12" > followed by the closing tag.
    line.append("<Equipment ");
    if (validate(equipment_id.toString()))
		     line.append("Equipment_id=\"").append(equipment_id).append("\" ");
    if (validate(acas_equipment.toString()))
		     line.append("Acas_equipment=\"").append(acas_equipment).append("\" ");
    if (validate(ads_equipment.toString()))
		     line.append("Ads_equipment=\"").append(ads_equipment).append("\" ");
    if (validate(ads_b_equipment.toString()))
		     line.append("Ads_b_equipment=\"").append(ads_b_equipment).append("\" ");
    if (validate(asas_equipment.toString()))
		     line.append("Asas_equipment=\"").append(asas_equipment).append("\" ");
    if (validate(asas_sequencing.toString()))
		     line.append("Asas_sequencing=\"").append(asas_sequencing).append("\" ");
    if (validate(asas_crossing.toString()))
		     line.append("Asas_crossing=\"").append(asas_crossing).append("\" ");
    if (validate(datalink_equipment.toString()))
		     line.append("Datalink_equipment=\"").append(datalink_equipment).append("\" ");
    if (validate(masps_equipment.toString()))
		     line.append("Masps_equipment=\"").append(masps_equipment).append("\" ");
    if (validate(fms_equipment.toString()))
		     line.append("Fms_equipment=\"").append(fms_equipment).append("\" ");
    if (validate(mode_s_type.toString()))
		     line.append("Mode_s_type=\"").append(mode_s_type).append("\" ");
    if (validate(exercise_name.toString()))
		     line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    if (validate(traffic_env_name.toString()))
		     line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");
    if (validate(flight_id.toString()))
		     line.append("Flight_id=\"").append(flight_id).append("\" ");
    if (validate(callsign.toString()))
                     line.append("Callsign=\"").append(callsign).append("\" ");
    line.append(">\n");
    line.append("</Equipment>\n"); 
    return line.toString();
    
  }

//---------------------------------------------------------------------------

  public boolean fromString(String data)
  {
    // Every holder is replaced by a new object, so holders obtained earlier from the getters are
    // detached. The assignments run in order. If one throws, the fields already assigned keep
    // their new values and the rest keep their old ones, and the method returns false.
    try
    {
        	 equipment_id = new TypeString(search("Equipment_id=",data));
		 acas_equipment = new TypeEquipment(search("Acas_equipment=",data));
		 ads_equipment = new TypeEquipment(search("Ads_equipment=",data));
		 ads_b_equipment = new TypeString (search("Ads_b_equipment=",data));
		 asas_equipment = new TypeEquipment(search("Asas_equipment=",data));
		 asas_sequencing = new TypeString (search("Asas_sequencing=",data));
		 asas_crossing = new TypeString (search("Asas_crossing=",data));
		 datalink_equipment = new TypeEquipment(search("Datalink_equipment=",data));
		 masps_equipment = new TypeEquipment(search("Masps_equipment=",data));
		 fms_equipment = new TypeString (search("Fms_equipment=",data));
                 // This is built directly as a TypeString, so the S/SI/SX/SP/NO check in
                 // setMode_s_type does not apply to parsed text.
                 mode_s_type = new TypeString (search("Mode_s_type=",data));
		 exercise_name = new TypeString (search("Exercise_name=",data));
		 traffic_env_name = new TypeString (search("Traffic_env_name=",data));
		 flight_id = new TypeIntegerPositive(search("Flight_id=",data));
		 callsign = new TypeString(search("Callsign=",data));

         return true;
    }
    catch (Exception e)
    {
      ReportGW.error(this,"Error creating fromString: ",e);
      return false;
    }
  }

}
