/*
 * Holds one runway's scalar settings and its links to SIDs, STARs, points and arrival or departure
 * managers, and converts them to and from a tag-and-attribute text form. fromString fills the 30
 * scalar fields by passing keys such as "qfu=" to the inherited search method and wrapping each
 * result in the field's type. toString writes the same fields back as name="value" attributes in
 * the same order, then adds child elements built from the eight public Vectors. The constructor
 * runs fromString once so every scalar field holds an object, which toString needs because it
 * calls toString on each field with no null check.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * validate and search are not declared here, so they come from Model or its ancestors; this class
 * supplies only the field list, the attribute keys and the element names.
 */
public class RunwayModel extends Model
{
    /**
     * Each scalar attribute is kept in a Type wrapper. fromString assigns a new wrapper to every
     * one of them, so a wrapper a caller got earlier from a getter is no longer the model's field
     * after a re-parse.
     */
    protected TypeString runway_name;
    protected TypeAngleInt qfu;

    protected TypeChar rwy_distinction;
    protected TypeGlideAngle min_ils_glide_angle;
    protected TypeRunwayHeading runway_heading;
    protected TypeString app_equipment;
    protected TypeDegGlideAngle deg_ils_glide_angle;
    protected TypeIntegerPositive ils_category;
    protected TypeFloat strip_width;
    protected TypeFloat apm_distance; // arrival point metering
    protected TypeGlideAngle glide_angle;
    protected TypeFloat lateral_angle;
    protected TypeFloat radius_inhibition;
    protected TypeFloat dpm_distance; // dep pt metering
    protected TypeFloat climb_angle;
    protected TypeFloat apm_glide_threshold;
    protected TypeFloat dpm_glide_threshold;
    protected TypeFloat length;
    protected TypeFloat ILS_frequency;
    protected TypeYesNo runway_in_use;
    protected TypeIntegerPositive rwy_lnd_min_int_time;
    protected TypeIntegerPositive rwy_dep_min_int_time;
    protected TypeString rwy_point_threshold; // point name that starts the threshold
    protected TypeIntegerPositive rwy_capacity;

    //relations
    protected TypeString aman_name; // Arrival Manager the rwy refers to
    protected TypeString dman_name; // Departure Manager the rwy refers to
    protected TypeString dep_mng_name; // Departure Manager the rwy refers to
    protected TypeString airspace_env_name;
    protected TypeString airport_name;
    protected TypeString exercise_name;

    /**
     * Static counter shared by all instances: each constructor call adds one, and nothing in this
     * class ever lowers it.
     */
    protected static int nb;
    /**
     * The child lists are raw Vectors that callers fill directly. toString casts each element to
     * the class it expects for that list (SidModel, StarModel, PointModel, ArrivalManagerModel or
     * DepartureManagerModel). An element of any other class makes toString throw
     * ClassCastException.
     */
    public Vector sids;
    public Vector stars;
    /**
     * The four point lists are written only as references by point name via getPoint_name, not as
     * full nested elements the way sids and stars are.
     */
    public Vector Rwy_start_pointPoints;
    public Vector Rwy_end_pointPoints;
    public Vector ManagementArrivalManagers; // Arrival Managers the rwy refers to as management
    public Vector Rwy_touch_down_pointPoints;
    public Vector Rwy_roll_out_pointPoints;
    public Vector ManagementDepartureManagers; // Departure Managers the rwy refers to as management
    /**
     * Names the 30 scalar attributes in exactly the order fromString reads them and toString
     * writes them, each followed by a comma, including the last. The Vectors have no entry here.
     */
    public String header = "runway_name,qfu,rwy_distinction,min_ils_glide_angle,runway_heading,app_equipment,deg_ils_glide_angle,"
            + "ils_category,strip_width,apm_distance,glide_angle,lateral_angle,radius_inhibition,"
            + "dpm_distance,climb_angle,apm_glide_threshold,dpm_glide_threshold,length,ILS_frequency,"
            + "runway_in_use,rwy_lnd_min_int_time,rwy_dep_min_int_time,rwy_point_threshold,rwy_capacity,"
            + "aman_name,dman_name,dep_mng_name,airspace_env_name,airport_name,exercise_name,";

