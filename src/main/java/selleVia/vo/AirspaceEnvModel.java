package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
* <b>AirspaceEnv</b> is the model class representing the AirspaceEnv table.
*
* <ul>
* <li>Field: <b>Airspace_env_name</b> Type: String, Description: Name of this airspace environment.</li>
* <li>Field: <b>Description</b> Type: Text, Description: Description of the airspace environment.</li>
* <li>Field: <b>Exercise_name</b> Type: String, Description: Name of the exercise.</li>
* <li>Link: <b>points</b> Type: 0..N, Class: Point, Description: Point.</li>
* <li>Link: <b>volumes</b> Type: 0..N, Class: Volume, Description: Volume.</li>
* <li>Link: <b>holdingStacks</b> Type: 0..N, Class: HoldingStack, Description: Holding stack.</li>
* <li>Link: <b>boundaryPoints</b> Type: 0..N, Class: BoundaryPoint, Description: Boundary point.</li>
* <li>Link: <b>atcCentres</b> Type: 0..N, Class: AtcCentre, Description: ATC Centre.</li>
* <li>Link: <b>minSAWAreas</b> Type: 0..N, Class: MinSAWArea, Description: Minimum safety altitude warning area.</li>
* <li>Link: <b>airports</b> Type: 0..N, Class: Airport, Description: Airport.</li>
* <li>Link: <b>airways</b> Type: 0..N, Class: Airway, Description: Airway.</li>
* <li>Link: <b>nonControlledAreas</b> Type: 0..N, Class: NonControlledArea, Description: Non controlled area.</li>
* <li>Link: <b>atsMessages</b> Type: 0..N, Class: AtsMessage, Description: ATS message.</li>
* <li>Link: <b>rangeBearings</b> Type: 0..N, Class: RangeBearing, Description: Range bearing.</li>
* </ul>
* Each linked object receives the <b>Airspace_env_name, Exercise_name</b> of this environment when parsed.
*/
public class AirspaceEnvModel extends ECHOES_Model
{
	/** Collections. */
	public Vector points;
	public Vector volumes;
	public Vector holdingStacks;
	public Vector boundaryPoints;
	public Vector atcCentres;
	public Vector minSAWAreas;
	public Vector airports;
	public Vector airways;
	public Vector nonControlledAreas;
	public Vector atsMessages;
	public Vector rangeBearings;

	/** The column names header. */
	public String header = 
  		"airspace_env_name," +
  		"description," +
  		"exercise_name,";
	
	/** The model class fields. */
	protected TypeString airspace_env_name;
	protected TypeText description;
	protected TypeString exercise_name;
	
	/** Counter number of class instances. */
  	protected static int nb = 0;
	
  
	/** Constructor of the AirspaceEnvModel class. */
	public AirspaceEnvModel()
	{
		// initialise() creates the field holders and all eleven child vectors before any setter or
		// parse uses them.
		initialise();
		// Counts constructions of this class; nothing shown ever decrements it.
		nb++;
	}
	
	/** Initialises the AirspaceEnvModel instance. */
	public void initialise()
	{	
		airspace_env_name = new TypeString();
		description = new TypeText();
		exercise_name = new TypeString();
		
		// Only initialise() empties these vectors; fromString appends to whatever they already
		// hold.
		points = new Vector();
		volumes = new Vector();
		holdingStacks = new Vector();
		boundaryPoints = new Vector();
		atcCentres = new Vector();
		minSAWAreas = new Vector();
		airports = new Vector();
		airways = new Vector();
		nonControlledAreas = new Vector();
		atsMessages = new Vector();
		rangeBearings = new Vector();
		
	}
  
	/** Set the <CODE>Airspace_env_name</CODE> field for this <b>AirspaceEnv</b> instance. */
	public void setAirspace_env_name(String name) {if (name != null) {airspace_env_name.set(name);} }
	/** Get the Airspace_env_name field for this <b>AirspaceEnv</b> instance. */
	public TypeString getAirspace_env_name() {return airspace_env_name;}
	/** Set the <CODE>Description</CODE> field for this <b>AirspaceEnv</b> instance. */
	public void setDescription(String text) {if (text != null) {description.set(text);} }
	/** Get the Description field for this <b>AirspaceEnv</b> instance. */
	public TypeText getDescription() {return description;}
	/** Set the <CODE>Exercise_name</CODE> field for this <b>AirspaceEnv</b> instance. */
	public void setExercise_name(String name) {if (name != null) {exercise_name.set(name);} }
	/** Get the Exercise_name field for this <b>AirspaceEnv</b> instance. */
	public TypeString getExercise_name() {return exercise_name;}
  
