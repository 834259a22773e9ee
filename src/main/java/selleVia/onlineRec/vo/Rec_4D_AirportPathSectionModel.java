/*
 * Holds one Rec_4D_AirportPathSection record: an order number, the keys of its parent path, and
 * references to the taxiways, points or aprons the section names. fromString reads the four
 * attributes, then makes three passes over the same referTo tag. Each pass keeps only the tags of
 * one object_type and creates a model holding the named element. toString and toFile write the
 * element with its references grouped by type, in the order taxiways, points, aprons.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
* class to model a row in Rec_4D_AirportPathSection table
*/

public class Rec_4D_AirportPathSectionModel extends Model {
    protected TypeIntegerPositive  order_num;
    protected TypeString  airport_path_name;
    protected TypeIntegerPositive  n_obs;
    protected TypeString  exercise_name;

    protected static int    nb        = 0;
        /**
         * Three lists fed from one tag name; the object_type attribute alone decides which list a
         * reference lands in, and tags of any other type are dropped.
         */
        public Vector Section_nameTaxiways = new Vector();
        public Vector Section_namePoints = new Vector();
        public Vector Section_nameAprons = new Vector();

   /**
    * Column names in field order, ending with a trailing comma:
    * order_num,airport_path_name,n_obs,exercise_name, .
    */
   public String header = 
"order_num" +","+
"airport_path_name" +","+
"n_obs" +","+
"exercise_name" +","
;
                
    /**
    * Rec_4D_AirportPathSection's constructor
    */
   public Rec_4D_AirportPathSectionModel() {
        // Parses blank text so the fields are built from empty lookups; the text contains no "<",
        // so all three lists stay empty.
        fromString("    ");
        nb++;
   }