    /**
     * The Vectors are created before parsing, and the parse of a blank string gives each scalar
     * field a wrapper from its Type constructor. If fromString caught an exception partway, the
     * fields after the failing one would stay null, and a later toString would throw
     * NullPointerException at the first of them.
     */
    public RunwayModel()
    {
        sids = new Vector();
        stars = new Vector();
        Rwy_start_pointPoints = new Vector();
        Rwy_end_pointPoints = new Vector();
        ManagementArrivalManagers = new Vector();
        Rwy_touch_down_pointPoints = new Vector();
        Rwy_roll_out_pointPoints = new Vector();
        ManagementDepartureManagers = new Vector();
        this.fromString("    ");
        // Counted only after the lists and fields are set up, so the count includes this instance
        // once the constructor returns normally.
        nb++;
    }

    /**
     * As in every setter here, a null argument is ignored and the previous wrapper stays. This
     * keeps the non-null state that toString depends on.
     */
    public void setRunway_name(TypeString value)
    {
        if (value != null)
            runway_name = value;
    }

    /**
     * Returns the stored reference. It is null only if fromString never assigned this field, and
     * every getter in this class follows the same pattern.
     */
    public TypeString getRunway_name()
    {
        if (runway_name == null)
            return null;
        return runway_name;
    }

    public void setQfu(TypeAngleInt value)
    {
        if (value != null)
            qfu = value;
    }

    public TypeAngleInt getQfu()
    {
        if (qfu == null)
            return null;
        return qfu;
    }

    /**
     * A null value changes nothing; the && short-circuit keeps value.get() from being called on
     * null. The first test already stores any non-null value, including letters other than L, R or
     * C.
     */
    public void setRwy_distinction(TypeChar value)
    {
        if (value != null)
            rwy_distinction = value;
        if (value != null && value.get().compareTo("L") == 0)
            rwy_distinction = value;
        if (value != null && value.get().compareTo("R") == 0)
            rwy_distinction = value;
        if (value != null && value.get().compareTo("C") == 0)
            rwy_distinction = value;
    }

    public TypeChar getRwy_distinction()
    {
        if (rwy_distinction == null)
            return null;
        return rwy_distinction;
    }

    public void setMin_ils_glide_angle(TypeGlideAngle value)
    {
        if (value != null)
            min_ils_glide_angle = value;
    }

    public TypeGlideAngle getMin_ils_glide_angle()
    {
        if (min_ils_glide_angle == null)
            return null;
        return min_ils_glide_angle;
    }

    public void setRunway_heading(TypeRunwayHeading value)
    {
        if (value != null)
            runway_heading = value;
    }

    public TypeRunwayHeading getRunway_heading()
    {
        if (runway_heading == null)
            return null;
        return runway_heading;
    }

    public void setApp_equipment(TypeString value)
    {
        if (value != null)
            app_equipment = value;
    }

    public TypeString getApp_equipment()
    {
        if (app_equipment == null)
            return null;
        return app_equipment;
    }

    public void setDeg_ils_glide_angle(TypeDegGlideAngle value)
    {
        if (value != null)
            deg_ils_glide_angle = value;
    }

    public TypeDegGlideAngle getDeg_ils_glide_angle()
    {
        if (deg_ils_glide_angle == null)
            return null;
        return deg_ils_glide_angle;
    }

    public void setIls_category(TypeIntegerPositive value)
    {
        if (value != null)
            ils_category = value;
    }

    public TypeIntegerPositive getIls_category()
    {
        if (ils_category == null)
            return null;
        return ils_category;
    }

    public void setStrip_width(TypeFloat value)
    {
        if (value != null)
            strip_width = value;
    }

    public TypeFloat getStrip_width()
    {
        if (strip_width == null)
            return null;
        return strip_width;
    }

    public void setApm_distance(TypeFloat value)
    {
        if (value != null)
            apm_distance = value;
    }

    public TypeFloat getApm_distance()
    {
        if (apm_distance == null)
            return null;
        return apm_distance;
    }

    public void setGlide_angle(TypeGlideAngle value)
    {
        if (value != null)
            glide_angle = value;
    }

    public TypeGlideAngle getGlide_angle()
    {
        if (glide_angle == null)
            return null;
        return glide_angle;
    }

    public void setLateral_angle(TypeFloat value)
    {
        if (value != null)
            lateral_angle = value;
    }

    public TypeFloat getLateral_angle()
    {
        if (lateral_angle == null)
            return null;
        return lateral_angle;
    }

