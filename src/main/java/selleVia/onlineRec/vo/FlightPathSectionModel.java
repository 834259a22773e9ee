/*
 * Holds one section of a flight path: its order number, flight level, speed, three owning names
 * and n_obs, plus three lists of what the section refers to. toString writes the attributes that
 * validate accepts. It then writes one self-closing reference element per range-bearing, airway
 * and point, naming each target through section_name and telling the kinds apart by object_type.
 * The constructor seeds all seven attributes by parsing four spaces through fromString, and the
 * setters ignore null. toString relies on this because it calls toString on every attribute
 * without a null check.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class FlightPathSectionModel extends Model {

    protected TypeIntegerPositive order_num;
    protected TypeFlightLevel rfl;
    protected TypeSpeed speed;
    protected TypeString exercise_name;
    protected TypeString traffic_env_name;
    protected TypeString flight_path_name;
    protected TypeIntegerPositive n_obs;

    /**
     * Static, so one count covers all FlightPathSectionModel instances; each constructor call adds
     * one.
     */
    protected static int nb = 0;

    // Association Attributes List
    public Vector Section_nameRangeBearings = new Vector();
    /**
     * Section_nameRangeBearings, above, must hold RangeBearingModel objects, this list AirwayModel
     * and the next PointModel objects. An element of another type makes toString throw
     * ClassCastException.
     */
    public Vector Section_nameAirways = new Vector();
    public Vector Section_namePoints = new Vector();

    /**
     * Attribute names in field order, each followed by a comma.
     */
    public String header = "order_num,rfl,speed,exercise_name,traffic_env_name,flight_path_name,n_obs,";

    /**
     * Parsing four spaces gives each attribute an initial Type object; if the parse throws, the
     * fields not yet reached stay null.
     */
    public FlightPathSectionModel() {
        this.fromString("    ");
        nb++;
    }

    /**
     * Null is ignored here and in every other setter, so an attribute can be replaced but never
     * cleared.
     */
    public void setOrder_num(TypeIntegerPositive p) {
        if (p != null) {
            order_num = p;
        }
    }

    public TypeIntegerPositive getOrder_num() {
        return order_num == null ? null : order_num;
    }

    public void setRfl(TypeFlightLevel p) {
        if (p != null) {
            rfl = p;
        }
    }

    public TypeFlightLevel getRfl() {
        return rfl == null ? null : rfl;
    }

    public void setSpeed(TypeSpeed p) {
        if (p != null) {
            speed = p;
        }
    }

    public TypeSpeed getSpeed() {
        return speed == null ? null : speed;
    }

    public void setExercise_name(TypeString p) {
        if (p != null) {
            exercise_name = p;
        }
    }

    public TypeString getExercise_name() {
        return exercise_name == null ? null : exercise_name;
    }

    public void setTraffic_env_name(TypeString p) {
        if (p != null) {
            traffic_env_name = p;
        }
    }

    public TypeString getTraffic_env_name() {
        return traffic_env_name == null ? null : traffic_env_name;
    }

    public void setFlight_path_name(TypeString p) {
        if (p != null) {
            flight_path_name = p;
        }
    }

    public TypeString getFlight_path_name() {
        return flight_path_name == null ? null : flight_path_name;
    }

    public void setN_obs(TypeIntegerPositive p) {
        if (p != null) {
            n_obs = p;
        }
    }

    public TypeIntegerPositive getN_obs() {
        return n_obs == null ? null : n_obs;
    }

    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
    }

    /**
     * This element embeds no full children, so sub is still false when the first non-empty
     * reference list is reached. That list therefore always closes the opening tag with >.
     * Reference lines follow in the order range-bearings, airways, points. For example, two points
     * only give <FlightPathSection ...>, then two tab-prefixed Point lines, then
     * </FlightPathSection>.
     */
    public String toString() {
        boolean sub = false;
        String line = "<FlightPathSection ";

        // An attribute that validate rejects is left out entirely; each written one carries a
        // trailing space.
        if (validate(this.order_num.toString())) {
            line = line + "order_num=\"" + this.order_num + "\" ";
        }
        if (validate(this.rfl.toString())) {
            line = line + "rfl=\"" + this.rfl + "\" ";
        }
        if (validate(this.speed.toString())) {
            line = line + "speed=\"" + this.speed + "\" ";
        }
        if (validate(this.exercise_name.toString())) {
            line = line + "exercise_name=\"" + this.exercise_name + "\" ";
        }
        if (validate(this.traffic_env_name.toString())) {
            line = line + "traffic_env_name=\"" + this.traffic_env_name + "\" ";
        }
        if (validate(this.flight_path_name.toString())) {
            line = line + "flight_path_name=\"" + this.flight_path_name + "\" ";
        }
        if (validate(this.n_obs.toString())) {
            line = line + "n_obs=\"" + this.n_obs + "\" ";
        }
        if (!this.Section_nameRangeBearings.isEmpty()) {
            // Only the first non-empty list can see sub false, so > is written at most once.
            if (!sub) {
                line = line + ">";
            }
            sub = true;
            RangeBearingModel entity;
            // The body casts the next element and the update clause appends its line, so each
            // range-bearing is written once, in list order, with its getRangebearing_name value as
            // section_name.
            for (Iterator itRangeBearingsection_name = this.Section_nameRangeBearings.iterator();
                itRangeBearingsection_name.hasNext();
                line = line + "\t<FlightPathSection_referTo_section_name object_type=\"RangeBearing\" section_name=\"" + entity.getRangebearing_name() + "\"/>") {
                 entity = (RangeBearingModel) itRangeBearingsection_name.next();
                
           }

        }
        if (!this.Section_nameAirways.isEmpty()) {
            if (!sub) {
                line = line + ">";
            }
            sub = true;
            AirwayModel entity;
            // Airway references reuse the same element name and section_name attribute as the
            // other kinds; only object_type and the getAirway_name value differ.
            for (Iterator itAirwaysection_name = this.Section_nameAirways.iterator();
                itAirwaysection_name.hasNext();
                line = line + "\t<FlightPathSection_referTo_section_name object_type=\"Airway\" section_name=\"" + entity.getAirway_name() + "\"/>") {
                 entity = (AirwayModel) itAirwaysection_name.next();
                
           }

        }
        if (!this.Section_namePoints.isEmpty()) {
            if (!sub) {
                line = line + ">";
            }
            sub = true;
            PointModel entity;
            // Points come last, each writing its getPoint_name value.
            for (Iterator itPointsection_name = this.Section_namePoints.iterator();
                itPointsection_name.hasNext();
                line = line + "\t<FlightPathSection_referTo_section_name object_type=\"Point\" section_name=\"" + entity.getPoint_name() + "\"/>") {
                entity = (PointModel) itPointsection_name.next();
                
            }

        }
        // Exactly one ending applies: /> when all three lists were empty, otherwise
        // </FlightPathSection> after the reference lines.
        if (!sub) {
            line = line + "/>";
        }
        if (sub) {
            line = line + "</FlightPathSection>";
        }
        return line;
    }

    /**
     * Replaces all seven attributes, in field order, with Type objects built from what search
     * returns for each name= key in data. Any exception is printed and returns false, leaving the
     * fields after the failing one unchanged. The reference lists are never touched.
     */
    public boolean fromString(String data) {
        try {
            int index = 0;

            order_num = new TypeIntegerPositive(search("order_num=", data));
            rfl = new TypeFlightLevel(search("rfl=", data));
            speed = new TypeSpeed(search("speed=", data));
            exercise_name = new TypeString(search("exercise_name=", data));
            traffic_env_name = new TypeString(search("traffic_env_name=", data));
            flight_path_name = new TypeString(search("flight_path_name=", data));
            n_obs = new TypeIntegerPositive(search("n_obs=", data));

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
