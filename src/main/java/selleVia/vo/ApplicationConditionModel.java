package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Model representing table <b>application_condition</b>
 */
public class ApplicationConditionModel extends ECHOES_Model {
	
    /**
     * The column <b>order_num</b>
     */
    protected TypeIntegerPositive order_num;

    /**
     * The column <b>exercise_name</b>
     */
    protected TypeString exercise_name;

    /**
     * The column <b>constraint_config_env_name</b>
     */
    protected TypeString constraint_config_env_name;

    /**
     * The column <b>constraint_name</b>
     */
    protected TypeString constraint_name;

    /**
     * The column <b>constraint_number</b>
     */
    protected TypeIntegerPositive constraint_number;

    /** List object to keep the many relationships with AirportModel */
    public Vector AdepAirports;
    /**
     * Holds AirportGroupModel entries. toString() casts every element to that class, so any other
     * type added here makes it throw ClassCastException.
     */
    public Vector Adep_groupAirportGroups;

    /** List object to keep the many relationships with SidModel */
    public Vector SidSids;

    /** List object to keep the many relationships with StarModel */
    public Vector StarStars;

    /** List object to keep the many relationships with AirwayModel */
    public Vector AirwayAirways;

    /** List object to keep the many relationships with AirportModel */
    public Vector AdesAirports;
    /**
     * Holds AirportGroupModel entries, written as Ades_group references. Every element must be of
     * that class for toString() to succeed.
     */
    public Vector Ades_groupAirportGroups;

    /** List object to keep the many relationships with PointModel */
    public Vector PointPoints;

    /** List object to keep the many relationships with RangeBearingModel */
    public Vector PointRangeBearings;
    
    /** Number of object instances */
	protected static int nb =0;

    
    /** List of fields */
	public String header = "order_num,exercise_name,constraint_config_env_name,constraint_name,constraint_number,";


    /**
     * Constructor for ApplicationConditionModel.
     */
    public ApplicationConditionModel(){
    	
        initialise();
        // Counts constructions of this class only; it is never decremented.
        nb++;
    }
    
    /**
     * Replaces all scalar fields and gives every relationship list a new empty Vector, dropping
     * any entries collected before.
     */
    public void initialise()
    {

        order_num = new TypeIntegerPositive();
    
        exercise_name = new TypeString();
    
        constraint_config_env_name = new TypeString();
    
        constraint_name = new TypeString();
    
        constraint_number = new TypeIntegerPositive();
    
        //AdepAirports
        //<ApplicationCondition_referTo_adep object_type="Airport" Adep=""/>        
        AdepAirports = new Vector();
    
        //Adep_groupAirportGroups
        //<ApplicationCondition_referTo_adep_group object_type="AirportGroup" Adep_group=""/>        
        Adep_groupAirportGroups = new Vector();
    
        //SidSids
        //<ApplicationCondition_referTo_sid object_type="Sid" Sid=""/>        
        SidSids = new Vector();
    
        //StarStars
        //<ApplicationCondition_referTo_star object_type="Star" Star=""/>        
        StarStars = new Vector();
    
        //AirwayAirways
        //<ApplicationCondition_referTo_airway object_type="Airway" Airway=""/>        
        AirwayAirways = new Vector();
    
        //AdesAirports
        //<ApplicationCondition_referTo_ades object_type="Airport" Ades=""/>        
        AdesAirports = new Vector();
    
        //Ades_groupAirportGroups
        //<ApplicationCondition_referTo_ades_group object_type="AirportGroup" Ades_group=""/>        
        Ades_groupAirportGroups = new Vector();
    
        //PointPoints
        //<ApplicationCondition_referTo_point object_type="Point" Point=""/>        
        PointPoints = new Vector();
    
        //PointRangeBearings
        //<ApplicationCondition_referTo_point object_type="RangeBearing" Point=""/>        
        PointRangeBearings = new Vector();
    
    }
    

    /**
     * Set the value of order_num
     * @param value of type long
     */
    public void setOrder_num(long value){
        // There is no null check here, unlike the String setters, because a long always has a
        // value.
        order_num.set(value);
    }