        /**
         * Like every setter here, a null argument is ignored, so when the parent path copies a
         * null key into this section, the section's parsed value stays unchanged.
         */
        public void setOrder_num(TypeIntegerPositive p) {
            if (p != null)
                order_num=p;
        }
        public TypeIntegerPositive getOrder_num() {
            if (order_num == null)
                return null;
            else
                return order_num;
        }
        public void setAirport_path_name(TypeString p) {
            if (p != null)
                airport_path_name=p;
        }
        public TypeString getAirport_path_name() {
            if (airport_path_name == null)
                return null;
            else
                return airport_path_name;
        }
        public void setN_obs(TypeIntegerPositive p) {
            if (p != null)
                n_obs=p;
        }
        public TypeIntegerPositive getN_obs() {
            if (n_obs == null)
                return null;
            else
                return n_obs;
        }
        public void setExercise_name(TypeString p) {
            if (p != null)
                exercise_name=p;
        }
        public TypeString getExercise_name() {
            if (exercise_name == null)
                return null;
            else
                return exercise_name;
        }
    /**
    * this method prints the string representation of the object
    */
   public void print() {
      GenericLogInfo.giveInstance().print(toString());
   }
 public String toString() {
      String line;
      boolean sub=false;
      line="<Rec_4D_AirportPathSection ";
      if (validate(order_num.toString()))
         line+="order_num=\""+order_num+"\" ";
      if (validate(airport_path_name.toString()))
         line+="airport_path_name=\""+airport_path_name+"\" ";
      if (validate(n_obs.toString()))
         line+="n_obs=\""+n_obs+"\" ";
      if (validate(exercise_name.toString()))
         line+="exercise_name=\""+exercise_name+"\" ";
      line+=">\n";
      // References are written grouped by list, not in input order: input that names Point P1 and
      // then Taxiway T1 is written back as T1 and then P1.
      if(!Section_nameTaxiways.isEmpty()) {
         TaxiwayModel entity;
         for( Iterator itTaxiwaysection_name = Section_nameTaxiways.iterator(); itTaxiwaysection_name.hasNext();)  {
            entity = (TaxiwayModel)itTaxiwaysection_name.next();
            line += "\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Taxiway\" section_name=\""+entity.getTaxiway_name()+"\"/>\n";
       }
      }
      if(!Section_namePoints.isEmpty()) {
         PointModel entity;
         for( Iterator itPointsection_name = Section_namePoints.iterator(); itPointsection_name.hasNext();)  {
            entity = (PointModel)itPointsection_name.next();
            line += "\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Point\" section_name=\""+entity.getPoint_name()+"\"/>\n";
       }
      }
      if(!Section_nameAprons.isEmpty()) {
         ApronModel entity;
         for( Iterator itApronsection_name = Section_nameAprons.iterator(); itApronsection_name.hasNext();)  {
            entity = (ApronModel)itApronsection_name.next();
            line += "\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Apron\" section_name=\""+entity.getApron_name()+"\"/>\n";
       }
      }
      line+="</Rec_4D_AirportPathSection>\n";
      return line;
   }
  // fromString(String) fills the fields and referenced elements from the input string
  // returns false if the string cannot be parsed
 public boolean fromString(String data) {
      int index=0;
      try {
      index=0;
      // Attribute values are looked up by key across the whole slice passed in and wrapped in
      // their field types; all four fields are replaced on each call.
      order_num=new TypeIntegerPositive((search("order_num=",data)));
      airport_path_name=new TypeString((search("airport_path_name=",data)));
      n_obs=new TypeIntegerPositive((search("n_obs=",data)));
      exercise_name=new TypeString((search("exercise_name=",data)));
       // The first pass keeps Taxiway references. Each tag's keys are read only up to its own
       // "/>"; if no "/>" follows, substring throws and the catch turns the parse into false.
       index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name");
      while (index >= 0){
         if("Taxiway".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            TaxiwayModel Taxiway = new TaxiwayModel();
            Taxiway.getTaxiway_name().set(search("section_name=",data.substring(index, data.indexOf("/>", index))));
            Section_nameTaxiways.add(Taxiway);
         }
         index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", index+1);
      }
       index = 0;
       // The second pass rescans the same tags from the start and keeps only Point references.
       index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name");
      while (index >= 0){
         if("Point".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            PointModel Point = new PointModel();
            Point.getPoint_name().set(search("section_name=",data.substring(index, data.indexOf("/>", index))));
            Section_namePoints.add(Point);
         }
         index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", index+1);
      }
       index = 0;
       // The third pass keeps only Apron references, so the input is scanned three times whatever
       // the tags contain.
       index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name");
      while (index >= 0){
         if("Apron".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            ApronModel Apron = new ApronModel();
            Apron.getApron_name().set(search("section_name=",data.substring(index, data.indexOf("/>", index))));
            Section_nameAprons.add(Apron);
         }
         index = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", index+1);
      }
    } catch (Exception e) {
         // Any failure reports false, and fields and lists keep whatever was filled before it.
         e.printStackTrace();
         return false;
      }
      index=0;
      return true;
   }
/**
 * Writes directly to the writer and returns an empty string. Only order_num is written as an
 * attribute, through htmlFormater.convertToHtmlString, and the reference names go in through their
 * string form.
 */
public String toFile(PrintWriter pw) {
      boolean sub=false;
      pw.write("<Rec_4D_AirportPathSection ");
      if (validate(getOrder_num().get()))
         pw.write("order_num=\""+htmlFormater.convertToHtmlString(getOrder_num().get())+"\" ");
      pw.write(">");
      // Reference groups are written in the same taxiway, point, apron order as toString.
      if (!Section_nameTaxiways.isEmpty())
      {
         TaxiwayModel model ;
         for (Iterator itTaxiwaysection_name = Section_nameTaxiways.iterator(); itTaxiwaysection_name.hasNext();) {
            model = (TaxiwayModel)itTaxiwaysection_name.next();
            pw.write("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Taxiway\" section_name=\""+model.getTaxiway_name()+"\"/>\n");
      }
      }
      if (!Section_namePoints.isEmpty())
      {
         PointModel model ;
         for (Iterator itPointsection_name = Section_namePoints.iterator(); itPointsection_name.hasNext();) {
            model = (PointModel)itPointsection_name.next();
            pw.write("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Point\" section_name=\""+model.getPoint_name()+"\"/>\n");
      }
      }
      if (!Section_nameAprons.isEmpty())
      {
         ApronModel model ;
         for (Iterator itApronsection_name = Section_nameAprons.iterator(); itApronsection_name.hasNext();) {
            model = (ApronModel)itApronsection_name.next();
            pw.write("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Apron\" section_name=\""+model.getApron_name()+"\"/>\n");
      }
      }
      pw.write("</Rec_4D_AirportPathSection>\n");
   return "";
   }
}
