/*
 * Holds one recording description as typed value objects and converts it to and from a single
 * RecordingDescription element in XML-like text. Setters fill the fields one at a time and skip
 * null input. toString writes each field that validate accepts as an attribute, and fromString
 * rebuilds all five fields from the same attribute names through search. The constructor runs
 * initialise first, so the setters and toString always have field objects to work on.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * This Model represents recording descriptions data.
 */
public class RecordingDescriptionModel extends ECHOES_Model {


   /**
    * These objects are created by initialise and replaced outright by fromString; the getters
    * return these same objects, so a change made through a returned object shows up in this model.
    */
   protected TypeString simulator_type;
   protected TypeString simulator_version;
   protected TypeString rec_type;
   protected TypeText rec_data_default_path;
   protected TypeString description_name;
   
   /* Instance counter */
   protected static  int nb = 0;

   /* Header */
   public String header = "simulator_type,simulator_version,rec_type,rec_data_default_path,description_name,";

   
   /**
    * Main Constructor
    */
   
   public RecordingDescriptionModel() {
      initialise();
      // nb is static, so it counts every instance of this class across the program, not per
      // object.
      nb ++;
   }
   
   /**
    * Initializes given values
    */
   public void initialise() {
      
      simulator_type = new TypeString();
      simulator_version = new TypeString();
      rec_type = new TypeString();
      rec_data_default_path = new TypeText();
      description_name = new TypeString();
      
   }

   /**
    * Simulator type
    */
   
   public void setSimulator_type (String value) {
      // A null value is ignored and the previous value stays.
      if (value != null) {
         simulator_type.set(value);
      }
   }
   
   /**
    * Simulator_type
    */
   
   public TypeString getSimulator_type () {
      return simulator_type;
   }

   /**
    * Simulator version
    */
   
   public void setSimulator_version (String value) {
      if (value != null) {
         simulator_version.set(value);
      }
   }
   
   /**
    * Simulator_version
    */
   
   public TypeString getSimulator_version () {
      return simulator_version;
   }

   /**
    * Recording type (either ONLINE or XML)
    */
   
   public void setRec_type (String value) {
      if (value != null) {
         // The match ignores case but the value is stored as given, so "online" is kept as
         // "online"; any other text is reported through ReportGW and leaves rec_type unchanged.
         if (value.equalsIgnoreCase("ONLINE") ||
               value.equalsIgnoreCase("XML")){
            rec_type.set(value);
         }
         else {
            ReportGW.error(this, "Invalid string for Recording type: " + value);
         }
      }
   }
   
   /**
    * rec_type
    */
   
   public TypeString getRec_type () {
      return rec_type;
   }

   /**
    * Rec_data_default_path
    */
   
   public void setRec_data_default_path (String value) {
      if (value != null) {
         rec_data_default_path.set(value);
      }
   }
   
   /**
    * rec_data_default_path
    */
   
   public TypeText getRec_data_default_path () {
      return rec_data_default_path;
   }

   /**
    * Description_name
    */
   
   public void setDescription_name (String value) {
      if (value != null) {
         description_name.set(value);
      }
   }
   
   /**
    * Description_name
    */
   
   public TypeString getDescription_name () {
      return description_name;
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
      line.append("<RecordingDescription ");
      // Each field is written only when validate accepts its text; for example, if only rec_type
      // passes and holds XML, the result is <RecordingDescription Rec_type="XML" > followed by a
      // newline and the closing tag.
      if (validate(simulator_type.toString())) {
         line.append("Simulator_type=\"").append(simulator_type).append("\" ");
      }
      if (validate(simulator_version.toString())) {
         line.append("Simulator_version=\"").append(simulator_version).append("\" ");
      }
      if (validate(rec_type.toString())) {
         line.append("Rec_type=\"").append(rec_type).append("\" ");
      }
      if (validate(rec_data_default_path.toString())) {
         line.append("Rec_data_default_path=\"").append(rec_data_default_path).append("\" ");
      }
      if (validate(description_name.toString())) {
         line.append("Description_name=\"").append(description_name).append("\" ");
      }
      // The element never gets child content here, so the open tag is followed directly by the
      // closing tag.
      line.append(">\n");
      
      line.append("</RecordingDescription>\n");
      return line.toString();
   }

   public boolean fromString(String data) {
      
      // New objects are built from the search results and assigned directly, so the ONLINE/XML
      // check in setRec_type is not applied to a value read here.
      try {
         
         /* Reads values */
         
         simulator_type = new TypeString(search("Simulator_type=", data));
         simulator_version = new TypeString(search("Simulator_version=", data));
         rec_type = new TypeString(search("Rec_type=", data));
         rec_data_default_path = new TypeText(search("Rec_data_default_path=", data));
         description_name = new TypeString(search("Description_name=", data));
      }
      catch (Exception e) {
         // If a step throws, fields assigned before it keep their new values and later fields keep
         // their old ones, and the caller gets false.
         ReportGW.error(this, "Error creating fromString: ", e);
         return false;
      }
      
      return true;
   }

}
