package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one conflict-pair geometry record. Each attribute is written to and read from
 * an XML-like string under its own name followed by "=".
 */
public class Cnf_Pair_GeometryModel extends Model {

    // Attributes
    protected TypeIntegerPositive n_obs_cnfpair_geo;
    protected TypeTime cpa_time;
    protected TypeLatitude start_latitude;
    protected TypeLongitude start_longitude;
    protected TypeLatitude cpa_latitude;
    protected TypeLongitude cpa_longitude;
    protected TypeLatitude end_latitude;
    protected TypeLongitude end_longitude;

    protected TypeString exercise_name;

    protected TypeIntegerPositive n_obs;

    protected TypeIntegerPositive n_conflict;

    // Instance counter
    protected static int nb = 0;


    /** Constructor
     */
    public Cnf_Pair_GeometryModel()
    {
        // Parsing a blank string gives every attribute an instance before any setter runs, so
        // toString can call toString() on each field. nb counts constructions of this class only
        // and is never decremented.
        fromString("    ");
        nb++;
    }

    // n_obs_cnfpair_geo
    /**
     * Sets attribute n_obs_cnfpair_geo
     * @param p
     */
    public void setN_obs_cnfpair_geo(TypeIntegerPositive p){
        // Null is ignored, so a setter can replace a value but never clear it. Each getter returns
        // null only when the field was never assigned.
        if (p != null)
            this.n_obs_cnfpair_geo = p;
    }
    /**
     * Get attribute n_obs_cnfpair_geo
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getN_obs_cnfpair_geo(){
        if (this.n_obs_cnfpair_geo == null)
            return null;
        else
            return this.n_obs_cnfpair_geo;
    }

    // cpa_time
    /**
     * Sets attribute cpa_time
     * @param p
     */
    public void setCpa_time(TypeTime p){
        if (p != null)
            this.cpa_time = p;
    }
    /**
     * Get attribute cpa_time
     * @return TypeTime
     */
    public TypeTime getCpa_time(){
        if (this.cpa_time == null)
            return null;
        else
            return this.cpa_time;
    }

    // start_latitude
    /**
     * Sets attribute start_latitude
     * @param p
     */
    public void setStart_latitude(TypeLatitude p){
        if (p != null)
            this.start_latitude = p;
    }
    /**
     * Get attribute start_latitude
     * @return TypeLatitude
     */
    public TypeLatitude getStart_latitude(){
        if (this.start_latitude == null)
            return null;
        else
            return this.start_latitude;
    }

    // start_longitude
    /**
     * Sets attribute start_longitude
     * @param p
     */
    public void setStart_longitude(TypeLongitude p){
        if (p != null)
            this.start_longitude = p;
    }
    /**
     * Get attribute start_longitude
     * @return TypeLongitude
     */
    public TypeLongitude getStart_longitude(){
        if (this.start_longitude == null)
            return null;
        else
            return this.start_longitude;
    }

    // cpa_latitude
    /**
     * Sets attribute cpa_latitude
     * @param p
     */
    public void setCpa_latitude(TypeLatitude p){
        if (p != null)
            this.cpa_latitude = p;
    }
    /**
     * Get attribute cpa_latitude
     * @return TypeLatitude
     */
    public TypeLatitude getCpa_latitude(){
        if (this.cpa_latitude == null)
            return null;
        else
            return this.cpa_latitude;
    }

    // cpa_longitude
    /**
     * Sets attribute cpa_longitude
     * @param p
     */
    public void setCpa_longitude(TypeLongitude p){
        if (p != null)
            this.cpa_longitude = p;
    }
    /**
     * Get attribute cpa_longitude
     * @return TypeLongitude
     */
    public TypeLongitude getCpa_longitude(){
        if (this.cpa_longitude == null)
            return null;
        else
            return this.cpa_longitude;
    }

    // end_latitude
    /**
     * Sets attribute end_latitude
     * @param p
     */
    public void setEnd_latitude(TypeLatitude p){
        if (p != null)
            this.end_latitude = p;
    }
    /**
     * Get attribute end_latitude
     * @return TypeLatitude
     */
    public TypeLatitude getEnd_latitude(){
        if (this.end_latitude == null)
            return null;
        else
            return this.end_latitude;
    }

    // end_longitude
    /**
     * Sets attribute end_longitude
     * @param p
     */
    public void setEnd_longitude(TypeLongitude p){
        if (p != null)
            this.end_longitude = p;
    }
    /**
     * Get attribute end_longitude
     * @return TypeLongitude
     */
    public TypeLongitude getEnd_longitude(){
        if (this.end_longitude == null)
            return null;
        else
            return this.end_longitude;
    }

    // exercise_name
    /**
     * Sets attribute exercise_name
     * @param p
     */
    public void setExercise_name(TypeString p){
        if (p != null)
            this.exercise_name = p;
    }
    /**
     * Get attribute exercise_name
     * @return TypeString
     */
    public TypeString getExercise_name(){
        if (this.exercise_name == null)
            return null;
        else
            return this.exercise_name;
    }

