/*
 * Holds a reference environment, which is a name and a description plus six lists of nested entity
 * models, and converts the whole tree to and from XML-like text. toString writes the ReferenceEnv
 * attributes and then appends each nested entity's own toString, list by list in a fixed order.
 * fromString reads the two attributes, clears the lists and rebuilds them by scanning the text for
 * each child's opening tag. Each child created during loading is given this environment's name
 * before it parses its own part, so the name has to be read first.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ReferenceEnvModel extends ECHOES_Model {


   protected TypeString reference_env_name;
   protected TypeText description;
   
   /**
    * These raw Vectors are open to any caller; toString casts each element to the type tied to its
    * list (acrModels to AcrModelModel and so on), so an element of another type makes toString
    * throw ClassCastException.
    */
   public Vector acrModels;
   public Vector aircrafts;
   public Vector airlines;
   public Vector accAirlineLists;
   public Vector accAcModelLists;
   public Vector airportGroups;
   
   /* Instance counter */
   protected static  int nb = 0;

   /* Header */
   public String header = "reference_env_name,description,";

   
   /**
    * Main Constructor
    */
   
   public ReferenceEnvModel() {
      initialise();
      // nb is static and counts instances of this class program-wide.
      nb ++;
   }
   
   /**
    * Initializes given values
    */
   public void initialise() {
      
      reference_env_name = new TypeString();
      description = new TypeText();
      
      acrModels = new Vector();
      aircrafts = new Vector();
      airlines = new Vector();
      accAirlineLists = new Vector();
      accAcModelLists = new Vector();
      airportGroups = new Vector();
   }

   /**
    * reference_env_name
    */
   
   public void setReference_env_name (String value) {
      // A null value is ignored and the previous name stays.
      if (value != null) {
         reference_env_name.set(value);
      }
   }
   
   /**
    * reference_env_name
    */
   
   public TypeString getReference_env_name () {
      return reference_env_name;
   }

   /**
    * Free description text
    */
   
   public void setDescription (String value) {
      if (value != null) {
         description.set(value);
      }
   }
   
   /**
    * description
    */
   
   public TypeText getDescription () {
      return description;
   }
   /**
    * Reports this description as a message
    */
   public void print () {
      ReportGW.message(this, toString());
   }
   
   @Override
   public String toString() {
      StringBuffer line = new StringBuffer(500);
      line.append("<ReferenceEnv ");
      if (validate(reference_env_name.toString())) {
         line.append("Reference_env_name=\"").append(reference_env_name).append("\" ");
      }
      if (validate(description.toString())) {
         line.append("Description=\"").append(description).append("\" ");
      }
      line.append(">\n");
      
      // Children follow the attributes in a fixed order: AcrModel, Aircraft, Airline,
      // AccAirlineList, AccAcModelList, then AirportGroup entries, each list in insertion order.
      if (!acrModels.isEmpty()) {
         for (Iterator iterator = acrModels.iterator(); iterator.hasNext();) {
            AcrModelModel entity = (AcrModelModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      if (!aircrafts.isEmpty()) {
         for (Iterator iterator = aircrafts.iterator(); iterator.hasNext();) {
            AircraftModel entity = (AircraftModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      if (!airlines.isEmpty()) {
         for (Iterator iterator = airlines.iterator(); iterator.hasNext();) {
            AirlineModel entity = (AirlineModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      if (!accAirlineLists.isEmpty()) {
         for (Iterator iterator = accAirlineLists.iterator(); iterator.hasNext();) {
            AccAirlineListModel entity = (AccAirlineListModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      if (!accAcModelLists.isEmpty()) {
         for (Iterator iterator = accAcModelLists.iterator(); iterator.hasNext();) {
            AccAcModelListModel entity = (AccAcModelListModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      if (!airportGroups.isEmpty()) {
         for (Iterator iterator = airportGroups.iterator(); iterator.hasNext();) {
            AirportGroupModel entity = (AirportGroupModel) iterator.next();
            line.append(entity.toString());
         }
      }
      
      // The closing tag comes after all children, so the nested elements sit inside this element.
      line.append("</ReferenceEnv>\n");
      return line.toString();
   }

   public boolean fromString(String data) {
      
      // If reading either attribute throws, the lists have not been cleared yet and keep their old
      // entries.
      try {
         
         /* Reads values */
         
         reference_env_name = new TypeString(search("Reference_env_name=", data));
         description = new TypeText(search("Description=", data));
      
         
         /* Loads nested entities; their own load results are not checked */
         int index;
         // Clearing comes before any scan, so entries from an earlier call or added by hand are
         // dropped.
         acrModels.clear();
         aircrafts.clear();
         airlines.clear();
         accAirlineLists.clear();
         accAcModelLists.clear();
         airportGroups.clear();
         
         // The scan goes by tag prefix over the whole text; closing tags start with "</" and are
         // not counted, so text with two <AcrModel openings yields two entries, and any other tag
         // beginning with the same text would be counted too.
         index = data.indexOf("<AcrModel");
         while (index >= 0) {
            AcrModelModel entity = new AcrModelModel();
            // The child receives the name read above; moving the attribute reads after these loops
            // would hand it the previous name.
            entity.setReference_env_name(getReference_env_name().toString());
            // The child parses from its own opening tag to the end of data, so what it reads
            // beyond its own element depends on its fromString.
            entity.fromString(data.substring(index));
            // Entities are added to the lists, which were cleared above, so a second call replaces
            // earlier contents.
            acrModels.add(entity);
            // Searching from index + 1 moves past the current match; without the +1 the loop would
            // find the same position forever.
            index = data.indexOf("<AcrModel", index +1);
         }
         
         // Each list repeats the same pattern and rescans data from its start, independent of the
         // loops before it.
         index = data.indexOf("<Aircraft");
         while (index >= 0) {
            AircraftModel entity = new AircraftModel();
            entity.setReference_env_name(getReference_env_name().toString());
            entity.fromString(data.substring(index));
            aircrafts.add(entity);
            index = data.indexOf("<Aircraft", index +1);
         }
         
         index = data.indexOf("<Airline");
         while (index >= 0) {
            AirlineModel entity = new AirlineModel();
            entity.setReference_env_name(getReference_env_name().toString());
            entity.fromString(data.substring(index));
            airlines.add(entity);
            index = data.indexOf("<Airline", index +1);
         }
         
         index = data.indexOf("<AccAirlineList");
         while (index >= 0) {
            AccAirlineListModel entity = new AccAirlineListModel();
            entity.setReference_env_name(getReference_env_name().toString());
            entity.fromString(data.substring(index));
            accAirlineLists.add(entity);
            index = data.indexOf("<AccAirlineList", index +1);
         }
         
         index = data.indexOf("<AccAcModelList");
         while (index >= 0) {
            AccAcModelListModel entity = new AccAcModelListModel();
            entity.setReference_env_name(getReference_env_name().toString());
            entity.fromString(data.substring(index));
            accAcModelLists.add(entity);
            index = data.indexOf("<AccAcModelList", index +1);
         }
         
         index = data.indexOf("<AirportGroup");
         while (index >= 0) {
            AirportGroupModel entity = new AirportGroupModel();
            entity.setReference_env_name(getReference_env_name().toString());
            entity.fromString(data.substring(index));
            airportGroups.add(entity);
            index = data.indexOf("<AirportGroup", index +1);
         }
         
      
      }
      catch (Exception e) {
         // Any exception, including one from a child's fromString, stops loading; lists filled so
         // far keep their entries and false is returned.
         ReportGW.error(this, "Error creating fromString: ", e);
         return false;
      }
      
      return true;
   }

}
