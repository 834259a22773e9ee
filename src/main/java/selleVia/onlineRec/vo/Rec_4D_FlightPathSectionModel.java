/*
 * Holds one section of a recorded flight path: its attributes, plus name references to airway,
 * point and range-bearing objects, each kind kept in its own list. fromString reads the attributes
 * with search and then scans reference tags up to the first section closing tag. It sorts each
 * reference by its object_type into one of the three lists, as a new model holding only the name.
 * toString and toFile render the attributes and write every reference back as a self-closing tag,
 * grouped by type: airways, then points, then range-bearings.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_FlightPathSectionModel extends Model
	{
	protected TypeString exercise_name;
	protected TypeString flight_path_name;
	protected TypeIntegerPositive n_obs;
	protected TypeIntegerPositive order_num;
	protected TypeTime reptime;
	protected TypeFlightLevel rfl;
	protected TypeFloat speed;
	protected static int nb = 0;
	/**
	 * Each of these three Vectors holds models of a single type; toString and toFile cast elements
	 * to that type.
	 */
	public Vector Section_nameAirways = new Vector();
	public Vector Section_namePoints = new Vector();
	public Vector Section_nameRangeBearings = new Vector();
	public String header = "exercise_name,flight_path_name,n_obs,order_num,reptime,rfl,speed,";

	public Rec_4D_FlightPathSectionModel ()
		{
		// Blank input has no reference tag, so all three reference lists start empty.
		fromString ("    ");
		nb++;
		}

	//ID Accessors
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


	//return null if the value has not been initialized
	public void setFlight_path_name (TypeString p)
		{
		// Null is ignored, so when the owning flight path passes a null value, the value parsed
		// here stays.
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
	public void setOrder_num (TypeIntegerPositive p)
		{
		if (p != null)
			order_num = p;
		}

	public TypeIntegerPositive getOrder_num ()
		{
		if (order_num == null)
			return null;
		return order_num;
		}


	//return null if the value has not been initialized
	public void setReptime (TypeTime p)
		{
		if (p != null)
			reptime = p;
		}

	public TypeTime getReptime ()
		{
		if (reptime == null)
			return null;
		return reptime;
		}


	//return null if the value has not been initialized
	public void setRfl (TypeFlightLevel p)
		{
		if (p != null)
			rfl = p;
		}

	public TypeFlightLevel getRfl ()
		{
		if (rfl == null)
			return null;
		return rfl;
		}


	//return null if the value has not been initialized
	public void setSpeed (TypeFloat p)
		{
		if (p != null)
			speed = p;
		}

	public TypeFloat getSpeed ()
		{
		if (speed == null)
			return null;
		return speed;
		}



	public void print ()
		{
		GenericLogInfo.giveInstance ().print (this.toString ());
		}

	//Trace display

	public String toString ()
		{
		boolean sub = false;
		String line = "<Rec_4D_FlightPathSection ";
		// Calling toString on a null field throws NullPointerException; validate decides whether
		// the attribute is shown.
		if(validate (this.exercise_name.toString ()))
				line = line +("exercise_name=\"" + exercise_name + "\" "); 
		if(validate (this.flight_path_name.toString ()))
				line = line +("flight_path_name=\"" + flight_path_name + "\" "); 
		if(validate (this.n_obs.toString ()))
				line = line +("n_obs=\"" + n_obs + "\" "); 
		if(validate (this.order_num.toString ()))
				line = line +("order_num=\"" + order_num + "\" "); 
		if(validate (this.reptime.toString ()))
				line = line +("reptime=\"" + reptime + "\" "); 
		if(validate (this.rfl.toString ()))
				line = line +("rfl=\"" + rfl + "\" "); 
		if(validate (this.speed.toString ()))
				line = line +("speed=\"" + speed + "\" "); 

		line = line +(">\n");
		// References come out grouped by type rather than in input order: input listing a Point
		// and then an Airway is rendered with the Airway first.
		if (!Section_nameAirways.isEmpty ())
			{
			Iterator itAirwaysection_name = Section_nameAirways.iterator ();
			while (itAirwaysection_name.hasNext ())
				{
				AirwayModel entity = (AirwayModel) itAirwaysection_name.next ();
				// The name is concatenated through its wrapper's toString, without escaping.
				line = line +("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Airway\" section_name=\""+entity.getAirway_name()+"\"/>"+"\n");
					}
				}
		if (!Section_namePoints.isEmpty ())
			{
			Iterator itPointsection_name = Section_namePoints.iterator ();
			while (itPointsection_name.hasNext ())
				{
				PointModel entity = (PointModel) itPointsection_name.next ();
				line = line +("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Point\" section_name=\""+entity.getPoint_name()+"\"/>"+"\n");
					}
				}
		if (!Section_nameRangeBearings.isEmpty ())
			{
			Iterator itRangeBearingsection_name = Section_nameRangeBearings.iterator ();
			while (itRangeBearingsection_name.hasNext ())
				{
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingsection_name.next ();
				line = line +("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"RangeBearing\" section_name=\""+entity.getRangebearing_name()+"\"/>"+"\n");
					}
				}
		line = line +("</Rec_4D_FlightPathSection>\n");
		return line;
		}


	//Serialization

	 public boolean fromString (String data)
		{
			int index=0;

			try{
				index = 0 ;

				// search runs over the whole string passed in; when called from a flight path,
				// that string runs from this section's tag to the end of the input.
				exercise_name = new TypeString(search ("exercise_name=" , data));

				flight_path_name = new TypeString(search ("flight_path_name=" , data));

				n_obs = new TypeIntegerPositive(search ("n_obs=" , data));

				order_num = new TypeIntegerPositive(search ("order_num=" , data));

				reptime = new TypeTime(search ("reptime=" , data));

				rfl = new TypeFlightLevel(search ("rfl=" , data));

				speed = new TypeFloat(search ("speed=" , data));

				//     Section_name: every reference before this section's closing tag is examined
				index=0;
				// Each reference tag is checked against the three types in turn, and the search
				// stops at this section's closing tag.
				int end = data.indexOf ("</Rec_4D_FlightPathSection>");
				if (end < 0)
					end = data.length ();
				index = data.indexOf ("<Rec_4D_FlightPathSection_referTo_section_name");
				while (index >= 0 && index < end)
				{
				// Each test cuts the text from the tag start to the next "/>", so search sees only
				// this tag's attributes; with no "/>" after it, substring throws and fromString
				// returns false.
				if (index >=0 && "Airway".equals(search ("object_type=" , data.substring (index, data.indexOf ("/>", index)))))
					{
							   // The three tests are independent rather than else-chained; an
							   // object_type matching none of them adds nothing.
							   AirwayModel Airway = new AirwayModel();
							   // The fresh model gets only its name set from section_name; its
							   // other fields keep their defaults.
							   Airway.getAirway_name().set(search ("section_name=" , data.substring(index, data.indexOf("/>",index)) ));
							Section_nameAirways.add (Airway);
					}
				if (index >=0 && "Point".equals(search ("object_type=" , data.substring (index, data.indexOf ("/>", index)))))
					{
							   PointModel Point = new PointModel();
							   Point.getPoint_name().set(search ("section_name=" , data.substring(index, data.indexOf("/>",index)) ));
							Section_namePoints.add (Point);
					}
				if (index >=0 && "RangeBearing".equals(search ("object_type=" , data.substring (index, data.indexOf ("/>", index)))))
					{
							   RangeBearingModel RangeBearing = new RangeBearingModel();
							   RangeBearing.getRangebearing_name().set(search ("section_name=" , data.substring(index, data.indexOf("/>",index)) ));
							Section_nameRangeBearings.add (RangeBearing);
					}
				// Resuming one character past the current tag finds the next reference; the loop
				// also ends once a tag lies at or beyond end.
				index = data.indexOf ("<Rec_4D_FlightPathSection_referTo_section_name",index+1);
				}
}
catch(Exception e){e.printStackTrace();return false;}
index = 0 ;
return true;
	}

	//XML serialization

	public String toFile (PrintWriter pw)
		{
		boolean sub = false;
		//Serialize attributes
		pw.write("<Rec_4D_FlightPathSection ");
			// Only order_num, reptime, rfl and speed are written, escaped with
			// convertToHtmlString; exercise_name, flight_path_name and n_obs, the values the
			// owning flight path sets, are not.
			if(validate (this.getOrder_num().get())) pw.write(("order_num=\"" + htmlFormater.convertToHtmlString(this.getOrder_num().get()) + "\" "));
 
		if(validate (this.getReptime().get())) pw.write(("reptime=\"" + htmlFormater.convertToHtmlString(this.getReptime().get()) + "\" "));
 
		if(validate (this.getRfl().get())) pw.write(("rfl=\"" + htmlFormater.convertToHtmlString(this.getRfl().get()) + "\" "));
 
		if(validate (this.getSpeed().get())) pw.write(("speed=\"" + htmlFormater.convertToHtmlString(this.getSpeed().get()) + "\" "));
 

		pw.write(">");
		//recursive serialization
	
		if (!Section_nameAirways.isEmpty ())
			{
			Iterator itAirwaysection_name = Section_nameAirways.iterator ();
			while (itAirwaysection_name.hasNext ())
				{
				AirwayModel model = (AirwayModel) itAirwaysection_name.next ();
				// Each reference is written on its own line in the same form that fromString
				// reads, with the name taken from the wrapper's string form.
				pw.write(("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Airway\" section_name=\""+model.getAirway_name()+"\"/>"+"\n"));
					}
				}
		if (!Section_namePoints.isEmpty ())
			{
			Iterator itPointsection_name = Section_namePoints.iterator ();
			while (itPointsection_name.hasNext ())
				{
				PointModel model = (PointModel) itPointsection_name.next ();
				pw.write(("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Point\" section_name=\""+model.getPoint_name()+"\"/>"+"\n"));
					}
				}
		if (!Section_nameRangeBearings.isEmpty ())
			{
			Iterator itRangeBearingsection_name = Section_nameRangeBearings.iterator ();
			while (itRangeBearingsection_name.hasNext ())
				{
				RangeBearingModel model = (RangeBearingModel) itRangeBearingsection_name.next ();
				pw.write(("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"RangeBearing\" section_name=\""+model.getRangebearing_name()+"\"/>"+"\n"));
					}
				}
			
		// Output goes only through pw; the method always returns an empty string.
		pw.write("</Rec_4D_FlightPathSection>\n");
		
		return "";

	}
}
