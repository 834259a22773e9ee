/*
 * Holds one SID record as typed fields plus three lists: full SidSectionModel children and
 * name-only references to accepted model lists and to departure managers. toString writes a Sid
 * tag with attributes that pass validate, then each section's own text, then one self-closing
 * reference tag per referenced object. fromString reads the fields with search, rebuilds the
 * references from their tags, then parses each SidSection slice into a child that first receives
 * the parent's five names. Setters change the existing typed objects in place, while fromString
 * replaces them.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SidModel extends ECHOES_Model {

  protected  TypeString            sid_name ;
  protected  TypeYesNo             print_on_paper ;
  protected  TypeFlightLevel       exit_level ;
  protected  TypeText              description;
  protected  TypeString            airspace_env_name ;
  protected  TypeString            airport_name ;
  protected  TypeString            runway_name ;
  protected  TypeString            exercise_name;
  /**
   * Class-wide count of constructions; each new SidModel adds one.
   */
  protected  static            int nb = 0;

  /**
   * Dependent class[es]
   */
   public Vector sidSections;
   /**
    * Accepted model lists, kept as AccAcModelListModel objects but written and read back by name
    * only.
    */
   public Vector Accepted_model_listAccAcModelLists;
   /**
    * Departure managers, kept as DepartureManagerModel objects but written and read back by name
    * only.
    */
   public Vector ManagementDepartureManagers;

  /**
   * Field names in declaration order with a trailing comma; the three lists are not included.
   */
  public  String header = "sid_name,print_on_paper,exit_level," +
			"description,airspace_env_name,airport_name," +
			"runway_name,exercise_name,";

  /**
   * Constructor of the class
   */
  public SidModel() {
    // initialise must run first, since every setter calls set on an existing typed object.
    initialise();
    nb++;
  }
  /**
   * Initialise the class and its dependent class[es]
   */
  public void initialise() {
    // Replaces all fields and the three lists with new empty objects, discarding earlier values
    // and children.
    sid_name = new TypeString();
    print_on_paper  = new TypeYesNo();
    exit_level  = new TypeFlightLevel();
    description        = new TypeText();
    airspace_env_name         = new TypeString();
    airport_name         = new TypeString();
    runway_name         = new TypeString();
    exercise_name      = new TypeString();
    sidSections = new Vector();
    Accepted_model_listAccAcModelLists = new Vector();
    ManagementDepartureManagers = new Vector();
  }
  /**
   * Set the attribute of the class
   */
  public  void setSid_name (String value) {
    // A null value is ignored and the old value stays, as in every String setter in this class.
    if (value != null) {
      sid_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getSid_name() {
    return sid_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setPrint_on_paper (String value) {
    if (value != null) {
      print_on_paper.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeYesNo getPrint_on_paper() {
    return print_on_paper;
  }
  /**
   * Set the attribute of the class
   */
  public  void setExit_level (long value) {
    // Takes a primitive long, so there is no null case; the value goes into the existing
    // TypeFlightLevel.
    exit_level.set(value);
  }
  /**
   * Get the attribute of the class
   */
  public  TypeFlightLevel getExit_level() {
    return exit_level;
  }
  /**
   * Set the attribute of the class
   */
  public  void setDescription (String value) {
    if (value != null) {
      description.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeText getDescription() {
    return description;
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
  public  void setAirport_name (String value) {
    if (value != null) {
      airport_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getAirport_name() {
    return airport_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setRunway_name (String value) {
    if (value != null) {
      runway_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getRunway_name() {
    return runway_name;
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
    // Starting capacity only; the buffer grows as sections and references are added.
    StringBuffer line = new StringBuffer(750);
    Iterator it;

    line.append("<Sid ");
    if (validate(sid_name.toString())) {
      line.append("Sid_name=\"").append(sid_name).append("\" ");
    }
    if (validate(print_on_paper.toString())) {
      line.append("Print_on_paper=\"").append(print_on_paper).append("\" ");
    }
    if (validate(exit_level.toString())) {
      line.append("Exit_level=\"").append(exit_level).append("\" ");
    }
    if (validate(description.toString())) {
      line.append("Description=\"").append(description).append("\" ");
    }
    if (validate(airspace_env_name.toString())) {
      line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
    }
    if (validate(airport_name.toString())) {
      line.append("Airport_name=\"").append(airport_name).append("\" ");
    }
    if (validate(runway_name.toString())) {
      line.append("Runway_name=\"").append(runway_name).append("\" ");
    }
    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }
    line.append(">\n");
    // Sections are written in full inside the Sid element, while the two reference kinds that
    // follow carry only a name each.
    if ( !sidSections.isEmpty())
    {
        for (it = sidSections.iterator(); it.hasNext(); )
          {
            SidSectionModel model = (SidSectionModel) it.next();
            line.append(model.toString());
          }
    }
    // Each accepted model list becomes one self-closing tag holding its name, which fromString
    // reads back into a new model.
    if ( !Accepted_model_listAccAcModelLists.isEmpty())
    {
        AccAcModelListModel entityaccepted_model_list;
        Iterator itAccAcModelListaccepted_model_list;
        for (itAccAcModelListaccepted_model_list = Accepted_model_listAccAcModelLists.iterator();itAccAcModelListaccepted_model_list.hasNext(); )
          {
            entityaccepted_model_list = (AccAcModelListModel) itAccAcModelListaccepted_model_list.next();
            line.append("\t<Sid_referTo_accepted_model_list object_type=\"AccAcModelList\" ");
			line.append("Accepted_model_list=\"").append(entityaccepted_model_list.getAcc_acmodel_list_name()).append("\"/>\n");
          }
    }
    // Each departure manager becomes one self-closing tag holding its name, tagged
    // DepartureManager.
    if ( !ManagementDepartureManagers.isEmpty())
    {
        DepartureManagerModel entitymanagement;
        Iterator itDepartureManagermanagement;
        for (itDepartureManagermanagement = ManagementDepartureManagers.iterator();itDepartureManagermanagement.hasNext(); )
          {
            entitymanagement = (DepartureManagerModel) itDepartureManagermanagement.next();
            line.append("\t<Sid_referTo_management object_type=\"DepartureManager\" ");
			line.append("Management=\"").append(entitymanagement.getDep_mng_name()).append("\"/>\n");
          }
    }
    line.append("</Sid>\n");
    return(line.toString());
  }

	public boolean fromString (String data)
  {
      try {
      int index;
          // Each field gets a new typed object, so references taken earlier through the getters
          // keep the old values; search is given the whole text, sections included.
          sid_name = new TypeString (search("Sid_name=",data));
          print_on_paper = new TypeYesNo(search("Print_on_paper=",data));
          exit_level = new TypeFlightLevel(search("Exit_level=",data));
          description = new TypeText(search("Description=",data));
          airspace_env_name = new TypeString (search("Airspace_env_name=",data));
          airport_name = new TypeString (search("Airport_name=",data));
          runway_name = new TypeString (search("Runway_name=",data));
          exercise_name = new TypeString (search("Exercise_name=",data));
          // References are rebuilt before sections; each slice ends at the reference's own "/>",
          // and a missing "/>" makes substring throw, which turns into false.
          for (index = data.indexOf("<Sid_referTo_accepted_model_list");
               index>=0;
               index = data.indexOf("<Sid_referTo_accepted_model_list", index+1))
          {
             AccAcModelListModel entity=new AccAcModelListModel();
             // Only the name is restored; the rest of the AccAcModelListModel keeps its defaults.
             entity.setAcc_acmodel_list_name(search("Accepted_model_list=",data.substring(index,data.indexOf("/>",index))));
             Accepted_model_listAccAcModelLists.add(entity);
          }
          for (index = data.indexOf("<Sid_referTo_management");
               index>=0;
               index = data.indexOf("<Sid_referTo_management", index+1))
          {
             DepartureManagerModel entity=new DepartureManagerModel();
             // Only the name is restored; the rest of the DepartureManagerModel keeps its
             // defaults.
             entity.setDep_mng_name(search("Management=",data.substring(index,data.indexOf("/>",index))));
             ManagementDepartureManagers.add(entity);
          }
          // "<SidSection " cannot match the "<Sid " or "<Sid_referTo" tags, because the character
          // after "Sid" differs. Each section gets the parent's names first, then parses from its
          // tag to the next section's tag, or to the end of data.
          for (index = data.indexOf("<SidSection ");
               index>=0;
               index = data.indexOf("<SidSection ", index+1))
          {
             // With sections at offsets 40 and 120 in 200 characters, the first parses 40 to 120
             // and the second, finding no next tag, parses 120 to 200.
             int next = data.indexOf("<SidSection ", index+1);
             SidSectionModel entity=new SidSectionModel();
             // These five names are set before the section parses its own slice.
             entity.setSid_name(getSid_name().toString());
             entity.setAirspace_env_name(getAirspace_env_name().toString());
             entity.setAirport_name(getAirport_name().toString());
             entity.setRunway_name(getRunway_name().toString());
             entity.setExercise_name(getExercise_name().toString());
             entity.fromString(data.substring(index, next >= 0 ? next : data.length()));
             // Sections are appended to whatever sidSections already holds; the list is not
             // emptied first.
             sidSections.add(entity);
          }
          return true;
      }
      catch( Exception e) {
          // Any exception, from a section or from building a typed value, is logged and becomes
          // false; parts already rebuilt stay in place, so the object may be partly updated.
          ReportGW.error(this,"Error creating fromString: ",e);
          return false;
      }
  }
}
