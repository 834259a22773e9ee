/*
 * Models a level constraint at a point, keyed by an order number, type, exercise, constraint
 * configuration, predefined transition name and letter of agreement id, with a flight level at
 * that point. It also holds references to departure and destination airports and airport groups,
 * and to points or range-bearing positions. toString writes the scalar values as attributes, then
 * one self-closing reference line per referenced model that carries only its name. fromString
 * reads the attributes back with search, then rebuilds each reference vector from its tag. Several
 * tag names share a prefix, so each search string must match exactly one kind of tag.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class LevelConstraintsModel extends Model {
	protected TypeIntegerPositive order_num;
	
	protected TypeString constraint_type;
	
	protected TypeString exercise_name;
	
	protected TypeString constraint_config_env_name;
	
	protected TypeString pre_transition_name;
	
	protected TypeString point_name;
	
	protected TypeFlightLevel cop_level;
	
	protected TypeString letter_of_agreement_id;
	
	/**
	 * Counts constructor calls across all instances.
	 */
	protected static int nb=0;

	/**
	 * Each vector is untyped but must hold only the model type that its toString loop casts to, or
	 * toString throws a ClassCastException it does not catch.
	 */
	public Vector Adep_groupAirportGroups;
	
	public Vector PointPoints;
	
	/**
	 * Holds RangeBearingModel objects, which are written under the same point tag and the same
	 * Point= key as PointPoints.
	 */
	public Vector PointRangeBearings;
	
	public Vector AdesAirports;
	
	public Vector Ades_groupAirportGroups;
	
	public Vector AdepAirports;
	
	/**
	 * Lists the eight scalar attributes in field order with a trailing comma; the reference
	 * vectors are not included.
	 */
	public String header = "order_num,constraint_type,exercise_name,constraint_config_env_name,pre_transition_name,point_name,cop_level,letter_of_agreement_id,";

	//================= CONSTRUCTORS ===================

