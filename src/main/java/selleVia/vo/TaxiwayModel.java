/*
 * Holds one taxiway's attributes, its taxiway sections and its accepted model-list references, and
 * converts them to and from tag text. toString writes a Taxiway start tag with the accepted
 * attributes, then each section's full text, then one reference tag per accepted model list
 * holding only that list's name. fromString reads the attributes, then the references, then the
 * sections, giving each section this taxiway's keys before it parses.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Class TaxiwayModel.
 **/
public class TaxiwayModel extends ECHOES_Model {


	/**
	 * Keys here are lowercase in both toString and fromString, while TaxiwaySectionModel uses
	 * capitalised keys such as Taxiway_name. Each key read here is spelled exactly as toString
	 * writes it.
	 */
	protected TypeString  taxiway_name;
	protected TypeIntegerPositive  max_speed;
	protected TypeYesNo  is_open;
	protected TypeString  airspace_env_name;
	protected TypeString  airport_name;
	protected TypeString  exercise_name;


	/**
	 * Static, so it counts constructions across all TaxiwayModel instances.
	 */
	protected static int  nb = 0;
	/**
	 * toString casts each element, so taxiwaySections must hold TaxiwaySectionModel and
	 * Accepted_model_listAccAcModelLists must hold AccAcModelListModel.
	 */
	public Vector taxiwaySections;
	public Vector Accepted_model_listAccAcModelLists;
	public String header = "taxiway_name,max_speed,is_open,airspace_env_name,airport_name,exercise_name,";
		

	public TaxiwayModel() {

		initialise();
		nb++;
	}

  
	/**
	 * Resets every attribute and empties both lists. fromString appends to the lists without
	 * clearing them.
	 */
	public void initialise() {

		taxiway_name = new TypeString();
		max_speed = new TypeIntegerPositive();
		is_open = new TypeYesNo();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		exercise_name = new TypeString();
		taxiwaySections = new Vector();
		Accepted_model_listAccAcModelLists = new Vector();
	}

  

	public void setTaxiway_name(String value) {
		if (value != null ) {
		   taxiway_name.set(value);
		}
	}
	public TypeString getTaxiway_name() {
		return taxiway_name;
	}
	public void setMax_speed(long value) {
		max_speed.set(value);
	}
	public TypeIntegerPositive getMax_speed() {
		return max_speed;
	}
	/**
	 * Unlike the String setters, this one has no null check and passes the value straight to
	 * TypeYesNo.set.
	 */
	public void setIs_open(String value) {
		is_open.set(value);
	}
	public TypeYesNo getIs_open() {
		return is_open;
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

	/**
	 * Sections are nested in full, but model lists are written by name only. A section's reference
	 * back to a taxiway likewise writes just the name, so nesting does not recurse into this
	 * method.
	 */
	public String toString() {

		StringBuffer line = new StringBuffer(500); 
		line.append("<Taxiway ");
		if (validate(taxiway_name.toString()))     line.append("taxiway_name=\"").append(taxiway_name).append("\" ");
		if (validate(max_speed.toString()))     line.append("max_speed=\"").append(max_speed).append("\" ");
		if (validate(is_open.toString()))     line.append("is_open=\"").append(is_open).append("\" ");
		if (validate(airspace_env_name.toString()))     line.append("airspace_env_name=\"").append(airspace_env_name).append("\" ");
		if (validate(airport_name.toString()))     line.append("airport_name=\"").append(airport_name).append("\" ");
		if (validate(exercise_name.toString()))     line.append("exercise_name=\"").append(exercise_name).append("\" ");

		line.append(">\n");
		if (!taxiwaySections.isEmpty()) {
		   TaxiwaySectionModel entitytaxiwaySection;
		   for (Iterator it = taxiwaySections.iterator(); it.hasNext(); ) {
		       entitytaxiwaySection = (TaxiwaySectionModel)it.next();
		        line.append(entitytaxiwaySection.toString()); 

		   }
		}
		if (!Accepted_model_listAccAcModelLists.isEmpty()) {
		   AccAcModelListModel entityAccAcModelListaccepted_model_list;
		   for (Iterator itAccAcModelListaccepted_model_list = Accepted_model_listAccAcModelLists.iterator(); itAccAcModelListaccepted_model_list.hasNext(); ) {
		       entityAccAcModelListaccepted_model_list = (AccAcModelListModel)itAccAcModelListaccepted_model_list.next();
		        line.append("\t<Taxiway_referTo_accepted_model_list object_type=\"AccAcModelList\" accepted_model_list=\"");
			line.append(entityAccAcModelListaccepted_model_list.getAcc_acmodel_list_name() + "\"/>\n");

		   }
		}
		line.append("</Taxiway>\n");

		return line.toString();
	}

	/**
	 * Returns false after reporting to ReportGW.error if any step throws. One such case is a
	 * reference tag with no following "/>", which makes substring throw.
	 */
	public boolean fromString(String data ) {

		    try {
			taxiway_name = (new TypeString(search("taxiway_name=", data))) ;
			max_speed = (new TypeIntegerPositive(search("max_speed=", data))) ;
			is_open = (new TypeYesNo(search("is_open=", data))) ;
			airspace_env_name = (new TypeString(search("airspace_env_name=", data))) ;
			airport_name = (new TypeString(search("airport_name=", data))) ;
			exercise_name = (new TypeString(search("exercise_name=", data))) ;

	  		   int index;
	  		   for (index = data.indexOf("<Taxiway_referTo_accepted_model_list");
			        index >= 0;
				index = data.indexOf("<Taxiway_referTo_accepted_model_list", index + 1)) {

				AccAcModelListModel entityAccAcModelListaccepted_model_list;
				entityAccAcModelListaccepted_model_list = new AccAcModelListModel();
				entityAccAcModelListaccepted_model_list.setAcc_acmodel_list_name (search("accepted_model_list=", data.substring(index, data.indexOf("/>", index))));
				Accepted_model_listAccAcModelLists.add(entityAccAcModelListaccepted_model_list);

	  			 }
	  		   // Each section gets the taxiway's keys before it parses the text from its own tag
	  		   // up to the next section's tag. So the taxiway attributes must be assigned first.
	  		   for (index = data.indexOf("<TaxiwaySection ");
			        index >= 0;
				index = data.indexOf("<TaxiwaySection ", index + 1)) {

				TaxiwaySectionModel entitytaxiwaySection;
				entitytaxiwaySection = new TaxiwaySectionModel();
				entitytaxiwaySection.setTaxiway_name (getTaxiway_name().toString()); 
				entitytaxiwaySection.setAirspace_env_name (getAirspace_env_name().toString()); 
				entitytaxiwaySection.setAirport_name (getAirport_name().toString()); 
				entitytaxiwaySection.setExercise_name (getExercise_name().toString()); 
				// Ending each section's text at the next "<TaxiwaySection " stops one section from
				// reading the next one's references. The trailing space keeps
				// "<TaxiwaySection_referTo" tags from being taken as section starts. With two
				// sections, the first gets the text up to the second's tag and the second gets
				// everything to the end of data.
				int next = data.indexOf("<TaxiwaySection ", index + 1);
				entitytaxiwaySection.fromString (next >= 0 ? data.substring(index, next) : data.substring(index));
				taxiwaySections.add(entitytaxiwaySection);

	  			 }


		    } catch (Exception e) {
			selleVia.util.io.ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		   }
		   return true;

	}	

}
