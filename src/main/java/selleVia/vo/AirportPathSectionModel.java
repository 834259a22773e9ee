package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
* <b>AirportPathSection</b> is the model class representing the AirportPathSection table.
*
* <ul>
* <li>Field: <b>Order_num</b> Type: IntegerPositive, Description: Order in the sequence of path sections.</li>
* <li>Field: <b>Exercise_name</b> Type: String, Description: Name of the exercise.</li>
* <li>Field: <b>Traffic_env_name</b> Type: String, Description: Name of the traffic environment.</li>
* <li>Field: <b>Airport_path_name</b> Type: String, Description: Airport path name to which this path section belongs.</li>
* <li>Link: <b>App_elementTaxiways</b> Field name: <i>AirportPathSection_referTo_app_element</i> Class: Taxiway.</li>
* <li>Link: <b>App_elementPoints</b> Field name: <i>AirportPathSection_referTo_app_element</i> Class: Point.</li>
* <li>Link: <b>App_elementAprons</b> Field name: <i>AirportPathSection_referTo_app_element</i> Class: Apron.</li>
* </ul>
*/
public class AirportPathSectionModel extends ECHOES_Model
{
	/** Collection of App_elements. */
	public Vector App_elementTaxiways;
	public Vector App_elementPoints;
	public Vector App_elementAprons;
	
	/** The column names header. */
	public String header = 
  		"order_num," +
  		"exercise_name," +
  		"traffic_env_name," +
  		"airport_path_name,";
	
	/** The model class fields. */
	protected TypeIntegerPositive order_num;
	protected TypeString exercise_name;
	protected TypeString traffic_env_name;
	protected TypeString airport_path_name;
	
	/** Counter number of class instances. */
  	protected static int nb = 0;
	
  
	/** Constructor of the AirportPathSectionModel class. */
	public AirportPathSectionModel()
	{
		// initialise() creates the field holders and the three reference vectors; the setters call
		// set() on these holders, so they must exist first.
		initialise();
		// Counts constructions of this class; nothing shown ever decrements it.
		nb++;
	}
	
	/** Initialises the AirportPathSectionModel instance. */
	public void initialise()
	{	
		order_num = new TypeIntegerPositive();
		exercise_name = new TypeString();
		traffic_env_name = new TypeString();
		airport_path_name = new TypeString();
		
		// References are kept in one vector per target type. Only initialise() empties them;
		// fromString appends.
		App_elementTaxiways = new Vector();
		App_elementPoints = new Vector();
		App_elementAprons = new Vector();
	}
  
	/** Set the <CODE>Order_num</CODE> field for this <b>AirportPathSection</b> instance. */
	public void setOrder_num(long value) {order_num.set(value);}
	/** Get the Order_num field for this <b>AirportPathSection</b> instance. */
	public TypeIntegerPositive getOrder_num() {return order_num;}
	/** Set the <CODE>Exercise_name</CODE> field for this <b>AirportPathSection</b> instance. */
	public void setExercise_name(String name) {if (name != null) {exercise_name.set(name);} }
	/** Get the Exercise_name field for this <b>AirportPathSection</b> instance. */
	public TypeString getExercise_name() {return exercise_name;}
	/** Set the <CODE>Traffic_env_name</CODE> field for this <b>AirportPathSection</b> instance. */
	public void setTraffic_env_name(String name) {if (name != null) {traffic_env_name.set(name);} }
	/** Get the Traffic_env_name field for this <b>AirportPathSection</b> instance. */
	public TypeString getTraffic_env_name() {return traffic_env_name;}
	/** Set the <CODE>Airport_path_name</CODE> field for this <b>AirportPathSection</b> instance. */
	public void setAirport_path_name(String name) {if (name != null) {airport_path_name.set(name);} }
	/** Get the Airport_path_name field for this <b>AirportPathSection</b> instance. */
	public TypeString getAirport_path_name() {return airport_path_name;}
  
  	/** Prints the AirportPathSectionModel object. */
  	public void print()
  	{
  		ReportGW.message(this, this.toString());
  	}
  	
