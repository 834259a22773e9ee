package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * A description of the XML element.
 */
public  class EquipmentModel extends Model
{

  /**
   * These fields, the header list, toString and fromString all name the same fifteen attributes in
   * the same order; a new field has to be added to all four.
   */
  protected TypeString equipment_id;
  protected TypeEquipment acas_equipment;
  protected TypeEquipment ads_equipment;
  protected TypeEquipment ads_b_equipment;
  protected TypeEquipment asas_equipment;
  protected TypeString asas_sequencing;
  protected TypeString asas_crossing;
  protected TypeEquipment datalink_equipment;
  protected TypeEquipment masps_equipment;
  protected TypeString fms_equipment;
  protected TypeString mode_s_type;
  protected TypeString exercise_name;
  protected TypeString traffic_env_name;
  protected TypeIntegerPositive flight_id;
  protected TypeString callsign;


  /**
   * Counts every construction across all instances of this class; nothing here ever decrements it.
   */
  protected static int nb = 0;

	/**
	 * Lists the fifteen attribute names in declaration order, each followed by a comma, including
	 * the last one.
	 */
	public String header  =
	"equipment_id,"+
	"acas_equipment,"+
	"ads_equipment,"+
	"ads_b_equipment,"+
	"asas_equipment,"+
	"asas_sequencing,"+
	"asas_crossing,"+
	"datalink_equipment,"+
	"masps_equipment,"+
	"fms_equipment,"+
	"mode_s_type,"+
	"exercise_name,"+
	"traffic_env_name,"+
	"flight_id,"+
	"callsign,";



  public EquipmentModel()
  {

    // Gives every field a non-null object. toString relies on this, since it calls toString on
    // each of the fifteen fields without checking for null.
    fromString("    ");
    nb++;

  }

  /**
   * Sets the equipment_id property.
   *
   * @param value TypeString
   */
  public void setEquipment_id(TypeString value)
  {
    // A null argument is ignored here and in every other setter, so no field can be cleared back
    // to null through its setter.
    if (value != null)
    {
      equipment_id = value;
    }
  }

  /**
   * Gets the equipment_id property.
   *
   * @return TypeString
   */
  public TypeString getEquipment_id()
  {
    if (equipment_id == null)
    {
      return null;
    }
    else
    {
      return equipment_id;
    }
  }

  /**
   * Sets the acas_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setAcas_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      acas_equipment = value;
    }
  }

  /**
   * Gets the acas_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getAcas_equipment()
  {
    if (acas_equipment == null)
    {
      return null;
    }
    else
    {
      return acas_equipment;
    }
  }

  /**
   * Sets the ads_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setAds_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      ads_equipment = value;
    }
  }

  /**
   * Gets the ads_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getAds_equipment()
  {
    if (ads_equipment == null)
    {
      return null;
    }
    else
    {
      return ads_equipment;
    }
  }

  /**
   * Sets the ads_b_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setAds_b_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      ads_b_equipment = value;
    }
  }

  /**
   * Gets the ads_b_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getAds_b_equipment()
  {
    if (ads_b_equipment == null)
    {
      return null;
    }
    else
    {
      return ads_b_equipment;
    }
  }

  /**
   * Sets the asas_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setAsas_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      asas_equipment = value;
    }
  }

  /**
   * Gets the asas_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getAsas_equipment()
  {
    if (asas_equipment == null)
    {
      return null;
    }
    else
    {
      return asas_equipment;
    }
  }

  /**
   * Sets the asas_sequencing property.
   *
   * @param value TypeString
   */
  public void setAsas_sequencing(TypeString value)
  {
    if (value != null)
    {
      asas_sequencing = value;
    }
  }

  /**
   * Gets the asas_sequencing property.
   *
   * @return TypeString
   */
  public TypeString getAsas_sequencing()
  {
    if (asas_sequencing == null)
    {
      return null;
    }
    else
    {
      return asas_sequencing;
    }
  }

  /**
   * Sets the asas_crossing property.
   *
   * @param value TypeString
   */
  public void setAsas_crossing(TypeString value)
  {
    if (value != null)
    {
      asas_crossing = value;
    }
  }

  /**
   * Gets the asas_crossing property.
   *
   * @return TypeString
   */
  public TypeString getAsas_crossing()
  {
    if (asas_crossing == null)
    {
      return null;
    }
    else
    {
      return asas_crossing;
    }
  }