    public void setRadius_inhibition(TypeFloat value)
    {
        if (value != null)
            radius_inhibition = value;
    }

    public TypeFloat getRadius_inhibition()
    {
        if (radius_inhibition == null)
            return null;
        return radius_inhibition;
    }

    public void setDpm_distance(TypeFloat value)
    {
        if (value != null)
            dpm_distance = value;
    }

    public TypeFloat getDpm_distance()
    {
        if (dpm_distance == null)
            return null;
        return dpm_distance;
    }

    public void setClimb_angle(TypeFloat value)
    {
        if (value != null)
            climb_angle = value;
    }

    public TypeFloat getClimb_angle()
    {
        if (climb_angle == null)
            return null;
        return climb_angle;
    }

    public void setApm_glide_threshold(TypeFloat value)
    {
        if (value != null)
            apm_glide_threshold = value;
    }

    public TypeFloat getApm_glide_threshold()
    {
        if (apm_glide_threshold == null)
            return null;
        return apm_glide_threshold;
    }

    public void setDpm_glide_threshold(TypeFloat value)
    {
        if (value != null)
            dpm_glide_threshold = value;
    }

    public TypeFloat getDpm_glide_threshold()
    {
        if (dpm_glide_threshold == null)
            return null;
        return dpm_glide_threshold;
    }

    public void setLength(TypeFloat value)
    {
        if (value != null)
            length = value;
    }

    public TypeFloat getLength()
    {
        if (length == null)
            return null;
        return length;
    }

    public void setILS_frequency(TypeFloat value)
    {
        if (value != null)
            ILS_frequency = value;
    }

    public TypeFloat getILS_frequency()
    {
        if (ILS_frequency == null)
            return null;
        return ILS_frequency;
    }

    public void setRunway_in_use(TypeYesNo value)
    {
        if (value != null)
            runway_in_use = value;
    }

    public TypeYesNo getRunway_in_use()
    {
        if (runway_in_use == null)
            return null;
        return runway_in_use;
    }

    public void setRwy_lnd_min_int_time(TypeIntegerPositive value)
    {
        if (value != null)
            rwy_lnd_min_int_time = value;
    }

    public TypeIntegerPositive getRwy_lnd_min_int_time()
    {
        if (rwy_lnd_min_int_time == null)
            return null;
        return rwy_lnd_min_int_time;
    }

    public void setRwy_dep_min_int_time(TypeIntegerPositive value)
    {
        if (value != null)
            rwy_dep_min_int_time = value;
    }

    public TypeIntegerPositive getRwy_dep_min_int_time()
    {
        if (rwy_dep_min_int_time == null)
            return null;
        return rwy_dep_min_int_time;
    }

    public void setRwy_point_threshold(TypeString value)
    {
        if (value != null)
            rwy_point_threshold = value;
    }

    public TypeString getRwy_point_threshold()
    {
        if (rwy_point_threshold == null)
            return null;
        return rwy_point_threshold;
    }

    public void setRwy_capacity(TypeIntegerPositive value)
    {
        if (value != null)
            rwy_capacity = value;
    }

    public TypeIntegerPositive getRwy_capacity()
    {
        if (rwy_capacity == null)
            return null;
        return rwy_capacity;
    }

    public void setAman_name(TypeString value)
    {
        if (value != null)
            aman_name = value;
    }

    public TypeString getAman_name()
    {
        if (aman_name == null)
            return null;
        return aman_name;
    }

    public void setDman_name(TypeString value)
    {
        if (value != null)
            dman_name = value;
    }

    public TypeString getDman_name()
    {
        if (dman_name == null)
            return null;
        return dman_name;
    }

    public void setDep_mng_name(TypeString value)
    {
        if (value != null)
            dep_mng_name = value;
    }

    public TypeString getDep_mng_name()
    {
        if (dep_mng_name == null)
            return null;
        return dep_mng_name;
    }

    public void setAirspace_env_name(TypeString value)
    {
        if (value != null)
            airspace_env_name = value;
    }

    public TypeString getAirspace_env_name()
    {
        if (airspace_env_name == null)
            return null;
        return airspace_env_name;
    }

    public void setAirport_name(TypeString value)
    {
        if (value != null)
            airport_name = value;
    }

