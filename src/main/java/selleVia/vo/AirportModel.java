/*
 * Holds one airport record: nine typed attributes, five lists of owned child models (runways,
 * terminals, taxiways, gates, aprons) and three lists of name-only references to points, arrival
 * managers and departure managers. toString writes an Airport element with its validated
 * attributes, then each child's own toString text, then one self-closing line per reference.
 * fromString reverses this in a fixed order: attributes, then references, then children. Children
 * come last because each one is seeded with the airport, airspace environment and exercise names
 * just parsed. A failed child parse or any exception makes fromString return false.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AirportModel extends ECHOES_Model
{
	/**
	 * fromString replaces these wrappers rather than updating them, so a wrapper obtained from a
	 * getter before a parse keeps its old value.
	 */
	protected TypeString			airport_name;
	protected TypeString			full_name;
	protected TypeIntegerAllSign	altitude;
	protected TypeIntegerAllSign	transition_altitude;
	protected TypeYesNo				display_on_air_wp;	// yesno
	protected TypeYesNo				print_on_paper;		// yesno
	protected TypeString			aman_name;
	protected TypeString			airspace_env_name;
	protected TypeString			exercise_name;


	// stats
	protected static int nb = 0;

	// NODE_COMPOSITION
	public Vector   runways;	// runway
	/**
	 * Composition lists own full child models written through the child's own toString, while the
	 * referTo lists below hold models that carry only a name.
	 */
	public Vector   terminals;	// terminal
	public Vector   taxiways;	// taxiway
	public Vector   gates;	// gate
	public Vector   aprons;	// apron

	// NODE_REFERTO
	public Vector Point_locationPoints;	// point
	/**
	 * Arrival and departure managers share one reference tag name in the text form, so fromString
	 * scans that tag once for each of these two lists.
	 */
	public Vector ManagementArrivalManagers;	// arrivalManager
	public Vector ManagementDepartureManagers;	// departureManager


	/**
	 * Names the nine attributes in field order with a trailing comma; neither toString nor
	 * fromString in this class reads it.
	 */
	public String header = "airport_name,full_name,altitude,transition_altitude,display_on_air_wp,print_on_paper,aman_name,airspace_env_name,exercise_name,";


	public AirportModel()
	{
		// init attributes
		initialise();

		// statistics
		nb++;
	}

	/**
	 * Also resets all eight lists, dropping any children or references gathered by an earlier
	 * fromString.
	 */
	public void initialise()
	{
		airport_name =  new TypeString();
		full_name =  new TypeString();
		altitude =  new TypeIntegerAllSign();
		transition_altitude =  new TypeIntegerAllSign();
		display_on_air_wp =  new TypeYesNo();
		print_on_paper =  new TypeYesNo();
		aman_name =  new TypeString();
		airspace_env_name =  new TypeString();
		exercise_name =  new TypeString();

		// NODE_COMPOSITION_VECTOR
		runways = new Vector();	// runway
		terminals = new Vector();	// terminal
		taxiways = new Vector();	// taxiway
		gates = new Vector();	// gate
		aprons = new Vector();	// apron

		Point_locationPoints = new Vector();	// point
		ManagementArrivalManagers = new Vector();	// arrivalManager
		ManagementDepartureManagers = new Vector();	// departureManager

	}

	/**
	 * A null name is ignored and the previous value kept; every String setter here follows this
	 * rule.
	 */
	public void setAirport_name(String val)
	{
		if (val!=null)
			airport_name.set(val);
	}

	public TypeString getAirport_name()
	{
		return airport_name;
	}

	public void setFull_name(String val)
	{
		if (val!=null)
			full_name.set(val);
	}

	public TypeString getFull_name()
	{
		return full_name;
	}

	/**
	 * Takes a primitive long and passes it to the wrapper with no check here, so unlike the String
	 * setters there is no null case to skip.
	 */
	public void setAltitude(long val)
	{
		altitude.set(val);
	}

	public TypeIntegerAllSign getAltitude()
	{
		return altitude;
	}

	public void setTransition_altitude(long val)
	{
		transition_altitude.set(val);
	}

	public TypeIntegerAllSign getTransition_altitude()
	{
		return transition_altitude;
	}

	public void setDisplay_on_air_wp(String val)
	{
		if (val!=null)
			display_on_air_wp.set(val);
	}

	public TypeYesNo getDisplay_on_air_wp()
	{
		return display_on_air_wp;
	}

	public void setPrint_on_paper(String val)
	{
		if (val!=null)
			print_on_paper.set(val);
	}

	public TypeYesNo getPrint_on_paper()
	{
		return print_on_paper;
	}

	public void setAman_name(String val)
	{
		if (val!=null)
			aman_name.set(val);
	}

	public TypeString getAman_name()
	{
		return aman_name;
	}

	public void setAirspace_env_name(String val)
	{
		if (val!=null)
			airspace_env_name.set(val);
	}

	public TypeString getAirspace_env_name()
	{
		return airspace_env_name;
	}

	public void setExercise_name(String val)
	{
		if (val!=null)
			exercise_name.set(val);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
	}


	/**
	 * Reports the string representation of the object as a message.
	 */
	public void print()
	{
		ReportGW.message(this,toString());
	}


	/**
	 * Returns a String representation of the object.
	 *
	 * @return a String containing attributes, compositions and references.
	 */
	@Override
	public String toString()
	{
		// sb - string buffer
		StringBuffer sb = new StringBuffer(1000);

		sb.append("<Airport ");
		// Each attribute is written only if validate accepts its printed form. For example, an
		// altitude printing as 120 adds Altitude="120" and a space, so the opening tag always ends
		// in " >" followed by a newline.
		if (validate(airport_name.toString())) sb.append("Airport_name").append("=\"").append(airport_name).append("\" ");
		if (validate(full_name.toString())) sb.append("Full_name").append("=\"").append(full_name).append("\" ");
		if (validate(altitude.toString())) sb.append("Altitude").append("=\"").append(altitude).append("\" ");
		if (validate(transition_altitude.toString())) sb.append("Transition_altitude").append("=\"").append(transition_altitude).append("\" ");
		if (validate(display_on_air_wp.toString())) sb.append("Display_on_air_wp").append("=\"").append(display_on_air_wp).append("\" ");
		if (validate(print_on_paper.toString())) sb.append("Print_on_paper").append("=\"").append(print_on_paper).append("\" ");
		if (validate(aman_name.toString())) sb.append("Aman_name").append("=\"").append(aman_name).append("\" ");
		if (validate(airspace_env_name.toString())) sb.append("Airspace_env_name").append("=\"").append(airspace_env_name).append("\" ");
		if (validate(exercise_name.toString())) sb.append("Exercise_name").append("=\"").append(exercise_name).append("\" ");
		sb.append(">\n");


		// NODE_COMPOSITION_VECTOR
		if (!runways.isEmpty())
		{
			// Every element must be a RunwayModel, or this cast throws; the same holds for each
			// typed list below.
			for (Iterator itRunway= runways.iterator(); itRunway.hasNext();)
			{
				RunwayModel model = (RunwayModel)itRunway.next();
				// The child's text is inserted as is, so all children appear inside the Airport
				// element ahead of every reference line.
				sb.append(model.toString());
			}
		}

		// NODE_COMPOSITION_VECTOR
		if (!terminals.isEmpty())
		{
			for (Iterator itTerminal= terminals.iterator(); itTerminal.hasNext();)
			{
				TerminalModel model = (TerminalModel)itTerminal.next();
				sb.append(model.toString());
			}
		}

		// NODE_COMPOSITION_VECTOR
		if (!taxiways.isEmpty())
		{
			for (Iterator itTaxiway= taxiways.iterator(); itTaxiway.hasNext();)
			{
				TaxiwayModel model = (TaxiwayModel)itTaxiway.next();
				sb.append(model.toString());
			}
		}

		// NODE_COMPOSITION_VECTOR
		if (!gates.isEmpty())
		{
			for (Iterator itGate= gates.iterator(); itGate.hasNext();)
			{
				GateModel model = (GateModel)itGate.next();
				sb.append(model.toString());
			}
		}

		// NODE_COMPOSITION_VECTOR
		if (!aprons.isEmpty())
		{
			for (Iterator itApron= aprons.iterator(); itApron.hasNext();)
			{
				ApronModel model = (ApronModel)itApron.next();
				sb.append(model.toString());
			}
		}

		// NODE_REFERTO_VECTOR
		if (!Point_locationPoints.isEmpty())
		{
			for (Iterator itPointpoint_location = Point_locationPoints.iterator(); itPointpoint_location.hasNext(); )
			{
				PointModel entity = (PointModel)itPointpoint_location.next();
				sb.append("\t<").append("Airport_referTo_point_location ");
				// Only the point name is written, and fromString rebuilds a PointModel holding
				// nothing but that name.
				sb.append("object_type").append("=\"").append("Point").append("\" Point_location=\"").append(entity.getPoint_name()).append("\"/>\n");
			}
		}

		if (!ManagementArrivalManagers.isEmpty())
		{
			for (Iterator itArrivalManagermanagement = ManagementArrivalManagers.iterator(); itArrivalManagermanagement.hasNext(); )
			{
				ArrivalManagerModel entity = (ArrivalManagerModel)itArrivalManagermanagement.next();
				sb.append("\t<").append("Airport_referTo_management ");
				sb.append("object_type").append("=\"").append("ArrivalManager").append("\" Management=\"").append(entity.getArr_mng_name()).append("\"/>\n");
			}
		}

		if (!ManagementDepartureManagers.isEmpty())
		{
			for (Iterator itDepartureManagermanagement = ManagementDepartureManagers.iterator(); itDepartureManagermanagement.hasNext(); )
			{
				DepartureManagerModel entity = (DepartureManagerModel)itDepartureManagermanagement.next();
				sb.append("\t<").append("Airport_referTo_management ");
				sb.append("object_type").append("=\"").append("DepartureManager").append("\" Management=\"").append(entity.getDep_mng_name()).append("\"/>\n");
			}
		}


		sb.append("</").append("Airport").append(">\n");
		return sb.toString();
	}


	/**
	 * Reads the attributes, references and compositions from a String.
	 *
	 * @param s a String to convert into this object.
	 *
	 * @return true if the string was parsed, false if an error occurred.
	 */
	public boolean fromString(String s)
	{
		// Attributes must be read before the children, so that the names copied into each child
		// below are the ones just parsed from s.
		try
		{
			// get the attributes
			airport_name = new TypeString(search("Airport_name=",s));
			full_name = new TypeString(search("Full_name=",s));
			altitude = new TypeIntegerAllSign(search("Altitude=",s));
			transition_altitude = new TypeIntegerAllSign(search("Transition_altitude=",s));
			display_on_air_wp = new TypeYesNo(search("Display_on_air_wp=",s));
			print_on_paper = new TypeYesNo(search("Print_on_paper=",s));
			aman_name = new TypeString(search("Aman_name=",s));
			airspace_env_name = new TypeString(search("Airspace_env_name=",s));
			exercise_name = new TypeString(search("Exercise_name=",s));


			// NODE_REFERTO
			int pos1 = s.indexOf("<Airport_referTo_point_location");
			while (pos1 >= 0)
			{
				int pos2 = s.indexOf("/>",pos1);
				PointModel entity = new PointModel();
				// Point_location= is searched only inside this tag's text, so a matching key
				// elsewhere in s is never picked up here.
				entity.setPoint_name(search("Point_location=",s.substring(pos1,pos2)));	// end '/>'
				Point_locationPoints.add(entity);
				pos1 = s.indexOf("<Airport_referTo_point_location",pos1+1);
			}

			// NODE_REFERTO - management references are told apart by their object_type
			pos1 = s.indexOf("<Airport_referTo_management");
			while (pos1 >= 0)
			{
				int pos2 = s.indexOf("/>",pos1);
				String ref = s.substring(pos1,pos2);	// end '/>'
				// In this pass, a management tag whose object_type is not ArrivalManager is
				// skipped; the following loop walks the same tags again for DepartureManager.
				if (ref.indexOf("object_type=\"ArrivalManager\"") >= 0)
				{
					ArrivalManagerModel entity = new ArrivalManagerModel();
					entity.setArr_mng_name(search("Management=",ref));
					ManagementArrivalManagers.add(entity);
				}
				pos1 = s.indexOf("<Airport_referTo_management",pos1+1);
			}

			// NODE_REFERTO
			pos1 = s.indexOf("<Airport_referTo_management");
			while (pos1 >= 0)
			{
				int pos2 = s.indexOf("/>",pos1);
				String ref = s.substring(pos1,pos2);	// end '/>'
				if (ref.indexOf("object_type=\"DepartureManager\"") >= 0)
				{
					DepartureManagerModel entity = new DepartureManagerModel();
					entity.setDep_mng_name(search("Management=",ref));
					ManagementDepartureManagers.add(entity);
				}
				pos1 = s.indexOf("<Airport_referTo_management",pos1+1);
			}


			// NODE_COMPOSITION
			int pos = s.indexOf("<Runway");
			while (pos >= 0)
			{
				RunwayModel entity = new RunwayModel();
				// Seeds the child with the airport, airspace environment and exercise names parsed
				// above; these setters run before the child's own fromString.
				entity.setAirport_name(getAirport_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				// The child receives everything from its tag to the end of s, including later
				// siblings and other element kinds. On failure this method returns false at once,
				// and children already added to this and earlier lists stay there.
				if (!entity.fromString(s.substring(pos)))
					return false;
				runways.add(entity);
				// A child is added only when its fromString succeeds; pos+1 moves past the tag just
				// handled.
				pos = s.indexOf("<Runway",pos+1);
			}

			// NODE_COMPOSITION
			pos = s.indexOf("<Terminal");
			// Terminals, taxiways, gates and aprons use the same pattern as runways, each scanned
			// over the whole of s by its own tag prefix.
			while (pos >= 0)
			{
				TerminalModel model = new TerminalModel();
				model.setAirport_name(getAirport_name().toString());
				model.setAirspace_env_name(getAirspace_env_name().toString());
				model.setExercise_name(getExercise_name().toString());
				if (!model.fromString(s.substring(pos)))
					return false;
				terminals.add(model);
				pos = s.indexOf("<Terminal",pos+1);
			}

			// NODE_COMPOSITION
			pos = s.indexOf("<Taxiway");
			while (pos >= 0)
			{
				TaxiwayModel entity = new TaxiwayModel();
				entity.setAirport_name(getAirport_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				if (!entity.fromString(s.substring(pos)))
					return false;
				taxiways.add(entity);
				pos = s.indexOf("<Taxiway",pos+1);
			}

			// NODE_COMPOSITION
			pos = s.indexOf("<Gate");
			while (pos >= 0)
			{
				GateModel entity = new GateModel();
				entity.setAirport_name(getAirport_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				if (!entity.fromString(s.substring(pos)))
					return false;
				gates.add(entity);
				pos = s.indexOf("<Gate",pos+1);
			}

			// NODE_COMPOSITION
			pos = s.indexOf("<Apron");
			while (pos >= 0)
			{
				ApronModel entity = new ApronModel();
				entity.setAirport_name(getAirport_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				if (!entity.fromString(s.substring(pos)))
					return false;
				aprons.add(entity);
				pos = s.indexOf("<Apron",pos+1);
			}


			// Reached only when every child parsed. References and children were appended to the
			// existing lists, which are not cleared first.
			return true;
		}
		catch (Exception e)
		{
			// Exceptions, such as a reference tag with no following "/>", are reported here and
			// end the parse with false, leaving whatever fields and list entries were already set.
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}

}
