/*
 * Models one sector as 21 typed attributes plus three child lists. fromString fills every
 * attribute from key=value text. toString writes the attributes that validate accepts and then
 * each child's own text inside one XML-like Sector element, which print passes to the shared log.
 * The constructor parses a blank string so that all attributes hold objects before toString
 * dereferences them. After that, the setters replace single attributes and skip nulls. The child
 * lists are filled only by direct access to the public Vectors, since parsing never touches them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** SectorModel.java
 * 
 *  Entity Class that models Sector 
 */
public class SectorModel extends Model {
	
	/**
	 * Each attribute holds a wrapper of its declared type; fromString replaces all 21 at once, and
	 * the setters replace them one at a time.
	 */
	protected TypeString  sector_name ;
	protected TypeText  description ;
	protected TypeString  control_kind ;
	protected TypeString  controlled_area_class ;
	protected TypeFloat  frequency ;
	protected TypeFloat  virt_freq_1 ;
	protected TypeFloat  virt_freq_2 ;
	protected TypeFloat  virt_freq_3 ;
	protected TypeFloat  virt_freq_4 ;
	protected TypeString  flight_region ;
	protected TypeFloat  lateral_separation ;
	protected TypeIntegerPositive  vertical_sep_inf ;
	protected TypeIntegerPositive  vertical_sep_sup ;
	protected TypeYesNo  display_on_air_wp ;
	protected TypeYesNo  print_on_paper ;
	protected TypeString  measurement ;
	protected TypeEquipment  datalink_equipment ;
	protected TypeString  airspace_env_name ;
	protected TypeString  atc_centre_name ;
	protected TypeString  exercise_name ;
	protected TypeIntegerPositive  n_obs ;
	/**
	 * Shared by every SectorModel and raised once per construction, including when parsing fails;
	 * nothing here reads or resets it.
	 */
	protected static int nb=0;
	/**
	 * These are raw Vectors: toString casts their elements to ControlModel, PseudoPilotModel and
	 * ApplicationDatalinkSectorModel respectively, so a wrong type in any list makes toString and
	 * print throw ClassCastException.
	 */
	public Vector controls = new Vector();
	public Vector pseudoPilots = new Vector();
	public Vector applicationDatalinkSectors = new Vector();
	/**
	 * Lists the 21 attribute names in field and parse order, each followed by a comma, the last
	 * one included.
	 */
	public String header = "sector_name,description,control_kind,controlled_area_class,frequency,virt_freq_1,virt_freq_2,virt_freq_3,virt_freq_4,flight_region,lateral_separation,vertical_sep_inf,vertical_sep_sup,display_on_air_wp,print_on_paper,measurement,datalink_equipment,airspace_env_name,atc_centre_name,exercise_name,n_obs,";
	public SectorModel(){
		// Parsing a blank string replaces every attribute with a wrapper object, so toString can
		// call toString on each field without a null check.
		fromString("    ");
		nb++;
	}
	
	public void setSector_name(TypeString p){
		// A null argument is ignored, as in every setter of this class, so an attribute cannot be
		// reset to null after construction.
		if (p!=null) sector_name = p;
	}
	
	public TypeString getSector_name() {
		// Returns the field as is; the null test gives the same result as returning it directly.
		if ( sector_name == null)
			return null;
		return sector_name;
	}
	public void setDescription(TypeText p){
		if (p!=null) description = p;
	}
	
	public TypeText getDescription() {
		if ( description == null)
			return null;
		return description;
	}
	public void setControl_kind(TypeString p){
		if (p!=null) control_kind = p;
	}
	
	public TypeString getControl_kind() {
		if ( control_kind == null)
			return null;
		return control_kind;
	}
	public void setControlled_area_class(TypeString p){
		if (p!=null) controlled_area_class = p;
	}
	
	public TypeString getControlled_area_class() {
		if ( controlled_area_class == null)
			return null;
		return controlled_area_class;
	}
	public void setFrequency(TypeFloat p){
		if (p!=null) frequency = p;
	}
	
	public TypeFloat getFrequency() {
		if ( frequency == null)
			return null;
		return frequency;
	}
	public void setVirt_freq_1(TypeFloat p){
		if (p!=null) virt_freq_1 = p;
	}
	
	public TypeFloat getVirt_freq_1() {
		if ( virt_freq_1 == null)
			return null;
		return virt_freq_1;
	}
	public void setVirt_freq_2(TypeFloat p){
		if (p!=null) virt_freq_2 = p;
	}
	
	public TypeFloat getVirt_freq_2() {
		if ( virt_freq_2 == null)
			return null;
		return virt_freq_2;
	}
	public void setVirt_freq_3(TypeFloat p){
		if (p!=null) virt_freq_3 = p;
	}
	
	public TypeFloat getVirt_freq_3() {
		if ( virt_freq_3 == null)
			return null;
		return virt_freq_3;
	}
	public void setVirt_freq_4(TypeFloat p){
		if (p!=null) virt_freq_4 = p;
	}
	
