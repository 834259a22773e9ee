/*
 * Holds one runway's attributes as typed wrapper objects, together with lists of its SID and STAR
 * children and of the points and arrival or departure managers it refers to, and converts the
 * whole runway to and from an XML-like text element. Construction calls initialise, which gives
 * every field an empty wrapper and every list an empty Vector. Setters fill the wrappers, and
 * getters hand out the wrappers themselves. toString writes the attributes that pass validate,
 * nests each child's own toString output, and writes one self-closing reference tag per list
 * entry. fromString reads that text back: it rebuilds the wrappers from attribute searches,
 * appends a name-only model for every reference tag, and passes slices of the input to new
 * SidModel and StarModel objects after copying the runway's naming context into them.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * validate and search are called unqualified and are not declared in this class, so toString and
 * fromString rely on ECHOES_Model for them.
 */
public class RunwayModel extends ECHOES_Model
    {

    /**
     * The thirty attribute fields appear in the same order in header, initialise, toString and
     * fromString; keep that order in step when adding or removing one.
     */
    protected TypeString runway_name;
    protected TypeQFU qfu;
    protected TypeChar rwy_distinction;
    protected TypeGlideAngle min_ils_glide_angle;
    protected TypeAngle runway_heading;
    protected TypeString app_equipment;
    protected TypeDegGlideAngle deg_ils_glide_angle;
    protected TypeIntegerPositive ils_category;
    protected TypeFloat strip_width;
    protected TypeFloat apm_distance;
    protected TypeGlideAngle glide_angle;
    protected TypeFloat lateral_angle;
    protected TypeFloat radius_inhibition;
    protected TypeFloat dpm_distance;
    protected TypeFloat climb_angle;
    protected TypeFloat apm_glide_threshold;
    protected TypeFloat dpm_glide_threshold;
    protected TypeFloat length;
    protected TypeFloat ILS_frequency;
    protected TypeYesNo runway_in_use;
    protected TypeIntegerPositive rwy_lnd_min_int_time;
    protected TypeIntegerPositive rwy_dep_min_int_time;
    protected TypeString rwy_point_threshold;
    protected TypeIntegerPositive rwy_capacity;
    protected TypeString aman_name;
    protected TypeString dman_name;
    protected TypeString dep_mng_name;
    protected TypeString airspace_env_name;
    protected TypeString airport_name;
    protected TypeString exercise_name;

    /**
     * Counts every RunwayModel constructed in the JVM, subclasses included; the code here only
     * increments it.
     */
    protected static int nb = 0;

    /**
     * toString casts each element of sids to SidModel and each element of stars to StarModel, so
     * an element of any other type throws ClassCastException there.
     */
    public Vector sids;
    public Vector stars;
    /**
     * These lists hold PointModel, ArrivalManagerModel or DepartureManagerModel objects that stand
     * for references by name; toString writes only that name, and fromString creates them with
     * only the name set.
     */
    public Vector Rwy_start_pointPoints;
    public Vector Rwy_end_pointPoints;
    public Vector ManagementArrivalManagers;
    public Vector Rwy_touch_down_pointPoints;
    public Vector Rwy_roll_out_pointPoints;
    public Vector ManagementDepartureManagers;

    /**
     * Lists the thirty attribute names in field order, separated by commas and with a trailing
     * comma after the last one.
     */
    public String header = "runway_name,qfu,rwy_distinction,min_ils_glide_angle,runway_heading,app_equipment,deg_ils_glide_angle,ils_category,strip_width,apm_distance,glide_angle,lateral_angle,radius_inhibition,dpm_distance,climb_angle,apm_glide_threshold,dpm_glide_threshold,length,ILS_frequency,runway_in_use,rwy_lnd_min_int_time,rwy_dep_min_int_time,rwy_point_threshold,rwy_capacity,aman_name,dman_name,dep_mng_name,airspace_env_name,airport_name,exercise_name,";

    public RunwayModel()
        {
        // initialise runs first, so no wrapper or list is null when any other method is called on
        // a new instance.
        initialise();
        nb++;
        }

    /**
     * Replaces every wrapper with a fresh one and every list with a new empty Vector. Calling it
     * on a filled model therefore discards all values, children and references; nb is left
     * unchanged.
     */
    public void initialise()
        {
        runway_name = new TypeString();
        qfu = new TypeQFU();
        rwy_distinction = new TypeChar();
        min_ils_glide_angle = new TypeGlideAngle();
        runway_heading = new TypeAngle();
        app_equipment = new TypeString();
        deg_ils_glide_angle = new TypeDegGlideAngle();
        ils_category = new TypeIntegerPositive();
        strip_width = new TypeFloat();
        apm_distance = new TypeFloat();
        glide_angle = new TypeGlideAngle();
        lateral_angle = new TypeFloat();
        radius_inhibition = new TypeFloat();
        dpm_distance = new TypeFloat();
        climb_angle = new TypeFloat();
        apm_glide_threshold = new TypeFloat();
        dpm_glide_threshold = new TypeFloat();
        length = new TypeFloat();
        ILS_frequency = new TypeFloat();
        runway_in_use = new TypeYesNo();
        rwy_lnd_min_int_time = new TypeIntegerPositive();
        rwy_dep_min_int_time = new TypeIntegerPositive();
        rwy_point_threshold = new TypeString();
        rwy_capacity = new TypeIntegerPositive();
        aman_name = new TypeString();
        dman_name = new TypeString();
        dep_mng_name = new TypeString();
        airspace_env_name = new TypeString();
        airport_name = new TypeString();
        exercise_name = new TypeString();

        this.sids = new Vector();
        this.stars = new Vector();
        this.Rwy_start_pointPoints = new Vector();
        this.Rwy_end_pointPoints = new Vector();
        this.ManagementArrivalManagers = new Vector();
        this.Rwy_touch_down_pointPoints = new Vector();
        this.Rwy_roll_out_pointPoints = new Vector();
        this.ManagementDepartureManagers = new Vector();
        }

    /**
     * Like the other String setters apart from setRunway_in_use, this ignores null and keeps the
     * previous value.
     */
    public void setRunway_name(String p)
        {
        if(p != null)
            runway_name.set(p);
        }

    /**
     * Returns the stored wrapper, so calling set on it changes this model. fromString assigns new
     * wrappers, so a wrapper obtained before fromString no longer reflects the model afterwards.
     */
    public TypeString getRunway_name()
        {
        return runway_name;
        }

    public void setQfu(long p)
        {
        qfu.set(p);
        }

    public TypeQFU getQfu()
        {
        return qfu;
        }

    /**
     * Only l, L, r, R, c or C are stored. Any other character, for example 'x', is reported
     * through ReportGW.error and the previous value stays; nothing is thrown to the caller.
     */
    public void setRwy_distinction(char p)
        {
        if (p != 'l' && p != 'L' && p != 'r' && p != 'R' && p != 'c' && p != 'C')
            ReportGW.error(this, "Invalid character for Runway Distinction: " + p);
        else
            rwy_distinction.set(p);
        }

    public TypeChar getRwy_distinction()
        {
        return rwy_distinction;
        }

    public void setMin_ils_glide_angle(float p)
        {
        min_ils_glide_angle.set(p);
        }

    public TypeGlideAngle getMin_ils_glide_angle()
        {
        return min_ils_glide_angle;
        }

    public void setRunway_heading(long p)
        {
        runway_heading.set(p);
        }

    public TypeAngle getRunway_heading()
        {
        return runway_heading;
        }

    public void setApp_equipment(String p)
        {
        if(p != null)
            app_equipment.set(p);
        }

    public TypeString getApp_equipment()
        {
        return app_equipment;
        }

    public void setDeg_ils_glide_angle(float p)
        {
        deg_ils_glide_angle.set(p);
        }

    public TypeDegGlideAngle getDeg_ils_glide_angle()
        {
        return deg_ils_glide_angle;
        }

    public void setIls_category(long p)
        {
        ils_category.set(p);
        }

    public TypeIntegerPositive getIls_category()
        {
        return ils_category;
        }

    public void setStrip_width(float p)
        {
        strip_width.set(p);
        }

    public TypeFloat getStrip_width()
        {
        return strip_width;
        }

    public void setApm_distance(float p)
        {
        apm_distance.set(p);
        }

    public TypeFloat getApm_distance()
        {
        return apm_distance;
        }

    public void setGlide_angle(float p)
        {
        glide_angle.set(p);
        }

    public TypeGlideAngle getGlide_angle()
        {
        return glide_angle;
        }

    public void setLateral_angle(float p)
        {
        lateral_angle.set(p);
        }

    public TypeFloat getLateral_angle()
        {
        return lateral_angle;
        }

    public void setRadius_inhibition(float p)
        {
        radius_inhibition.set(p);
        }

    public TypeFloat getRadius_inhibition()
        {
        return radius_inhibition;
        }

    public void setDpm_distance(float p)
        {
        dpm_distance.set(p);
        }

    public TypeFloat getDpm_distance()
        {
        return dpm_distance;
        }

    public void setClimb_angle(float p)
        {
        climb_angle.set(p);
        }

    public TypeFloat getClimb_angle()
        {
        return climb_angle;
        }

    public void setApm_glide_threshold(float p)
        {
        apm_glide_threshold.set(p);
        }

    public TypeFloat getApm_glide_threshold()
        {
        return apm_glide_threshold;
        }

    public void setDpm_glide_threshold(float p)
        {
        dpm_glide_threshold.set(p);
        }

    public TypeFloat getDpm_glide_threshold()
        {
        return dpm_glide_threshold;
        }

    public void setLength(float p)
        {
        length.set(p);
        }

    public TypeFloat getLength()
        {
        return length;
        }

    public void setILS_frequency(float p)
        {
        ILS_frequency.set(p);
        }

    public TypeFloat getILS_frequency()
        {
        return ILS_frequency;
        }

    /**
     * Unlike the other String setters, this passes its argument to TypeYesNo without a null check.
     */
    public void setRunway_in_use(String p)
        {
        runway_in_use.set(p);
        }

    public TypeYesNo getRunway_in_use()
        {
        return runway_in_use;
        }

    public void setRwy_lnd_min_int_time(long p)
        {
        rwy_lnd_min_int_time.set(p);
        }

    public TypeIntegerPositive getRwy_lnd_min_int_time()
        {
        return rwy_lnd_min_int_time;
        }

    public void setRwy_dep_min_int_time(long p)
        {
        rwy_dep_min_int_time.set(p);
        }

    public TypeIntegerPositive getRwy_dep_min_int_time()
        {
        return rwy_dep_min_int_time;
        }

    public void setRwy_point_threshold(String p)
        {
        if(p != null)
            rwy_point_threshold.set(p);
        }

    public TypeString getRwy_point_threshold()
        {
        return rwy_point_threshold;
        }

    public void setRwy_capacity(long p)
        {
        rwy_capacity.set(p);
        }

    public TypeIntegerPositive getRwy_capacity()
        {
        return rwy_capacity;
        }

    public void setAman_name(String p)
        {
        if(p != null)
            aman_name.set(p);
        }

    public TypeString getAman_name()
        {
        return aman_name;
        }

    public void setDman_name(String p)
        {
        if(p != null)
            dman_name.set(p);
        }

    public TypeString getDman_name()
        {
        return dman_name;
        }

    public void setDep_mng_name(String p)
        {
        if(p != null)
            dep_mng_name.set(p);
        }

    public TypeString getDep_mng_name()
        {
        return dep_mng_name;
        }

    public void setAirspace_env_name(String p)
        {
        if(p != null)
            airspace_env_name.set(p);
        }

    public TypeString getAirspace_env_name()
        {
        return airspace_env_name;
        }

    public void setAirport_name(String p)
        {
        if(p != null)
            airport_name.set(p);
        }

    public TypeString getAirport_name()
        {
        return airport_name;
        }

    public void setExercise_name(String p)
        {
        if(p != null)
            exercise_name.set(p);
        }

    public TypeString getExercise_name()
        {
        return exercise_name;
        }

    /**
     * Sends the complete toString text, including nested children and reference tags, to
     * ReportGW.message.
     */
    public void print()
        {
        ReportGW.message(this, toString());
        }

    /**
     * The output is a "<Runway " start tag with quoted attributes, each followed by a space, then
     * ">" and a newline. After that come the child elements, then one tab-indented reference tag
     * per line, and finally "</Runway>" and a newline.
     */
    public String toString()
        {

        // 5000 is only the initial capacity; the buffer grows as needed for large runways with
        // many children.
        StringBuffer line = new StringBuffer(5000);

        line.append("<Runway ");

        // An attribute is written only when validate accepts the wrapper's string form. The
        // wrapper itself is appended, so its toString supplies the text between the quotes, and
        // this method does not escape it.
        if ( validate( runway_name.toString() ) )
            line.append("Runway_name=\"").append(runway_name ).append("\" ");
        if ( validate( qfu.toString() ) )
            line.append("Qfu=\"").append(qfu ).append("\" ");
        if ( validate( rwy_distinction.toString() ) )
            line.append("Rwy_distinction=\"").append(rwy_distinction ).append("\" ");
        if ( validate( min_ils_glide_angle.toString() ) )
            line.append("Min_ils_glide_angle=\"").append(min_ils_glide_angle ).append("\" ");
        if ( validate( runway_heading.toString() ) )
            line.append("Runway_heading=\"").append(runway_heading ).append("\" ");
        if ( validate( app_equipment.toString() ) )
            line.append("App_equipment=\"").append(app_equipment ).append("\" ");
        if ( validate( deg_ils_glide_angle.toString() ) )
            line.append("Deg_ils_glide_angle=\"").append(deg_ils_glide_angle ).append("\" ");
        if ( validate( ils_category.toString() ) )
            line.append("Ils_category=\"").append(ils_category ).append("\" ");
        if ( validate( strip_width.toString() ) )
            line.append("Strip_width=\"").append(strip_width ).append("\" ");
        if ( validate( apm_distance.toString() ) )
            line.append("Apm_distance=\"").append(apm_distance ).append("\" ");
        if ( validate( glide_angle.toString() ) )
            line.append("Glide_angle=\"").append(glide_angle ).append("\" ");
        if ( validate( lateral_angle.toString() ) )
            line.append("Lateral_angle=\"").append(lateral_angle ).append("\" ");
        if ( validate( radius_inhibition.toString() ) )
            line.append("Radius_inhibition=\"").append(radius_inhibition ).append("\" ");
        if ( validate( dpm_distance.toString() ) )
            line.append("Dpm_distance=\"").append(dpm_distance ).append("\" ");
        if ( validate( climb_angle.toString() ) )
            line.append("Climb_angle=\"").append(climb_angle ).append("\" ");
        if ( validate( apm_glide_threshold.toString() ) )
            line.append("Apm_glide_threshold=\"").append(apm_glide_threshold ).append("\" ");
        if ( validate( dpm_glide_threshold.toString() ) )
            line.append("Dpm_glide_threshold=\"").append(dpm_glide_threshold ).append("\" ");
        if ( validate( length.toString() ) )
            line.append("Length=\"").append(length ).append("\" ");
        if ( validate( ILS_frequency.toString() ) )
            line.append("ILS_frequency=\"").append(ILS_frequency ).append("\" ");
        if ( validate( runway_in_use.toString() ) )
            line.append("Runway_in_use=\"").append(runway_in_use ).append("\" ");
        if ( validate( rwy_lnd_min_int_time.toString() ) )
            line.append("Rwy_lnd_min_int_time=\"").append(rwy_lnd_min_int_time ).append("\" ");
        if ( validate( rwy_dep_min_int_time.toString() ) )
            line.append("Rwy_dep_min_int_time=\"").append(rwy_dep_min_int_time ).append("\" ");
        if ( validate( rwy_point_threshold.toString() ) )
            line.append("Rwy_point_threshold=\"").append(rwy_point_threshold ).append("\" ");
        if ( validate( rwy_capacity.toString() ) )
            line.append("Rwy_capacity=\"").append(rwy_capacity ).append("\" ");
        if ( validate( aman_name.toString() ) )
            line.append("Aman_name=\"").append(aman_name ).append("\" ");
        if ( validate( dman_name.toString() ) )
            line.append("Dman_name=\"").append(dman_name ).append("\" ");
        if ( validate( dep_mng_name.toString() ) )
            line.append("Dep_mng_name=\"").append(dep_mng_name ).append("\" ");
        if ( validate( airspace_env_name.toString() ) )
            line.append("Airspace_env_name=\"").append(airspace_env_name ).append("\" ");
        if ( validate( airport_name.toString() ) )
            line.append("Airport_name=\"").append(airport_name ).append("\" ");
        if ( validate( exercise_name.toString() ) )
            line.append("Exercise_name=\"").append(exercise_name ).append("\" ");

        // The start tag is closed even when no attribute passes validate, which gives "<Runway >".
        line.append(">\n");

        // Children come before references, in list order: every SidModel first and then every
        // StarModel, each appended exactly as its own toString returns it.
        if (!sids.isEmpty())
            {
            Iterator it = sids.iterator();
            while (it.hasNext())
                {
                SidModel model = (SidModel)it.next();
                line.append(model.toString());
                }
            }

        if (!stars.isEmpty())
            {
            Iterator it = stars.iterator();
            while (it.hasNext())
                {
                StarModel model = (StarModel)it.next();
                line.append(model.toString());
                }
            }

        // Each entry gives one line, for example a tab followed by <Runway_referTo_rwy_start_point
        // object_type="Point" Rwy_start_point="NAME"/>, where NAME is the point's name.
        if (!this.Rwy_start_pointPoints.isEmpty())
            {
            Iterator itPointrwy_start_point = this.Rwy_start_pointPoints.iterator();
            while (itPointrwy_start_point.hasNext())
                {
                PointModel entity = (PointModel)itPointrwy_start_point.next();
                line.append("\t<Runway_referTo_rwy_start_point object_type=\"Point\" Rwy_start_point=\"").append(entity.getPoint_name()).append("\"/>\n");
                }
            }
        if (!this.Rwy_end_pointPoints.isEmpty())
            {
            Iterator itPointrwy_end_point = this.Rwy_end_pointPoints.iterator();
            while (itPointrwy_end_point.hasNext())
                {
                PointModel entity = (PointModel)itPointrwy_end_point.next();
                line.append("\t<Runway_referTo_rwy_end_point object_type=\"Point\" Rwy_end_point=\"").append(entity.getPoint_name()).append("\"/>\n");
                }
            }
        // Arrival and departure managers share the tag Runway_referTo_management and differ only
        // in object_type, which fromString uses to sort them back into the two lists.
        if (!this.ManagementArrivalManagers.isEmpty())
            {
            Iterator itArrivalManagermanagement = this.ManagementArrivalManagers.iterator();
            while (itArrivalManagermanagement.hasNext())
                {
                ArrivalManagerModel entity = (ArrivalManagerModel)itArrivalManagermanagement.next();
                line.append("\t<Runway_referTo_management object_type=\"ArrivalManager\" Management=\"").append(entity.getArr_mng_name()).append("\"/>\n");
                }
            }
        if (!this.Rwy_touch_down_pointPoints.isEmpty())
            {
            Iterator itPointrwy_touch_down_point = this.Rwy_touch_down_pointPoints.iterator();
            while (itPointrwy_touch_down_point.hasNext())
                {
                PointModel entity = (PointModel)itPointrwy_touch_down_point.next();
                line.append("\t<Runway_referTo_rwy_touch_down_point object_type=\"Point\" Rwy_touch_down_point=\"").append(entity.getPoint_name()).append("\"/>\n");
                }
            }
        if (!this.Rwy_roll_out_pointPoints.isEmpty())
            {
            Iterator itPointrwy_roll_out_point = this.Rwy_roll_out_pointPoints.iterator();
            while (itPointrwy_roll_out_point.hasNext())
                {
                PointModel entity = (PointModel)itPointrwy_roll_out_point.next();
                line.append("\t<Runway_referTo_rwy_roll_out_point object_type=\"Point\" Rwy_roll_out_point=\"").append(entity.getPoint_name()).append("\"/>\n");
                }
            }
        if (!this.ManagementDepartureManagers.isEmpty())
            {
            Iterator itDepartureManagermanagement = this.ManagementDepartureManagers.iterator();
            while (itDepartureManagermanagement.hasNext())
                {
                DepartureManagerModel entity = (DepartureManagerModel)itDepartureManagermanagement.next();
                line.append("\t<Runway_referTo_management object_type=\"DepartureManager\" Management=\"").append(entity.getDep_mng_name()).append("\"/>\n");
                }
            }

        // The closing tag is always written, even when there are no children or references.
        line.append("</Runway>\n");

        return line.toString();
        }

    /**
     * Returns true when parsing finishes and false after any exception, which is reported through
     * ReportGW.error. Nothing is rolled back, so fields assigned and entries added before a
     * failure remain. Parsed references and children are appended to the existing lists without
     * clearing them, so parsing twice into one model keeps the entries from both calls.
     */
    public boolean fromString(String data)
        {
        try
            {
            // Every wrapper is replaced with one built from search's result for its key, so values
            // set earlier through setters are overwritten whether or not the key occurs in data.
            runway_name = new TypeString(search("Runway_name=",data));
            qfu = new TypeQFU(search("Qfu=",data));
            rwy_distinction = new TypeChar(search("Rwy_distinction=",data));
            min_ils_glide_angle = new TypeGlideAngle(search("Min_ils_glide_angle=",data));
            runway_heading = new TypeAngle(search("Runway_heading=",data));
            app_equipment = new TypeString(search("App_equipment=",data));
            deg_ils_glide_angle = new TypeDegGlideAngle(search("Deg_ils_glide_angle=",data));
            ils_category = new TypeIntegerPositive(search("Ils_category=",data));
            strip_width = new TypeFloat(search("Strip_width=",data));
            apm_distance = new TypeFloat(search("Apm_distance=",data));
            glide_angle = new TypeGlideAngle(search("Glide_angle=",data));
            lateral_angle = new TypeFloat(search("Lateral_angle=",data));
            radius_inhibition = new TypeFloat(search("Radius_inhibition=",data));
            dpm_distance = new TypeFloat(search("Dpm_distance=",data));
            climb_angle = new TypeFloat(search("Climb_angle=",data));
            apm_glide_threshold = new TypeFloat(search("Apm_glide_threshold=",data));
            dpm_glide_threshold = new TypeFloat(search("Dpm_glide_threshold=",data));
            length = new TypeFloat(search("Length=",data));
            ILS_frequency = new TypeFloat(search("ILS_frequency=",data));
            runway_in_use = new TypeYesNo(search("Runway_in_use=",data));
            rwy_lnd_min_int_time = new TypeIntegerPositive(search("Rwy_lnd_min_int_time=",data));
            rwy_dep_min_int_time = new TypeIntegerPositive(search("Rwy_dep_min_int_time=",data));
            rwy_point_threshold = new TypeString(search("Rwy_point_threshold=",data));
            rwy_capacity = new TypeIntegerPositive(search("Rwy_capacity=",data));
            aman_name = new TypeString(search("Aman_name=",data));
            dman_name = new TypeString(search("Dman_name=",data));
            dep_mng_name = new TypeString(search("Dep_mng_name=",data));
            airspace_env_name = new TypeString(search("Airspace_env_name=",data));
            airport_name = new TypeString(search("Airport_name=",data));
            exercise_name = new TypeString(search("Exercise_name=",data));

            int index;

            // Each reference kind is scanned the same way. The code finds a tag start, cuts the
            // text from there up to just before the next "/>", searches the key inside that slice,
            // and resumes one character past the tag start. For example, a tag at 120 whose "/>"
            // is at 175 gives the slice 120 to 174, and the next search starts at 121. If no "/>"
            // follows, indexOf returns -1, substring throws, and the call returns false.
            index = data.indexOf("<Runway_referTo_rwy_start_point");

            while (index >= 0)
                {
                PointModel entity = new PointModel();
                // Only the point's name is read; the created PointModel carries nothing else from
                // the input.
                entity.setPoint_name(search("Rwy_start_point=",data.substring(index,data.indexOf("/>",index))));
                this.Rwy_start_pointPoints.add(entity);
                index = data.indexOf("<Runway_referTo_rwy_start_point",index+1);
                }

            index = data.indexOf("<Runway_referTo_rwy_end_point");

            while (index >= 0)
                {
                PointModel entity = new PointModel();
                entity.setPoint_name(search("Rwy_end_point=",data.substring(index,data.indexOf("/>",index))));
                this.Rwy_end_pointPoints.add(entity);
                index = data.indexOf("<Runway_referTo_rwy_end_point",index+1);
                }

            // Management tags are scanned in two passes over the same data. This pass keeps only
            // ArrivalManager tags, and a tag with neither object type is skipped by both passes.
            index = data.indexOf("<Runway_referTo_management");

            while (index >= 0)
                {
                String ref = data.substring(index,data.indexOf("/>",index));
                // The type test looks only at the slice, so object_type must appear inside the
                // same tag, before its "/>".
                if (ref.indexOf("object_type=\"ArrivalManager\"") >= 0)
                    {
                    ArrivalManagerModel entity = new ArrivalManagerModel();
                    entity.setArr_mng_name(search("Management=",ref));
                    this.ManagementArrivalManagers.add(entity);
                    }
                index = data.indexOf("<Runway_referTo_management",index+1);
                }

            index = data.indexOf("<Runway_referTo_rwy_touch_down_point");

            while (index >= 0)
                {
                PointModel entity = new PointModel();
                entity.setPoint_name(search("Rwy_touch_down_point=",data.substring(index,data.indexOf("/>",index))));
                this.Rwy_touch_down_pointPoints.add(entity);
                index = data.indexOf("<Runway_referTo_rwy_touch_down_point",index+1);
                }

            index = data.indexOf("<Runway_referTo_rwy_roll_out_point");

            while (index >= 0)
                {
                PointModel entity = new PointModel();
                entity.setPoint_name(search("Rwy_roll_out_point=",data.substring(index,data.indexOf("/>",index))));
                this.Rwy_roll_out_pointPoints.add(entity);
                index = data.indexOf("<Runway_referTo_rwy_roll_out_point",index+1);
                }

            // The second pass keeps only DepartureManager tags and slices each tag in the same way
            // as the first pass.
            index = data.indexOf("<Runway_referTo_management");

            while (index >= 0)
                {
                String ref = data.substring(index,data.indexOf("/>",index));
                if (ref.indexOf("object_type=\"DepartureManager\"") >= 0)
                    {
                    DepartureManagerModel entity = new DepartureManagerModel();
                    entity.setDep_mng_name(search("Management=",ref));
                    this.ManagementDepartureManagers.add(entity);
                    }
                index = data.indexOf("<Runway_referTo_management",index+1);
                }

            // Every "<Sid " tag in the input yields one SidModel, which is filled in by its own
            // fromString and added to sids. The trailing space keeps section and reference tags
            // from matching.
            index = data.indexOf("<Sid ");

            while (index >= 0)
                {
                SidModel entity = new SidModel();
                // The parent's names are read from the wrappers rebuilt at the top of this method,
                // so the attribute parsing must stay ahead of this loop for the child to receive
                // them.
                entity.setRunway_name(getRunway_name().toString());
                entity.setAirspace_env_name(getAirspace_env_name().toString());
                entity.setAirport_name(getAirport_name().toString());
                entity.setExercise_name(getExercise_name().toString());
                // The child receives the text from its tag to the next Sid's tag, or to the end of
                // the input.
                int next = data.indexOf("<Sid ",index+1);
                // For example, with Sid tags at 300 and 900 in an input of 1500 characters, the
                // first child gets 300 to 899 and the second 900 to 1499. The last slice therefore
                // also holds any Star elements, reference tags and the closing tag that follow.
                // The child's fromString result is ignored, and the child is added even if its
                // parsing fails.
                entity.fromString(data.substring(index, next >= 0 ? next : data.length()));
                sids.add(entity);
                index = data.indexOf("<Sid ",index+1);
                }

            // Every "<Star " tag in the input yields one StarModel, which is handled the same way
            // as the Sid entries above.
            index = data.indexOf("<Star ");

            while (index >= 0)
                {
                StarModel entity = new StarModel();
                // As for Sids, the parent's names are copied in before the child parses its slice,
                // so they depend on the attribute parsing above.
                entity.setRunway_name(getRunway_name().toString());
                entity.setAirspace_env_name(getAirspace_env_name().toString());
                entity.setAirport_name(getAirport_name().toString());
                entity.setExercise_name(getExercise_name().toString());
                int next = data.indexOf("<Star ",index+1);
                // The last Star's slice runs to the end of data and so includes any reference tags
                // and the closing tag after it; the child's return value is ignored here too.
                entity.fromString(data.substring(index, next >= 0 ? next : data.length()));
                stars.add(entity);
                index = data.indexOf("<Star ",index+1);
                }

            // Reached only if every step above completed without throwing.
            return true;

            }
        catch (Exception e)
            {
            // The exception is passed along with the message so that the report can include the
            // cause.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
            }
        }

}
