/*
 * Holds simulation-level descriptive strings and five lists of contained objects, and converts the
 * strings to and from an XML-like element whose tag name comes from the inherited entete. Unlike
 * the typed models, the constructor does not call fromString, so the six string fields stay null
 * until they are set. toString calls toString on each of them, so all six must first be assigned
 * through setters or fromString. The lists start empty, and neither toString nor fromString reads
 * them.
 */
package selleVia.onlineRec.vo;

import java.util.Vector;

public class SimulModel extends Model{
  
      private String simulation_name;
      private String description;
      private String xsd_version;
      private String generator_version;
      private String metamodel_version;
      private String simulation_type;
      
      // vectors of contained
      public Vector exercises;
      public Vector runExercises;
      public Vector referenceEnvs;
      public Vector preparationDesriptions;
      public Vector recordingDescriptions;
      public String header = "simulation_name,xsd_version,generator_version,metamodel_version,description,";
  
      /** Creates a new instance of Simulator */
      public SimulModel()
      {
		super( new Entete(10));
	
		// All five lists are created empty here, so callers can add to them as soon as
		// construction finishes.
		exercises = new Vector();
		runExercises = new Vector();
		referenceEnvs = new Vector();
		preparationDesriptions = new Vector();
		recordingDescriptions = new Vector();
      }
      
  
      /** set simulation_name */
      public void setSimulation_name(String p)
      {
        // Null is ignored, so once a field is set it cannot be cleared back to null through a
        // setter; the other setters behave the same way.
        if(p!=null) {
          this.simulation_name=p;
        }
      }
  
      /** Get simulation_name */
      public String getSimulation_name() {
        // Returns the stored string either way; the null check does not change the result.
        if(simulation_name==null) return null;
        else {
          return simulation_name;
        }
      }
      /** set description */
      public void setDescription(String p)
      {
        if(p!=null) {
          this.description=p;
        }
      }
  
      /** Get description */
      public String getDescription() {
        if(description==null) return null;
        else {
          return description;
        }
      }
      /** set xsd_version */
      public void setXsd_version(String p)
      {
        if(p!=null) {
          this.xsd_version=p;
        }
      }
  
      /** Get xsd_version */
      public String getXsd_version() {
        if(xsd_version==null) return null;
        else {
          return xsd_version;
        }
      }
      /** set generator_version */
      public void setGenerator_version(String p)
      {
        if(p!=null) {
          this.generator_version=p;
        }
      }
  
      /** Get generator_version */
      public String getGenerator_version() {
        if(generator_version==null) return null;
        else {
          return generator_version;
        }
      }
      /** set metamodel_version */
      public void setMetamodel_version(String p)
      {
        if(p!=null) {
          this.metamodel_version=p;
        }
      }
  
      /** Get metamodel_version */
      public String getMetamodel_version() {
        if(metamodel_version==null) return null;
        else {
          return metamodel_version;
        }
      }
      /** set simulation_type */
      public void setSimulation_type(String p)
      {
        if(p!=null) {
          this.simulation_type=p;
        }
      }
  
      /** Get simulation_type */
      public String getSimulation_type() {
        if(simulation_type==null) return null;
        else {
          return simulation_type;
        }
      }

  
      /** get the Model in XML format  */
      public String toString() {
        // The tag name is the string form of the inherited entete, followed by a space before the
        // attributes.
        String line="<"+entete.toString()+" "; 
        

        // Each field must be non-null here, because an unset field throws NullPointerException
        // before any output is returned.
        if(this.validate(simulation_name.toString())) {
          line+="simulation_name=\""+simulation_name+"\" ";
        }
        if(this.validate(xsd_version.toString())) {
          line+="xsd_version=\""+xsd_version+"\" ";
        }
        
        if(this.validate(generator_version.toString())) {
          line+="generator_version=\""+generator_version+"\" ";
        }
        if(this.validate(metamodel_version.toString())) {
          line+="metamodel_version=\""+metamodel_version+"\" ";
        }
        // simulation_type is written before description, so the attribute order is name, the three
        // version fields, type, then description.
        if(this.validate(simulation_type.toString())) {
          line+="simulation_type=\""+simulation_type+"\" ";
        }
        if(this.validate(description.toString())) {
          line+="description=\""+description+"\" ";
        }

        
        
        // No child elements are written for the lists, and unlike the other models this line ends
        // with a newline.
        line+="/>\n";
        return line;
      }
    
      public boolean fromString(String data) {
        /** parse the string into the structure  */
        try {
          // Search results are stored as plain strings without wrapping, so whatever search
          // returns for a missing key becomes the field value.
          simulation_name=search("simulation_name=",data);
          xsd_version=search("xsd_version=",data);
          generator_version=search("generator_version=",data);
          metamodel_version=search("metamodel_version=",data);
          simulation_type=search("simulation_type=",data);
          description=search("description=",data);

          
          return true;
        } catch (Exception e) {
          // A failure is printed and returns false; fields assigned before it keep their new
          // values.
          e.printStackTrace();
          return false;
        }
      } 
    
    
  
}