  /**
   * Sets the datalink_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setDatalink_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      datalink_equipment = value;
    }
  }

  /**
   * Gets the datalink_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getDatalink_equipment()
  {
    if (datalink_equipment == null)
    {
      return null;
    }
    else
    {
      return datalink_equipment;
    }
  }

  /**
   * Sets the masps_equipment property.
   *
   * @param value TypeEquipment
   */
  public void setMasps_equipment(TypeEquipment value)
  {
    if (value != null)
    {
      masps_equipment = value;
    }
  }

  /**
   * Gets the masps_equipment property.
   *
   * @return TypeEquipment
   */
  public TypeEquipment getMasps_equipment()
  {
    if (masps_equipment == null)
    {
      return null;
    }
    else
    {
      return masps_equipment;
    }
  }

  /**
   * Sets the fms_equipment property.
   *
   * @param value TypeString
   */
  public void setFms_equipment(TypeString value)
  {
    if (value != null)
    {
      fms_equipment = value;
    }
  }

  /**
   * Gets the fms_equipment property.
   *
   * @return TypeString
   */
  public TypeString getFms_equipment()
  {
    if (fms_equipment == null)
    {
      return null;
    }
    else
    {
      return fms_equipment;
    }
  }

  /**
   * Sets the mode_s_type property.
   *
   * @param value TypeString
   */
  public void setMode_s_type(TypeString value)
  {
    // A null value is ignored. The comparisons below store the value only when it is S, SI, SX,
    // SP or NO.
    if (value == null)
    {
      return;
    }


    // value.get() must not be null here, or the first compareTo throws NullPointerException.
    if(value.get().compareTo("S")==0) mode_s_type =  value;  else
    if(value.get().compareTo("SI")==0) mode_s_type =  value;else
    if(value.get().compareTo("SX")==0) mode_s_type =  value;else
    if(value.get().compareTo("SP")==0) mode_s_type =  value;else
    if(value.get().compareTo("NO")==0) mode_s_type =  value;
  }

  /**
   * Gets the mode_s_type property.
   *
   * @return TypeString
   */
  public TypeString getMode_s_type()
  {
    if (mode_s_type == null)
    {
      return null;
    }
    else
    {
      return mode_s_type;
    }
  }

  /**
   * Sets the exercise_name property.
   *
   * @param value TypeString
   */
  public void setExercise_name(TypeString value)
  {
    if (value != null)
    {
      exercise_name = value;
    }
  }

  /**
   * Gets the exercise_name property.
   *
   * @return TypeString
   */
  public TypeString getExercise_name()
  {
    if (exercise_name == null)
    {
      return null;
    }
    else
    {
      return exercise_name;
    }
  }

  /**
   * Sets the traffic_env_name property.
   *
   * @param value TypeString
   */
  public void setTraffic_env_name(TypeString value)
  {
    if (value != null)
    {
      traffic_env_name = value;
    }
  }

  /**
   * Gets the traffic_env_name property.
   *
   * @return TypeString
   */
  public TypeString getTraffic_env_name()
  {
    if (traffic_env_name == null)
    {
      return null;
    }
    else
    {
      return traffic_env_name;
    }
  }

  /**
   * Sets the flight_id property.
   *
   * @param value TypeIntegerPositive
   */
  public void setFlight_id(TypeIntegerPositive value)
  {
    if (value != null)
    {
      flight_id = value;
    }
  }

  /**
   * Gets the flight_id property.
   *
   * @return TypeIntegerPositive
   */
  public TypeIntegerPositive getFlight_id()
  {
    if (flight_id == null)
    {
      return null;
    }
    else
    {
      return flight_id;
    }
  }

  /**
   * Sets the callsign property.
   *
   * @param value TypeString
   */
  public void setCallsign(TypeString value)
  {
    if (value != null)
    {
      callsign = value;
    }
  }

  /**
   * Gets the callsign property.
   *
   * @return TypeString
   */
  public TypeString getCallsign()
  {
    if (callsign == null)
    {
      return null;
    }
    else
    {
      return callsign;
    }
  }

  public void print()
  {
    GenericLogInfo.giveInstance().print(toString());
  }