    public TypeString getAirport_name()
    {
        if (airport_name == null)
            return null;
        return airport_name;
    }

    public void setExercise_name(TypeString value)
    {
        if (value != null)
            exercise_name = value;
    }

    public TypeString getExercise_name()
    {
        if (exercise_name == null)
            return null;
        return exercise_name;
    }

    /**
     * Routes the text from toString to the print method of the GenericLogInfo instance, so it
     * carries the same preconditions as toString.
     */
    public void print()
    {
        GenericLogInfo.giveInstance().print(this.toString());
    }

    /**
     * Builds the element in three stages: the open tag with every scalar attribute that validate
     * accepts; any child elements from the Vectors; then the close. For example, with only
     * runway_name valid and only one SID, the text is <Runway runway_name="R1" > followed by the
     * SID's text and then </Runway>. With every list empty it is <Runway runway_name="R1" />.
     */
    public String toString()
    {
        // sub stays false while the open tag is still unterminated. The first non-empty list sets
        // it true, and at the end it decides between "/>" and "</Runway>".
        String line = null;
        boolean sub = false;

        // Each attribute ends with a space, and so does this prefix. So every attribute name in
        // the output is preceded by a space, which the " glide_angle=" key in fromString relies
        // on.
        line = "<Runway ";
        // The field's text is checked by validate; if it is rejected, the attribute is left out
        // entirely rather than written empty. That same text is what the concatenation below
        // places between the quotes.
        if (this.validate(runway_name.toString()))
            line = line + "runway_name=\"" + runway_name + "\" ";

        if (this.validate(qfu.toString()))
            line = line + "qfu=\"" + qfu + "\" ";

        if (this.validate(rwy_distinction.toString()))
            line = line + "rwy_distinction=\"" + rwy_distinction + "\" ";

        if (this.validate(min_ils_glide_angle.toString()))
            line = line + "min_ils_glide_angle=\"" + min_ils_glide_angle + "\" ";

        if (this.validate(runway_heading.toString()))
            line = line + "runway_heading=\"" + runway_heading + "\" ";

        if (this.validate(app_equipment.toString()))
            line = line + "app_equipment=\"" + app_equipment + "\" ";

        if (this.validate(deg_ils_glide_angle.toString()))
            line = line + "deg_ils_glide_angle=\"" + deg_ils_glide_angle + "\" ";

        if (this.validate(ils_category.toString()))
            line = line + "ils_category=\"" + ils_category + "\" ";

        if (this.validate(strip_width.toString()))
            line = line + "strip_width=\"" + strip_width + "\" ";

        if (this.validate(apm_distance.toString()))
            line = line + "apm_distance=\"" + apm_distance + "\" ";

        if (this.validate(glide_angle.toString()))
            line = line + "glide_angle=\"" + glide_angle + "\" ";

        if (this.validate(lateral_angle.toString()))
            line = line + "lateral_angle=\"" + lateral_angle + "\" ";

        if (this.validate(radius_inhibition.toString()))
            line = line + "radius_inhibition=\"" + radius_inhibition + "\" ";

        if (this.validate(dpm_distance.toString()))
            line = line + "dpm_distance=\"" + dpm_distance + "\" ";

        if (this.validate(climb_angle.toString()))
            line = line + "climb_angle=\"" + climb_angle + "\" ";

        if (this.validate(apm_glide_threshold.toString()))
            line = line + "apm_glide_threshold=\"" + apm_glide_threshold + "\" ";

        if (this.validate(dpm_glide_threshold.toString()))
            line = line + "dpm_glide_threshold=\"" + dpm_glide_threshold + "\" ";

        if (this.validate(length.toString()))
            line = line + "length=\"" + length + "\" ";

        if (this.validate(ILS_frequency.toString()))
            line = line + "ILS_frequency=\"" + ILS_frequency + "\" ";

        if (this.validate(runway_in_use.toString()))
            line = line + "runway_in_use=\"" + runway_in_use + "\" ";

        if (this.validate(rwy_lnd_min_int_time.toString()))
            line = line + "rwy_lnd_min_int_time=\"" + rwy_lnd_min_int_time + "\" ";

        if (this.validate(rwy_dep_min_int_time.toString()))
            line = line + "rwy_dep_min_int_time=\"" + rwy_dep_min_int_time + "\" ";

        if (this.validate(rwy_point_threshold.toString()))
            line = line + "rwy_point_threshold=\"" + rwy_point_threshold + "\" ";

        if (this.validate(rwy_capacity.toString()))
            line = line + "rwy_capacity=\"" + rwy_capacity + "\" ";

        if (this.validate(aman_name.toString()))
            line = line + "aman_name=\"" + aman_name + "\" ";

        if (this.validate(dman_name.toString()))
            line = line + "dman_name=\"" + dman_name + "\" ";

        if (this.validate(dep_mng_name.toString()))
            line = line + "dep_mng_name=\"" + dep_mng_name + "\" ";

        if (this.validate(airspace_env_name.toString()))
            line = line + "airspace_env_name=\"" + airspace_env_name + "\" ";

        if (this.validate(airport_name.toString()))
            line = line + "airport_name=\"" + airport_name + "\" ";

        if (this.validate(exercise_name.toString()))
            line = line + "exercise_name=\"" + exercise_name + "\" ";

        // SIDs are emitted before STARs and before all reference lists, each as the full text from
        // its own toString. So the first non-empty list closes the open tag.
        if (!sids.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator it = sids.iterator();
            while (it.hasNext())
            {
                SidModel model = (SidModel) it.next();
                line = line + model.toString();
            }
        }
        // STARs follow the SIDs, nested the same way, in Vector order.
        if (!stars.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator it = stars.iterator();
            while (it.hasNext())
            {
                StarModel model = (StarModel) it.next();
                line = line + model.toString();
            }
        }
        // If no SID or STAR has done so, the first non-empty reference list appends ">" to end the
        // opening tag. Later lists see sub already true and add nothing there.
        if (!Rwy_start_pointPoints.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            // Each start point becomes a tab plus a self-closing reference element carrying only
            // the point's name, not its other attributes.
            Iterator itPointrwy_start_point = Rwy_start_pointPoints.iterator();
            while (itPointrwy_start_point.hasNext())
            {
                PointModel entity = (PointModel) itPointrwy_start_point.next();
                line = line + "\t<Runway_referTo_rwy_start_point object_type=\"Point\" rwy_start_point=\""
                        + entity.getPoint_name() + "\"/>";
            }
        }
        if (!Rwy_end_pointPoints.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator itPointrwy_end_point = Rwy_end_pointPoints.iterator();
            while (itPointrwy_end_point.hasNext())
            {
                PointModel entity = (PointModel) itPointrwy_end_point.next();
                line = line + "\t<Runway_referTo_rwy_end_point object_type=\"Point\" rwy_end_point=\""
                        + entity.getPoint_name() + "\"/>";
            }
        }
        // Arrival managers use the element name Runway_referTo_management, the same as departure
        // managers further down. Only the object_type value, ArrivalManager or DepartureManager,
        // tells the two apart.
        if (!ManagementArrivalManagers.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator itArrivalManagermanagement = ManagementArrivalManagers.iterator();
            while (itArrivalManagermanagement.hasNext())
            {
                ArrivalManagerModel entity = (ArrivalManagerModel) itArrivalManagermanagement.next();
                line = line + "\t<Runway_referTo_management object_type=\"ArrivalManager\" management=\""
                        + entity.getArr_mng_name() + "\"/>";
            }
        }
        // Touch-down and roll-out points are written after the arrival managers, so the child
        // order is: SIDs, STARs, start, end, arrival managers, touch-down, roll-out, departure
        // managers.
        if (!Rwy_touch_down_pointPoints.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator itPointrwy_touch_down_point = Rwy_touch_down_pointPoints.iterator();
            while (itPointrwy_touch_down_point.hasNext())
            {
                PointModel entity = (PointModel) itPointrwy_touch_down_point.next();
                line = line + "\t<Runway_referTo_rwy_touch_down_point object_type=\"Point\" rwy_touch_down_point=\""
                        + entity.getPoint_name() + "\"/>";
            }
        }
        if (!Rwy_roll_out_pointPoints.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator itPointrwy_roll_out_point = Rwy_roll_out_pointPoints.iterator();
            while (itPointrwy_roll_out_point.hasNext())
            {
                PointModel entity = (PointModel) itPointrwy_roll_out_point.next();
                line = line + "\t<Runway_referTo_rwy_roll_out_point object_type=\"Point\" rwy_roll_out_point=\""
                        + entity.getPoint_name() + "\"/>";
            }
        }
        // Last child group; the name comes from getDep_mng_name on each DepartureManagerModel, not
        // from this runway's own dep_mng_name field.
        if (!ManagementDepartureManagers.isEmpty())
        {
            if (sub == false)
                line = line + ">";
            sub = true;
            Iterator itDepartureManagermanagement = ManagementDepartureManagers.iterator();
            while (itDepartureManagermanagement.hasNext())
            {
                DepartureManagerModel entity = (DepartureManagerModel) itDepartureManagermanagement.next();
                line = line + "\t<Runway_referTo_management object_type=\"DepartureManager\" management=\""
                        + entity.getDep_mng_name() + "\"/>";
            }
        }
        // The two tests are exclusive, so exactly one closing form is appended: "/>" when no list
        // had elements, "</Runway>" when at least one did.
        if (sub == false)
            line = line + "/>";
        if (sub == true)
            line = line + "</Runway>";
        return (line);
    }