  	/** Prints the AirspaceEnvModel object. */
  	public void print()
  	{
  		ReportGW.message(this, this.toString());
  	}
  	
	/** Returns the AirspaceEnvModel object as a tagged string. */
	public String toString() 
	{
		// This is only the initial capacity, and the buffer grows past it. It is large because
		// every nested child of the environment is written into the same buffer.
		StringBuffer line = new StringBuffer(200000);
		line.append("<AirspaceEnv ");
		// An attribute is written only when validate accepts the field's text, so unset fields are
		// left out of the tag.
		if (validate(airspace_env_name.toString())) {line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");}
		if (validate(description.toString())) {line.append("Description=\"").append(description).append("\" ");}
		if (validate(exercise_name.toString())) {line.append("Exercise_name=\"").append(exercise_name).append("\" ");}
		line.append(">\n");
		
		// The points containing object
		if (!points.isEmpty())
		{
			// Child blocks are written in this order: points, volumes, holding stacks, boundary
			// points, ATC centres, MinSAW areas, airports, airways, non-controlled areas, ATS
			// messages, range bearings. fromString does not rely on this order, because each of
			// its loops scans data from the start.
			Iterator it = points.iterator();
			while (it.hasNext()) 
			{
				// Each vector must hold only its own model type, or the cast throws
				// ClassCastException.
				PointModel model = (PointModel)it.next();
				line.append(model.toString());
			}
		}

		// The Volumes containing object
		if (!volumes.isEmpty())
		{
			Iterator it = volumes.iterator();
			while (it.hasNext()) 
			{
				VolumeModel model = (VolumeModel)it.next();
				line.append(model.toString());
			}
		}

		// The HoldingStacks containing object
		if (!holdingStacks.isEmpty())
		{
			Iterator it = holdingStacks.iterator();
			while (it.hasNext()) 
			{
				HoldingStackModel model = (HoldingStackModel)it.next();
				line.append(model.toString());
			}
		}

		// The boundaryPoints containing object
		if (!boundaryPoints.isEmpty())
		{
			Iterator it = boundaryPoints.iterator();
			while (it.hasNext()) 
			{
				BoundaryPointModel model = (BoundaryPointModel)it.next();
				line.append(model.toString());
			}
		}

		// The atcCentres containing object
		if (!atcCentres.isEmpty())
		{
			Iterator it = atcCentres.iterator();
			while (it.hasNext()) 
			{
				AtcCentreModel model = (AtcCentreModel)it.next();
				line.append(model.toString());
			}
		}

		// The minSAWAreas containing object
		if (!minSAWAreas.isEmpty())
		{
			Iterator it = minSAWAreas.iterator();
			while (it.hasNext()) 
			{
				MinSAWAreaModel model = (MinSAWAreaModel)it.next();
				line.append(model.toString());
			}
		}

		// The airports containing object
		if (!airports.isEmpty())
		{
			Iterator it = airports.iterator();
			while (it.hasNext()) 
			{
				AirportModel model = (AirportModel)it.next();
				line.append(model.toString());
			}
		}

		// The airways containing object
		if (!airways.isEmpty())
		{
			Iterator it = airways.iterator();
			while (it.hasNext()) 
			{
				AirwayModel model = (AirwayModel)it.next();
				line.append(model.toString());
			}
		}

		// The nonControlledAreas containing object
		if (!nonControlledAreas.isEmpty())
		{
			Iterator it = nonControlledAreas.iterator();
			while (it.hasNext()) 
			{
				NonControlledAreaModel model = (NonControlledAreaModel)it.next();
				line.append(model.toString());
			}
		}

		// The atsMessages containing object
		if (!atsMessages.isEmpty())
		{
			Iterator it = atsMessages.iterator();
			while (it.hasNext()) 
			{
				AtsMessageModel model = (AtsMessageModel)it.next();
				line.append(model.toString());
			}
		}

		// The rangeBearings containing object
		if (!rangeBearings.isEmpty())
		{
			Iterator it = rangeBearings.iterator();
			while (it.hasNext()) 
			{
				RangeBearingModel model = (RangeBearingModel)it.next();
				line.append(model.toString());
			}
		}
		
		line.append("</AirspaceEnv>\n");
		return line.toString();	
	}
	
	/** Parses and inputs a String into the field of the AirspaceEnvModel object. */
	public boolean fromString(String data)
   	{
		try
		{
			// Fields are replaced with new objects built from the search results. In toString
			// output this tag's attributes come before every nested child tag.
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			description = new TypeText(search("Description=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			

			// The Point containing object
			int idx = data.indexOf("<Point");
			while (idx >= 0)
			{
				PointModel sen = new PointModel();
				
				// The environment's names are copied in before the child parses its own text; what
				// the child keeps afterwards depends on its own fromString.
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				// The substring runs from this tag to the end of data, so it holds all later tags
				// too. A child whose own parse fails is not added, and parsing ends with false.
				if (!sen.fromString(data.substring(idx))) {return false;}
				points.add(sen);
				// Searching from idx + 1 moves past the current match; searching from idx would
				// loop forever.
				idx = data.indexOf("<Point", idx + 1);
			}

			// The Volume containing object
			idx = data.indexOf("<Volume");
			while (idx >= 0)
			{
				VolumeModel sen = new VolumeModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				volumes.add(sen);
				idx = data.indexOf("<Volume", idx + 1);
			}

			// The HoldingStack containing object
			idx = data.indexOf("<HoldingStack");
			while (idx >= 0)
			{
				HoldingStackModel sen = new HoldingStackModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				holdingStacks.add(sen);
				idx = data.indexOf("<HoldingStack", idx + 1);
			}

			// The BoundaryPoint containing object
			idx = data.indexOf("<BoundaryPoint");
			while (idx >= 0)
			{
				BoundaryPointModel sen = new BoundaryPointModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				boundaryPoints.add(sen);
				idx = data.indexOf("<BoundaryPoint", idx + 1);
			}

			// The AtcCentre containing object
			idx = data.indexOf("<AtcCentre");
			while (idx >= 0)
			{
				AtcCentreModel sen = new AtcCentreModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				atcCentres.add(sen);
				idx = data.indexOf("<AtcCentre", idx + 1);
			}

			// The MinSAWArea containing object
			idx = data.indexOf("<MinSAWArea");
			while (idx >= 0)
			{
				MinSAWAreaModel sen = new MinSAWAreaModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				minSAWAreas.add(sen);
				idx = data.indexOf("<MinSAWArea", idx + 1);
			}

			// The Airport containing object
			idx = data.indexOf("<Airport");
			while (idx >= 0)
			{
				AirportModel sen = new AirportModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				airports.add(sen);
				idx = data.indexOf("<Airport", idx + 1);
			}

			// The Airway containing object
			idx = data.indexOf("<Airway");
			while (idx >= 0)
			{
				AirwayModel sen = new AirwayModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				airways.add(sen);
				idx = data.indexOf("<Airway", idx + 1);
			}

			// The NonControlledArea containing object
			idx = data.indexOf("<NonControlledArea");
			while (idx >= 0)
			{
				NonControlledAreaModel sen = new NonControlledAreaModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				nonControlledAreas.add(sen);
				idx = data.indexOf("<NonControlledArea", idx + 1);
			}

			// The AtsMessage containing object
			idx = data.indexOf("<AtsMessage");
			while (idx >= 0)
			{
				AtsMessageModel sen = new AtsMessageModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				atsMessages.add(sen);
				idx = data.indexOf("<AtsMessage", idx + 1);
			}

			// The RangeBearing containing object
			idx = data.indexOf("<RangeBearing");
			while (idx >= 0)
			{
				RangeBearingModel sen = new RangeBearingModel();
				
				sen.setAirspace_env_name(getAirspace_env_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				
				if (!sen.fromString(data.substring(idx))) {return false;}
				rangeBearings.add(sen);
				idx = data.indexOf("<RangeBearing", idx + 1);
			}
			// true is returned only after all eleven child loops have run without a failure.
			return true;
		}
		catch(Exception e)
		{
			// Any exception ends parsing with false. Fields already replaced and children already
			// added in earlier loops stay in place.
			ReportGW.error(this, "Error creating fromString: ", e);
		}
		return false;
	}
}
