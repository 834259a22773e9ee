/*
 * Holds one airway section's scalar attributes in typed holders, plus three lists of referenced
 * airways, points and range-bearings, and converts it to and from a single-element XML-like text.
 * toString writes the accepted attributes into an opening AirwaySection tag, followed by one
 * AirwaySection_referTo_section_name child per list entry. fromString reads the same attributes
 * and child tags back by string search. The constructor runs initialise, so every holder and list
 * exists before any setter, getter or toString runs. Setters write into the existing holders,
 * while fromString replaces the holders with new ones and appends to the lists.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AirwaySectionModel extends ECHOES_Model {

    /**
     * Scalar attributes, each a holder object created in initialise, so getters and toString can
     * call methods on them straight away.
     */
    protected TypeIntegerPositive   order_num;
    protected TypeFlightLevel   rfl_toreach_at;
    protected TypeFlightLevel   rfl_togo_after;
    protected TypeSpeed speed_limit_at;
    protected TypeString    airspace_env_name;
    protected TypeString    airway_name;
    protected TypeString    exercise_name;

    /**
     * Counts constructions of this class; it is static, so all AirwaySectionModel instances share
     * one count, and it is only ever incremented.
     */
    protected static int nb = 0;

    /**
     * Reference lists filled by fromString and read by toString. Entries must be AirwayModel,
     * PointModel or RangeBearingModel respectively, or the casts in toString throw
     * ClassCastException.
     */
    public Vector   Section_nameAirways;

    public Vector   Section_namePoints;

    public Vector   Section_nameRangeBearings;

    public AirwaySectionModel() {
        initialise();
        nb++;
    }

    /**
     * Replaces every holder and list with a fresh empty one, so calling it on a populated model
     * also drops all references gathered so far.
     */
    public void initialise() {
        order_num = new TypeIntegerPositive();
        rfl_toreach_at = new TypeFlightLevel();
        rfl_togo_after = new TypeFlightLevel();
        speed_limit_at = new TypeSpeed();
        airspace_env_name = new TypeString();
        airway_name = new TypeString();
        exercise_name = new TypeString();
        Section_nameAirways = new Vector();
        Section_namePoints = new Vector();
        Section_nameRangeBearings = new Vector();
    }


    /**
     * Numeric setters write into the existing holder rather than replacing it, so a holder
     * obtained earlier from the getter sees the new value.
     */
    public void setOrder_num(long order_num) {
        this.order_num.set(order_num);
    }

    /**
     * Returns the holder itself, not a copy, so calling set on it changes this model.
     */
    public TypeIntegerPositive getOrder_num() {
        return order_num;
    }

    public void setRfl_toreach_at(long rfl_toreach_at) {
        this.rfl_toreach_at.set(rfl_toreach_at);
    }

    public TypeFlightLevel getRfl_toreach_at() {
        return rfl_toreach_at;
    }

    public void setRfl_togo_after(long rfl_togo_after) {
        this.rfl_togo_after.set(rfl_togo_after);
    }

    public TypeFlightLevel getRfl_togo_after() {
        return rfl_togo_after;
    }

    public void setSpeed_limit_at(float speed_limit_at) {
        this.speed_limit_at.set(speed_limit_at);
    }

    public TypeSpeed getSpeed_limit_at() {
        return speed_limit_at;
    }

    /**
     * A null argument is ignored and the previous value is kept.
     */
    public void setAirspace_env_name(String airspace_env_name) {
        if (airspace_env_name != null) this.airspace_env_name.set(airspace_env_name);
    }

    public TypeString getAirspace_env_name() {
        return airspace_env_name;
    }

    public void setAirway_name(String airway_name) {
        if (airway_name != null) this.airway_name.set(airway_name);
    }

    public TypeString getAirway_name() {
        return airway_name;
    }

    public void setExercise_name(String exercise_name) {
        if (exercise_name != null) this.exercise_name.set(exercise_name);
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }


    /**
     * Sends the full toString text to ReportGW with this model as the source.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Lists the seven scalar field names, comma-separated with a trailing comma, in the same order
     * toString writes their attributes.
     */
    public String header =
        "order_num," +
        "rfl_toreach_at," +
        "rfl_togo_after," +
        "speed_limit_at," +
        "airspace_env_name," +
        "airway_name," +
        "exercise_name,";

    /**
     * An attribute is written only when validate accepts the field's text, so rejected values
     * leave no attribute at all. For example, with only Airway_name accepted as A1 and one
     * PointModel named P1, the result is an opening tag carrying Airway_name="A1", one Point
     * reference line and the closing tag, each ending in a newline.
     */
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<AirwaySection ");
        if (validate(order_num.toString()))
            line.append("Order_num=\"").append(order_num).append("\" ");
        if (validate(rfl_toreach_at.toString()))
            line.append("Rfl_toreach_at=\"").append(rfl_toreach_at).append("\" ");
        if (validate(rfl_togo_after.toString()))
            line.append("Rfl_togo_after=\"").append(rfl_togo_after).append("\" ");
        if (validate(speed_limit_at.toString()))
            line.append("Speed_limit_at=\"").append(speed_limit_at).append("\" ");
        if (validate(airspace_env_name.toString()))
            line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
        if (validate(airway_name.toString()))
            line.append("Airway_name=\"").append(airway_name).append("\" ");
        if (validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        line.append(">\n");

        // References are written grouped by kind (airways first, then points, then
        // range-bearings), whatever order they were added in. Each one uses the entity's own name
        // as Section_name.
        if (!this.Section_nameAirways.isEmpty()) {
            for (Iterator itAirwaysection_name = this.Section_nameAirways.iterator(); itAirwaysection_name.hasNext();) {
                AirwayModel entity = (AirwayModel) itAirwaysection_name.next();
                line.append("\t<AirwaySection_referTo_section_name object_type=\"Airway\" Section_name=\"")
            .append(entity.getAirway_name()).append("\"/>\n");
            }
        }
        if (!this.Section_namePoints.isEmpty()) {
            for (Iterator itPointsection_name = this.Section_namePoints.iterator(); itPointsection_name.hasNext();) {
                PointModel entity = (PointModel) itPointsection_name.next();
                line.append("\t<AirwaySection_referTo_section_name object_type=\"Point\" Section_name=\"")
            .append(entity.getPoint_name()).append("\"/>\n");
            }
        }
        if (!this.Section_nameRangeBearings.isEmpty()) {
            for (Iterator itRangeBearingsection_name = this.Section_nameRangeBearings.iterator(); itRangeBearingsection_name.hasNext();) {
                RangeBearingModel entity = (RangeBearingModel) itRangeBearingsection_name.next();
                line.append("\t<AirwaySection_referTo_section_name object_type=\"RangeBearing\" Section_name=\"")
            .append(entity.getRangebearing_name()).append("\"/>\n");
            }
        }
        line.append("</AirwaySection>\n");
        return line.toString();
    }


    /**
     * Returns true when every step completes. Any exception, including one from a holder
     * constructor, is reported through ReportGW and yields false; fields already reassigned keep
     * their new values and references already added stay in the lists.
     */
    public boolean fromString(String xmlData) {
        try {
            // Each attribute is searched for across the whole input text and wrapped in a new
            // holder, replacing the one created by initialise.
            order_num = new TypeIntegerPositive(search("Order_num=",xmlData));
            rfl_toreach_at = new TypeFlightLevel(search("Rfl_toreach_at=",xmlData));
            rfl_togo_after = new TypeFlightLevel(search("Rfl_togo_after=",xmlData));
            speed_limit_at = new TypeSpeed(search("Speed_limit_at=",xmlData));
            airspace_env_name = new TypeString(search("Airspace_env_name=",xmlData));
            airway_name = new TypeString(search("Airway_name=",xmlData));
            exercise_name = new TypeString(search("Exercise_name=",xmlData));

            int index;
            // Each of the three loops visits every reference tag, searching from index + 1 so the
            // next search finds the following tag. A tag's text runs from its start to the first
            // "/>" after it; if none follows, indexOf returns -1 and substring throws, which ends
            // parsing with false.
            for ( index = xmlData.indexOf("<AirwaySection_referTo_section_name");
                index >= 0;
                index = xmlData.indexOf("<AirwaySection_referTo_section_name",index +1)) {
                // An AirwayModel is built for every tag but kept only when the tag's own text
                // names object_type "Airway". Point and RangeBearing tags are picked up by the
                // next two loops instead.
                AirwayModel entity = new AirwayModel();
                entity.setAirway_name(search("Section_name=", xmlData.substring(index, xmlData.indexOf("/>",index))));
                // The lists are appended to and never cleared here, so parsing into a model that
                // already holds references adds to them.
                if (xmlData.substring(index, xmlData.indexOf("/>",index)).indexOf("object_type=\"Airway\"") >= 0) Section_nameAirways.add(entity);
            }
            for ( index = xmlData.indexOf("<AirwaySection_referTo_section_name");
                index >= 0;
                index = xmlData.indexOf("<AirwaySection_referTo_section_name",index +1)) {
                // Same scan as above, keeping only tags marked object_type "Point".
                PointModel entity = new PointModel();
                entity.setPoint_name(search("Section_name=", xmlData.substring(index, xmlData.indexOf("/>",index))));
                if (xmlData.substring(index, xmlData.indexOf("/>",index)).indexOf("object_type=\"Point\"") >= 0) Section_namePoints.add(entity);
            }
            for ( index = xmlData.indexOf("<AirwaySection_referTo_section_name");
                index >= 0;
                index = xmlData.indexOf("<AirwaySection_referTo_section_name",index +1)) {
                // Same scan again, keeping only tags marked object_type "RangeBearing". A tag with
                // any other object_type ends up in no list.
                RangeBearingModel entity = new RangeBearingModel();
                entity.setRangebearing_name(search("Section_name=", xmlData.substring(index, xmlData.indexOf("/>",index))));
                if (xmlData.substring(index, xmlData.indexOf("/>",index)).indexOf("object_type=\"RangeBearing\"") >= 0) Section_nameRangeBearings.add(entity);
            }

            return true;
        } catch (Exception e) {
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