    /**
     * Reads only scalar attributes. The Vectors are never touched, so a toString then fromString
     * round trip restores the attributes but not the child lists. Every scalar field is
     * overwritten whether or not its key occurs in data; what a missing key yields is whatever
     * search returns for it.
     */
    public boolean fromString(String data)
    {
        try
        {
            int index = 0;
            // Keys include the trailing "=" so that a name followed by other text is not matched,
            // in the same order as header and toString.
            runway_name = new TypeString(search("runway_name=", data));
            qfu = new TypeAngleInt(search("qfu=", data));
            rwy_distinction = new TypeChar(search("rwy_distinction=", data));
            min_ils_glide_angle = new TypeGlideAngle(search("min_ils_glide_angle=", data));
            runway_heading = new TypeRunwayHeading(search("runway_heading=", data));
            app_equipment = new TypeString(search("app_equipment=", data));
            deg_ils_glide_angle = new TypeDegGlideAngle(search("deg_ils_glide_angle=", data));
            ils_category = new TypeIntegerPositive(search("ils_category=", data));
            strip_width = new TypeFloat(search("strip_width=", data));
            apm_distance = new TypeFloat(search("apm_distance=", data));
            // "glide_angle=" is also the tail of "min_ils_glide_angle=" and "deg_ils_glide_angle=",
            // so the key carries a leading space to match only the whole attribute name.
            glide_angle = new TypeGlideAngle(search(" glide_angle=", data));
            lateral_angle = new TypeFloat(search("lateral_angle=", data));
            radius_inhibition = new TypeFloat(search("radius_inhibition=", data));
            dpm_distance = new TypeFloat(search("dpm_distance=", data));
            climb_angle = new TypeFloat(search("climb_angle=", data));
            apm_glide_threshold = new TypeFloat(search("apm_glide_threshold=", data));
            dpm_glide_threshold = new TypeFloat(search("dpm_glide_threshold=", data));
            length = new TypeFloat(search("length=", data));
            ILS_frequency = new TypeFloat(search("ILS_frequency=", data));
            runway_in_use = new TypeYesNo(search("runway_in_use=", data));
            rwy_lnd_min_int_time = new TypeIntegerPositive(search("rwy_lnd_min_int_time=", data));
            rwy_dep_min_int_time = new TypeIntegerPositive(search("rwy_dep_min_int_time=", data));
            rwy_point_threshold = new TypeString(search("rwy_point_threshold=", data));
            rwy_capacity = new TypeIntegerPositive(search("rwy_capacity=", data));
            aman_name = new TypeString(search("aman_name=", data));
            dman_name = new TypeString(search("dman_name=", data));
            dep_mng_name = new TypeString(search("dep_mng_name=", data));
            airspace_env_name = new TypeString(search("airspace_env_name=", data));
            airport_name = new TypeString(search("airport_name=", data));
            exercise_name = new TypeString(search("exercise_name=", data));
            // True only after all 30 fields have been assigned without any wrapper constructor or
            // search throwing.
            return true;
        }
        catch (Exception e)
        {
            // On failure, the fields assigned before the exception already hold new wrappers and
            // the rest keep their old ones, so the model is left partly updated. The caller sees
            // only the false result, after the stack trace is printed.
            e.printStackTrace();
            return false;
        }
    }
}
