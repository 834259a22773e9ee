/*
 * Holds one frequency-use analysis record for a sector and operator position: numerator and
 * denominator pairs for the rate of all, received and sent calls, a separate float rate, the
 * bounds of the measured period, and the names of the analysis environment, exercise and traffic
 * type selection. toString writes the record as a single FrequencyUseAna tag whose attributes are
 * the fields that validate accepts, and fromString reads each field back from such text by its
 * attribute key. There are no child lists, so the closing tag follows the start tag directly.
 * Getters return the stored wrapper objects, which the setters change in place.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class FrequencyUseAnaModel extends ECHOES_Model
{

    /**
     * Name of the analysis environment
     */
    protected TypeString analysis_env_name;

    /**
     * Name of the sector (position) to which this frequency use applies
     */
    protected TypeString sector;

    /**
     * The name of the operator position
     */
    protected TypeString position;

    /**
     * Numerator: Rate of call (call  x time period - 1)
     */
    protected TypeIntegerPositive N_rc_call;

    /**
     * Denominator: Rate of call
     */
    protected TypeIntegerPositive D_rc_call;

    /**
     * Numerator: Received call (call  x time period - 1)
     */
    protected TypeIntegerPositive N_rc_call_rec;

    /**
     * Denominator: Received call
     */
    protected TypeIntegerPositive D_rc_call_rec;

    /**
     * Numerator: Sent call (call  x time period - 1)
     */
    protected TypeIntegerPositive N_rc_call_sent;

    /**
     * Denominator: Sent call
     */
    protected TypeIntegerPositive D_rc_call_sent;

    /**
     * Derived call rate
     */
    protected TypeFloat D_perc_rc_call;

    /**
     * Name of the related exercise planning
     */
    protected TypeString exercise_name;

    /**
     * Start of measurement period
     */
    protected TypeTime measured_period_start;

    /**
     * End of measurement period
     */
    protected TypeTime measured_period_end;

    /**
     * Describes the type of calls selected by the analysis
     */
    protected TypeString traffic_type_selection;

    /** Number of instances of data model */
    protected static int nb = 0;

    /** Titles of fields to handle csv file. */
    public String header =
        "analysis_env_name,sector,position,N_rc_call,D_rc_call,N_rc_call_rec,D_rc_call_rec,N_rc_call_sent,D_rc_call_sent,D_perc_rc_call,exercise_name,measured_period_start,measured_period_end,traffic_type_selection,";

    /** Constructor of entity class */
    public FrequencyUseAnaModel()
    {
        // initialise runs first, so all fourteen wrappers exist before any setter or getter can be
        // called.
        initialise();
        // nb is static and counts constructions across all FrequencyUseAnaModel objects; nothing
        // here decrements it.
        nb++;
    }

    /** Initialise all objects to void objects. */
    public void initialise()
    {
        // Every field starts as an empty wrapper; the counters are later set from long values, the
        // rate from a float, and the names and period bounds from strings.
        analysis_env_name = new TypeString();
        sector = new TypeString();
        position = new TypeString();
        // The six counters come in numerator and denominator pairs; this class stores them as
        // given and never divides one by the other.
        N_rc_call = new TypeIntegerPositive();
        D_rc_call = new TypeIntegerPositive();
        N_rc_call_rec = new TypeIntegerPositive();
        D_rc_call_rec = new TypeIntegerPositive();
        N_rc_call_sent = new TypeIntegerPositive();
        D_rc_call_sent = new TypeIntegerPositive();
        // D_perc_rc_call is held on its own; nothing in this class derives it from the counter
        // pairs, so a caller changing the counters must set it too.
        D_perc_rc_call = new TypeFloat();
        exercise_name = new TypeString();
        measured_period_start = new TypeTime();
        measured_period_end = new TypeTime();
        traffic_type_selection = new TypeString();

    }

    /** analysis_env_name */
    public void setAnalysis_env_name(String p)
    {
        // A null argument is ignored and the previous value stays; the other String setters behave
        // the same way.
        if(p != null)
            analysis_env_name.set(p);
    }

    /** analysis_env_name */
    public TypeString getAnalysis_env_name()
    {
        return(this.analysis_env_name);
    }

    /** sector */
    public void setSector(String p)
    {
        if(p != null)
            sector.set(p);
    }

    /** sector */
    public TypeString getSector()
    {
        return(this.sector);
    }

    /** position */
    public void setPosition(String p)
    {
        if(p != null)
            position.set(p);
    }

    /** position */
    public TypeString getPosition()
    {
        return(this.position);
    }

    /** N_rc_call */
    public void setN_rc_call(long p)
    {
        // The long is passed straight to the wrapper; no check is made here, and a primitive
        // cannot be null.
        N_rc_call.set(p);
    }

    /** N_rc_call */
    public TypeIntegerPositive getN_rc_call()
    {
        return(this.N_rc_call);
    }

    /** D_rc_call */
    public void setD_rc_call(long p)
    {
        D_rc_call.set(p);
    }

    /** D_rc_call */
    public TypeIntegerPositive getD_rc_call()
    {
        return(this.D_rc_call);
    }

    /** N_rc_call_rec */
    public void setN_rc_call_rec(long p)
    {
        N_rc_call_rec.set(p);
    }

    /** N_rc_call_rec */
    public TypeIntegerPositive getN_rc_call_rec()
    {
        return(this.N_rc_call_rec);
    }

    /** D_rc_call_rec */
    public void setD_rc_call_rec(long p)
    {
        D_rc_call_rec.set(p);
    }

    /** D_rc_call_rec */
    public TypeIntegerPositive getD_rc_call_rec()
    {
        return(this.D_rc_call_rec);
    }

    /** N_rc_call_sent */
    public void setN_rc_call_sent(long p)
    {
        N_rc_call_sent.set(p);
    }

    /** N_rc_call_sent */
    public TypeIntegerPositive getN_rc_call_sent()
    {
        return(this.N_rc_call_sent);
    }

    /** D_rc_call_sent */
    public void setD_rc_call_sent(long p)
    {
        D_rc_call_sent.set(p);
    }

    /** D_rc_call_sent */
    public TypeIntegerPositive getD_rc_call_sent()
    {
        return(this.D_rc_call_sent);
    }

    /** D_perc_rc_call */
    public void setD_perc_rc_call(float p)
    {
        D_perc_rc_call.set(p);
    }

    /** D_perc_rc_call */
    public TypeFloat getD_perc_rc_call()
    {
        return(this.D_perc_rc_call);
    }

    /** exercise_name */
    public void setExercise_name(String p)
    {
        if(p != null)
            exercise_name.set(p);
    }

    /** exercise_name */
    public TypeString getExercise_name()
    {
        return(this.exercise_name);
    }

    /** measured_period_start */
    public void setMeasured_period_start(String p)
    {
        // The period bounds are handed to TypeTime as text; this class never compares start with
        // end.
        if(p != null)
            measured_period_start.set(p);
    }

    /** measured_period_start */
    public TypeTime getMeasured_period_start()
    {
        return(this.measured_period_start);
    }

    /** measured_period_end */
    public void setMeasured_period_end(String p)
    {
        if(p != null)
            measured_period_end.set(p);
    }

    /** measured_period_end */
    public TypeTime getMeasured_period_end()
    {
        return(this.measured_period_end);
    }

    /** Describes the type of calls selected by the analysis */
    public void setTraffic_type_selection(String p)
    {
        if(p != null)
            traffic_type_selection.set(p);
    }

    /** Describes the type of calls selected by the analysis */
    public TypeString getTraffic_type_selection()
    {
        return(this.traffic_type_selection);
    }

    /** Print data model to screen */
    public void print()
    {
        ReportGW.message(this, this.toString());
    }

    /**
     * Print data model to String
     *
     * @return line containing data model data
     */
    public String toString()
    {
        // 400 is only the starting capacity; the buffer grows if the attributes need more room.
        StringBuffer line = new StringBuffer(400);
        line.append("<FrequencyUseAna ");

        // Attributes are written in the same order as the header columns, and a field that
        // validate rejects is left out entirely.
        if(validate(analysis_env_name.toString()))
            line.append("Analysis_env_name=\"").append(analysis_env_name).
                append("\" ");

        if(validate(sector.toString()))
            line.append("Sector=\"").append(sector).append("\" ");

        if(validate(position.toString()))
            line.append("Position=\"").append(position).append("\" ");

        if(validate(N_rc_call.toString()))
            line.append("N_rc_call=\"").append(N_rc_call).append("\" ");

        if(validate(D_rc_call.toString()))
            line.append("D_rc_call=\"").append(D_rc_call).append("\" ");

        if(validate(N_rc_call_rec.toString()))
            line.append("N_rc_call_rec=\"").append(N_rc_call_rec).append("\" ");

        if(validate(D_rc_call_rec.toString()))
            line.append("D_rc_call_rec=\"").append(D_rc_call_rec).append("\" ");

        if(validate(N_rc_call_sent.toString()))
            line.append("N_rc_call_sent=\"").append(N_rc_call_sent).
                append("\" ");

        if(validate(D_rc_call_sent.toString()))
            line.append("D_rc_call_sent=\"").append(D_rc_call_sent).
                append("\" ");

        if(validate(D_perc_rc_call.toString()))
            line.append("D_perc_rc_call=\"").append(D_perc_rc_call).
                append("\" ");

        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");

        if(validate(measured_period_start.toString()))
            line.append("Measured_period_start=\"").append(
                measured_period_start).append("\" ");

        if(validate(measured_period_end.toString()))
            line.append("Measured_period_end=\"").append(measured_period_end).
                append("\" ");

        if(validate(traffic_type_selection.toString()))
            line.append("Traffic_type_selection=\"").append(
                traffic_type_selection).append("\" ");

        // With no child references the start tag is closed and the end tag follows at once, e.g. a
        // record with only a sector printing as S1 gives <FrequencyUseAna Sector="S1" >, a
        // newline, then </FrequencyUseAna>.
        line.append(">\n");

        line.append("</FrequencyUseAna>\n");
        return(line.toString());
    }

    /** Read data model from a String */
    public boolean fromString(String data)
    {
        try
        {
            // Every field is replaced by a new object, so wrappers obtained earlier from the
            // getters are no longer part of this model.
            analysis_env_name = new TypeString(search("Analysis_env_name=", data));
            sector = new TypeString(search("Sector=", data));
            position = new TypeString(search("Position=", data));
            // Each key ends in "=", so "N_rc_call=" does not occur inside the text
            // N_rc_call_rec="…", and the same holds for the other paired keys; without the "=" a
            // shorter key could hit the longer attribute.
            N_rc_call = new TypeIntegerPositive(search("N_rc_call=", data));
            D_rc_call = new TypeIntegerPositive(search("D_rc_call=", data));
            N_rc_call_rec = new TypeIntegerPositive(search("N_rc_call_rec=", data));
            D_rc_call_rec = new TypeIntegerPositive(search("D_rc_call_rec=", data));
            N_rc_call_sent = new TypeIntegerPositive(search("N_rc_call_sent=", data));
            D_rc_call_sent = new TypeIntegerPositive(search("D_rc_call_sent=", data));
            // The rate is read from its own attribute, not computed from the counters above.
            D_perc_rc_call = new TypeFloat(search("D_perc_rc_call=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            measured_period_start = new TypeTime(search("Measured_period_start=", data));
            measured_period_end = new TypeTime(search("Measured_period_end=", data));
            traffic_type_selection = new TypeString(search("Traffic_type_selection=", data));

            // true is returned only after all fourteen fields have been read.
            return(true);
        }
        catch(Exception e)
        {
            // Any exception while parsing is logged and reported as false; fields already replaced
            // before the failure keep their new values.
            ReportGW.error(this, "Error creating fromString: ", e);
            return(false);
        }
    }

}