public LevelConstraintsModel(){ initialise(); nb++; }
	
   //=============== PUBLIC METHODS =====================
	/**
		initialise the class attributes variable
	*/
	public void initialise(){
  		order_num = new TypeIntegerPositive();
  		constraint_type = new TypeString();
  		exercise_name = new TypeString();
  		constraint_config_env_name = new TypeString();
  		pre_transition_name = new TypeString();
  		point_name = new TypeString();
  		cop_level = new TypeFlightLevel();
  		letter_of_agreement_id = new TypeString();
  		Adep_groupAirportGroups = new Vector();
  		PointPoints = new Vector();
  		PointRangeBearings = new Vector();
  		AdesAirports = new Vector();
  		Ades_groupAirportGroups = new Vector();
  		AdepAirports = new Vector();
	}

	/**
	 * The long is passed unchanged to the TypeIntegerPositive holder, which is responsible for any
	 * range rule.
	 */
	public void setOrder_num(long p_order_num) {
		order_num.set(p_order_num);
	}
	
	public TypeIntegerPositive getOrder_num() {
		return order_num;
	}

	/**
	 * Like the other string setters, a null argument is ignored and the earlier value stays.
	 */
	public void setConstraint_type(String p_constraint_type) {
		if (p_constraint_type != null) {
			constraint_type.set(p_constraint_type);
		}
	}
	
	/**
	 * Returns the live holder, so edits made through it change this model until fromString
	 * replaces it.
	 */
	public TypeString getConstraint_type() {
		return constraint_type;
	}

	public void setExercise_name(String p_exercise_name) {
		if (p_exercise_name != null) {
			exercise_name.set(p_exercise_name);
		}
	}
	
	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void setConstraint_config_env_name(String p_constraint_config_env_name) {
		if (p_constraint_config_env_name != null) {
			constraint_config_env_name.set(p_constraint_config_env_name);
		}
	}
	
	public TypeString getConstraint_config_env_name() {
		return constraint_config_env_name;
	}

	public void setPre_transition_name(String p_pre_transition_name) {
		if (p_pre_transition_name != null) {
			pre_transition_name.set(p_pre_transition_name);
		}
	}
	
	public TypeString getPre_transition_name() {
		return pre_transition_name;
	}

	public void setPoint_name(String p_point_name) {
		if (p_point_name != null) {
			point_name.set(p_point_name);
		}
	}
	
	public TypeString getPoint_name() {
		return point_name;
	}

	public void setCop_level(long p_cop_level) {
		cop_level.set(p_cop_level);
	}
	
	public TypeFlightLevel getCop_level() {
		return cop_level;
	}

	public void setLetter_of_agreement_id(String p_letter_of_agreement_id) {
		if (p_letter_of_agreement_id != null) {
			letter_of_agreement_id.set(p_letter_of_agreement_id);
		}
	}
	
	public TypeString getLetter_of_agreement_id() {
		return letter_of_agreement_id;
	}

	public void print() {
		ReportGW.message(this,toString());
	}

	public String toString(){
	   // 2000 is the starting capacity, sized for many reference lines, and the buffer grows past
	   // it if needed.
	   StringBuffer line = new StringBuffer(2000);
    // create the string line
	   
    line.append("<LevelConstraints ");
    
    		// Each attribute appears only when validate accepts its text form, so empty holders
    		// may be left out of the output.
    		if (validate(order_num.toString())) {
			line.append("Order_num=").append("\"").append(order_num).append("\" " );
		}
    
    		if (validate(constraint_type.toString())) {
			line.append("Constraint_type=").append("\"").append(constraint_type).append("\" " );
		}
    
    		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" " );
		}
    
    		if (validate(constraint_config_env_name.toString())) {
			line.append("Constraint_config_env_name=").append("\"").append(constraint_config_env_name).append("\" " );
		}
    
    		if (validate(pre_transition_name.toString())) {
			line.append("Pre_transition_name=").append("\"").append(pre_transition_name).append("\" " );
		}
    
    		if (validate(point_name.toString())) {
			line.append("Point_name=").append("\"").append(point_name).append("\" " );
		}
    
    		if (validate(cop_level.toString())) {
			line.append("Cop_level=").append("\"").append(cop_level).append("\" " );
		}
    
    		if (validate(letter_of_agreement_id.toString())) {
			line.append("Letter_of_agreement_id=").append("\"").append(letter_of_agreement_id).append("\" " );
		}
    
    line.append(">\n");
	 
    // Each element becomes one line naming its airport group; a later parse recovers only the
    // name, not the full group.
    if (!Adep_groupAirportGroups.isEmpty())
    	{
    		Iterator itAirportGroupadep_group = Adep_groupAirportGroups.iterator();
    		while(itAirportGroupadep_group.hasNext())
    			{
    				AirportGroupModel entity = (AirportGroupModel)itAirportGroupadep_group.next();
    				line.append("\t<LevelConstraints_referTo_adep_group object_type=\"AirportGroup\" Adep_group=\"").append(entity.getAirport_group_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!PointPoints.isEmpty())
    	{
    		Iterator itPointpoint = PointPoints.iterator();
    		while(itPointpoint.hasNext())
    			{
    				PointModel entity = (PointModel)itPointpoint.next();
    				line.append("\t<LevelConstraints_referTo_point object_type=\"Point\" Point=\"").append(entity.getPoint_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!PointRangeBearings.isEmpty())
    	{
    		Iterator itRangeBearingpoint = PointRangeBearings.iterator();
    		while(itRangeBearingpoint.hasNext())
    			{
    				RangeBearingModel entity = (RangeBearingModel)itRangeBearingpoint.next();
    				// A range-bearing entry writes its range-bearing name under the key Point=, so
    				// on parse both loops read that same key, and only object_type separates them.
    				line.append("\t<LevelConstraints_referTo_point object_type=\"RangeBearing\" Point=\"").append(entity.getRangebearing_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!AdesAirports.isEmpty())
    	{
    		Iterator itAirportades = AdesAirports.iterator();
    		while(itAirportades.hasNext())
    			{
    				AirportModel entity = (AirportModel)itAirportades.next();
    				// The space written right after the tag name is what the parser's search
    				// string with a trailing space relies on.
    				line.append("\t<LevelConstraints_referTo_ades object_type=\"Airport\" Ades=\"").append(entity.getAirport_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!Ades_groupAirportGroups.isEmpty())
    	{
    		Iterator itAirportGroupades_group = Ades_groupAirportGroups.iterator();
    		while(itAirportGroupades_group.hasNext())
    			{
    				AirportGroupModel entity = (AirportGroupModel)itAirportGroupades_group.next();
    				line.append("\t<LevelConstraints_referTo_ades_group object_type=\"AirportGroup\" Ades_group=\"").append(entity.getAirport_group_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!AdepAirports.isEmpty())
    	{
    		Iterator itAirportadep = AdepAirports.iterator();
    		while(itAirportadep.hasNext())
    			{
    				AirportModel entity = (AirportModel)itAirportadep.next();
    				line.append("\t<LevelConstraints_referTo_adep object_type=\"Airport\" Adep=\"").append(entity.getAirport_name()).append("\"/>\n");
    			}
    	}// end if
			
    line.append("</LevelConstraints>\n");

	 return line.toString();
	}

	public boolean fromString(String buffer){
		try{
		   // Fresh holders replace the old ones, so holders handed out earlier by the getters stop
		   // tracking this model.
		   order_num = new TypeIntegerPositive(search("Order_num=",buffer));
         constraint_type = new TypeString(search("Constraint_type=",buffer));
         exercise_name = new TypeString(search("Exercise_name=",buffer));
         constraint_config_env_name = new TypeString(search("Constraint_config_env_name=",buffer));
         pre_transition_name = new TypeString(search("Pre_transition_name=",buffer));
         point_name = new TypeString(search("Point_name=",buffer));
         cop_level = new TypeFlightLevel(search("Cop_level=",buffer));
         letter_of_agreement_id = new TypeString(search("Letter_of_agreement_id=",buffer));
       // fill by components
       int start;
       // For a line such as <LevelConstraints_referTo_adep_group object_type="AirportGroup"
       // Adep_group="G1"/>, start points at '<' and the substring stops just before '/>', so
       // search sees only this tag's attributes. The next search begins at start+1 to move past
       // this tag.
       start = buffer.indexOf("<LevelConstraints_referTo_adep_group");
       while(start >= 0)
       	{
       	 AirportGroupModel entity = new AirportGroupModel();
       	 entity.setAirport_group_name(search("Adep_group=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 Adep_groupAirportGroups.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_adep_group",start+1);
       	}
       // point references are told apart by their object_type
       start = buffer.indexOf("<LevelConstraints_referTo_point object_type=\"Point\"");
       while(start >= 0)
       	{
       	 PointModel entity = new PointModel();
       	 entity.setPoint_name(search("Point=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 PointPoints.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_point object_type=\"Point\"",start+1);
       	}
       // A range-bearing reference yields a RangeBearingModel that carries only its name.
       start = buffer.indexOf("<LevelConstraints_referTo_point object_type=\"RangeBearing\"");
       while(start >= 0)
       	{
       	 RangeBearingModel entity = new RangeBearingModel();
       	 entity.setRangebearing_name(search("Point=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 PointRangeBearings.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_point object_type=\"RangeBearing\"",start+1);
       	}
       // the trailing space keeps the _group tags from matching
       start = buffer.indexOf("<LevelConstraints_referTo_ades ");
       while(start >= 0)
       	{
       	 AirportModel entity = new AirportModel();
       	 entity.setAirport_name(search("Ades=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 AdesAirports.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_ades ",start+1);
       	}
       // These tags also begin with the ades prefix, but the search above requires a space right
       // after ades, so they are read only here.
       start = buffer.indexOf("<LevelConstraints_referTo_ades_group");
       while(start >= 0)
       	{
       	 AirportGroupModel entity = new AirportGroupModel();
       	 entity.setAirport_group_name(search("Ades_group=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 Ades_groupAirportGroups.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_ades_group",start+1);
       	}
       // The trailing space keeps this loop from matching the adep_group tags, which the first
       // loop has already read.
       start = buffer.indexOf("<LevelConstraints_referTo_adep ");
       while(start >= 0)
       	{
       	 AirportModel entity = new AirportModel();
       	 entity.setAirport_name(search("Adep=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 AdepAirports.add(entity);
       	 start = buffer.indexOf("<LevelConstraints_referTo_adep ",start+1);
       	}

			return true ;
		}
		catch (Exception e) {
			// A missing /> after any reference tag, or a failing holder constructor, ends up here;
			// earlier fields and vector entries stay as already set.
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
	}

}// End LevelConstraintsModel class
