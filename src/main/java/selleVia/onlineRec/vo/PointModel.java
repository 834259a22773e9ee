/*
 * Holds one geographic point, with its name, type, coordinates, altitude and the names that tie it
 * to an airspace and an exercise, plus three lists of child records. It converts to and from an
 * XML-like element. fromString fills only the eight attribute fields, while the child lists are
 * filled directly through their public fields. toString writes the attributes and then, when any
 * list is non-empty, nests each child's own toString output and closes with "</Point>". Otherwise
 * the element self-closes.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class PointModel extends Model {

  //Nom du point
  protected TypeString point_name;
  //Rappelle le type de lien point
  protected TypeString point_type;
  //Doit apparaitre ou non dans la lde de vol YES NO
  protected TypeYesNo print_on_paper;
  //Degres x deg x min x,xx sec dependant du modéle geographique
  protected TypeLatitude latitude;
  //Degres x deg x min x,xx sec dependant du modéle geographique
  protected TypeLongitude longitude;
  //Altitude en pieds
  protected TypeIntegerPositive altitude;
  //Nom de l'espace aérien fourni par le simu
  protected TypeString airspace_env_name;
  //Nom de l'exercice
  protected TypeString exercise_name;

  /**
   * Counts the PointModel objects constructed, shared across all of them and never decremented
   * here.
   */
  protected static int nb = 0;

  /**
   * Child lists that toString casts to AppDatalinkPointModel, PointEquipmentModel and
   * SimulDisplayModel in that order, so any other element type makes toString throw
   * ClassCastException.
   */
  public Vector appDatalinkPoints;
  public Vector pointEquipments;
  public Vector simulDisplays;

  /**
   * Lists only the eight attribute names, each followed by a comma; the child lists do not appear
   * in it.
   */
  public String header = "point_name,point_type,print_on_paper,latitude,longitude,altitude,airspace_env_name,exercise_name,";


  public PointModel() {
    // The lists are created before anything else, so toString can call isEmpty on them without a
    // null check.
    appDatalinkPoints = new Vector();
    pointEquipments = new Vector();
    simulDisplays = new Vector();
    fromString("    ");
    nb++;
  }

  /**
   * Null arguments are ignored and keep the existing value; all setters in this class behave this
   * way.
   */
  public void setPoint_name(TypeString p) {
    if ( p != null )
      this.point_name = p;
  }
  /**
   * Returns the field unchanged; the null test leads to the same result as the final return.
   */
  public TypeString getPoint_name() {
    if ( this.point_name == null )
      return null;
    return point_name;
  }

  public void setPoint_type(TypeString p) {
    if ( p != null )
      this.point_type = p;
  }
  public TypeString getPoint_type() {
    if ( this.point_type == null )
      return null;
    return point_type;
  }

  public void setPrint_on_paper(TypeYesNo p) {
    if ( p != null )
      this.print_on_paper = p;
  }
  public TypeYesNo getPrint_on_paper() {
    if ( this.print_on_paper == null )
      return null;
    return print_on_paper;
  }

  public void setLatitude(TypeLatitude p) {
    if ( p != null )
      this.latitude = p;
  }
  public TypeLatitude getLatitude() {
    if ( this.latitude == null )
      return null;
    return latitude;
  }

  public void setLongitude(TypeLongitude p) {
    if ( p != null )
      this.longitude = p;
  }
  public TypeLongitude getLongitude() {
    if ( this.longitude == null )
      return null;
    return longitude;
  }

  public void setAltitude(TypeIntegerPositive p) {
    if ( p != null )
      this.altitude = p;
  }
  public TypeIntegerPositive getAltitude() {
    if ( this.altitude == null )
      return null;
    return altitude;
  }

  public void setAirspace_env_name(TypeString p) {
    if ( p != null )
      this.airspace_env_name = p;
  }
  public TypeString getAirspace_env_name() {
    if ( this.airspace_env_name == null )
      return null;
    return airspace_env_name;
  }

  public void setExercise_name(TypeString p) {
    if ( p != null )
      this.exercise_name = p;
  }
  public TypeString getExercise_name() {
    if ( this.exercise_name == null )
      return null;
    return exercise_name;
  }


  /**
   * Logs the full element text, children included, through the shared GenericLogInfo instance.
   */
  public void print() {
    ((GenericLogInfo)GenericLogInfo.giveInstance()).print(this.toString());
  }


  public java.lang.String toString() {
    boolean sub = false;
    String line = "<Point ";

    if ( validate(point_name.toString()) )
      line += "point_name=\""+point_name+"\" ";
    if ( validate(point_type.toString()) )
      line += "point_type=\""+point_type+"\" ";
    if ( validate(print_on_paper.toString()) )
      line += "print_on_paper=\""+print_on_paper+"\" ";
    if ( validate(latitude.toString()) )
      line += "latitude=\""+latitude+"\" ";
    if ( validate(longitude.toString()) )
      line += "longitude=\""+longitude+"\" ";
    if ( validate(altitude.toString()) )
      line += "altitude=\""+altitude+"\" ";
    if ( validate(airspace_env_name.toString()) )
      line += "airspace_env_name=\""+airspace_env_name+"\" ";
    if ( validate(exercise_name.toString()) )
      line += "exercise_name=\""+exercise_name+"\" ";
    // The start tag is closed with ">" only when at least one list has children, because a
    // childless point ends with "/>" instead.
    if ( appDatalinkPoints.isEmpty() == false || pointEquipments.isEmpty() == false || simulDisplays.isEmpty() == false )
      line += ">";
    // Each non-empty list sets sub and appends its children in list order; for example, a point
    // named P1 with one equipment child yields <Point point_name="P1" ><PointEquipment ...
    // /></Point>.
    if ( appDatalinkPoints.isEmpty() == false ) {
      sub = true;
      for (Iterator it = appDatalinkPoints.iterator() ; it.hasNext() ; ) {
        AppDatalinkPointModel model = (AppDatalinkPointModel)it.next();
        line += model.toString();
      }
    }
    if ( pointEquipments.isEmpty() == false ) {
      sub = true;
      for (Iterator it = pointEquipments.iterator() ; it.hasNext() ; ) {
        PointEquipmentModel model = (PointEquipmentModel)it.next();
        line += model.toString();
      }
    }
    if ( simulDisplays.isEmpty() == false ) {
      sub = true;
      for (Iterator it = simulDisplays.iterator() ; it.hasNext() ; ) {
        SimulDisplayModel model = (SimulDisplayModel)it.next();
        line += model.toString();
      }
    }
    // Exactly one of these two endings is added, since sub is true exactly when some list
    // contributed children.
    if ( sub == false )
      line += "/>";
    if ( sub )
      line += "</Point>";

    return line;
  }

  public boolean fromString(String data) {
    try {
      int index = 0;

      // Only the attribute fields are replaced; the three child lists keep whatever they held
      // before the call.
      point_name = new TypeString(search("point_name=",data));
      point_type = new TypeString(search("point_type=",data));
      print_on_paper = new TypeYesNo(search("print_on_paper=",data));
      latitude = new TypeLatitude(search("latitude=",data));
      longitude = new TypeLongitude(search("longitude=",data));
      altitude = new TypeIntegerPositive(search("altitude=",data));
      airspace_env_name = new TypeString(search("airspace_env_name=",data));
      exercise_name = new TypeString(search("exercise_name=",data));

      return true;
    }

    catch(Exception e) {
      // Prints the error and returns false; attribute fields parsed before the exception keep
      // their new values.
      e.printStackTrace();
      return false;
    }
  }
}
