package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one taxiway section. It has no nested children, only references to points and
 * taxiways, which toString writes by name.
 */
public class TaxiwaySectionModel extends Model 
{
	
 	protected TypeIntegerPositive order_num;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString taxiway_name;
	protected TypeString exercise_name;

	/**
	 * Counts instances created; it is never decreased.
	 */
	protected static int nb=0;

 	public Vector Section_elementPoints=new Vector();
	public Vector Section_elementTaxiways=new Vector();

	// comma separated names of the attributes
	public String header;
	
	
	public TaxiwaySectionModel()
	{
		// Attribute names in declaration and output order, each followed by a comma.
		header ="order_num,airspace_env_name,airport_name,taxiway_name,exercise_name,"; 
		// Parses a blank string so that all five attribute fields start non-null. toString
		// dereferences each of them without checking.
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
			// A null argument is ignored, so the field stays non-null once constructed.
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
	 *Function name:setTaxiway_name
	 *Description :sets the value of attribute taxiway_name
	 *Returns:void
	 *Parameter pm p is the actual parameter passed to the function
	 *********************************************************************************/
	public void setTaxiway_name( TypeString p)
		{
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
		// Set by the first non-empty reference list, which appends ">" before its references.
		// When it is set, </TaxiwaySection> is appended at the end.
		boolean sub=false;
		String line= "<TaxiwaySection ";

		// An attribute is written only if validate accepts its string form. With both lists empty
		// and only order_num accepted, printing as 2, the result is <TaxiwaySection order_num="2"
		// />.
		if(validate(this.order_num.toString()))
			line+="order_num=\""+this.order_num+"\" ";
		if(validate(this.airspace_env_name.toString()))
			line+="airspace_env_name=\""+this.airspace_env_name+"\" ";
		if(validate(this.airport_name.toString()))
			line+="airport_name=\""+this.airport_name+"\" ";
		if(validate(this.taxiway_name.toString()))
			line+="taxiway_name=\""+this.taxiway_name+"\" ";
		if(validate(this.exercise_name.toString()))
			line+="exercise_name=\""+this.exercise_name+"\" ";



			//Point sub compositions ****************************************
			if(!Section_elementPoints.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close TaxiwaySection
				}
				sub=true;
				
				for(Iterator itPointsection_element=Section_elementPoints.iterator();itPointsection_element.hasNext();)
				{
					// Section_elementPoints must hold only PointModel objects, or this cast throws
					// ClassCastException.
					PointModel entity=(PointModel)itPointsection_element.next();
					line+="\t<TaxiwaySection_referTo_section_element object_type=\"Point\" section_element=\""+entity.getPoint_name()+"\"/>"; 
				}
			}
			//Taxiway sub compositions ****************************************
			if(!Section_elementTaxiways.isEmpty())
			{
				if(sub==false)
				{
					line+=">"; // close TaxiwaySection
				}
				sub=true;
				
				for(Iterator itTaxiwaysection_element=Section_elementTaxiways.iterator();itTaxiwaysection_element.hasNext();)
				{
					// Only the taxiway name is written here, not the taxiway's own toString, so a
					// taxiway holding this section does not cause endless nesting.
					TaxiwayModel entity=(TaxiwayModel)itTaxiwaysection_element.next();
					line+="\t<TaxiwaySection_referTo_section_element object_type=\"Taxiway\" section_element=\""+entity.getTaxiway_name()+"\"/>"; 
				}
			}

		
		//END: List children ****************************************

		if(sub==false)line+="/>"; // close TaxiwaySection
		if(sub==true ) line +="</TaxiwaySection>";
		 
		return line;
	}



	/********************************************************************************
	 *Function name:fromString
	 *Description :populates object from a string that represents an XML Document 
	 *Returns:boolean
	*********************************************************************************/
	public boolean fromString(String data)
	{
		// On any exception, the fields already assigned stay replaced and the rest stay unchanged.
		// The trace is printed and false is returned.
		try
		{
			int index=0;

			// parse for attributes
		 order_num = new TypeIntegerPositive(search("order_num=",data));
			 airspace_env_name = new TypeString(search("airspace_env_name=",data));
			 airport_name = new TypeString(search("airport_name=",data));
			 taxiway_name = new TypeString(search("taxiway_name=",data));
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