    /**
     * Retrieve the value of order_num
     * @return type TypeIntegerPositive
     */
    public TypeIntegerPositive getOrder_num(){
    	return order_num;
    }                    


    /**
     * Set the value of exercise_name
     * @param value of type java.lang.String
     */
    public void setExercise_name(String value){
        if (value != null)
            exercise_name.set(value);
    }

    /**
     * Retrieve the value of exercise_name
     * @return type TypeString
     */
    public TypeString getExercise_name(){
    	return exercise_name;
    }                    


    /**
     * Set the value of constraint_config_env_name
     * @param value of type java.lang.String
     */
    public void setConstraint_config_env_name(String value){
        if (value != null)
            constraint_config_env_name.set(value);
    }

    /**
     * Retrieve the value of constraint_config_env_name
     * @return type TypeString
     */
    public TypeString getConstraint_config_env_name(){
    	return constraint_config_env_name;
    }                    


    /**
     * Set the value of constraint_name
     * @param value of type java.lang.String
     */
    public void setConstraint_name(String value){
        if (value != null)
            constraint_name.set(value);
    }

    /**
     * Retrieve the value of constraint_name
     * @return type TypeString
     */
    public TypeString getConstraint_name(){
    	return constraint_name;
    }                    


    /**
     * Set the value of constraint_number
     * @param value of type long
     */
    public void setConstraint_number(long value){
        constraint_number.set(value);
    }

    /**
     * Retrieve the value of constraint_number
     * @return type TypeIntegerPositive
     */
    public TypeIntegerPositive getConstraint_number(){
    	return constraint_number;
    }                    


