/*
 * Holds one recorded flight path: its attributes and its section models. It moves this data
 * between a tag-and-attribute text form and objects. fromString reads each attribute with search
 * over the whole input. It then builds a Rec_4D_FlightPathSectionModel for every section start tag
 * and hands that section the path's flight_path_name, n_obs and exercise_name objects. toString
 * renders the path with its sections nested for tracing, and toFile writes the path and its
 * sections to a PrintWriter.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_FlightPathModel extends Model
	{
	protected TypeString flight_path_name;
	protected TypeFlightLevel cfl;
	protected TypeIntegerPositive n_obs;
	protected TypeString exercise_name;
	/**
	 * Static, so one counter is shared by every instance; each constructor call adds one.
	 */
	protected static int nb = 0;
	/**
	 * Raw Vector of Rec_4D_FlightPathSectionModel; toString and toFile cast every element, so any
	 * other type added here throws ClassCastException there.
	 */
	public Vector rec_4D_FlightPathSections = new Vector();
	public String header = "flight_path_name,cfl,n_obs,exercise_name,";

	public Rec_4D_FlightPathModel ()
		{
		// Blank input holds no section tag, so the section list starts empty while each field gets
		// a wrapper built from search's result.
		fromString ("    ");
		nb++;
		}

	//ID Accessors
	//return null if the value has not been initialized
	public void setFlight_path_name (TypeString p)
		{
		// A null argument is ignored, so a setter never clears a field and the earlier value
		// stays.
		if (p != null)
			flight_path_name = p;
		}

	public TypeString getFlight_path_name ()
		{
		if (flight_path_name == null)
			return null;
		return flight_path_name;
		}


	//return null if the value has not been initialized
	public void setCfl (TypeFlightLevel p)
		{
		if (p != null)
			cfl = p;
		}

	public TypeFlightLevel getCfl ()
		{
		if (cfl == null)
			return null;
		return cfl;
		}


	//return null if the value has not been initialized
	public void setN_obs (TypeIntegerPositive p)
		{
		if (p != null)
			n_obs = p;
		}

	public TypeIntegerPositive getN_obs ()
		{
		if (n_obs == null)
			return null;
		return n_obs;
		}


	//return null if the value has not been initialized
	public void setExercise_name (TypeString p)
		{
		if (p != null)
			exercise_name = p;
		}

	public TypeString getExercise_name ()
		{
		if (exercise_name == null)
			return null;
		return exercise_name;
		}



	public void print ()
		{
		GenericLogInfo.giveInstance ().print (this.toString ());
		}

	//Trace display

	public String toString ()
		{
		boolean sub = false;
		String line = "<Rec_4D_FlightPath ";
		// Each field's toString runs before validate, so a field left null throws
		// NullPointerException; validate decides whether the attribute is shown.
		if(validate (this.flight_path_name.toString ()))
				line = line +("flight_path_name=\"" + flight_path_name + "\" "); 
		if(validate (this.cfl.toString ()))
				line = line +("cfl=\"" + cfl + "\" "); 
		if(validate (this.n_obs.toString ()))
				line = line +("n_obs=\"" + n_obs + "\" "); 
		if(validate (this.exercise_name.toString ()))
				line = line +("exercise_name=\"" + exercise_name + "\" "); 
		line = line +(">\n");
		if (!rec_4D_FlightPathSections.isEmpty ())
			{
			Iterator it = rec_4D_FlightPathSections.iterator ();
			while (it.hasNext ())
				{
				Rec_4D_FlightPathSectionModel model = (Rec_4D_FlightPathSectionModel) it.next ();
				line = line +(model.toString ()); 
					}
				}
		line = line +("</Rec_4D_FlightPath>\n");
		return line;
		}


	//Serialization

	 public boolean fromString (String data)
		{
			int index=0;

			try{
				index = 0 ;

				flight_path_name = new TypeString(search ("flight_path_name=" , data));

				cfl = new TypeFlightLevel(search ("cfl=" , data));

				n_obs = new TypeIntegerPositive(search ("n_obs=" , data));

				exercise_name = new TypeString(search ("exercise_name=" , data));

				index = 0 ;
				index = data.indexOf ("<Rec_4D_FlightPathSection ");
				//parse each section and link it back to this flight path
				while (index >=0)
				{
					Rec_4D_FlightPathSectionModel entity = new Rec_4D_FlightPathSectionModel();
					// The section parses everything from its own start tag to the end of the
					// input, later sections included; its reference scan stops at the first
					// section closing tag.
					entity.fromString(data.substring(index));
					// These replace what the section parsed for the same keys, so the section
					// shares the path's wrapper objects; a null from the path leaves the section's
					// own value.
					entity.setFlight_path_name(this.getFlight_path_name());
					entity.setN_obs(this.getN_obs());
					entity.setExercise_name(this.getExercise_name());

					rec_4D_FlightPathSections.add (entity);
					//continue search
					index = data.indexOf ("<Rec_4D_FlightPathSection ",index +1);
				}
				index = 0 ;
}
catch(Exception e){e.printStackTrace();return false;}
return true;
	}

	//XML serialization

	public String toFile (PrintWriter pw)
		{
		boolean sub = false;
		//Serialize attributes
		pw.write("<Rec_4D_FlightPath ");
			// Only flight_path_name and cfl are written, escaped with convertToHtmlString; get()
			// is called on the getter's result, so a null field throws NullPointerException.
			if(validate (this.getFlight_path_name().get())) pw.write(("flight_path_name=\"" + htmlFormater.convertToHtmlString(this.getFlight_path_name().get()) + "\" "));
 
		if(validate (this.getCfl().get())) pw.write(("cfl=\"" + htmlFormater.convertToHtmlString(this.getCfl().get()) + "\" "));
 

		pw.write(">");
		//recursive serialization
	
		if (!rec_4D_FlightPathSections.isEmpty ())
			{
			Iterator it = rec_4D_FlightPathSections.iterator ();
			while (it.hasNext ())
				{
				Rec_4D_FlightPathSectionModel model = (Rec_4D_FlightPathSectionModel) it.next ();
				// Sections write themselves to the same writer in list order, nested inside this
				// element.
				model.toFile(pw);
					}
				}
			
		pw.write("</Rec_4D_FlightPath>\n");
		
		return "";

	}
}
