/*
 * Holds one RunLoadSectorAna record of fourteen typed attributes, such as sector counts, a period
 * and names, and converts it to and from an XML-like element string. fromString reads each
 * attribute from text by its key into its Type wrapper. The constructor calls fromString on a
 * blank string so that every field holds an object before toString dereferences them. toString
 * writes each attribute that passes validate into a single self-closing element. This record has
 * no child lists.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
Object for table RunLoadSectorAna
**/

public class RunLoadSectorAnaModel
extends Model
{

    /**
     * Fields in the order in which fromString reads them and toString writes them. The setters
     * keep the previous object whenever they are given null.
     */
    protected TypeString sector;
    protected TypeIntegerPositive N_entries;
    protected TypeIntegerPositive N_leave;
    protected TypeIntegerPositive N_ac_in_sector;
    protected TypeIntegerPositive N_ac_at_start;
    protected TypeIntegerPositive N_ac_at_end;
    protected TypeIntegerPositive N_max_same_time;
    protected TypeIntegerPositive N_min_same_time;
    protected TypeFloat N_avg_same_time;
    protected TypeString exercise_name;
    protected TypeString analysis_env_name;
    protected TypeTime measured_period_start;
    protected TypeTime measured_period_end;
    protected TypeString traffic_type_selection;

    /**
     * Counts instances built for the whole class. It is incremented once per constructor call and
     * never decremented here.
     */
    protected static int nb = 0;

    /**
     * Comma-separated attribute names in field order, with a trailing comma after the last one.
     */
    public String header = "sector,N_entries,N_leave,N_ac_in_sector,N_ac_at_start," +
     "N_ac_at_end,N_max_same_time,N_min_same_time,N_avg_same_time,exercise_name," +
     "analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";

    public RunLoadSectorAnaModel()
    {
        // Four spaces contain none of the keys, so every field is built from search's result for
        // an absent key. This leaves no field null for toString.
        fromString("    ");
        // Incremented even if the blank parse fails, since fromString reports failure only through
        // its return value.
        nb++;
    }

    /**
     * Null is ignored so the current value survives. Every setter below behaves the same way.
     */
    public void setSector(TypeString value)
    {
        if(value!=null) sector = value;
    }
    /**
     * Returns the stored wrapper itself, so changes made through it show up in later toString
     * output.
     */
    public TypeString getSector()
    {
        if(sector==null) return null;
        return sector;
    }
    public void setN_entries(TypeIntegerPositive value)
    {
        if(value!=null) N_entries = value;
    }
    public TypeIntegerPositive getN_entries()
    {
        if(N_entries==null) return null;
        return N_entries;
    }
    public void setN_leave(TypeIntegerPositive value)
    {
        if(value!=null) N_leave = value;
    }
    public TypeIntegerPositive getN_leave()
    {
        if(N_leave==null) return null;
        return N_leave;
    }
    public void setN_ac_in_sector(TypeIntegerPositive value)
    {
        if(value!=null) N_ac_in_sector = value;
    }
    public TypeIntegerPositive getN_ac_in_sector()
    {
        if(N_ac_in_sector==null) return null;
        return N_ac_in_sector;
    }
    public void setN_ac_at_start(TypeIntegerPositive value)
    {
        if(value!=null) N_ac_at_start = value;
    }
    public TypeIntegerPositive getN_ac_at_start()
    {
        if(N_ac_at_start==null) return null;
        return N_ac_at_start;
    }
    public void setN_ac_at_end(TypeIntegerPositive value)
    {
        if(value!=null) N_ac_at_end = value;
    }
    public TypeIntegerPositive getN_ac_at_end()
    {
        if(N_ac_at_end==null) return null;
        return N_ac_at_end;
    }
    public void setN_max_same_time(TypeIntegerPositive value)
    {
        if(value!=null) N_max_same_time = value;
    }
    public TypeIntegerPositive getN_max_same_time()
    {
        if(N_max_same_time==null) return null;
        return N_max_same_time;
    }
    public void setN_min_same_time(TypeIntegerPositive value)
    {
        if(value!=null) N_min_same_time = value;
    }
    public TypeIntegerPositive getN_min_same_time()
    {
        if(N_min_same_time==null) return null;
        return N_min_same_time;
    }
    public void setN_avg_same_time(TypeFloat value)
    {
        if(value!=null) N_avg_same_time = value;
    }
    public TypeFloat getN_avg_same_time()
    {
        if(N_avg_same_time==null) return null;
        return N_avg_same_time;
    }
    public void setExercise_name(TypeString value)
    {
        if(value!=null) exercise_name = value;
    }
    public TypeString getExercise_name()
    {
        if(exercise_name==null) return null;
        return exercise_name;
    }
    public void setAnalysis_env_name(TypeString value)
    {
        if(value!=null) analysis_env_name = value;
    }
    public TypeString getAnalysis_env_name()
    {
        if(analysis_env_name==null) return null;
        return analysis_env_name;
    }
    public void setMeasured_period_start(TypeTime value)
    {
        if(value!=null) measured_period_start = value;
    }
    public TypeTime getMeasured_period_start()
    {
        if(measured_period_start==null) return null;
        return measured_period_start;
    }
    public void setMeasured_period_end(TypeTime value)
    {
        if(value!=null) measured_period_end = value;
    }
    public TypeTime getMeasured_period_end()
    {
        if(measured_period_end==null) return null;
        return measured_period_end;
    }
    public void setTraffic_type_selection(TypeString value)
    {
        if(value!=null) traffic_type_selection = value;
    }
    public TypeString getTraffic_type_selection()
    {
        if(traffic_type_selection==null) return null;
        return traffic_type_selection;
    }

    /**
     * Logs the single element string through the shared GenericLogInfo instance.
     */
    public void print()
    {
        GenericLogInfo.giveInstance().print(toString());
    }

    /**
     * sub starts false and nothing in this method sets it, so the result always ends with '/>'.
     * Example: if only sector A1 and N_entries 3 pass validate, the output is <RunLoadSectorAna
     * sector="A1" N_entries="3" />.
     */
    public String toString()
    {
        boolean sub = false;
        String line = "<RunLoadSectorAna ";
        // All fourteen fields are dereferenced, so each must be non-null. The constructor's parse
        // provides objects for them unless it threw partway through.
        if(validate(sector.toString())) line+="sector=\"" + sector + "\" ";
        if(validate(N_entries.toString())) line+="N_entries=\"" + N_entries + "\" ";
        if(validate(N_leave.toString())) line+="N_leave=\"" + N_leave + "\" ";
        if(validate(N_ac_in_sector.toString())) line+="N_ac_in_sector=\"" + N_ac_in_sector + "\" ";
        if(validate(N_ac_at_start.toString())) line+="N_ac_at_start=\"" + N_ac_at_start + "\" ";
        if(validate(N_ac_at_end.toString())) line+="N_ac_at_end=\"" + N_ac_at_end + "\" ";
        if(validate(N_max_same_time.toString())) line+="N_max_same_time=\"" + N_max_same_time + "\" ";
        if(validate(N_min_same_time.toString())) line+="N_min_same_time=\"" + N_min_same_time + "\" ";
        if(validate(N_avg_same_time.toString())) line+="N_avg_same_time=\"" + N_avg_same_time + "\" ";
        if(validate(exercise_name.toString())) line+="exercise_name=\"" + exercise_name + "\" ";
        if(validate(analysis_env_name.toString())) line+="analysis_env_name=\"" + analysis_env_name + "\" ";
        if(validate(measured_period_start.toString())) line+="measured_period_start=\"" + measured_period_start + "\" ";
        if(validate(measured_period_end.toString())) line+="measured_period_end=\"" + measured_period_end + "\" ";
        if(validate(traffic_type_selection.toString())) line+="traffic_type_selection=\"" + traffic_type_selection + "\" ";

        // The end-tag branch below is never taken, because sub is still false at this point.
        if(!sub) line+="/>";
        if(sub) line+="</RunLoadSectorAna>";
        return line;
    }

    /**
     * Reads the fourteen attributes from data. Only the sector key here carries a leading space,
     * so it cannot match inside N_ac_in_sector. On an exception the stack trace is printed and false is returned. Fields
     * assigned before the failure keep their new values, and the rest keep their old ones.
     */
    public boolean fromString(String data)
    {
        try
        {
            int index = 0;

            sector = new TypeString(search(" sector=",data));
            // These keys have no leading space, so each key is looked up by its bare name followed
            // by an equals sign.
            N_entries = new TypeIntegerPositive(search("N_entries=",data));
            N_leave = new TypeIntegerPositive(search("N_leave=",data));
            N_ac_in_sector = new TypeIntegerPositive(search("N_ac_in_sector=",data));
            N_ac_at_start = new TypeIntegerPositive(search("N_ac_at_start=",data));
            N_ac_at_end = new TypeIntegerPositive(search("N_ac_at_end=",data));
            N_max_same_time = new TypeIntegerPositive(search("N_max_same_time=",data));
            N_min_same_time = new TypeIntegerPositive(search("N_min_same_time=",data));
            // N_avg_same_time is the one counter parsed as a float. The seven other N_ keys go to
            // TypeIntegerPositive.
            N_avg_same_time = new TypeFloat(search("N_avg_same_time=",data));
            exercise_name = new TypeString(search("exercise_name=",data));
            analysis_env_name = new TypeString(search("analysis_env_name=",data));
            measured_period_start = new TypeTime(search("measured_period_start=",data));
            measured_period_end = new TypeTime(search("measured_period_end=",data));
            traffic_type_selection = new TypeString(search("traffic_type_selection=",data));

            // Reached only when all fourteen wrappers were built without an exception.
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

}
