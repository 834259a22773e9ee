/*
 * Holds one RunExercise record, made of fifteen typed attributes and eighteen lists of nested
 * child records, and converts it to and from an XML-like element string. fromString finds each
 * attribute in a text by its key and wraps it in its Type class. toString writes the attributes
 * back and then appends each child's own toString inside the element. The constructor runs
 * fromString on a blank string so that every attribute holds an object before toString
 * dereferences them. Callers fill the child lists directly through the public Vector fields, and
 * fromString never reads or clears them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
Object for table RunExercise
**/

public class RunExerciseModel
extends Model
{

    /**
     * Attribute values, declared in the order in which fromString reads them and toString writes
     * them. The setters ignore null, so they can replace a value but never clear one.
     */
    protected TypeYesNo is_validated;
    protected TypeString recording_data_path;
    protected TypeText run_exercise_desc;
    protected TypeString procedure_conf;
    protected TypeTime ergo_start_time;
    protected TypeString exercise_name;
    protected TypeText description;
    protected TypeDate start_date;
    protected TypeTime start_time;
    protected TypeDate end_date;
    protected TypeTime end_time;
    protected TypeString ac_perf_version;
    protected TypeString environment_conf;
    protected TypeDate recording_date;
    protected TypeTime recording_time;

    /**
     * Counts constructed instances for the whole class. Each constructor call adds one, and
     * nothing in this class lowers it.
     */
    protected static int nb = 0;

    //Nested child records
    public Vector rec_Run_Trajs = new Vector();
    /**
     * Each of these lists must hold only instances of the model class that toString casts its
     * elements to. Any other element type makes toString throw a ClassCastException.
     */
    public Vector rec_Exo_Annexs = new Vector();
    public Vector analysisRunEnvs = new Vector();
    public Vector rec_AirGroundComs = new Vector();
    public Vector rec_Cnf_Pairss = new Vector();
    public Vector rec_Cnf_APs = new Vector();
    public Vector rec_CWPs = new Vector();
    public Vector rec_PWPs = new Vector();
    public Vector rec_Pilot_Orders = new Vector();
    public Vector rec_Telecoms = new Vector();
    public Vector rec_Freqs = new Vector();
    public Vector rec_Sector_Coms = new Vector();
    public Vector rec_Ergos = new Vector();
    public Vector rec_Controller_Orders = new Vector();
    public Vector rec_Run_Events = new Vector();
    public Vector rec_4DProfile_Updatess = new Vector();
    public Vector rec_AppManagers = new Vector();
    public Vector rec_DepManagers = new Vector();

    /**
     * Comma-separated attribute names, in the same order as the fields and as toString writes
     * them, with a trailing comma after the last name.
     */
    public String header = "is_validated,recording_data_path,run_exercise_desc,procedure_conf,ergo_start_time," +
     "exercise_name,description,start_date,start_time,end_date," +
     "end_time,ac_perf_version,environment_conf,recording_date,recording_time,";

    public RunExerciseModel()
    {
        // Four spaces contain none of the keys, so each attribute gets an object built from
        // whatever search yields for a missing key. toString depends on these objects being
        // non-null.
        fromString("    ");
        // The count goes up even when fromString fails, because a failure only prints a trace and
        // returns false.
        nb++;
    }

    /**
     * A null argument is ignored and the previous value stays. Every setter in this class follows
     * the same rule.
     */
    public void setIs_validated(TypeYesNo value)
    {
        if(value!=null) is_validated = value;
    }
    /**
     * Returns the stored object itself rather than a copy, so changes made through it show up in
     * later toString output.
     */
    public TypeYesNo getIs_validated()
    {
        if(is_validated==null) return null;
        return is_validated;
    }
    public void setRecording_data_path(TypeString value)
    {
        if(value!=null) recording_data_path = value;
    }
    public TypeString getRecording_data_path()
    {
        if(recording_data_path==null) return null;
        return recording_data_path;
    }
    public void setRun_exercise_desc(TypeText value)
    {
        if(value!=null) run_exercise_desc = value;
    }
    public TypeText getRun_exercise_desc()
    {
        if(run_exercise_desc==null) return null;
        return run_exercise_desc;
    }
    public void setProcedure_conf(TypeString value)
    {
        if(value!=null) procedure_conf = value;
    }
    public TypeString getProcedure_conf()
    {
        if(procedure_conf==null) return null;
        return procedure_conf;
    }
    public void setErgo_start_time(TypeTime value)
    {
        if(value!=null) ergo_start_time = value;
    }
    public TypeTime getErgo_start_time()
    {
        if(ergo_start_time==null) return null;
        return ergo_start_time;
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
    public void setDescription(TypeText value)
    {
        if(value!=null) description = value;
    }
    public TypeText getDescription()
    {
        if(description==null) return null;
        return description;
    }
    public void setStart_date(TypeDate value)
    {
        if(value!=null) start_date = value;
    }
    public TypeDate getStart_date()
    {
        if(start_date==null) return null;
        return start_date;
    }
    public void setStart_time(TypeTime value)
    {
        if(value!=null) start_time = value;
    }
    public TypeTime getStart_time()
    {
        if(start_time==null) return null;
        return start_time;
    }
    public void setEnd_date(TypeDate value)
    {
        if(value!=null) end_date = value;
    }
    public TypeDate getEnd_date()
    {
        if(end_date==null) return null;
        return end_date;
    }
    public void setEnd_time(TypeTime value)
    {
        if(value!=null) end_time = value;
    }
    public TypeTime getEnd_time()
    {
        if(end_time==null) return null;
        return end_time;
    }
    public void setAc_perf_version(TypeString value)
    {
        if(value!=null) ac_perf_version = value;
    }
    public TypeString getAc_perf_version()
    {
        if(ac_perf_version==null) return null;
        return ac_perf_version;
    }
    public void setEnvironment_conf(TypeString value)
    {
        if(value!=null) environment_conf = value;
    }
    public TypeString getEnvironment_conf()
    {
        if(environment_conf==null) return null;
        return environment_conf;
    }
    public void setRecording_date(TypeDate value)
    {
        if(value!=null) recording_date = value;
    }
    public TypeDate getRecording_date()
    {
        if(recording_date==null) return null;
        return recording_date;
    }
    public void setRecording_time(TypeTime value)
    {
        if(value!=null) recording_time = value;
    }
    public TypeTime getRecording_time()
    {
        if(recording_time==null) return null;
        return recording_time;
    }

    /**
     * Sends the full element string, children included, to the shared GenericLogInfo instance.
     */
    public void print()
    {
        GenericLogInfo.giveInstance().print(toString());
    }

    /**
     * Builds the element by concatenation. It writes '<RunExercise ', then name="value" plus a
     * space for each attribute whose text passes validate. It ends with either '/>', or with '>'
     * followed by the children and '</RunExercise>'. Example: if only exercise_name passes, with
     * the value E1, and every list is empty, the result is <RunExercise exercise_name="E1" />.
     */
    public String toString()
    {
        boolean sub = false;
        String line = "<RunExercise ";
        // Every field is dereferenced here, so all fifteen must be non-null. The constructor's
        // fromString call normally ensures this.
        if(validate(is_validated.toString())) line+="is_validated=\"" + is_validated + "\" ";
        if(validate(recording_data_path.toString())) line+="recording_data_path=\"" + recording_data_path + "\" ";
        if(validate(run_exercise_desc.toString())) line+="run_exercise_desc=\"" + run_exercise_desc + "\" ";
        if(validate(procedure_conf.toString())) line+="procedure_conf=\"" + procedure_conf + "\" ";
        if(validate(ergo_start_time.toString())) line+="ergo_start_time=\"" + ergo_start_time + "\" ";
        if(validate(exercise_name.toString())) line+="exercise_name=\"" + exercise_name + "\" ";
        if(validate(description.toString())) line+="description=\"" + description + "\" ";
        if(validate(start_date.toString())) line+="start_date=\"" + start_date + "\" ";
        if(validate(start_time.toString())) line+="start_time=\"" + start_time + "\" ";
        if(validate(end_date.toString())) line+="end_date=\"" + end_date + "\" ";
        if(validate(end_time.toString())) line+="end_time=\"" + end_time + "\" ";
        if(validate(ac_perf_version.toString())) line+="ac_perf_version=\"" + ac_perf_version + "\" ";
        if(validate(environment_conf.toString())) line+="environment_conf=\"" + environment_conf + "\" ";
        if(validate(recording_date.toString())) line+="recording_date=\"" + recording_date + "\" ";
        if(validate(recording_time.toString())) line+="recording_time=\"" + recording_time + "\" ";
        // sub is decided from all eighteen lists before any child is written, so '>' is appended
        // exactly when at least one child will follow.
        sub = !(rec_Run_Trajs.isEmpty() && rec_Exo_Annexs.isEmpty() && analysisRunEnvs.isEmpty()
            && rec_AirGroundComs.isEmpty() && rec_Cnf_Pairss.isEmpty() && rec_Cnf_APs.isEmpty()
            && rec_CWPs.isEmpty() && rec_PWPs.isEmpty() && rec_Pilot_Orders.isEmpty()
            && rec_Telecoms.isEmpty() && rec_Freqs.isEmpty() && rec_Sector_Coms.isEmpty()
            && rec_Ergos.isEmpty() && rec_Controller_Orders.isEmpty() && rec_Run_Events.isEmpty()
            && rec_4DProfile_Updatess.isEmpty() && rec_AppManagers.isEmpty() && rec_DepManagers.isEmpty());
        if(sub) line+=">";
        // Children are written grouped by list in this fixed order, not interleaved by time or
        // insertion across lists. Within a list, the Vector's iteration order is kept.
        if(!rec_Run_Trajs.isEmpty())
        {
            sub = true;
            Iterator it = rec_Run_Trajs.iterator();
            while(it.hasNext())
            {
                Rec_Run_TrajModel model = (Rec_Run_TrajModel) it.next();
                // Each child supplies its complete element text, and that text is appended
                // unchanged between the parent's opening and closing tags.
                line+=model.toString();
            }
        }
        if(!rec_Exo_Annexs.isEmpty())
        {
            sub = true;
            Iterator it = rec_Exo_Annexs.iterator();
            while(it.hasNext())
            {
                Rec_Exo_AnnexModel model = (Rec_Exo_AnnexModel) it.next();
                line+=model.toString();
            }
        }
        if(!analysisRunEnvs.isEmpty())
        {
            sub = true;
            Iterator it = analysisRunEnvs.iterator();
            while(it.hasNext())
            {
                AnalysisRunEnvModel model = (AnalysisRunEnvModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_AirGroundComs.isEmpty())
        {
            sub = true;
            Iterator it = rec_AirGroundComs.iterator();
            while(it.hasNext())
            {
                Rec_AirGroundComModel model = (Rec_AirGroundComModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Cnf_Pairss.isEmpty())
        {
            sub = true;
            Iterator it = rec_Cnf_Pairss.iterator();
            while(it.hasNext())
            {
                Rec_Cnf_PairsModel model = (Rec_Cnf_PairsModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Cnf_APs.isEmpty())
        {
            sub = true;
            Iterator it = rec_Cnf_APs.iterator();
            while(it.hasNext())
            {
                Rec_Cnf_APModel model = (Rec_Cnf_APModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_CWPs.isEmpty())
        {
            sub = true;
            Iterator it = rec_CWPs.iterator();
            while(it.hasNext())
            {
                Rec_CWPModel model = (Rec_CWPModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_PWPs.isEmpty())
        {
            sub = true;
            Iterator it = rec_PWPs.iterator();
            while(it.hasNext())
            {
                Rec_PWPModel model = (Rec_PWPModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Pilot_Orders.isEmpty())
        {
            sub = true;
            Iterator it = rec_Pilot_Orders.iterator();
            while(it.hasNext())
            {
                Rec_Pilot_OrderModel model = (Rec_Pilot_OrderModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Telecoms.isEmpty())
        {
            sub = true;
            Iterator it = rec_Telecoms.iterator();
            while(it.hasNext())
            {
                Rec_TelecomModel model = (Rec_TelecomModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Freqs.isEmpty())
        {
            sub = true;
            Iterator it = rec_Freqs.iterator();
            while(it.hasNext())
            {
                Rec_FreqModel model = (Rec_FreqModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Sector_Coms.isEmpty())
        {
            sub = true;
            Iterator it = rec_Sector_Coms.iterator();
            while(it.hasNext())
            {
                Rec_Sector_ComModel model = (Rec_Sector_ComModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Ergos.isEmpty())
        {
            sub = true;
            Iterator it = rec_Ergos.iterator();
            while(it.hasNext())
            {
                Rec_ErgoModel model = (Rec_ErgoModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Controller_Orders.isEmpty())
        {
            sub = true;
            Iterator it = rec_Controller_Orders.iterator();
            while(it.hasNext())
            {
                Rec_Controller_OrderModel model = (Rec_Controller_OrderModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_Run_Events.isEmpty())
        {
            sub = true;
            Iterator it = rec_Run_Events.iterator();
            while(it.hasNext())
            {
                Rec_Run_EventModel model = (Rec_Run_EventModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_4DProfile_Updatess.isEmpty())
        {
            sub = true;
            Iterator it = rec_4DProfile_Updatess.iterator();
            while(it.hasNext())
            {
                Rec_4DProfile_UpdatesModel model = (Rec_4DProfile_UpdatesModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_AppManagers.isEmpty())
        {
            sub = true;
            Iterator it = rec_AppManagers.iterator();
            while(it.hasNext())
            {
                Rec_AppManagerModel model = (Rec_AppManagerModel) it.next();
                line+=model.toString();
            }
        }
        if(!rec_DepManagers.isEmpty())
        {
            sub = true;
            Iterator it = rec_DepManagers.iterator();
            while(it.hasNext())
            {
                Rec_DepManagerModel model = (Rec_DepManagerModel) it.next();
                line+=model.toString();
            }
        }

        // Exactly one of these two closings applies: a self-closing tag when no list had children,
        // and otherwise the end tag after the last child.
        if(!sub) line+="/>";
        if(sub) line+="</RunExercise>";
        return line;
    }

    /**
     * Rebuilds all fifteen attributes from data, each from the text search returns for its key.
     * Child lists stay as they are. Returns true after the last assignment. On any exception it
     * prints the stack trace and returns false, and fields assigned before the failure keep their
     * new objects.
     */
    public boolean fromString(String data)
    {
        try
        {
            int index = 0;

            // Every key starts with a space. Because of that space, ' start_time=' is not a
            // substring of 'ergo_start_time=', so the two attributes are looked up by distinct
            // strings.
            is_validated = new TypeYesNo(search(" is_validated=",data));
            recording_data_path = new TypeString(search(" recording_data_path=",data));
            run_exercise_desc = new TypeText(search(" run_exercise_desc=",data));
            procedure_conf = new TypeString(search(" procedure_conf=",data));
            ergo_start_time = new TypeTime(search(" ergo_start_time=",data));
            exercise_name = new TypeString(search(" exercise_name=",data));
            description = new TypeText(search(" description=",data));
            start_date = new TypeDate(search(" start_date=",data));
            start_time = new TypeTime(search(" start_time=",data));
            end_date = new TypeDate(search(" end_date=",data));
            end_time = new TypeTime(search(" end_time=",data));
            ac_perf_version = new TypeString(search(" ac_perf_version=",data));
            environment_conf = new TypeString(search(" environment_conf=",data));
            recording_date = new TypeDate(search(" recording_date=",data));
            recording_time = new TypeTime(search(" recording_time=",data));

            // Reached only when all fifteen wrapper constructors completed without throwing.
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

}
