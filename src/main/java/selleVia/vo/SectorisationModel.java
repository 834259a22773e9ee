/*
 * Holds one sectorisation record as typed fields plus a list of OpenSectorModel children, and
 * converts it to and from a tag-and-attribute text form. toString writes a Sectorisation tag with
 * only the attributes that pass validate, then each child's own text, then a closing tag.
 * fromString rebuilds the fields from that text with search, then makes one child per OpenSector
 * tag and gives it the parent's four names before it parses. Setters change the existing typed
 * objects in place, while fromString swaps in new ones.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SectorisationModel extends Model {

  protected  TypeString            sectorisation_name;
  protected  TypeDate              start_period_day;
  protected  TypeDate              end_period_day;
  protected  TypeTime              start_period_time;
  protected  TypeTime              end_period_time;
  protected  TypeString            airspace_env_name ;
  protected  TypeString            atc_centre_name ;
  protected  TypeString            exercise_name   ;
  /**
   * Class-wide count of constructions: each new SectorisationModel adds one, and nothing here
   * lowers it.
   */
  protected  static            int nb = 0;

  /**
   * Dependent class[es]
   */
   public Vector openSectors;


  /**
   * Field names in declaration order, comma-separated with a trailing comma; keep it in step if a
   * field is added or reordered.
   */
  public  String header = "sectorisation_name,start_period_day,end_period_day," +
			"start_period_time,end_period_time,airspace_env_name," +
			"atc_centre_name,exercise_name,";

  /**
   * Constructor of the class
   */
  public SectorisationModel() {
    // initialise runs first, so a new object starts with fresh typed values and an empty child
    // list before the counter rises.
    initialise();
    nb++;
  }
  /**
   * Initialise the class and its dependent class[es]
   */
  public void initialise() {
    // Replaces every field and the list with new objects, so calling this again on a used object
    // drops all values and children instead of clearing them in place.
    sectorisation_name = new TypeString();
    start_period_day = new TypeDate();
    end_period_day = new TypeDate();
    start_period_time = new TypeTime();
    end_period_time = new TypeTime();
    airspace_env_name  = new TypeString();
    atc_centre_name  = new TypeString();
    exercise_name    = new TypeString();
    openSectors = new Vector();
  }
  /**
   * Set the attribute of the class
   */
  public  void setSectorisation_name (String value) {
    // A null value is ignored and the current value stays, as in every String setter here; the
    // typed object is updated in place, so a reference taken earlier from the getter sees the
    // change.
    if (value != null) {
      sectorisation_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getSectorisation_name() {
    return sectorisation_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setStart_period_day (String value) {
    if (value != null) {
      start_period_day.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeDate getStart_period_day() {
    return start_period_day;
  }
  /**
   * Set the attribute of the class
   */
  public  void setEnd_period_day (String value) {
    if (value != null) {
      end_period_day.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeDate getEnd_period_day() {
    return end_period_day;
  }
  /**
   * Set the attribute of the class
   */
  public  void setStart_period_time (String value) {
    if (value != null) {
      start_period_time.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeTime getStart_period_time() {
    return start_period_time;
  }
  /**
   * Set the attribute of the class
   */
  public  void setEnd_period_time (String value) {
    if (value != null) {
      end_period_time.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeTime getEnd_period_time() {
    return end_period_time;
  }
  /**
   * Set the attribute of the class
   */
  public  void setAirspace_env_name (String value) {
    if (value != null) {
      airspace_env_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getAirspace_env_name() {
    return airspace_env_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setAtc_centre_name (String value) {
    if (value != null) {
      atc_centre_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getAtc_centre_name() {
    return atc_centre_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setExercise_name (String value) {
    if (value != null) {
      exercise_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getExercise_name() {
    return exercise_name;
  }
  /**
   * Print the class
   */
  public void print() {
    ReportGW.message(this,toString());
  }
  /**
   * Transform the class to a string
   */
  public String toString() {
    // 300 is only the starting capacity; the buffer grows for long values or many children.
    StringBuffer line = new StringBuffer(300);
    Iterator it;

    line.append("<Sectorisation ");
    // An attribute is written only when validate accepts its text, so rejected fields are absent
    // from the output and fromString must cope with missing keys.
    if (validate(sectorisation_name.toString())) {
      line.append("Sectorisation_name=\"").append(sectorisation_name).append("\" ");
    }
    if (validate(start_period_day.toString())) {
      line.append("Start_period_day=\"").append(start_period_day).append("\" ");
    }
    if (validate(end_period_day.toString())) {
      line.append("End_period_day=\"").append(end_period_day).append("\" ");
    }
    if (validate(start_period_time.toString())) {
      line.append("Start_period_time=\"").append(start_period_time).append("\" ");
    }
    if (validate(end_period_time.toString())) {
      line.append("End_period_time=\"").append(end_period_time).append("\" ");
    }
    if (validate(airspace_env_name.toString())) {
      line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
    }
    if (validate(atc_centre_name.toString())) {
      line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
    }
    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }
    line.append(">\n");
    // Children go between the opening and closing tags, each through its own toString, so the
    // nested format is whatever OpenSectorModel writes.
    if ( !openSectors.isEmpty())
    {
        for (it = openSectors.iterator(); it.hasNext(); )
          {
            OpenSectorModel model = (OpenSectorModel) it.next();
            line.append(model.toString());
          }
    }

    line.append("</Sectorisation>\n");
    return(line.toString());
  }

	public boolean fromString (String data)
  {
      try {
          // Each field gets a new typed object, so references taken earlier through the getters
          // keep the old values; search is given the whole text, including any child tags that
          // follow.
          sectorisation_name = new TypeString (search("Sectorisation_name=",data));
          start_period_day = new TypeDate (search("Start_period_day=",data));
          end_period_day = new TypeDate (search("End_period_day=",data));
          start_period_time = new TypeTime (search("Start_period_time=",data));
          end_period_time = new TypeTime (search("End_period_time=",data));
          airspace_env_name = new TypeString (search("Airspace_env_name=",data));
          atc_centre_name = new TypeString (search("Atc_centre_name=",data));
          exercise_name = new TypeString (search("Exercise_name=",data));
          // Searching again from index+1 skips the tag just found; tags at offsets 50 and 130 give
          // two children, the first parsing data.substring(50), which still contains the second
          // tag, the second parsing data.substring(130).
          for (int index = data.indexOf("<OpenSector");
               index>=0;
               index = data.indexOf("<OpenSector", index+1))
          {
             OpenSectorModel entity=new OpenSectorModel();
             // The parent's names are set before the child parses its own text.
             entity.setSectorisation_name(getSectorisation_name().toString());
             entity.setAirspace_env_name(getAirspace_env_name().toString());
             entity.setAtc_centre_name(getAtc_centre_name().toString());
             entity.setExercise_name(getExercise_name().toString());
             entity.fromString(data.substring(index));
             // Children are appended to whatever openSectors already holds; the list is not
             // emptied first.
             openSectors.add(entity);
          }
          return true;
      }
      catch( Exception e) {
          ReportGW.error(this,"Error creating fromString: ",e);
          return false;
      }
  }
}
