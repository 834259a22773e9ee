package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one taxiway. taxiwaySections holds its sections, which are written in full.
 * Accepted_model_listAccAcModelLists holds accepted model lists, which are written by name only.
 */
public class TaxiwayModel extends Model 
{
	
 	protected TypeString taxiway_name;
	protected TypeIntegerPositive max_speed;
	protected TypeYesNo is_open;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString exercise_name;

	/**
	 * Counts instances created; it is never decreased.
	 */
	protected static int nb=0;

	public Vector taxiwaySections=new Vector();
	public Vector Accepted_model_listAccAcModelLists=new Vector();

	// comma separated names of the attributes
	public String header;
	
	
	public TaxiwayModel()
	{
		// Attribute names in declaration and output order, each followed by a comma.
		header ="taxiway_name,max_speed,is_open,airspace_env_name,airport_name,exercise_name,"; 
		// Parses a blank string so that every attribute field starts as a wrapper object. toString
		// dereferences all of them without a null check.
		this.fromString("    ");//empty constructor
		nb++;
	}

	/********************************************************************************
	 *Function name:setTaxiway_name
	 *Description :sets the value of attribute taxiway_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setTaxiway_name( TypeString p)
		{
			// A null argument is ignored and the current value kept.
			if(p!=null)
				{
					taxiway_name=p;
				}
		}

	public TypeString getTaxiway_name()
	{
		if(taxiway_name==null){
			return null;
		}
		else{
		return taxiway_name;
		}
	}

	/********************************************************************************
	 *Function name:setMax_speed
	 *Description :sets the value of attribute max_speed
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setMax_speed( TypeIntegerPositive p)
		{
			if(p!=null)
				{
					max_speed=p;
				}
		}

	public TypeIntegerPositive getMax_speed()
	{
		if(max_speed==null){
			return null;
		}
		else{
		return max_speed;
		}
	}

	/********************************************************************************
	 *Function name:setIs_open
	 *Description :sets the value of attribute is_open
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setIs_open( TypeYesNo p)
		{
			if(p!=null)
				{
					is_open=p;
				}
		}

	public TypeYesNo getIs_open()
	{
		if(is_open==null){
			return null;
		}
		else{
		return is_open;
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
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/********************************************************************************
	 *Function name:toString
	 *Description :String representation of the object according to xml standard 
	 *Returns:String
	*********************************************************************************/
	public String toString()
	{
		// Records whether any section or reference was written. It decides where "/>" goes and
		// whether </Taxiway> is appended.
		boolean sub=false;
		String line= "<Taxiway ";

		// An attribute is written only if validate accepts its string form. With no sections or
		// lists and only taxiway_name accepted, printing as A1, the result is <Taxiway
		// taxiway_name="A1" />.
		if(validate(this.taxiway_name.toString()))
			line+="taxiway_name=\""+this.taxiway_name+"\" ";
		if(validate(this.max_speed.toString()))
			line+="max_speed=\""+this.max_speed+"\" ";
		if(validate(this.is_open.toString()))
			line+="is_open=\""+this.is_open+"\" ";
		if(validate(this.airspace_env_name.toString()))
			line+="airspace_env_name=\""+this.airspace_env_name+"\" ";
		if(validate(this.airport_name.toString()))
			line+="airport_name=\""+this.airport_name+"\" ";
		if(validate(this.exercise_name.toString()))
			line+="exercise_name=\""+this.exercise_name+"\" ";


		//List children ****************************************
		if(!this.taxiwaySections.isEmpty())
		{
			sub=true;
			line+=">"; // close Taxiway start tag
			// taxiwaySections must hold only TaxiwaySectionModel objects. A section that refers
			// back to this taxiway writes only the taxiway's name, so the nested output does not
			// recurse.
			for(Iterator it=this.taxiwaySections.iterator(); it.hasNext();)
			{
				TaxiwaySectionModel model=(TaxiwaySectionModel)it.next();
				line+=model.toString();
			}
		}
			//AccAcModelList sub compositions ****************************************
			if(!Accepted_model_listAccAcModelLists.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close Taxiway start tag
				}
				sub=true;
				
				for(Iterator itAccAcModelListaccepted_model_list=Accepted_model_listAccAcModelLists.iterator();itAccAcModelListaccepted_model_list.hasNext();)
				{
					// The list must hold only AccAcModelListModel objects. Each one is written as
					// a reference that carries only its list name.
					AccAcModelListModel entity=(AccAcModelListModel)itAccAcModelListaccepted_model_list.next();
					line+="\t<Taxiway_referTo_accepted_model_list object_type=\"AccAcModelList\" accepted_model_list=\""+entity.getAcc_acmodel_list_name()+"\"/>"; 
				}
			}

		
		//END: List children ****************************************

		if(sub==false)line+="/>"; // close Taxiway
		if(sub==true ) line +="</Taxiway>";
		 
		return line;
	}



	/********************************************************************************
	 *Function name:fromString
	 *Description :populates object from a string that represents an XML Document 
	 *Returns:boolean
	*********************************************************************************/
	public boolean fromString(String data)
	{
		// If a lookup or a wrapper constructor throws, the fields before it are already replaced
		// and the later ones keep their previous values. The trace is printed and false is
		// returned.
		try
		{
			int index=0;

			// parse for attributes
		 taxiway_name = new TypeString(search("taxiway_name=",data));
			 max_speed = new TypeIntegerPositive(search("max_speed=",data));
			 is_open = new TypeYesNo(search("is_open=",data));
			 airspace_env_name = new TypeString(search("airspace_env_name=",data));
			 airport_name = new TypeString(search("airport_name=",data));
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
