/*
 * Holds one analysis run environment as typed attributes plus six lists of analysis child records,
 * and converts it to and from a single XML-style element string. It carries the same six
 * attributes and header as AnalysisPrepEnvModel. The constructor runs fromString on a blank string
 * so that every attribute exists before toString calls toString on it, and setters ignore null.
 * toString writes the children of all six lists in a fixed order, each by its own toString, inside
 * one AnalysisRunEnv element.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AnalysisRunEnvModel extends Model
{
	protected TypeString analysis_env_name;
	protected TypeText description;
	protected TypeTime measured_period_start;
	protected TypeTime measured_period_end;
	protected TypeString traffic_type_selection;
	protected TypeString exercise_name;



	/**
	 * Static count of AnalysisRunEnvModel objects built, shared by all instances and raised once
	 * per constructor run.
	 */
	protected static int nb = 0;
	public AnalysisRunEnvModel()
	{
		// Creates every attribute from a four-space input so that toString never meets a null
		// field; the boolean result is not used.
		fromString("    ");
		nb++;
	}
	public void setAnalysis_env_name(TypeString p)
	{
		// Null arguments are ignored by every setter here, so an attribute can be replaced but not
		// cleared.
		if (p!=null)
			analysis_env_name = p;
	}
	public TypeString getAnalysis_env_name()
	{
		if (analysis_env_name==null) return null;
		return analysis_env_name;
	}

	public void setDescription(TypeText p)
	{
		if (p!=null)
			description = p;
	}
	public TypeText getDescription()
	{
		if (description==null) return null;
		return description;
	}

	public void setMeasured_period_start(TypeTime p)
	{
		if (p!=null)
			measured_period_start = p;
	}
	public TypeTime getMeasured_period_start()
	{
		if (measured_period_start==null) return null;
		return measured_period_start;
	}

	public void setMeasured_period_end(TypeTime p)
	{
		if (p!=null)
			measured_period_end = p;
	}
	public TypeTime getMeasured_period_end()
	{
		if (measured_period_end==null) return null;
		return measured_period_end;
	}

	public void setTraffic_type_selection(TypeString p)
	{
		if (p!=null)
			traffic_type_selection = p;
	}
	public TypeString getTraffic_type_selection()
	{
		if (traffic_type_selection==null) return null;
		return traffic_type_selection;
	}

	public void setExercise_name(TypeString p)
	{
		if (p!=null)
			exercise_name = p;
	}
	public TypeString getExercise_name()
	{
		if (exercise_name==null) return null;
		return exercise_name;
	}


	/**
	 * Each list below holds one child type, which toString casts to: WorkloadAnaByPosModel here,
	 * then PilotOrderAnalysisModel, RunLoadSectorAnaModel, TelecomAnaByPairModel,
	 * TelecomAnaBySecModel and FrequencyUseAnaModel.
	 */
	public Vector workloadAnaByPoss = new Vector();
	public Vector pilotOrderAnalysiss = new Vector();
	public Vector runLoadSectorAnas = new Vector();
	public Vector telecomAnaByPairs = new Vector();
	public Vector telecomAnaBySecs = new Vector();
	public Vector frequencyUseAnas = new Vector();

	/**
	 * Attribute names in fromString and toString order, each followed by a comma, the last one
	 * included.
	 */
	public String header="analysis_env_name,description,measured_period_start,measured_period_end,traffic_type_selection,exercise_name,";
//-------------------------------------
//	printing
//-------------------------------------
	public void print()
	{
		GenericLogInfo.giveInstance().print(toString());
	}
//-------------------------------------
//	toString&fromString()
//-------------------------------------
	public String toString()
	{	boolean sub=false;
		String line = "<AnalysisRunEnv ";
		// An attribute is written only when validate accepts its text, so rejected attributes are
		// left out of the start tag.
		if (validate(analysis_env_name.toString()))
		{
			line = line + "analysis_env_name=\"" + analysis_env_name + "\" ";
		}
		if (validate(description.toString()))
		{
			line = line + "description=\"" + description + "\" ";
		}
		if (validate(measured_period_start.toString()))
		{
			line = line + "measured_period_start=\"" + measured_period_start + "\" ";
		}
		if (validate(measured_period_end.toString()))
		{
			line = line + "measured_period_end=\"" + measured_period_end + "\" ";
		}
		if (validate(traffic_type_selection.toString()))
		{
			line = line + "traffic_type_selection=\"" + traffic_type_selection + "\" ";
		}
		if (validate(exercise_name.toString()))
		{
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		}
		// The start tag is closed once, here, whenever any list has entries. This test is the OR
		// of the six per-list tests below, so ">" is added exactly when some block sets sub, and
		// the element then ends with </AnalysisRunEnv>.
		if(!workloadAnaByPoss.isEmpty() || !pilotOrderAnalysiss.isEmpty() || !runLoadSectorAnas.isEmpty()
			|| !telecomAnaByPairs.isEmpty() || !telecomAnaBySecs.isEmpty() || !frequencyUseAnas.isEmpty())
		{
			line = line + ">";
		}
		if(!workloadAnaByPoss.isEmpty())
		{
			// Children are appended list by list in this fixed order, with no separator. Example:
			// one workload record and one frequency-use record give the start tag, the workload
			// element, the frequency-use element, then </AnalysisRunEnv>.
			sub=true;
			Vector v = workloadAnaByPoss;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				WorkloadAnaByPosModel pxm=(WorkloadAnaByPosModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!pilotOrderAnalysiss.isEmpty())
		{
			sub=true;
			Vector v = pilotOrderAnalysiss;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				PilotOrderAnalysisModel pxm=(PilotOrderAnalysisModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!runLoadSectorAnas.isEmpty())
		{
			sub=true;
			Vector v = runLoadSectorAnas;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				RunLoadSectorAnaModel pxm=(RunLoadSectorAnaModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!telecomAnaByPairs.isEmpty())
		{
			sub=true;
			Vector v = telecomAnaByPairs;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				TelecomAnaByPairModel pxm=(TelecomAnaByPairModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!telecomAnaBySecs.isEmpty())
		{
			sub=true;
			Vector v = telecomAnaBySecs;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				TelecomAnaBySecModel pxm=(TelecomAnaBySecModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!frequencyUseAnas.isEmpty())
		{
			sub=true;
			Vector v = frequencyUseAnas;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				FrequencyUseAnaModel pxm=(FrequencyUseAnaModel)it.next();
				line = line + pxm.toString();
			}
		}
		// With all six lists empty, sub is still false and the element closes itself with "/>".
		if(!sub)
		{
			line = line + "/>";
		}

		if(sub)
		{
			line = line + "</AnalysisRunEnv>";
		}
		return line;
	}
	public boolean fromString(String data)
	{
		try
		{	int index=0;
			// Each attribute gets a new typed object built from what search returns for its name
			// followed by "=".
			analysis_env_name			= new TypeString			(search("analysis_env_name=",data));
			description			= new TypeText			(search("description=",data));
			measured_period_start			= new TypeTime			(search("measured_period_start=",data));
			measured_period_end			= new TypeTime			(search("measured_period_end=",data));
			traffic_type_selection			= new TypeString			(search("traffic_type_selection=",data));
			exercise_name			= new TypeString			(search("exercise_name=",data));
				return true;
		}
		catch (Exception ex)
		{
			// An exception prints its trace and leads to false; attributes assigned before the
			// failing one keep their new objects, and the rest keep their previous ones.
			ex.printStackTrace();
		}
		return false;
	}

}
