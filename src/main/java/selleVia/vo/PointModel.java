/*
 * Holds one point record together with three lists of child records: AppDatalinkPoint,
 * PointEquipment and SimulDisplay models. toString writes a Point element with the eight scalar
 * attributes that pass validate, then the text of each child, grouped by kind, then the closing
 * tag. fromString reads the scalar attributes back and then scans the text for each child tag. For
 * each tag found it builds a child seeded with this point's name, type, airspace environment and
 * exercise, lets the child parse from that tag onward, and appends it to the matching list.
 * initialise resets both the scalar wrappers and the lists.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class PointModel extends ECHOES_Model {

  protected TypeString point_name;
  protected TypeString point_type;
  protected TypeYesNo print_on_paper;
  protected TypeLatitude latitude;
  protected TypeLongitude longitude;
  protected TypeIntegerPositive altitude;
  protected TypeString airspace_env_name;
  protected TypeString exercise_name;
  

  /**
   * Counts how many objects of this class have been constructed; because it is static, every
   * instance shares it.
   */
  protected static int nb = 0;
  /**
   * These are raw Vectors. toString casts each element to the model type of its list, so adding
   * any other type makes toString throw ClassCastException.
   */
  public Vector appDatalinkPoints;
  public Vector pointEquipments;
  public Vector simulDisplays;
  public String header =
    "point_name,point_type,print_on_paper,latitude,longitude,altitude,airspace_env_name,exercise_name,";

  /**
   * Constructor 
   */
  public PointModel() {
    initialise();
    nb++;
  }


  /**
   * Initialisation
   */
  public void initialise() {

    point_name = new TypeString();
    point_type = new TypeString();
    print_on_paper = new TypeYesNo();
    latitude = new TypeLatitude();
    longitude = new TypeLongitude();
    altitude = new TypeIntegerPositive();
    airspace_env_name = new TypeString();
    exercise_name = new TypeString();
    
    // Creates fresh empty lists. fromString only appends to them, so call initialise before a
    // second fromString to drop the children from the first call.
    appDatalinkPoints = new Vector<>();
    pointEquipments = new Vector<>();
    simulDisplays = new Vector<>();
  }


  public void setPoint_name(String value) {
    if (value != null) {
      point_name.set(value);
    }
  }


  public TypeString getPoint_name() {
    return point_name;
  }


  public void setPoint_type(String value) {
    if (value != null) {
      point_type.set(value);
    }
  }


  public TypeString getPoint_type() {
    return point_type;
  }


  public void setPrint_on_paper(String value) {
    if (value != null) {
      print_on_paper.set(value);
    }
  }


  public TypeYesNo getPrint_on_paper() {
    return print_on_paper;
  }


  public void setLatitude(String value) {
    if (value != null) {
      latitude.set(value);
    }
  }


  public TypeLatitude getLatitude() {
    return latitude;
  }


  public void setLongitude(String value) {
    if (value != null) {
      longitude.set(value);
    }
  }


  public TypeLongitude getLongitude() {
    return longitude;
  }


  /**
   * Takes a primitive long, so there is no null case; every value goes to the wrapper.
   */
  public void setAltitude(long value) {
    altitude.set(value);
  }


  public TypeIntegerPositive getAltitude() {
    return altitude;
  }


  public void setAirspace_env_name(String value) {
    if (value != null) {
      airspace_env_name.set(value);
    }
  }


  public TypeString getAirspace_env_name() {
    return airspace_env_name;
  }


  public void setExercise_name(String value) {
    if (value != null) {
      exercise_name.set(value);
    }
  }


  public TypeString getExercise_name() {
    return exercise_name;
  }


  /**
   * Output methods
   */

  public void print() {
    ReportGW.message(this, toString());
  }


  @Override
  public String toString() {

    // 600 is the starting capacity; child text can push the length past it, and the buffer grows
    // as needed.
    StringBuffer line = new StringBuffer(600);
    AppDatalinkPointModel appDatalinkPointModel;
    PointEquipmentModel pointEquipmentModel;
    SimulDisplayModel simulDisplayModel;
    Iterator it;

    line.append("<Point ");

    if (validate(point_name.toString())) {
      line.append("Point_name=\"").append(point_name).append("\" ");
    }

    if (validate(point_type.toString())) {
      line.append("Point_type=\"").append(point_type).append("\" ");
    }

    if (validate(print_on_paper.toString())) {
      line.append("Print_on_paper=\"").append(print_on_paper).append("\" ");
    }

    if (validate(latitude.toString())) {
      line.append("Latitude=\"").append(latitude).append("\" ");
    }

    if (validate(longitude.toString())) {
      line.append("Longitude=\"").append(longitude).append("\" ");
    }

    if (validate(altitude.toString())) {
      line.append("Altitude=\"").append(altitude).append("\" ");
    }

    if (validate(airspace_env_name.toString())) {
      line
        .append("Airspace_env_name=\"")
        .append(airspace_env_name)
        .append("\" ");
    }

    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }

    // The opening tag is closed here, before any children, so each child's element text sits
    // between the Point opening tag and </Point>.
    line.append(">\n");

    // Append AppDatalinkPoint class

    if (!appDatalinkPoints.isEmpty()) {
      // Children of each kind are written in list order. All AppDatalinkPoint children come before
      // all PointEquipment children, which come before all SimulDisplay children, whatever order
      // they had in the parsed text.
      it = appDatalinkPoints.iterator();
      while (it.hasNext()) {
        appDatalinkPointModel = (AppDatalinkPointModel) it.next();
        line.append(appDatalinkPointModel.toString());
      }
    }

    // Append PointEquipment class

    if (!pointEquipments.isEmpty()) {
      it = pointEquipments.iterator();
      while (it.hasNext()) {
        pointEquipmentModel = (PointEquipmentModel) it.next();
        line.append(pointEquipmentModel.toString());
      }
    }

    // Append SimulDisplay class

    if (!simulDisplays.isEmpty()) {
      it = simulDisplays.iterator();
      while (it.hasNext()) {
        simulDisplayModel = (SimulDisplayModel) it.next();
        line.append(simulDisplayModel.toString());
      }
    }

    line.append("</Point>\n");
    return line.toString();
  }

  /**
   * Read the fields from a string
   */
  public boolean fromString(String data) {
    try {

      // Scalar fields are read first, because the child loops below copy point_name, point_type,
      // airspace_env_name and exercise_name into each child.
      point_name = new TypeString(search("Point_name=", data));
      point_type = new TypeString(search("Point_type=", data));
      print_on_paper = new TypeYesNo(search("Print_on_paper=", data));
      latitude = new TypeLatitude(search("Latitude=", data));
      longitude = new TypeLongitude(search("Longitude=", data));
      altitude = new TypeIntegerPositive(search("Altitude=", data));
      airspace_env_name = new TypeString(search("Airspace_env_name=", data));
      exercise_name = new TypeString(search("Exercise_name=", data));

      /**
       * Read AppDatalinkPoint class
       */

      int index = data.indexOf("<AppDatalinkPoint");
      // Example: with <AppDatalinkPoint at offsets 40 and 120, the first pass parses data from 40.
      // The next indexOf starts at 41 and finds 120, the search after that returns -1, and the
      // loop ends with two children. Starting at index + 1 stops the search from finding the same
      // tag again.
      while (index >= 0) {
        AppDatalinkPointModel entity = new AppDatalinkPointModel();
        entity.setPoint_name(getPoint_name().toString());
        entity.setPoint_type(getPoint_type().toString());
        entity.setAirspace_env_name(getAirspace_env_name().toString());
        entity.setExercise_name(getExercise_name().toString());
        // The child receives everything from its tag to the end of data, including later siblings
        // and the closing Point tag. Its fromString result is not checked, so the child is added
        // whatever that result is.
        entity.fromString(data.substring(index));
        appDatalinkPoints.add(entity);
        index = data.indexOf("<AppDatalinkPoint", index + 1);
      }

      /**
       * Read PointEquipment class
       */

      index = data.indexOf("<PointEquipment");
      // The same scan for PointEquipment. The search text includes the longer tag name, so the
      // outer Point tag itself does not match.
      while (index >= 0) {
        PointEquipmentModel entity = new PointEquipmentModel();
        entity.setPoint_name(getPoint_name().toString());
        entity.setPoint_type(getPoint_type().toString());
        entity.setAirspace_env_name(getAirspace_env_name().toString());
        entity.setExercise_name(getExercise_name().toString());
        entity.fromString(data.substring(index));
        pointEquipments.add(entity);
        index = data.indexOf("<PointEquipment", index + 1);
      }

      /**
       * Read SimulDisplay class
       */

      index = data.indexOf("<SimulDisplay");
      // The same scan for SimulDisplay. Like the other two lists, this one is only appended to in
      // this method and never cleared.
      while (index >= 0) {
        SimulDisplayModel entity = new SimulDisplayModel();
        entity.setPoint_name(getPoint_name().toString());
        entity.setPoint_type(getPoint_type().toString());
        entity.setAirspace_env_name(getAirspace_env_name().toString());
        entity.setExercise_name(getExercise_name().toString());
        entity.fromString(data.substring(index));
        simulDisplays.add(entity);
        index = data.indexOf("<SimulDisplay", index + 1);
      }

      return true;

    } catch (Exception e) {
      // An exception from any scalar read or child scan is logged and returns false; children
      // appended before it stay in their lists.
      ReportGW.error(this, "Error creating fromString: ", e);
      return false;
    }
  }

}
