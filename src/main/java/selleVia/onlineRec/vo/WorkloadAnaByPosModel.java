/*
 * Holds nine workload attributes as typed wrappers and writes them as a single self-closing
 * WorkloadAnaByPos element. The constructor runs fromString so every field holds a wrapper before
 * toString calls each field's toString without a null check. fromString reads each attribute from
 * a text through the inherited search and builds a fresh wrapper per field. The period fields are
 * TypeTime wrappers, so they store the text of DateParser.convertTimeToLong applied to the input,
 * not the input itself.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class WorkloadAnaByPosModel extends Model
{
	//Sector Name binding to considered workload
	protected TypeString sector;
	//Position Name binding to considered workload
	protected TypeString position;
	//The ERGO value
	protected TypeString ERGO_value;
	//N of ERGO inputs
	protected TypeIntegerPositive N_ERGO_inputs;

	//Belonging to an exercise
	protected TypeString exercise_name;
	//The origin analysis
	protected TypeString analysis_env_name;

	//The period over which the workload is measured - Start time
	protected TypeTime measured_period_start;
	//The period over which the workload is measured - End time
	protected TypeTime measured_period_end;

	//The type of traffic considered
	protected TypeString traffic_type_selection;

	/**
	 * Shared by every instance and raised by one in each constructor call, so it counts objects
	 * built, not objects still in use.
	 */
	protected static int nb = 0;

	//Table Header
	public String header = "sector,position,ERGO_value,N_ERGO_inputs,exercise_name,analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";

	/* 
	 ***Main constructor
	 */
	public WorkloadAnaByPosModel()
	{
		fromString( "    " );

		nb++;
	}

	/****************************************************
	 *** MAIN METHODS					    ***
	 ****************************************************/

	public void setSector( TypeString p )
	{ if ( p != null ) sector = p; }

	/**
	 * Returns the stored wrapper itself, not a copy; the null test changes nothing, since null is
	 * returned in that case anyway.
	 */
	public TypeString getSector()
	{
		if ( sector == null ) return null;
		return sector;
	}

	public void setPosition( TypeString p )
	{ if ( p != null ) position = p; }

	public TypeString getPosition()
	{
		if ( position == null ) return null;
		return position;
	}

	public void setERGO_value( TypeString p )
	{ if ( p != null ) ERGO_value = p; }

	public TypeString getERGO_value()
	{
		if ( ERGO_value == null ) return null;
		return ERGO_value;
	}

	public void setN_ERGO_inputs( TypeIntegerPositive p )
	{ if ( p != null ) N_ERGO_inputs = p; }

	public TypeIntegerPositive getN_ERGO_inputs()
	{
		if ( N_ERGO_inputs == null ) return null;
		return N_ERGO_inputs;
	}

	public void setExercise_name( TypeString p )
	{ if ( p != null ) exercise_name = p; }

	public TypeString getExercise_name()
	{
		if ( exercise_name == null ) return null;
		return exercise_name;
	}

	public void setAnalysis_env_name( TypeString p )
	{ if ( p != null ) analysis_env_name = p; }

	public TypeString getAnalysis_env_name()
	{
		if ( analysis_env_name == null ) return null;
		return analysis_env_name;
	}

	public void setMeasured_period_start( TypeTime p )
	{ if ( p != null ) measured_period_start = p; }

	/**
	 * The returned TypeTime holds converted text, and set on it with a new time also converts
	 * before storing.
	 */
	public TypeTime getMeasured_period_start()
	{
		if ( measured_period_start == null ) return null;
		return measured_period_start;
	}

	public void setMeasured_period_end( TypeTime p )
	{ if ( p != null ) measured_period_end = p; }

	public TypeTime getMeasured_period_end()
	{
		if ( measured_period_end == null ) return null;
		return measured_period_end;
	}

	public void setTraffic_type_selection( TypeString p )
	{ if ( p != null ) traffic_type_selection = p; }

	public TypeString getTraffic_type_selection()
	{
		if ( traffic_type_selection == null ) return null;
		return traffic_type_selection;
	}

	public void print()
	{
    	GenericLogInfo.giveInstance().print(this.toString());
	}

	//a legit toString
	public String toString()
	{
		boolean sub = false;
		String line = "<WorkloadAnaByPos ";

		if( this.validate( sector.toString() ) )
			line = line + "sector=\"" + sector + "\" ";
		if( this.validate( position.toString() ) )
			line = line + "position=\"" + position + "\" ";
		if( this.validate( ERGO_value.toString() ) )
			line = line + "ERGO_value=\"" + ERGO_value + "\" ";
		// N_ERGO_inputs is a TypeIntegerPositive, so an input of "-3" or "2.5" has left it at "0",
		// and that is the text validate checks.
		if( this.validate( N_ERGO_inputs.toString() ) )
			line = line + "N_ERGO_inputs=\"" + N_ERGO_inputs + "\" ";
		if( this.validate( exercise_name.toString() ) )
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		if( this.validate( analysis_env_name.toString() ) )
			line = line + "analysis_env_name=\"" + analysis_env_name + "\" ";
		// Both period attributes write the converted TypeTime text, not the text fromString
		// originally read.
		if( this.validate( measured_period_start.toString() ) )
			line = line + "measured_period_start=\"" + measured_period_start + "\" ";
		if( this.validate( measured_period_end.toString() ) )
			line = line + "measured_period_end=\"" + measured_period_end + "\" ";
		if( this.validate( traffic_type_selection.toString() ) )
			line = line + "traffic_type_selection=\"" + traffic_type_selection + "\" ";

		// sub is never set true in this method, so the element always ends with /> and has no
		// children; with only sector passing as S1 the result is <WorkloadAnaByPos sector="S1" />.
		if( !sub ) line += "/>";
		if( sub ) line += "</WorkloadAnaByPos>";

		return line;
	}

	/**
	 * Builds all nine wrappers in declaration order; if one constructor throws, fields set before
	 * it keep their new values, later ones keep their previous ones, the stack trace is printed
	 * and false is returned.
	 */
	public boolean fromString( String data )
	{
		try
		{
			int index = 0;

			sector = new TypeString( search( "sector=", data ) );
			position = new TypeString( search( "position=", data ) );
			ERGO_value = new TypeString( search( "ERGO_value=", data ) );
			N_ERGO_inputs = new TypeIntegerPositive( search( "N_ERGO_inputs=", data ) );
			exercise_name = new TypeString( search( "exercise_name=", data ) );
			analysis_env_name = new TypeString( search( "analysis_env_name=", data ) );
			measured_period_start = new TypeTime( search( "measured_period_start=", data ) );
			measured_period_end = new TypeTime( search( "measured_period_end=", data ) );
			traffic_type_selection = new TypeString( search( "traffic_type_selection=", data ) );

			return true;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}

	}

}