    public void print(){
    	ReportGW.message(this,toString());
    }
    
    
    /**
     * Returns this object as a XML String.
     * @return java.lang.String
     */
    @Override
    public String toString(){

		// The capacity is larger because each related entity adds a whole line. The buffer still
		// grows past it when needed.
		StringBuffer line = new StringBuffer(2000);

		line.append("<ApplicationCondition ");
		
		if (validate(order_num.toString())){
			line.append("Order_num=\"").append("").append(order_num).append("\" ");
		}
		
		if (validate(exercise_name.toString())){
			line.append("Exercise_name=\"").append("").append(exercise_name).append("\" ");
		}
		
		if (validate(constraint_config_env_name.toString())){
			line.append("Constraint_config_env_name=\"").append("").append(constraint_config_env_name).append("\" ");
		}
		
		if (validate(constraint_name.toString())){
			line.append("Constraint_name=\"").append("").append(constraint_name).append("\" ");
		}
		
		if (validate(constraint_number.toString())){
			line.append("Constraint_number=\"").append("").append(constraint_number).append("\" ");
		}
		
		// The opening tag is closed before the reference lines, so those lines sit between it and
		// the closing tag.
		line.append(">\n");
		
        //AdepAirports
		if(!AdepAirports.isEmpty()){
			// Each related entity is written by name only, as one self-closing line per element,
			// in list order. An empty list writes nothing.
			Iterator itAirportadep = AdepAirports.iterator();
			while(itAirportadep.hasNext()){
				AirportModel entity = (AirportModel)itAirportadep.next();
				line.append("	<ApplicationCondition_referTo_adep object_type=\"Airport\" Adep=\"")
				    .append("").append(entity.getAirport_name()).append("\"/>\n");
			}
		}

        //Adep_groupAirportGroups
		if(!Adep_groupAirportGroups.isEmpty()){
			Iterator itAirportGroupadep_group = Adep_groupAirportGroups.iterator();
			while(itAirportGroupadep_group.hasNext()){
				AirportGroupModel entity = (AirportGroupModel)itAirportGroupadep_group.next();
				line.append("	<ApplicationCondition_referTo_adep_group object_type=\"AirportGroup\" Adep_group=\"")
				    .append("").append(entity.getAirport_group_name()).append("\"/>\n");
			}
		}

        //SidSids
		if(!SidSids.isEmpty()){
			Iterator itSidsid = SidSids.iterator();
			while(itSidsid.hasNext()){
				SidModel entity = (SidModel)itSidsid.next();
				line.append("	<ApplicationCondition_referTo_sid object_type=\"Sid\" Sid=\"")
				    .append("").append(entity.getSid_name()).append("\"/>\n");
			}
		}

        //StarStars
		if(!StarStars.isEmpty()){
			Iterator itStarstar = StarStars.iterator();
			while(itStarstar.hasNext()){
				StarModel entity = (StarModel)itStarstar.next();
				line.append("	<ApplicationCondition_referTo_star object_type=\"Star\" Star=\"")
				    .append("").append(entity.getStar_name()).append("\"/>\n");
			}
		}

        //AirwayAirways
		if(!AirwayAirways.isEmpty()){
			Iterator itAirwayairway = AirwayAirways.iterator();
			while(itAirwayairway.hasNext()){
				AirwayModel entity = (AirwayModel)itAirwayairway.next();
				line.append("	<ApplicationCondition_referTo_airway object_type=\"Airway\" Airway=\"")
				    .append("").append(entity.getAirway_name()).append("\"/>\n");
			}
		}

        //AdesAirports
		if(!AdesAirports.isEmpty()){
			Iterator itAirportades = AdesAirports.iterator();
			while(itAirportades.hasNext()){
				AirportModel entity = (AirportModel)itAirportades.next();
				line.append("	<ApplicationCondition_referTo_ades object_type=\"Airport\" Ades=\"")
				    .append("").append(entity.getAirport_name()).append("\"/>\n");
			}
		}

        //Ades_groupAirportGroups
		if(!Ades_groupAirportGroups.isEmpty()){
			Iterator itAirportGroupades_group = Ades_groupAirportGroups.iterator();
			while(itAirportGroupades_group.hasNext()){
				AirportGroupModel entity = (AirportGroupModel)itAirportGroupades_group.next();
				line.append("	<ApplicationCondition_referTo_ades_group object_type=\"AirportGroup\" Ades_group=\"")
				    .append("").append(entity.getAirport_group_name()).append("\"/>\n");
			}
		}

        //PointPoints
		if(!PointPoints.isEmpty()){
			Iterator itPointpoint = PointPoints.iterator();
			while(itPointpoint.hasNext()){
				PointModel entity = (PointModel)itPointpoint.next();
				line.append("	<ApplicationCondition_referTo_point object_type=\"Point\" Point=\"")
				    .append("").append(entity.getPoint_name()).append("\"/>\n");
			}
		}

        //PointRangeBearings
		if(!PointRangeBearings.isEmpty()){
			// Range-bearing references reuse the point tag and the Point attribute. When read
			// back, only object_type separates them from plain points.
			Iterator itRangeBearingpoint = PointRangeBearings.iterator();
			while(itRangeBearingpoint.hasNext()){
				RangeBearingModel entity = (RangeBearingModel)itRangeBearingpoint.next();
				line.append("	<ApplicationCondition_referTo_point object_type=\"RangeBearing\" Point=\"")
				    .append("").append(entity.getRangebearing_name()).append("\"/>\n");
			}
		}
		
        line.append("</ApplicationCondition>\n");

        return line.toString();

    }

