/*
 * Holds a reference environment (its name, description and six child lists) and turns it into an
 * XML-like element string and back. The constructor parses a blank string through fromString, so
 * both attribute fields hold typed objects before toString calls toString on them. toString writes
 * the attributes first, then the children of each list in a fixed order, and closes the element.
 * Children are added by putting models straight into the public Vectors, and print sends the same
 * string to the GenericLogInfo logger.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Vector;

public class ReferenceEnvModel  extends Model {

	protected   	TypeString reference_env_name ; 
	protected   	TypeText description ; 
 		/**
 		 * Class-wide count of constructed instances, raised once by each constructor call and
 		 * shared by every ReferenceEnvModel.
 		 */
 		protected static int nb = 0;
   
   	/**
	* List container of element aircrafts i.e AircraftModel
	*/
	public Vector aircrafts = new Vector();
   
   	/**
	* List container of element airlines i.e AirlineModel
	*/
	public Vector airlines = new Vector();
   
   	/**
	* List container of element accAirlineLists i.e AccAirlineListModel
	*/
	public Vector accAirlineLists = new Vector();
   
   	/**
	* List container of element accAcModelLists i.e AccAcModelListModel
	*/
	public Vector accAcModelLists = new Vector();
   
   	/**
	* List container of element acrModels i.e AcrModelModel
	*/
	public Vector acrModels = new Vector();
   
   	/**
	* List container of element airportGroups i.e AirportGroupModel
	*/
	public Vector airportGroups = new Vector();
   
   	/**
   	 * Comma-separated attribute names in the same order as the fields, each followed by a comma,
   	 * including the last.
   	 */
   	public	String header = "reference_env_name,description," ;

	/**
	 * Creation d'element ReferenceEnv
	 */
	public ReferenceEnvModel()	{
		// Parsing a blank string sets each attribute field to a fresh typed object, so toString
		// can later call toString on them without a prior fromString.
		fromString("    ");
		nb++;
	} 

	/**
	 * A null argument is ignored, so the field keeps its earlier value; the same holds for
	 * setDescription.
	 */
	public void    setReference_env_name(TypeString p)	{
		if (p == null) return;
		reference_env_name = p;
	}

	public TypeString   getReference_env_name()	{
      		if (reference_env_name == null) return null;
      		return reference_env_name;
	}
	public void    setDescription(TypeText p)	{
		if (p == null) return;
		description = p;
	}

	public TypeText   getDescription()	{
      		if (description == null) return null;
      		return description;
	}

	public void print(){
		GenericLogInfo.giveInstance().print(this.toString());
	}

 	public  String toString(){
    	String line ="<ReferenceEnv ";
		boolean sub = false;
		// An attribute is written only when validate accepts its text, so an attribute can be left
		// out of the output entirely.
		if(validate(reference_env_name.toString())){
			line+="reference_env_name=\""+reference_env_name+"\" ";
		}
		if(validate(description.toString())){
			line+="description=\""+description+"\" ";
		}
		// If any of the six lists has an element, the opening tag is closed with ">" so children
		// can follow; otherwise the tag stays open for the "/>" added at the end.
		if(!aircrafts.isEmpty() || !airlines.isEmpty() || !accAirlineLists.isEmpty() || !accAcModelLists.isEmpty() || !acrModels.isEmpty() || !airportGroups.isEmpty()){
			line+=">";
		}
		//===============================aircrafts===============================================================
		if(!aircrafts.isEmpty()){
			sub = true;
	  		java.util.Iterator it = aircrafts.iterator(); 
	  		while(it.hasNext()) { 
				// Each Vector is raw, so an element of another type added to aircrafts fails here
				// with a ClassCastException; the same rule holds for every list below.
				AircraftModel x = (AircraftModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		//===============================airlines===============================================================
		if(!airlines.isEmpty()){
			sub = true;
	  		java.util.Iterator it = airlines.iterator(); 
	  		while(it.hasNext()) { 
				AirlineModel x = (AirlineModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		//===============================accAirlineLists===============================================================
		if(!accAirlineLists.isEmpty()){
			sub = true;
	  		java.util.Iterator it = accAirlineLists.iterator(); 
	  		while(it.hasNext()) { 
				AccAirlineListModel x = (AccAirlineListModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		//===============================accAcModelLists===============================================================
		if(!accAcModelLists.isEmpty()){
			sub = true;
	  		java.util.Iterator it = accAcModelLists.iterator(); 
	  		while(it.hasNext()) { 
				AccAcModelListModel x = (AccAcModelListModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		//===============================acrModels===============================================================
		if(!acrModels.isEmpty()){
			sub = true;
	  		java.util.Iterator it = acrModels.iterator(); 
	  		while(it.hasNext()) { 
				AcrModelModel x = (AcrModelModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		//===============================airportGroups===============================================================
		if(!airportGroups.isEmpty()){
			sub = true;
	  		java.util.Iterator it = airportGroups.iterator(); 
	  		while(it.hasNext()) { 
				AirportGroupModel x = (AirportGroupModel)it.next(); 
				line+=x.toString();
	  		} 
		}
		// With name "X" that validate accepts and all lists empty, the result is <ReferenceEnv
		// reference_env_name="X" />; with one aircraft it is <ReferenceEnv reference_env_name="X"
		// > followed by the aircraft text and </ReferenceEnv>.
		if(!sub){
			line+="/>";
		}
		if(sub){
			line+="</ReferenceEnv>";
		}
	  	return line;
   	}

   	public boolean fromString(String data){
   		try{
   			int iPosition = 0;
			// The attribute values are pulled from data by the inherited search, keyed on the
			// attribute name with its equals sign.
			reference_env_name = new TypeString(search("reference_env_name=",data));
			description = new TypeText(search("description=",data));
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
 }