	public TypeFloat getVirt_freq_4() {
		if ( virt_freq_4 == null)
			return null;
		return virt_freq_4;
	}
	public void setFlight_region(TypeString p){
		if (p!=null) flight_region = p;
	}
	
	public TypeString getFlight_region() {
		if ( flight_region == null)
			return null;
		return flight_region;
	}
	public void setLateral_separation(TypeFloat p){
		if (p!=null) lateral_separation = p;
	}
	
	public TypeFloat getLateral_separation() {
		if ( lateral_separation == null)
			return null;
		return lateral_separation;
	}
	public void setVertical_sep_inf(TypeIntegerPositive p){
		if (p!=null) vertical_sep_inf = p;
	}
	
	public TypeIntegerPositive getVertical_sep_inf() {
		if ( vertical_sep_inf == null)
			return null;
		return vertical_sep_inf;
	}
	public void setVertical_sep_sup(TypeIntegerPositive p){
		if (p!=null) vertical_sep_sup = p;
	}
	
	public TypeIntegerPositive getVertical_sep_sup() {
		if ( vertical_sep_sup == null)
			return null;
		return vertical_sep_sup;
	}
	public void setDisplay_on_air_wp(TypeYesNo p){
		if (p!=null) display_on_air_wp = p;
	}
	
	public TypeYesNo getDisplay_on_air_wp() {
		if ( display_on_air_wp == null)
			return null;
		return display_on_air_wp;
	}
	public void setPrint_on_paper(TypeYesNo p){
		if (p!=null) print_on_paper = p;
	}
	
	public TypeYesNo getPrint_on_paper() {
		if ( print_on_paper == null)
			return null;
		return print_on_paper;
	}
	public void setMeasurement(TypeString p){
		if (p!=null) measurement = p;
		// Any non-null p is already stored by the line above, and the two text comparisons that
		// follow assign the same object again, so the stored value is not limited to those texts.
		if(p!=null && p.get().compareTo("MEASURED")==0) measurement = p;
		if(p!=null && p.get().compareTo(" FEED")==0) measurement = p;
	}
	
	public TypeString getMeasurement() {
		if ( measurement == null)
			return null;
		return measurement;
	}
	public void setDatalink_equipment(TypeEquipment p){
		if (p!=null) datalink_equipment = p;
	}
	
	public TypeEquipment getDatalink_equipment() {
		if ( datalink_equipment == null)
			return null;
		return datalink_equipment;
	}
	public void setAirspace_env_name(TypeString p){
		if (p!=null) airspace_env_name = p;
	}
	
	public TypeString getAirspace_env_name() {
		if ( airspace_env_name == null)
			return null;
		return airspace_env_name;
	}
	public void setAtc_centre_name(TypeString p){
		if (p!=null) atc_centre_name = p;
	}
	
	public TypeString getAtc_centre_name() {
		if ( atc_centre_name == null)
			return null;
		return atc_centre_name;
	}
	public void setExercise_name(TypeString p){
		if (p!=null) exercise_name = p;
	}
	
	public TypeString getExercise_name() {
		if ( exercise_name == null)
			return null;
		return exercise_name;
	}
	public void setN_obs(TypeIntegerPositive p){
		if (p!=null) n_obs = p;
	}
	
	public TypeIntegerPositive getN_obs() {
		if ( n_obs == null)
			return null;
		return n_obs;
	}
	
	/** 
	 * Prints entity data for debugging purpose
	 *   
	 */
	public void print()  {
		// print shares toString's failure cases: a null attribute or a wrongly typed child throws
		// here as well.
		GenericLogInfo.giveInstance().print( toString());
	}
	
