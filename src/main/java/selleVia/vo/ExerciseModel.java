/*
 * Models one exercise: ten typed attribute fields plus thirteen public Vectors of child models,
 * converted as a whole tree to and from XML-like text. toString writes an <Exercise> opening tag
 * with the attributes that pass validate, then the elements of each Vector in a fixed order
 * through their own toString, then </Exercise>. fromString reads the attributes first. It then
 * scans data for each child tag name and builds one child model for each occurrence. Each child is
 * given this exercise's name and parses the text from its tag onward. Each Vector must hold only
 * the model type that its loop casts to.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ExerciseModel extends ECHOES_Model
{
  protected TypeString	exercise_name;
  protected TypeText	description;
  protected TypeDate	start_date;
  protected TypeTime	start_time;
  protected TypeDate	end_date;
  protected TypeTime	end_time;
  protected TypeString	ac_perf_version;
  protected TypeString	environment_conf;
  protected TypeDate	recording_date;
  protected TypeTime	recording_time;

  /**
   * Static, so one count covers every ExerciseModel; the constructor adds one each time.
   */
  protected static int nb = 0;

  /**
   * Callers or fromString fill these raw Vectors. toString casts each element to the model type
   * named in its loop, so an element of any other type throws ClassCastException there.
   */
  public Vector controllers;
  public Vector pilots;
  public Vector airspaceEnvs;
  public Vector trafficEnvs;
  public Vector departureManagers;
  public Vector arrivalManagers;
  /**
   * Filled from elements whose tag starts with "<Rec_Prep_Traj", the same text that Entete maps to
   * type 140.
   */
  public Vector rec_Prep_Trajs;
  public Vector analysisPrepEnvs;
  public Vector meteoEnvs;
  public Vector constraintConfigEnvs;
  public Vector cwps;
  public Vector enRouteManagers;
  public Vector pwps;


  /**
   * Names the ten attribute fields in declaration order, lowercase, with a comma after each one
   * including the last; the child Vectors are not listed.
   */
  public  String  	 header = "exercise_name,description,start_date,start_time,end_date,end_time,ac_perf_version,environment_conf,recording_date,recording_time,";

 //  ---------------
  public ExerciseModel()
  { initialise();
   nb++;
  }

//  ---------------
  public void initialise()
  {
	 // The constructor calls this; calling it later drops all holders and empties every child
	 // list, because each Vector is replaced by a new one.
	 exercise_name		  = new TypeString();
	 description		 = new TypeText();
	 start_date		 = new TypeDate();
	 start_time 		 = new TypeTime();
	 end_date 		 = new TypeDate();
	 end_time 		 = new TypeTime();
	 ac_perf_version 		 = new TypeString();
	 environment_conf 		 = new TypeString();
	 recording_date 		 = new TypeDate();
	 recording_time 		 = new TypeTime();

   controllers			 = new Vector();
   pilots			 = new Vector();
   airspaceEnvs			 = new Vector();
   trafficEnvs			 = new Vector();
   departureManagers			 = new Vector();
   arrivalManagers			 = new Vector();
   rec_Prep_Trajs		 = new Vector();
   analysisPrepEnvs			 = new Vector();
   meteoEnvs			 = new Vector();
   constraintConfigEnvs			 = new Vector();
   cwps			 = new Vector();
   enRouteManagers			 = new Vector();
   pwps			 = new Vector();

  }

//---------------------------------------------------------------------------

  public void setExercise_name(String value)
  { if (value!=null) exercise_name.set(value);}
  public TypeString getExercise_name()
  { return exercise_name;}

  public void setDescription(String value)
  { if (value!=null) description.set(value);}
  public TypeText getDescription()
  { return description;}

  public void setStart_date(String value)
  { if (value!=null) start_date.set(value);}
  /**
   * The TypeDate and TypeTime overloads for the start fields replace the holder and share the
   * caller's object, while the String overloads write into the existing holder; both ignore null.
   */
  public void setStart_date(TypeDate value)
  { if (value!=null) start_date=value;}
  public TypeDate getStart_date()
  { return start_date;}

  public void setStart_time(String value)
  { if (value!=null) start_time.set(value);}
  public void setStart_time(TypeTime value)
  { if (value!=null) start_time=value;}
  public TypeTime getStart_time()
  { return start_time;}

  public void setEnd_date(String value)
  { if (value!=null) end_date.set(value);}
  public TypeDate getEnd_date()
  { return end_date;}

  public void setEnd_time(String value)
  { if (value!=null) end_time.set(value);}
  public TypeTime getEnd_time()
  { return end_time;}

  public void setAc_perf_version(String value)
  { if (value!=null) ac_perf_version.set(value);}
  public TypeString getAc_perf_version()
  { return ac_perf_version;}

  public void setEnvironment_conf(String value)
  { if (value!=null) environment_conf.set(value);}
  public TypeString getEnvironment_conf()
  { return environment_conf;}

  public void setRecording_date(String value)
  { if (value!=null) recording_date.set(value);}
  public TypeDate getRecording_date()
  { return recording_date;}

  public void setRecording_time(String value)
  { if (value!=null) recording_time.set(value);}
  public TypeTime getRecording_time()
  { return recording_time;}