	/** Returns the AirportPathSectionModel object as a tagged string. */
	public String toString() 
	{
		StringBuffer line = new StringBuffer(500);
		line.append("<AirportPathSection ");
		// An attribute is written only when validate accepts the field's text, so unset fields are
		// left out of the tag.
		if (validate(order_num.toString())) {line.append("Order_num=\"").append(order_num).append("\" ");}
		if (validate(exercise_name.toString())) {line.append("Exercise_name=\"").append(exercise_name).append("\" ");}
		if (validate(traffic_env_name.toString())) {line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");}
		if (validate(airport_path_name.toString())) {line.append("Airport_path_name=\"").append(airport_path_name).append("\" ");}
		line.append(">\n");

		// The App_elementTaxiways link
		if (!App_elementTaxiways.isEmpty())
		{
			// Only the name of each referenced object is written, so a reference is stored and
			// read back as a name, not as a full object.
			Iterator itTaxiwayapp_element = App_elementTaxiways.iterator();
			while (itTaxiwayapp_element.hasNext()) 
			{
				// Every element must be a TaxiwayModel, or the cast throws ClassCastException.
				TaxiwayModel acy = (TaxiwayModel)itTaxiwayapp_element.next();
				line.append("\t<AirportPathSection_referTo_app_element object_type=\"Taxiway\" App_element=\"").append(acy.getTaxiway_name()).append("\"/>\n");
			}
		}
		
		// The App_elementPoints link
		if (!App_elementPoints.isEmpty())
		{
			Iterator itPointapp_element = App_elementPoints.iterator();
			while (itPointapp_element.hasNext()) 
			{
				PointModel acy = (PointModel)itPointapp_element.next();
				line.append("\t<AirportPathSection_referTo_app_element object_type=\"Point\" App_element=\"").append(acy.getPoint_name()).append("\"/>\n");
			}
		}
		
		// The App_elementAprons link
		if (!App_elementAprons.isEmpty())
		{
			Iterator itApronapp_element = App_elementAprons.iterator();
			while (itApronapp_element.hasNext()) 
			{
				ApronModel acy = (ApronModel)itApronapp_element.next();
				line.append("\t<AirportPathSection_referTo_app_element object_type=\"Apron\" App_element=\"").append(acy.getApron_name()).append("\"/>\n");
			}
		}
		
		line.append("</AirportPathSection>\n");
		return line.toString();	
	}
	
	/** Parses and inputs a String into the field of the AirportPathSectionModel object. */
	public boolean fromString(String data)
   	{
		try
		{
			// Fields are replaced with new objects built from the search results. Whatever the
			// TypeIntegerPositive constructor throws on bad text ends up in the catch below.
			order_num = new TypeIntegerPositive(search("Order_num=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			traffic_env_name = new TypeString(search("Traffic_env_name=",data));
			airport_path_name = new TypeString(search("Airport_path_name=",data));
			
			// The AirportPathSection_referTo_app_element containing object
			int idx = data.indexOf("<AirportPathSection_referTo_app_element");
			while (idx >= 0)
			{
				TaxiwayModel acy = new TaxiwayModel();
				// If no "/>" follows, idx2 is -1 and substring throws. The catch then returns
				// false, and references added earlier stay in the vectors.
				int idx2 = data.indexOf("/>",idx);
				// This search covers only this one tag's text, unlike the field searches above,
				// which cover all of data.
				acy.setTaxiway_name(search("App_element=",data.substring(idx,idx2)));
				// The model holds only the name; no other field of the referenced object is
				// filled.
				if (data.substring(idx,idx2).indexOf("object_type=\"Taxiway\"") >= 0) {App_elementTaxiways.add(acy);}
				
				// Searching from idx + 1 moves past the current match so the loop ends.
				idx = data.indexOf("<AirportPathSection_referTo_app_element", idx + 1);
			}
			
			// The AirportPathSection_referTo_app_element containing object
			idx = data.indexOf("<AirportPathSection_referTo_app_element");
			while (idx >= 0)
			{
				PointModel acy = new PointModel();
				int idx2 = data.indexOf("/>",idx);
				acy.setPoint_name(search("App_element=",data.substring(idx,idx2)));
				if (data.substring(idx,idx2).indexOf("object_type=\"Point\"") >= 0) {App_elementPoints.add(acy);}
				
				idx = data.indexOf("<AirportPathSection_referTo_app_element", idx + 1);
			}
			
			// The AirportPathSection_referTo_app_element containing object
			idx = data.indexOf("<AirportPathSection_referTo_app_element");
			while (idx >= 0)
			{
				ApronModel acy = new ApronModel();
				int idx2 = data.indexOf("/>",idx);
				acy.setApron_name(search("App_element=",data.substring(idx,idx2)));
				if (data.substring(idx,idx2).indexOf("object_type=\"Apron\"") >= 0) {App_elementAprons.add(acy);}
				
				idx = data.indexOf("<AirportPathSection_referTo_app_element", idx + 1);
			}
			return true;
		}
		catch(Exception e)
		{
			// Any exception ends parsing with false, with fields and references added so far left
			// in place.
			ReportGW.error(this, "Error creating fromString: ", e);
		}
		return false;
	}
}