    /**
     * Create a new object from a XML String.
     * @param data A XML String
     * @return Success (true) or failure (false)
     */
    public boolean fromString(String data){

        // The child tag lines are part of data as well, so the scalar searches below scan them
        // too. No child attribute name may repeat a parent attribute name.
        try{

			order_num = new TypeIntegerPositive(search("Order_num=",data));

			exercise_name = new TypeString(search("Exercise_name=",data));

			constraint_config_env_name = new TypeString(search("Constraint_config_env_name=",data));

			constraint_name = new TypeString(search("Constraint_name=",data));

			constraint_number = new TypeIntegerPositive(search("Constraint_number=",data));

			// the trailing space keeps the _adep_group tags out of this loop
			int index=data.indexOf("<ApplicationCondition_referTo_adep ");

			// Entries are appended without clearing the list, so calling fromString() twice on one
			// object duplicates every reference.
			while(index >= 0) {
			    // Only the name is restored; every other field of the new entity keeps its initial
			    // value.
			    AirportModel entity = new AirportModel();
			    // The tag text runs from its "<" up to, but not including, the next "/>". If no
			    // "/>" follows, indexOf gives -1 and substring throws. The whole parse then
			    // returns false, with the fields and earlier lists already changed.
			    entity.setAirport_name(search("Adep=",data.substring(index,data.indexOf("/>",index))));
			    AdepAirports.add(entity);
			    // Searching from index+1 moves past the tag just handled, so each tag is read
			    // once.
			    index = data.indexOf("<ApplicationCondition_referTo_adep ",index+1);
			}

			index=data.indexOf("<ApplicationCondition_referTo_adep_group");

			while(index >= 0) {
			    AirportGroupModel entity = new AirportGroupModel();
			    entity.setAirport_group_name(search("Adep_group=",data.substring(index,data.indexOf("/>",index))));
			    Adep_groupAirportGroups.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_adep_group",index+1);
			}

			// This prefix has no trailing space, so it would also match any longer tag name that
			// starts with it. None of the tags written by toString() does.
			index=data.indexOf("<ApplicationCondition_referTo_sid");

			while(index >= 0) {
			    SidModel entity = new SidModel();
			    entity.setSid_name(search("Sid=",data.substring(index,data.indexOf("/>",index))));
			    SidSids.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_sid",index+1);
			}

			index=data.indexOf("<ApplicationCondition_referTo_star");

			while(index >= 0) {
			    StarModel entity = new StarModel();
			    entity.setStar_name(search("Star=",data.substring(index,data.indexOf("/>",index))));
			    StarStars.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_star",index+1);
			}

			index=data.indexOf("<ApplicationCondition_referTo_airway");

			while(index >= 0) {
			    AirwayModel entity = new AirwayModel();
			    entity.setAirway_name(search("Airway=",data.substring(index,data.indexOf("/>",index))));
			    AirwayAirways.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_airway",index+1);
			}

			// the trailing space keeps the _ades_group tags out of this loop
			index=data.indexOf("<ApplicationCondition_referTo_ades ");

			while(index >= 0) {
			    AirportModel entity = new AirportModel();
			    entity.setAirport_name(search("Ades=",data.substring(index,data.indexOf("/>",index))));
			    AdesAirports.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_ades ",index+1);
			}

			index=data.indexOf("<ApplicationCondition_referTo_ades_group");

			while(index >= 0) {
			    AirportGroupModel entity = new AirportGroupModel();
			    entity.setAirport_group_name(search("Ades_group=",data.substring(index,data.indexOf("/>",index))));
			    Ades_groupAirportGroups.add(entity);
			    index = data.indexOf("<ApplicationCondition_referTo_ades_group",index+1);
			}

			// point tags are shared by Point and RangeBearing; object_type tells them apart
			index=data.indexOf("<ApplicationCondition_referTo_point");

			// First pass: any point tag without object_type="RangeBearing" becomes a plain point,
			// including a tag that has no object_type at all.
			while(index >= 0) {
			    String tag = data.substring(index,data.indexOf("/>",index));
			    if (tag.indexOf("object_type=\"RangeBearing\"") < 0) {
			        PointModel entity = new PointModel();
			        entity.setPoint_name(search("Point=",tag));
			        PointPoints.add(entity);
			    }
			    index = data.indexOf("<ApplicationCondition_referTo_point",index+1);
			}

			index=data.indexOf("<ApplicationCondition_referTo_point");

			// Second pass over the same tags keeps only the range-bearing ones, so each point tag
			// lands in exactly one list.
			while(index >= 0) {
			    String tag = data.substring(index,data.indexOf("/>",index));
			    if (tag.indexOf("object_type=\"RangeBearing\"") >= 0) {
			        RangeBearingModel entity = new RangeBearingModel();
			        entity.setRangebearing_name(search("Point=",tag));
			        PointRangeBearings.add(entity);
			    }
			    index = data.indexOf("<ApplicationCondition_referTo_point",index+1);
			}

            return true;

        }
        catch (Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }

    }

}