  /**
   * Returns a String that describes the current value of this object.
   *
   * @return String
   */
  public String toString()
  {
    String line = "";
    boolean sub = false;

    line = "<Equipment ";

    // An attribute whose value validate rejects is left out of the element entirely. The
    // attributes that remain keep the field order.
    if (validate(this.equipment_id.toString()))
    {
      line += "equipment_id=\"" + this.equipment_id + "\" ";
    }

    if (validate(this.acas_equipment.toString()))
    {
      line += "acas_equipment=\"" + this.acas_equipment + "\" ";
    }

    if (validate(this.ads_equipment.toString()))
    {
      line += "ads_equipment=\"" + this.ads_equipment + "\" ";
    }

    if (validate(this.ads_b_equipment.toString()))
    {
      line += "ads_b_equipment=\"" + this.ads_b_equipment + "\" ";
    }

    if (validate(this.asas_equipment.toString()))
    {
      line += "asas_equipment=\"" + this.asas_equipment + "\" ";
    }

    if (validate(this.asas_sequencing.toString()))
    {
      line += "asas_sequencing=\"" + this.asas_sequencing + "\" ";
    }

    if (validate(this.asas_crossing.toString()))
    {
      line += "asas_crossing=\"" + this.asas_crossing + "\" ";
    }

    if (validate(this.datalink_equipment.toString()))
    {
      line += "datalink_equipment=\"" + this.datalink_equipment + "\" ";
    }

    if (validate(this.masps_equipment.toString()))
    {
      line += "masps_equipment=\"" + this.masps_equipment + "\" ";
    }

    if (validate(this.fms_equipment.toString()))
    {
      line += "fms_equipment=\"" + this.fms_equipment + "\" ";
    }

    if (validate(this.mode_s_type.toString()))
    {
      line += "mode_s_type=\"" + this.mode_s_type + "\" ";
    }

    if (validate(this.exercise_name.toString()))
    {
      line += "exercise_name=\"" + this.exercise_name + "\" ";
    }

    if (validate(this.traffic_env_name.toString()))
    {
      line += "traffic_env_name=\"" + this.traffic_env_name + "\" ";
    }

    // flight_id is the only numeric-typed attribute; like the others, it is written between double
    // quotes.
    if (validate(this.flight_id.toString()))
    {
      line += "flight_id=\"" + this.flight_id + "\" ";
    }

    if (validate(this.callsign.toString()))
    {
      line += "callsign=\"" + this.callsign + "\" ";
    }


    // This element has no child elements, so sub stays false and the output always ends with "/>".
    if (!sub)
    {
      line += "/>";
    }

    if (sub)
    {
      line += "</Equipment>";
    }

    return line;
  }


  public boolean fromString(String data)
  {
      boolean rslt = true;
      try
      {
          int i = 0;
          // Each field gets a new object from the text after its attribute name. If one
          // constructor throws, the fields already assigned keep their new values, the rest keep
          // their old ones, and false is returned.
          this.equipment_id = new TypeString(search("equipment_id=",data));
          this.acas_equipment = new TypeEquipment(search("acas_equipment=",data));
          this.ads_equipment = new TypeEquipment(search("ads_equipment=",data));
          this.ads_b_equipment = new TypeEquipment(search("ads_b_equipment=",data));
          this.asas_equipment = new TypeEquipment(search("asas_equipment=",data));
          this.asas_sequencing = new TypeString(search("asas_sequencing=",data));
          this.asas_crossing = new TypeString(search("asas_crossing=",data));
          this.datalink_equipment = new TypeEquipment(search("datalink_equipment=",data));
          this.masps_equipment = new TypeEquipment(search("masps_equipment=",data));
          this.fms_equipment = new TypeString(search("fms_equipment=",data));
          this.mode_s_type = new TypeString(search("mode_s_type=",data));
          this.exercise_name = new TypeString(search("exercise_name=",data));
          this.traffic_env_name = new TypeString(search("traffic_env_name=",data));
          this.flight_id = new TypeIntegerPositive(search("flight_id=",data));
          this.callsign = new TypeString(search("callsign=",data));
      }
      catch (Exception e)
      {
          // The failure is only printed. Callers learn of it from the false return value, not from
          // an exception.
          e.printStackTrace();
          rslt = false;
      }
      return rslt;
  }


}
