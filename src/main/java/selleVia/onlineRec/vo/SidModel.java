/*
 * Holds one SID record as typed fields, plus its composed sections and two groups of references,
 * and converts it to and from a tag-style line of text. The constructor parses blank data through
 * fromString so that every scalar field starts as a value object, which toString needs. toString
 * writes the fields that pass the inherited validate check as quoted attributes. It then nests
 * each section's full text, followed by one named reference element per accepted model list and
 * then per departure manager. print sends the text to the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;


public class SidModel extends Model{

    protected TypeString sid_name; //SID name
    protected TypeYesNo print_on_paper; //print or not the SID on the paper flow
    protected TypeFlightLevel exit_level; //exit level of the SID
    protected TypeText description; //searchable text to select the current SID
    protected TypeString airspace_env_name; //Airspace environment
    protected TypeString airport_name; //Airport name
    protected TypeString runway_name; //Runway identifier
    protected TypeString exercise_name; //exercise name


    /**
     * Shared by all instances: it rises by one for each object constructed, and nothing in this
     * class lowers it.
     */
    protected static int nb= 0;


            //SidSections composed by Sid
           public Vector sidSections=new Vector();
            //AccAcModelList referenced as accepted_model_list by Sid
           public Vector Accepted_model_listAccAcModelLists=new Vector();// Sid_referTo_accepted_model_list.
            //DepartureManager referenced as management by Sid
           public Vector ManagementDepartureManagers=new Vector();// Sid_referTo_management.



  /**
   * Names the eight scalar fields in declaration order, each followed by a comma, the last one
   * included; sidSections and the two reference vectors are not listed.
   */
  public String header="sid_name,print_on_paper,exit_level,description,airspace_env_name,airport_name,runway_name,exercise_name,";

    /*CONSTRUCTOR SECTION*/

      public SidModel (){
            // Blank input still gives every field a value object, so toString can call toString on
            // each one without a null check.
            fromString("    ");
        nb ++;
      }


          /**
           * Like every setter here, a null argument is ignored and the current value is kept; a
           * non-null object is stored by reference.
           */
          public void setSid_name (TypeString p) {
    if (p!=null){ sid_name=p; }
      }
        public TypeString getSid_name() {
    if(sid_name==null) return null;
      return sid_name;
    }

          public void setPrint_on_paper (TypeYesNo p) {
    if (p!=null){ print_on_paper=p; }
      }
        public TypeYesNo getPrint_on_paper() {
    if(print_on_paper==null) return null;
      return print_on_paper;
    }

          public void setExit_level (TypeFlightLevel p) {
    if (p!=null){ exit_level=p; }
      }
        public TypeFlightLevel getExit_level() {
    if(exit_level==null) return null;
      return exit_level;
    }

          public void setDescription (TypeText p) {
    if (p!=null){ description=p; }
      }
        public TypeText getDescription() {
    if(description==null) return null;
      return description;
    }



          public void setAirspace_env_name (TypeString p) {
    if (p!=null){ airspace_env_name=p; }
      }
        public TypeString getAirspace_env_name() {
    if(airspace_env_name==null) return null;
      return airspace_env_name;
    }

          public void setAirport_name (TypeString p) {
    if (p!=null){ airport_name=p; }
      }
        public TypeString getAirport_name() {
    if(airport_name==null) return null;
      return airport_name;
    }

          public void setRunway_name (TypeString p) {
    if (p!=null){ runway_name=p; }
      }
        public TypeString getRunway_name() {
    if(runway_name==null) return null;
      return runway_name;
    }

          public void setExercise_name (TypeString p) {
    if (p!=null){ exercise_name=p; }
      }
        public TypeString getExercise_name() {
    if(exercise_name==null) return null;
      return exercise_name;
    }


  public void print(){
     GenericLogInfo.giveInstance().print(toString());
  }

  /**
   * Builds the result by concatenation. For example, if only sid_name passes validate, with value
   * S1, there are no sections and there is one departure manager named D1, the result is <Sid
   * sid_name="S1" > followed by a tab, <Sid_referTo_management object_type="DepartureManager"
   * management="D1"/>, and then </Sid>.
   */
  public String toString(){

     boolean sub= false;
     String line="<Sid ";

              if (validate(sid_name.toString()))      line += "sid_name=\"" +  sid_name + "\" ";
              if (validate(print_on_paper.toString()))      line += "print_on_paper=\"" +  print_on_paper + "\" ";
              if (validate(exit_level.toString()))      line += "exit_level=\"" +  exit_level + "\" ";
              if (validate(description.toString()))      line += "description=\"" +  description + "\" ";
              if (validate(airspace_env_name.toString()))      line += "airspace_env_name=\"" +  airspace_env_name + "\" ";
              if (validate(airport_name.toString()))      line += "airport_name=\"" +  airport_name + "\" ";
              if (validate(runway_name.toString()))      line += "runway_name=\"" +  runway_name + "\" ";
              if (validate(exercise_name.toString()))      line += "exercise_name=\"" +  exercise_name + "\" ";


              //Class SidSection targeted by the composition relationship
              if(!sidSections.isEmpty())
              {
                // Sections follow the start tag, which ">" ends here. Because sub is set here,
                // neither reference group below writes ">" when at least one section exists.
                line+=">";
                sub=true;
                for( Iterator it= sidSections.iterator(); it.hasNext();)
                {
                   // Each element must be a SidSectionModel; it is embedded through its own
                   // toString, so its nested content appears in full, unlike the two reference
                   // groups, which write only a name.
                   SidSectionModel model= ((SidSectionModel) it.next());
                   line+=model.toString();
                }
              }

              //Class AccAcModelList referenced as accepted_model_list by KeyWord: Sid_referTo_accepted_model_list
              if(!Accepted_model_listAccAcModelLists.isEmpty())
              {
                // Writes ">" only when no sections and no earlier reference group have already
                // set sub.
                if (!sub) { line+=">";}
                sub=true;
                for( Iterator itAccAcModelListaccepted_model_list= Accepted_model_listAccAcModelLists.iterator(); itAccAcModelListaccepted_model_list.hasNext();)
                {
                   // Each element must be an AccAcModelListModel; its getAcc_acmodel_list_name
                   // value fills the accepted_model_list attribute of a tab-prefixed, self-closing
                   // element.
                   AccAcModelListModel entity= ((AccAcModelListModel) itAccAcModelListaccepted_model_list.next());
                   line+="\t<Sid_referTo_accepted_model_list object_type=\"AccAcModelList\" accepted_model_list=\""+entity.getAcc_acmodel_list_name()+"\"/>";
                }
              }

              //Class DepartureManager referenced as management by KeyWord: Sid_referTo_management
              if(!ManagementDepartureManagers.isEmpty())
              {
                if (!sub) { line+=">";}
                sub=true;
                for( Iterator itDepartureManagermanagement= ManagementDepartureManagers.iterator(); itDepartureManagermanagement.hasNext();)
                {
                   // Each element must be a DepartureManagerModel; only getDep_mng_name is
                   // written, as the management attribute, and these references come after all
                   // sections and accepted model lists.
                   DepartureManagerModel entity= ((DepartureManagerModel) itDepartureManagermanagement.next());
                   line+="\t<Sid_referTo_management object_type=\"DepartureManager\" management=\""+entity.getDep_mng_name()+"\"/>";
                }
              }

     // All three vectors empty gives a self-closing tag; otherwise the explicit end tag follows
     // the nested content.
     if (!sub) line += "/>";
     if (sub) line += "</Sid>" ;
     return line;
  }

  /**
   * Rebuilds the eight fields in declaration order from search results for their keys, using
   * TypeYesNo, TypeFlightLevel and TypeText where declared. An exception prints its trace and
   * returns false, and fields assigned before the failure stay updated.
   */
  public boolean fromString(String data) //to load the object from a line of data
  {
        try{

            int index=0;

            sid_name=new TypeString(search ("sid_name=", data));
            print_on_paper=new TypeYesNo(search ("print_on_paper=", data));
            exit_level=new TypeFlightLevel(search ("exit_level=", data));
            description=new TypeText(search ("description=", data));
            airspace_env_name=new TypeString(search ("airspace_env_name=", data));
            airport_name=new TypeString(search ("airport_name=", data));
            runway_name=new TypeString(search ("runway_name=", data));
            exercise_name=new TypeString(search ("exercise_name=", data));


          return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
