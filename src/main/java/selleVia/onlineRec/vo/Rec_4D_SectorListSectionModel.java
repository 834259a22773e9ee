/*
 * Holds one sector-list section record as four typed attribute fields plus a Vector of SectorModel
 * references, and converts it to and from a tag-and-attribute text form. The constructor runs
 * fromString on a blank line so the typed fields are given objects before toString and toFile
 * dereference them without null checks. fromString fills the fields through the inherited search
 * and appends one SectorModel per reference tag, and toString writes those back as child reference
 * lines. toFile writes a shorter form straight to a PrintWriter.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_SectorListSectionModel extends Model{
 
    protected TypeIntegerPositive order_num; 
    protected TypeString sector_list_name; 
    protected TypeIntegerPositive n_obs; 
    protected TypeString exercise_name; 
 
    /**
     * Shared by all instances of this class; each constructor call adds one, so it counts objects
     * created, not records parsed.
     */
    protected static int nb =0;
 
/**
 * Holds SectorModel objects only, because toString and toFile cast every element; any other type
 * throws ClassCastException.
 */
public Vector Section_nameSectors;
 
public String header= "order_num,sector_list_name,n_obs,exercise_name,";
 

   public Rec_4D_SectorListSectionModel(){
   super();
    Section_nameSectors=new Vector();
  String line = "    ";
  fromString(line); 
  nb++;
  
    }
 
   /**
    * Setters ignore null, so once a field holds an object it cannot be cleared through them.
    */
   public void setOrder_num(TypeIntegerPositive value){
   if (value != null)
   {
    this.order_num = value;} 
   }
  
   public TypeIntegerPositive getOrder_num(){
   if (this.order_num==null) return null;
   return this.order_num; 
   } 
  
   public void setSector_list_name(TypeString value){
   if (value != null)
   {
    this.sector_list_name = value;} 
   }
  
   public TypeString getSector_list_name(){
   if (this.sector_list_name==null) return null;
   return this.sector_list_name; 
   } 
  
   public void setN_obs(TypeIntegerPositive value){
   if (value != null)
   {
    this.n_obs = value;} 
   }
  
   public TypeIntegerPositive getN_obs(){
   if (this.n_obs==null) return null;
   return this.n_obs; 
   } 
  
   public void setExercise_name(TypeString value){
   if (value != null)
   {
    this.exercise_name = value;} 
   }
  
   public TypeString getExercise_name(){
   if (this.exercise_name==null) return null;
   return this.exercise_name; 
   } 
  
   public void print()
   {
   GenericLogInfo.giveInstance().print(this.toString()); 
   }
   
   public String toString(){
   boolean sub = false; 
  String line= "<Rec_4D_SectorListSection ";
   if (validate(this.order_num.toString())) line+=("order_num="+"\""+this.order_num+"\""+" ");
   if (validate(this.sector_list_name.toString())) line+=("sector_list_name="+"\""+this.sector_list_name+"\""+" ");
   if (validate(this.n_obs.toString())) line+=("n_obs="+"\""+this.n_obs+"\""+" ");
   if (validate(this.exercise_name.toString())) line+=("exercise_name="+"\""+this.exercise_name+"\""+" ");
   
  // The opening tag is always closed here and the closing tag below is always written, so an empty
  // section still yields a start and end tag pair.
  line+=">\n";
    {
    
    if (!this.Section_nameSectors.isEmpty())
    {
       {
       Iterator itSectorsection_name = Section_nameSectors.iterator();
       while (itSectorsection_name.hasNext())
          {
          SectorModel entity = (SectorModel) itSectorsection_name.next(); 
    line+=("	<Rec_4D_SectorListSection_referTo_section_name object_type=\"Sector\" section_name=\""+entity.getSector_name()+"\"/>\n");
    }
    }
    }
  
  }
    line+=("</Rec_4D_SectorListSection>\n");
  return line; 
   } 
   
   public boolean fromString(String data){
   int index;
   try{
    index=0;
   this.order_num = new TypeIntegerPositive(search("order_num=",data));
   this.sector_list_name = new TypeString(search("sector_list_name=",data));
   this.n_obs = new TypeIntegerPositive(search("n_obs=",data));
   this.exercise_name = new TypeString(search("exercise_name=",data));
   // index starts at the first reference tag; each pass reads object_type and section_name only
   // from the text between index and the next "/>", so one tag's attributes are never taken from
   // its neighbour.
   index=data.indexOf("<Rec_4D_SectorListSection_referTo_section_name"); 
    // read every section_name reference, not only the first one
    while ((index>=0)&&("Sector".equals(search("object_type=",data.substring(index,data.indexOf("/>",index)))))) 
    {
    SectorModel Sector = new SectorModel(); 
     // The parsed name is written into the new SectorModel's existing name object through set, not
     // into a fresh one.
     Sector.getSector_name().set(search("section_name=",data.substring(index,data.indexOf("/>",index))));
     this.Section_nameSectors.add(Sector);
    // Searching from index+1 moves past the tag just read; with no further tag indexOf gives -1
    // and the loop ends. A tag with no later "/>" makes substring throw, and the catch turns that
    // into false.
    index=data.indexOf("<Rec_4D_SectorListSection_referTo_section_name",(index+1)); 
    }
    }  catch (Exception e)  { 
   e.printStackTrace();
   return false; } 
    index =0;
   return true; 
   }
   public String toFile(PrintWriter pw){
    boolean sub = false; 
   pw.write("<Rec_4D_SectorListSection ");
   // Only order_num is written, HTML-escaped; the other three attributes are left out of the file
   // form.
   if (validate(this.getOrder_num().get())) pw.write("order_num="+"\""+htmlFormater.convertToHtmlString(this.getOrder_num().get())+"\""+" ");
   pw.write(">");
 {
    if (!this.Section_nameSectors.isEmpty()){
       Iterator itSectorsection_name = Section_nameSectors.iterator();
       while (itSectorsection_name.hasNext()){
          SectorModel model = (SectorModel) itSectorsection_name.next(); 
          pw.write("	<Rec_4D_SectorListSection_referTo_section_name object_type=\"Sector\" section_name=\""+model.getSector_name()+"\"/>\n");
          }}}
  
    pw.write("</Rec_4D_SectorListSection>\n");
  // Output goes to pw only; the returned string is always empty.
  return "";
   } 
   
}
