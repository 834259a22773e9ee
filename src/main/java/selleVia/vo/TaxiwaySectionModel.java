/*
 * Holds one taxiway section's order number, its owning keys and lists of referenced points and
 * taxiways, and converts them to and from tag text. toString writes a TaxiwaySection start tag
 * with the accepted attributes, then one self-closing reference tag per point and per taxiway,
 * each holding only the name. fromString reads the attributes, then scans the shared reference
 * marker twice, keeping Point tags in the first pass and Taxiway tags in the second.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Class TaxiwaySectionModel.
 **/
public class TaxiwaySectionModel extends ECHOES_Model {


	protected TypeIntegerPositive  order_num;
	protected TypeString  airspace_env_name;
	protected TypeString  airport_name;
	protected TypeString  taxiway_name;
	protected TypeString  exercise_name;


	/**
	 * Static, so it counts constructions across all TaxiwaySectionModel instances.
	 */
	protected static int  nb = 0;
	/**
	 * toString casts each element, so Section_elementPoints must hold PointModel and
	 * Section_elementTaxiways must hold TaxiwayModel. The TaxiwayModel entries built by fromString
	 * carry only a name.
	 */
	public Vector Section_elementPoints;
	public Vector Section_elementTaxiways;
	public String header = "order_num,airspace_env_name,airport_name,taxiway_name,exercise_name,";
		

	public TaxiwaySectionModel() {

		initialise();
		nb++;
	}

  
	public void initialise() {

		order_num = new TypeIntegerPositive();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		taxiway_name = new TypeString();
		exercise_name = new TypeString();
		Section_elementPoints = new Vector();
		Section_elementTaxiways = new Vector();
	}

  

	/**
	 * setOrder_num passes the long straight through. The String setters below skip null, so a null
	 * argument leaves the previous value in place.
	 */
	public void setOrder_num(long value) {
		order_num.set(value);
	}
	public TypeIntegerPositive getOrder_num() {
		return order_num;
	}
	public void setAirspace_env_name(String value) {
		if (value != null ) {
		   airspace_env_name.set(value);
		}
	}
	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}
	public void setAirport_name(String value) {
		if (value != null ) {
		   airport_name.set(value);
		}
	}
	public TypeString getAirport_name() {
		return airport_name;
	}
	public void setTaxiway_name(String value) {
		if (value != null ) {
		   taxiway_name.set(value);
		}
	}
	public TypeString getTaxiway_name() {
		return taxiway_name;
	}

	public void setExercise_name(String value) {
		if (value != null ) {
		   exercise_name.set(value);
		}
	}
	public TypeString getExercise_name() {
		return exercise_name;
	}

	
	public void print() {
		selleVia.util.io.ReportGW.message(this, toString());
	}

	public String toString() {

		StringBuffer line = new StringBuffer(300); 
		line.append("<TaxiwaySection ");
		if (validate(order_num.toString()))     line.append("Order_num=\"").append(order_num).append("\" ");
		if (validate(airspace_env_name.toString()))     line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		if (validate(airport_name.toString()))     line.append("Airport_name=\"").append(airport_name).append("\" ");
		if (validate(taxiway_name.toString()))     line.append("Taxiway_name=\"").append(taxiway_name).append("\" ");
		if (validate(exercise_name.toString()))     line.append("Exercise_name=\"").append(exercise_name).append("\" ");

		line.append(">\n");
		if (!Section_elementPoints.isEmpty()) {
		   PointModel entityPointsection_element;
		   for (Iterator itPointsection_element = Section_elementPoints.iterator(); itPointsection_element.hasNext(); ) {
		       entityPointsection_element = (PointModel)itPointsection_element.next();
		        line.append("\t<TaxiwaySection_referTo_section_element object_type=\"Point\" Section_element=\"");
			line.append(entityPointsection_element.getPoint_name() + "\"/>\n");

		   }
		}
		// Only the taxiway's name is written, so a taxiway that contains this section is not
		// nested back into it.
		if (!Section_elementTaxiways.isEmpty()) {
		   TaxiwayModel entityTaxiwaysection_element;
		   for (Iterator itTaxiwaysection_element = Section_elementTaxiways.iterator(); itTaxiwaysection_element.hasNext(); ) {
		       entityTaxiwaysection_element = (TaxiwayModel)itTaxiwaysection_element.next();
		        line.append("\t<TaxiwaySection_referTo_section_element object_type=\"Taxiway\" Section_element=\"");
			line.append(entityTaxiwaysection_element.getTaxiway_name() + "\"/>\n");

		   }
		}
		line.append("</TaxiwaySection>\n");

		return line.toString();
	}

	/**
	 * TaxiwayModel calls this with the text from this section's tag up to the next section's tag,
	 * after setting the taxiway keys. Each attribute line here then replaces its field with a new
	 * object built from search, including those preset keys. Returns false after reporting to
	 * ReportGW.error if anything throws.
	 */
	public boolean fromString(String data ) {

		    try {
			order_num = (new TypeIntegerPositive(search("Order_num=", data))) ;
			airspace_env_name = (new TypeString(search("Airspace_env_name=", data))) ;
			airport_name = (new TypeString(search("Airport_name=", data))) ;
			taxiway_name = (new TypeString(search("Taxiway_name=", data))) ;
			exercise_name = (new TypeString(search("Exercise_name=", data))) ;

	  		   int index;
	  		   for (index = data.indexOf("<TaxiwaySection_referTo_section_element");
			        index >= 0;
				index = data.indexOf("<TaxiwaySection_referTo_section_element", index + 1)) {

				// The slice runs from the marker to the next "/>"; a missing "/>" makes substring
				// throw, and the method returns false. Both loops walk the same tags, and the
				// object_type test picks the kind. With one Point tag and one Taxiway tag, each
				// loop visits both tags and keeps one, while a tag naming any other type is kept
				// by neither.
				String tag = data.substring(index, data.indexOf("/>", index));
				if (tag.indexOf("object_type=\"Point\"") < 0) continue;
				PointModel entityPointsection_element;
				entityPointsection_element = new PointModel();
				entityPointsection_element.setPoint_name (search("Section_element=", tag));
				Section_elementPoints.add(entityPointsection_element);

	  			 }
	  		   for (index = data.indexOf("<TaxiwaySection_referTo_section_element");
			        index >= 0;
				index = data.indexOf("<TaxiwaySection_referTo_section_element", index + 1)) {

				String tag = data.substring(index, data.indexOf("/>", index));
				if (tag.indexOf("object_type=\"Taxiway\"") < 0) continue;
				TaxiwayModel entityTaxiwaysection_element;
				entityTaxiwaysection_element = new TaxiwayModel();
				entityTaxiwaysection_element.setTaxiway_name (search("Section_element=", tag));
				Section_elementTaxiways.add(entityTaxiwaysection_element);

	  			 }


		    } catch (Exception e) {
			selleVia.util.io.ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		   }
		   return true;

	}	

}
