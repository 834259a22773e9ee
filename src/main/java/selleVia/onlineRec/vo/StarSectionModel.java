package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one STAR section. Its attributes are wrapper types, and its five public Vectors
 * hold children. toString writes the Vectors in this order: goArounds, points, range bearings,
 * controllers, cwps.
 */
public class StarSectionModel extends Model 
{
	
 	protected TypeIntegerPositive order_num;
	protected TypeIntegerPositive target_altitude;
	protected TypeFlightLevel target_flightlevel;
	protected TypeSpeed speed;
	protected TypeString approach_phase;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString runway_name;
	protected TypeString star_name;
	protected TypeString exercise_name;

	/**
	 * Counts instances created of this class; it is incremented in the constructor and never
	 * decreased.
	 */
	protected static int nb=0;

 	public Vector goArounds=new Vector();
	public Vector Section_elementPoints=new Vector();
	public Vector Section_elementRangeBearings=new Vector();
	public Vector ControlControllers=new Vector();
	public Vector PositionCwps=new Vector();

	// comma separated names of the attributes
	public String header;
	
	
	public StarSectionModel()
	{
		// Attribute names in the order they are declared and written by toString, each followed by
		// a comma, including the last.
		header ="order_num,target_altitude,target_flightlevel,speed,approach_phase,airspace_env_name,airport_name,runway_name,star_name,exercise_name,"; 
		// Parses a blank string so that every attribute field holds a wrapper object instead of
		// null. toString calls toString on each field without a null check, so this must run
		// before any output.
		this.fromString("    ");//empty constructor
		nb++;
	}

	/********************************************************************************
	 *Function name:setOrder_num
	 *Description :sets the value of attribute order_num
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setOrder_num( TypeIntegerPositive p)
		{
			// A null argument is ignored and the current value kept, so a setter never makes a
			// field null.
			if(p!=null)
				{
					order_num=p;
				}
		}

	public TypeIntegerPositive getOrder_num()
	{
		if(order_num==null){
			return null;
		}
		else{
		return order_num;
		}
	}

	/********************************************************************************
	 *Function name:setTarget_altitude
	 *Description :sets the value of attribute target_altitude
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setTarget_altitude( TypeIntegerPositive p)
		{
			if(p!=null)
				{
					target_altitude=p;
				}
		}

	public TypeIntegerPositive getTarget_altitude()
	{
		if(target_altitude==null){
			return null;
		}
		else{
		return target_altitude;
		}
	}

	/********************************************************************************
	 *Function name:setTarget_flightlevel
	 *Description :sets the value of attribute target_flightlevel
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setTarget_flightlevel( TypeFlightLevel p)
		{
			if(p!=null)
				{
					target_flightlevel=p;
				}
		}

	public TypeFlightLevel getTarget_flightlevel()
	{
		if(target_flightlevel==null){
			return null;
		}
		else{
		return target_flightlevel;
		}
	}

	/********************************************************************************
	 *Function name:setSpeed
	 *Description :sets the value of attribute speed
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setSpeed( TypeSpeed p)
		{
			if(p!=null)
				{
					speed=p;
				}
		}

	public TypeSpeed getSpeed()
	{
		if(speed==null){
			return null;
		}
		else{
		return speed;
		}
	}

	/********************************************************************************
	 *Function name:setApproach_phase
	 *Description :sets the value of attribute approach_phase
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setApproach_phase( TypeString p)
		{
			if(p!=null)
				{
					approach_phase=p;
				}
		}

	public TypeString getApproach_phase()
	{
		if(approach_phase==null){
			return null;
		}
		else{
		return approach_phase;
		}
	}

	/********************************************************************************
	 *Function name:setAirspace_env_name
	 *Description :sets the value of attribute airspace_env_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setAirspace_env_name( TypeString p)
		{
			if(p!=null)
				{
					airspace_env_name=p;
				}
		}

	public TypeString getAirspace_env_name()
	{
		if(airspace_env_name==null){
			return null;
		}
		else{
		return airspace_env_name;
		}
	}

	/********************************************************************************
	 *Function name:setAirport_name
	 *Description :sets the value of attribute airport_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setAirport_name( TypeString p)
		{
			if(p!=null)
				{
					airport_name=p;
				}
		}

	public TypeString getAirport_name()
	{
		if(airport_name==null){
			return null;
		}
		else{
		return airport_name;
		}
	}

	/********************************************************************************
	 *Function name:setRunway_name
	 *Description :sets the value of attribute runway_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setRunway_name( TypeString p)
		{
			if(p!=null)
				{
					runway_name=p;
				}
		}

	public TypeString getRunway_name()
	{
		if(runway_name==null){
			return null;
		}
		else{
		return runway_name;
		}
	}

	/********************************************************************************
	 *Function name:setStar_name
	 *Description :sets the value of attribute star_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setStar_name( TypeString p)
		{
			if(p!=null)
				{
					star_name=p;
				}
		}

	public TypeString getStar_name()
	{
		if(star_name==null){
			return null;
		}
		else{
		return star_name;
		}
	}

	/********************************************************************************
	 *Function name:setExercise_name
	 *Description :sets the value of attribute exercise_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setExercise_name( TypeString p)
		{
			if(p!=null)
				{
					exercise_name=p;
				}
		}

	public TypeString getExercise_name()
	{
		if(exercise_name==null){
			return null;
		}
		else{
		return exercise_name;
		}
	}

	/********************************************************************************
	 *Function name:print
	 *Description :Prints the object details through the log
	 *Returns:returns void
	*********************************************************************************/
	public void print()
	{
		// Logs the toString output, so it relies on the same non-null attribute fields.
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/********************************************************************************
	 *Function name:toString
	 *Description :String representation of the object according to xml standard 
	 *Returns:String
	*********************************************************************************/
	public String toString()
	{
		// Becomes true once any child or reference is written. It decides whether the start tag
		// gets its ">" before the first child or reference and whether </StarSection> is appended at the
		// end.
		boolean sub=false;
		String line= "<StarSection ";

		// Each attribute is written only when validate accepts its string form, as name="value"
		// followed by a space. With all child lists empty and only order_num accepted, printing as
		// 3, the result is <StarSection order_num="3" />.
		if(validate(this.order_num.toString()))
			line+="order_num=\""+this.order_num+"\" ";
		if(validate(this.target_altitude.toString()))
			line+="target_altitude=\""+this.target_altitude+"\" ";
		if(validate(this.target_flightlevel.toString()))
			line+="target_flightlevel=\""+this.target_flightlevel+"\" ";
		if(validate(this.speed.toString()))
			line+="speed=\""+this.speed+"\" ";
		if(validate(this.approach_phase.toString()))
			line+="approach_phase=\""+this.approach_phase+"\" ";
		if(validate(this.airspace_env_name.toString()))
			line+="airspace_env_name=\""+this.airspace_env_name+"\" ";
		if(validate(this.airport_name.toString()))
			line+="airport_name=\""+this.airport_name+"\" ";
		if(validate(this.runway_name.toString()))
			line+="runway_name=\""+this.runway_name+"\" ";
		if(validate(this.star_name.toString()))
			line+="star_name=\""+this.star_name+"\" ";
		if(validate(this.exercise_name.toString()))
			line+="exercise_name=\""+this.exercise_name+"\" ";


		//List children ****************************************
		if(!this.goArounds.isEmpty())
		{
			sub=true;
			line+=">"; // close STAR start tag
			for(Iterator it=this.goArounds.iterator(); it.hasNext();)
			{
				// goArounds must hold only GoAroundModel instances, or this cast throws
				// ClassCastException. Each go-around is written in full through its own toString.
				GoAroundModel model=(GoAroundModel)it.next();
				line+=model.toString();
			}
		}
			//Point sub compositions ****************************************
			if(!Section_elementPoints.isEmpty())
			{
				// Only the first non-empty list appends ">"; the lists after it see sub already
				// true.
				if(sub==false)
				{
					line+=">"; // close STAR
				}
				sub=true;
				
				for(Iterator itPointsection_element=Section_elementPoints.iterator();itPointsection_element.hasNext();)
				{
					// Reference lists are written by name only, not through the referenced
					// object's toString. Each Vector must hold only the type cast here.
					PointModel entity=(PointModel)itPointsection_element.next();
					line+="\t<StarSection_referTo_section_element object_type=\"Point\" section_element=\""+entity.getPoint_name()+"\"/>"; 
				}
			}
			//RangeBearing sub compositions ****************************************
			if(!Section_elementRangeBearings.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close STAR
				}
				sub=true;
				
				for(Iterator itRangeBearingsection_element=Section_elementRangeBearings.iterator();itRangeBearingsection_element.hasNext();)
				{
					RangeBearingModel entity=(RangeBearingModel)itRangeBearingsection_element.next();
					line+="\t<StarSection_referTo_section_element object_type=\"RangeBearing\" section_element=\""+entity.getRangebearing_name()+"\"/>"; 
				}
			}
			//Controller sub compositions ****************************************
			if(!ControlControllers.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close STAR
				}
				sub=true;
				
				for(Iterator itControllercontrol=ControlControllers.iterator();itControllercontrol.hasNext();)
				{
					ControllerModel entity=(ControllerModel)itControllercontrol.next();
					line+="\t<StarSection_referTo_control object_type=\"Controller\" control=\""+entity.getController_id()+"\"/>"; 
				}
			}
			//Cwp sub compositions ****************************************
			if(!PositionCwps.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close STAR
				}
				sub=true;
				