    // n_obs
    /**
     * Sets attribute n_obs
     * @param p
     */
    public void setN_obs(TypeIntegerPositive p){
        if (p != null)
            this.n_obs = p;
    }
    /**
     * Get attribute n_obs
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getN_obs(){
        if (this.n_obs == null)
            return null;
        else
            return this.n_obs;
    }

    // n_conflict
    /**
     * Sets attribute n_conflict
     * @param p
     */
    public void setN_conflict(TypeIntegerPositive p){
        if (p != null)
            this.n_conflict = p;
    }
    /**
     * Get attribute n_conflict
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getN_conflict(){
        if (this.n_conflict == null)
            return null;
        else
            return this.n_conflict;
    }

    // Association for FlightModel entity callsign
    public Vector CallsignFlights = new Vector();
    /**
     * Attribute names in the order fromString reads them and toString writes them, each followed
     * by a comma, including the last.
     */
    public String header="n_obs_cnfpair_geo,cpa_time,start_latitude,start_longitude,cpa_latitude,cpa_longitude,end_latitude,end_longitude,exercise_name,n_obs,n_conflict,";

    public void print(){ GenericLogInfo.giveInstance().print(toString());}


    /**
     * Builds one element. An attribute is written only when validate accepts its text. With no
     * callsign flights the result is like <Cnf_Pair_Geometry cpa_time="x" />. With two flights the
     * start tag is closed with ">" first, then two tab-prefixed referTo elements follow, then
     * </Cnf_Pair_Geometry> ends the text.
     */
    public String toString() {
        boolean sub = false;
        String line = "<Cnf_Pair_Geometry ";
        if( this.validate(n_obs_cnfpair_geo.toString()) )
            line += "n_obs_cnfpair_geo=\""+n_obs_cnfpair_geo+ "\" ";

        if( this.validate(cpa_time.toString()) )
            line += "cpa_time=\""+cpa_time+ "\" ";

        if( this.validate(start_latitude.toString()) )
            line += "start_latitude=\""+start_latitude+ "\" ";

        if( this.validate(start_longitude.toString()) )
            line += "start_longitude=\""+start_longitude+ "\" ";

        if( this.validate(cpa_latitude.toString()) )
            line += "cpa_latitude=\""+cpa_latitude+ "\" ";

        if( this.validate(cpa_longitude.toString()) )
            line += "cpa_longitude=\""+cpa_longitude+ "\" ";

        if( this.validate(end_latitude.toString()) )
            line += "end_latitude=\""+end_latitude+ "\" ";

        if( this.validate(end_longitude.toString()) )
            line += "end_longitude=\""+end_longitude+ "\" ";

        if( this.validate(exercise_name.toString()) )
            line += "exercise_name=\""+exercise_name+ "\" ";

        if( this.validate(n_obs.toString()) )
            line += "n_obs=\""+n_obs+ "\" ";

        if( this.validate(n_conflict.toString()) )
            line += "n_conflict=\""+n_conflict+ "\" ";


        // sub is still false here, so ">" is always appended when the list holds elements. The
        // check keeps the same shape as models with several reference lists.
        if (!CallsignFlights.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itCallsignFlights = CallsignFlights.iterator();
            while (itCallsignFlights.hasNext()) {
                // Every element must be a FlightModel, or the cast throws ClassCastException. The
                // callsign value is written within double quotes.
                FlightModel entity  = (FlightModel )  itCallsignFlights.next();
                line += "\t" + "<Cnf_Pair_Geometry_referTo_callsign object_type=\"Flight\" callsign=\""+entity.getCallsign()+"\"/>";
            }
        }

        if (!sub) { line += "/>"; }
        if (sub) { line += "</Cnf_Pair_Geometry>"; }
        return line;
    }


    /**
     * Each attribute is rebuilt from the value found after its key. The first exception stops
     * parsing, prints the trace and returns false. Attributes already assigned keep their new
     * values, and the rest keep their old ones.
     */
    public boolean fromString(String data)  {
        try {
            int index = 0;
            n_obs_cnfpair_geo = new TypeIntegerPositive(search("n_obs_cnfpair_geo=",data));
            cpa_time = new TypeTime(search("cpa_time=",data));
            start_latitude = new TypeLatitude(search("start_latitude=",data));
            start_longitude = new TypeLongitude(search("start_longitude=",data));
            cpa_latitude = new TypeLatitude(search("cpa_latitude=",data));
            cpa_longitude = new TypeLongitude(search("cpa_longitude=",data));
            end_latitude = new TypeLatitude(search("end_latitude=",data));
            end_longitude = new TypeLongitude(search("end_longitude=",data));
            exercise_name = new TypeString(search("exercise_name=",data));
            n_obs = new TypeIntegerPositive(search("n_obs=",data));
            n_conflict = new TypeIntegerPositive(search("n_conflict=",data));
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
