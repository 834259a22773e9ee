/*
 * Holds one recorded PWP event: a sequence number, two times, an event type, a target, eight free
 * parameters and an exercise name, each in its own field object, plus lists of linked sector and
 * PWP models. The constructor creates empty fields through initialise and then numbers the record
 * from a class-wide counter. toString writes the record as an XML-like element, and fromString
 * reads that text back. Both use the same attribute and tag names, so a change in one must be made
 * in the other.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_PWPModel extends ECHOES_Model
{
	//define attributes	
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString event_type;
	protected TypeString target;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeString param7;
	protected TypeString param8;
	protected TypeString exercise_name;
								
	/**
	 * Shared by every instance of this class. The constructor pre-increments it, so the first
	 * record gets n_obs 1, the second 2, and so on. fromString later overwrites n_obs with the
	 * parsed value.
	 */
	protected static int nb = 0;
	
	//define relationship attributes
	public Vector SectorSectors;
	public Vector Pwp_namePwps;

	// define an header 
	public String header = "n_obs,reptime,simulator_time,event_type,target,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
	
	/**
	 * initialise must run first, because n_obs stays null until it creates the field objects.
	 */
	public Rec_PWPModel()
	{
		initialise();
		n_obs.set(++nb);
	}
	
	/**
	 * Replaces every field and both lists with new empty objects, so calling it again discards
	 * values and links. Unlike the constructor, it leaves n_obs unset.
	 */
	public void initialise()
	{
		n_obs = new TypeIntegerPositive();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		event_type = new TypeString();
		target = new TypeString();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		param6 = new TypeString();
		param7 = new TypeString();
		param8 = new TypeString();
		exercise_name = new TypeString();

		SectorSectors = new Vector();
		Pwp_namePwps = new Vector();
	}	
	
	// Setters
	public void setN_obs(long p)		{ n_obs.set(p); }		
	/**
	 * Each String setter ignores null and keeps the previous value, so passing null cannot clear a
	 * field.
	 */
	public void setReptime(String p)		{ if(p != null) reptime.set(p);
	}		
	public void setSimulator_time(String p)		{ if(p != null) simulator_time.set(p);
	}		
	public void setEvent_type(String p)		{ if(p != null) event_type.set(p);
	}		
	public void setTarget(String p)		{ if(p != null) target.set(p);
	}		
	public void setParam1(String p)		{ if(p != null) param1.set(p);
	}		
	public void setParam2(String p)		{ if(p != null) param2.set(p);
	}		
	public void setParam3(String p)		{ if(p != null) param3.set(p);
	}		
	public void setParam4(String p)		{ if(p != null) param4.set(p);
	}		
	public void setParam5(String p)		{ if(p != null) param5.set(p);
	}		
	public void setParam6(String p)		{ if(p != null) param6.set(p);
	}		
	public void setParam7(String p)		{ if(p != null) param7.set(p);
	}		
	public void setParam8(String p)		{ if(p != null) param8.set(p);
	}		
	public void setExercise_name(String p)		{ if(p != null) exercise_name.set(p);
	}		
				
	
	// Getters
	public TypeIntegerPositive getN_obs() { 	return n_obs;	}	
	public TypeTime getReptime() { 	return reptime;	}	
	public TypeTimePrecise getSimulator_time() { 	return simulator_time;	}	
	public TypeString getEvent_type() { 	return event_type;	}	
	public TypeString getTarget() { 	return target;	}	
	public TypeString getParam1() { 	return param1;	}	
	public TypeString getParam2() { 	return param2;	}	
	public TypeString getParam3() { 	return param3;	}	
	public TypeString getParam4() { 	return param4;	}	
	public TypeString getParam5() { 	return param5;	}	
	public TypeString getParam6() { 	return param6;	}	
	public TypeString getParam7() { 	return param7;	}	
	public TypeString getParam8() { 	return param8;	}	
	public TypeString getExercise_name() { 	return exercise_name;	}	
				
	
	//print the content of the entity
	public void print()
	{
		ReportGW.message(this, toString());
	}
	
	// get in XML-like format
	public String toString() 
	{
		StringBuffer line = new StringBuffer(500);
		
		line.append("<Rec_PWP ");
		// An attribute is written only when validate accepts its string form. A field that fails
		// is left out, and fromString will then find no value for it.
		if(validate(n_obs.toString())) 				line.append("N_obs=\"").append(n_obs).append("\" ");
		if(validate(reptime.toString())) 				line.append("Reptime=\"").append(reptime).append("\" ");
		if(validate(simulator_time.toString())) 				line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if(validate(event_type.toString())) 				line.append("Event_type=\"").append(event_type).append("\" ");
		if(validate(target.toString())) 				line.append("Target=\"").append(target).append("\" ");
		if(validate(param1.toString())) 				line.append("Param1=\"").append(param1).append("\" ");
		if(validate(param2.toString())) 				line.append("Param2=\"").append(param2).append("\" ");
		if(validate(param3.toString())) 				line.append("Param3=\"").append(param3).append("\" ");
		if(validate(param4.toString())) 				line.append("Param4=\"").append(param4).append("\" ");
		if(validate(param5.toString())) 				line.append("Param5=\"").append(param5).append("\" ");
		if(validate(param6.toString())) 				line.append("Param6=\"").append(param6).append("\" ");
		if(validate(param7.toString())) 				line.append("Param7=\"").append(param7).append("\" ");
		if(validate(param8.toString())) 				line.append("Param8=\"").append(param8).append("\" ");
		if(validate(exercise_name.toString())) 				line.append("Exercise_name=\"").append(exercise_name).append("\" ");
			
		// The start tag closes with a space before '>'. For example, n_obs 3 with one sector S1
		// gives <Rec_PWP N_obs="3" >, then a tab-indented <Rec_PWP_referTo_sector
		// object_type="Sector" Sector="S1"/>, then </Rec_PWP>.
		line.append(">\n");
	
		if (!SectorSectors.isEmpty())
		{
			Iterator itSectorsector = SectorSectors.iterator(); 
			while (itSectorsector.hasNext())
			{
				SectorModel entity = (SectorModel)itSectorsector.next();
				line.append("\t<Rec_PWP_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}						

		if (!Pwp_namePwps.isEmpty())
		{
			Iterator itPwppwp_name = Pwp_namePwps.iterator(); 
			while (itPwppwp_name.hasNext())
			{
				PwpModel entity = (PwpModel)itPwppwp_name.next();
				line.append("\t<Rec_PWP_referTo_pwp_name object_type=\"Pwp\" Pwp_name=\"").append(entity.getPwp_id()).append("\"/>\n");
			}
		}						
				
		line.append("</Rec_PWP>\n");
		return line.toString();		
	}
	
	public boolean fromString(String data)
	{
		int index;
		
		try 
		{
			// Each field is rebuilt from the value that search finds for its key in the whole
			// text. If a constructor throws partway, the fields already replaced keep their new
			// values.
			n_obs = new TypeIntegerPositive(search("N_obs=", data));
			reptime = new TypeTime(search("Reptime=", data));
			simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
			event_type = new TypeString(search("Event_type=", data));
			target = new TypeString(search("Target=", data));
			param1 = new TypeString(search("Param1=", data));
			param2 = new TypeString(search("Param2=", data));
			param3 = new TypeString(search("Param3=", data));
			param4 = new TypeString(search("Param4=", data));
			param5 = new TypeString(search("Param5=", data));
			param6 = new TypeString(search("Param6=", data));
			param7 = new TypeString(search("Param7=", data));
			param8 = new TypeString(search("Param8=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));
	
			// Each child tag is cut from its start to the next '/>', so search sees only that tag.
			// A tag with no '/>' makes substring throw, and the catch then returns false. Parsed
			// models are added to the existing list, which is not cleared first.
			index = data.indexOf("<Rec_PWP_referTo_sector");
			while ( index >= 0)
			{
				SectorModel entity = new SectorModel();
				entity.setSector_name(search("Sector=", data.substring(index, data.indexOf("/>", index))));
				SectorSectors.add(entity);
				// Searching again from index + 1 moves past the tag just read. The loop ends when
				// indexOf returns -1.
				index = data.indexOf("<Rec_PWP_referTo_sector", index + 1);;
			};

			index = data.indexOf("<Rec_PWP_referTo_pwp_name");
			while ( index >= 0)
			{
				PwpModel entity = new PwpModel();
				entity.setPwp_id(search("Pwp_name=", data.substring(index, data.indexOf("/>", index))));
				Pwp_namePwps.add(entity);
				index = data.indexOf("<Rec_PWP_referTo_pwp_name", index + 1);;
			};

			}catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}		
		return true;
	}

}