    public String toString() {
    	boolean sub = false;
    	String line = "<Sector ";
 		// Each attribute is tested by validate on its own text and, when accepted, written as
 		// name="value" followed by a space; the order matches the header.
 		if (validate(sector_name.toString())) line+="sector_name=\""+sector_name + "\" ";
 		if (validate(description.toString())) line+="description=\""+description + "\" ";
 		if (validate(control_kind.toString())) line+="control_kind=\""+control_kind + "\" ";
 		if (validate(controlled_area_class.toString())) line+="controlled_area_class=\""+controlled_area_class + "\" ";
 		if (validate(frequency.toString())) line+="frequency=\""+frequency + "\" ";
 		if (validate(virt_freq_1.toString())) line+="virt_freq_1=\""+virt_freq_1 + "\" ";
 		if (validate(virt_freq_2.toString())) line+="virt_freq_2=\""+virt_freq_2 + "\" ";
 		if (validate(virt_freq_3.toString())) line+="virt_freq_3=\""+virt_freq_3 + "\" ";
 		if (validate(virt_freq_4.toString())) line+="virt_freq_4=\""+virt_freq_4 + "\" ";
 		if (validate(flight_region.toString())) line+="flight_region=\""+flight_region + "\" ";
 		if (validate(lateral_separation.toString())) line+="lateral_separation=\""+lateral_separation + "\" ";
 		if (validate(vertical_sep_inf.toString())) line+="vertical_sep_inf=\""+vertical_sep_inf + "\" ";
 		if (validate(vertical_sep_sup.toString())) line+="vertical_sep_sup=\""+vertical_sep_sup + "\" ";
 		if (validate(display_on_air_wp.toString())) line+="display_on_air_wp=\""+display_on_air_wp + "\" ";
 		if (validate(print_on_paper.toString())) line+="print_on_paper=\""+print_on_paper + "\" ";
 		if (validate(measurement.toString())) line+="measurement=\""+measurement + "\" ";
 		if (validate(datalink_equipment.toString())) line+="datalink_equipment=\""+datalink_equipment + "\" ";
 		if (validate(airspace_env_name.toString())) line+="airspace_env_name=\""+airspace_env_name + "\" ";
 		if (validate(atc_centre_name.toString())) line+="atc_centre_name=\""+atc_centre_name + "\" ";
 		if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name + "\" ";
 		if (validate(n_obs.toString())) line+="n_obs=\""+n_obs + "\" ";
		// sub is computed from all three lists before any child is written, so '>' is appended
		// exactly once even when several lists have entries, and the later sub = true assignments
		// leave it unchanged.
		sub = !controls.isEmpty() || !pseudoPilots.isEmpty() || !applicationDatalinkSectors.isEmpty();
		if(sub) line += ">";
		// Children are written in a fixed order: all controls, then all pseudo pilots, then all
		// datalink sector entries, each in its Vector's order. For example, one control and two
		// datalink entries give <Sector ...>, the control's text, both entries' text, then
		// </Sector>.
		if (!controls.isEmpty()){
			sub = true;
			for (Iterator it = controls.iterator() ; it.hasNext() ;){ ControlModel model = (ControlModel) it.next();
 				line += model.toString();  
			}
		}
		if (!pseudoPilots.isEmpty()){
			sub = true;
			for (Iterator it = pseudoPilots.iterator() ; it.hasNext() ;){ PseudoPilotModel model = (PseudoPilotModel) it.next();
 				line += model.toString();  
			}
		}
		if (!applicationDatalinkSectors.isEmpty()){
			sub = true;
			for (Iterator it = applicationDatalinkSectors.iterator() ; it.hasNext() ;){ ApplicationDatalinkSectorModel model = (ApplicationDatalinkSectorModel) it.next();
 				line += model.toString();  
			}
		}
    	// With all three lists empty, the element self-closes, and the space after the last
    	// written attribute stays before the slash; if no attribute passes validate, the result is
    	// <Sector />.
    	if(!sub) line += "/>";
    	if(sub) line += "</Sector>";
    	return line;
    }
	
    /**
     * Each key is looked up with search in the given text, and the result is passed straight to a
     * new wrapper of the field's type.
     */
    public boolean fromString(String data){
        try {
            int index=0;
            // Fields are assigned one after another. An exception from any search or wrapper
            // constructor stops the sequence, prints the stack trace and returns false, leaving
            // earlier fields replaced and later ones unchanged.
            sector_name =new TypeString (search("sector_name=",data));
            description =new TypeText (search("description=",data));
            control_kind =new TypeString (search("control_kind=",data));
            controlled_area_class =new TypeString (search("controlled_area_class=",data));
            frequency =new TypeFloat (search("frequency=",data));
            virt_freq_1 =new TypeFloat (search("virt_freq_1=",data));
            virt_freq_2 =new TypeFloat (search("virt_freq_2=",data));
            virt_freq_3 =new TypeFloat (search("virt_freq_3=",data));
            virt_freq_4 =new TypeFloat (search("virt_freq_4=",data));
            flight_region =new TypeString (search("flight_region=",data));
            lateral_separation =new TypeFloat (search("lateral_separation=",data));
            vertical_sep_inf =new TypeIntegerPositive (search("vertical_sep_inf=",data));
            vertical_sep_sup =new TypeIntegerPositive (search("vertical_sep_sup=",data));
            display_on_air_wp =new TypeYesNo (search("display_on_air_wp=",data));
            print_on_paper =new TypeYesNo (search("print_on_paper=",data));
            measurement =new TypeString (search("measurement=",data));
            datalink_equipment =new TypeEquipment (search("datalink_equipment=",data));
            airspace_env_name =new TypeString (search("airspace_env_name=",data));
            atc_centre_name =new TypeString (search("atc_centre_name=",data));
            exercise_name =new TypeString (search("exercise_name=",data));
            n_obs =new TypeIntegerPositive (search("n_obs=",data));
            return true;
        }
        catch ( Exception e )
            {e.printStackTrace();
            return false;}
    }
}