//---------------------------------------------------------------------------

  public void print()
  {
    ReportGW.message(this,toString());
  }

// ---------------------------------------------------------------------------

  public String toString()
  { StringBuffer line = new StringBuffer(20000);

    // Attributes are written only when validate accepts the field's text. The opening tag is then
    // closed with ">\n" before any children, so child elements sit between <Exercise ...> and
    // </Exercise>.
    line.append("<Exercise ");
    if (validate(exercise_name.toString()))
		     line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    if (validate(description.toString()))
		     line.append("Description=\"").append(description).append("\" ");
    if (validate(start_date.toString()))
		     line.append("Start_date=\"").append(start_date).append("\" ");
    if (validate(start_time.toString()))
		     line.append("Start_time=\"").append(start_time).append("\" ");
    if (validate(end_date.toString()))
		     line.append("End_date=\"").append(end_date).append("\" ");
    if (validate(end_time.toString()))
		     line.append("End_time=\"").append(end_time).append("\" ");
    if (validate(ac_perf_version.toString()))
		     line.append("Ac_perf_version=\"").append(ac_perf_version).append("\" ");
    if (validate(environment_conf.toString()))
		     line.append("Environment_conf=\"").append(environment_conf).append("\" ");
    if (validate(recording_date.toString()))
		     line.append("Recording_date=\"").append(recording_date).append("\" ");
    if (validate(recording_time.toString()))
		     line.append("Recording_time=\"").append(recording_time).append("\" ");
    line.append(">\n");


  // exercise parts
    if (!controllers.isEmpty())
    {
      // Children are written in a fixed order: controllers, pilots, airspace, traffic, departure
      // managers, arrival managers, prepared trajectories, analysis prep, meteo, constraint
      // config, CWPs, en-route managers, PWPs. Each isEmpty check only skips creating the
      // iterator, since an empty Vector would add nothing anyway.
      Iterator it = controllers.iterator();
      while (it.hasNext() )
      { ControllerModel entity = (ControllerModel)it.next();
        // Each child adds whatever its own toString returns, with no separator.
        line.append(entity.toString());
      }
    }

    if (!pilots.isEmpty())
    {
      Iterator it = pilots.iterator();
      while (it.hasNext() )
      { PilotModel entity = (PilotModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!airspaceEnvs.isEmpty())
    {
      Iterator it = airspaceEnvs.iterator();
      while (it.hasNext() )
      { AirspaceEnvModel entity = (AirspaceEnvModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!trafficEnvs.isEmpty())
    {
      Iterator it = trafficEnvs.iterator();
      while (it.hasNext() )
      { TrafficEnvModel entity = (TrafficEnvModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!departureManagers.isEmpty())
    {
      Iterator it = departureManagers.iterator();
      while (it.hasNext() )
      { DepartureManagerModel entity = (DepartureManagerModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!arrivalManagers.isEmpty())
    {
      Iterator it = arrivalManagers.iterator();
      while (it.hasNext() )
      { ArrivalManagerModel entity = (ArrivalManagerModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!rec_Prep_Trajs.isEmpty())
    {
      Iterator it = rec_Prep_Trajs.iterator();
      while (it.hasNext() )
      { Rec_Prep_TrajModel entity = (Rec_Prep_TrajModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!analysisPrepEnvs.isEmpty())
    {
      Iterator it = analysisPrepEnvs.iterator();
      while (it.hasNext() )
      { AnalysisPrepEnvModel entity = (AnalysisPrepEnvModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!meteoEnvs.isEmpty())
    {
      Iterator it = meteoEnvs.iterator();
      while (it.hasNext() )
      { MeteoEnvModel entity = (MeteoEnvModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!constraintConfigEnvs.isEmpty())
    {
      Iterator it = constraintConfigEnvs.iterator();
      while (it.hasNext() )
      { ConstraintConfigEnvModel entity = (ConstraintConfigEnvModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!cwps.isEmpty())
    {
      Iterator it = cwps.iterator();
      while (it.hasNext() )
      { CwpModel entity = (CwpModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!enRouteManagers.isEmpty())
    {
      Iterator it = enRouteManagers.iterator();
      while (it.hasNext() )
      { EnRouteManagerModel entity = (EnRouteManagerModel)it.next();
        line.append(entity.toString());
      }
    }

    if (!pwps.isEmpty())
    {
      Iterator it = pwps.iterator();
      while (it.hasNext() )
      { PwpModel entity = (PwpModel)it.next();
        line.append(entity.toString());
      }
    }

    line.append("</Exercise>\n");
    return line.toString();
  }

//---------------------------------------------------------------------------

  public boolean fromString(String data)
  {
    // The attributes are parsed before the child loops, because each child takes its exercise name
    // from getExercise_name, which would otherwise still hold the old value. Children are appended
    // to the current Vectors, which are not cleared here, so a second call on the same model adds
    // a second set.
    try
    {
        	 // search is given the whole of data, child elements included.
        	 exercise_name = new TypeString(search("Exercise_name=",data));
		 description = new TypeText(search("Description=",data));
		 start_date = new TypeDate(search("Start_date=",data));
		 start_time = new TypeTime(search("Start_time=",data));
		 end_date = new TypeDate(search("End_date=",data));
		 end_time = new TypeTime(search("End_time=",data));
		 ac_perf_version = new TypeString (search("Ac_perf_version=",data));
		 environment_conf = new TypeString (search("Environment_conf=",data));
		 recording_date = new TypeDate(search("Recording_date=",data));
		 recording_time = new TypeTime(search("Recording_time=",data));

    // exercise parts
    int index = data.indexOf("<Controller");
    // indexOf finds every occurrence of the tag text anywhere in data, including tags whose name
    // only begins with it. Searching again from index+1 moves past the current match, and the loop
    // stops when indexOf returns -1. Example: matches at 40 and 300 create two ControllerModels,
    // one given data.substring(40) and the other given data.substring(300).
    while (index >= 0)
    {
      ControllerModel entity = new ControllerModel();
      entity.setExercise_name(this.getExercise_name().toString());
      // The child receives everything from its tag to the end of data, not just its own element.
      // Its boolean result is not used, so the entity is added whatever fromString returns.
      entity.fromString(data.substring(index));
      controllers.add(entity);
      index = data.indexOf("<Controller",index+1);
    }

    // Each child type is scanned again from the start of data, so the order of the loops decides
    // only which Vector is filled first, not which text each child sees.
    index = data.indexOf("<Pilot");
    while (index >= 0)
    {
      PilotModel entity = new PilotModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      pilots.add(entity);
      index = data.indexOf("<Pilot",index+1);
    }

    index = data.indexOf("<AirspaceEnv");
    while (index >= 0)
    {
      AirspaceEnvModel entity = new AirspaceEnvModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      airspaceEnvs.add(entity);
      index = data.indexOf("<AirspaceEnv",index+1);
    }

    index = data.indexOf("<TrafficEnv");
    while (index >= 0)
    {
      TrafficEnvModel entity = new TrafficEnvModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      trafficEnvs.add(entity);
      index = data.indexOf("<TrafficEnv",index+1);
    }

    index = data.indexOf("<DepartureManager");
    while (index >= 0)
    {
      DepartureManagerModel entity = new DepartureManagerModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      departureManagers.add(entity);
      index = data.indexOf("<DepartureManager",index+1);
    }

    index = data.indexOf("<ArrivalManager");
    while (index >= 0)
    {
      ArrivalManagerModel entity = new ArrivalManagerModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      arrivalManagers.add(entity);
      index = data.indexOf("<ArrivalManager",index+1);
    }

    index = data.indexOf("<Rec_Prep_Traj");
    while (index >= 0)
    {
      Rec_Prep_TrajModel entity = new Rec_Prep_TrajModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      rec_Prep_Trajs.add(entity);
      index = data.indexOf("<Rec_Prep_Traj",index+1);
    }

    index = data.indexOf("<AnalysisPrepEnv");
    while (index >= 0)
    {
      AnalysisPrepEnvModel entity = new AnalysisPrepEnvModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      analysisPrepEnvs.add(entity);
      index = data.indexOf("<AnalysisPrepEnv",index+1);
    }

    index = data.indexOf("<MeteoEnv");
    while (index >= 0)
    {
      MeteoEnvModel entity = new MeteoEnvModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      meteoEnvs.add(entity);
      index = data.indexOf("<MeteoEnv",index+1);
    }

    index = data.indexOf("<ConstraintConfigEnv");
    while (index >= 0)
    {
      ConstraintConfigEnvModel entity = new ConstraintConfigEnvModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      constraintConfigEnvs.add(entity);
      index = data.indexOf("<ConstraintConfigEnv",index+1);
    }

    index = data.indexOf("<Cwp");
    while (index >= 0)
    {
      CwpModel entity = new CwpModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      cwps.add(entity);
      index = data.indexOf("<Cwp",index+1);
    }

    index = data.indexOf("<EnRouteManager");
    while (index >= 0)
    {
      EnRouteManagerModel entity = new EnRouteManagerModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      enRouteManagers.add(entity);
      index = data.indexOf("<EnRouteManager",index+1);
    }

    index = data.indexOf("<Pwp");
    while (index >= 0)
    {
      PwpModel entity = new PwpModel();
      entity.setExercise_name(this.getExercise_name().toString());
      entity.fromString(data.substring(index));
      pwps.add(entity);
      index = data.indexOf("<Pwp",index+1);
    }

         return true;
    }
    catch (Exception e)
    {
      // On any exception the model keeps every field assigned and every child added before the
      // failure, and later Vectors stay as they were. The error is logged through ReportGW and
      // false is returned.
      ReportGW.error(this,"Error creating fromString: ",e);
      return false;
    }
  }

}