				for(Iterator itCwpposition=PositionCwps.iterator();itCwpposition.hasNext();)
				{
					CwpModel entity=(CwpModel)itCwpposition.next();
					line+="\t<StarSection_referTo_position object_type=\"Cwp\" position=\""+entity.getCwp_id()+"\"/>"; 
				}
			}

		
		//END: List children ****************************************

		if(sub==false)line+="/>"; // close STAR
		if(sub==true ) line +="</StarSection>";
		 
		return line;
	}



	/********************************************************************************
	 *Function name:fromString
	 *Description :populates object from a string that represents an XML Document 
	 *Returns:boolean
	*********************************************************************************/
	public boolean fromString(String data)
	{
		// Attributes are read in declaration order. If a lookup or a wrapper constructor throws,
		// the fields already assigned keep their new values and the later ones keep their previous
		// values. The stack trace is printed and false is returned.
		try
		{
			int index=0;

			// parse for attributes
		 order_num = new TypeIntegerPositive(search("order_num=",data));
			 target_altitude = new TypeIntegerPositive(search("target_altitude=",data));
			 target_flightlevel = new TypeFlightLevel(search("target_flightlevel=",data));
			 speed = new TypeSpeed(search("speed=",data));
			 approach_phase = new TypeString(search("approach_phase=",data));
			 airspace_env_name = new TypeString(search("airspace_env_name=",data));
			 airport_name = new TypeString(search("airport_name=",data));
			 runway_name = new TypeString(search("runway_name=",data));
			 star_name = new TypeString(search("star_name=",data));
			 exercise_name = new TypeString(search("exercise_name=",data));

				return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
