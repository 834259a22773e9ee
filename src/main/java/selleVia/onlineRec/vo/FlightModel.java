/*
 * Holds one flight record as thirty typed attributes plus lists of child objects and referenced
 * objects, and converts it to and from a tag-style text form. fromString reads each attribute from
 * a text of key="value" pairs using the inherited search and wraps the result in its value type.
 * toString walks the same attributes in the same order, then the composition lists and the
 * reference lists, and builds a single Flight element. The constructor parses a blank string so
 * every attribute field holds an object before toString dereferences it. Setters for enumerated
 * attributes keep the old value when given an unlisted one.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * search, validate and the base constructor come from Model; this class only supplies the field
 * list, the accessors and the two conversions that use them.
 */
public class FlightModel extends Model{

    /**
     * Each attribute is a wrapper built from the text that search returns. toString writes the
     * attributes in this declaration order, and fromString reads them in the same order.
     */
    protected TypeIntegerPositive flight_id;
    protected TypeString    callsign;
    /**
     * The setter accepts only six listed values here, but fromString assigns this field directly
     * from the parsed text without that check.
     */
    protected TypeString    flight_type;
    protected TypeTime    start_time;
    protected TypeTime    ending_time;
    protected TypeTime    etd;
    protected TypeFlightLevel    entry_level;
    protected TypeFlightLevel    goto_level;
    protected TypeFlightLevel    exit_level;
    protected TypeFlightLevel    rfl;
    protected TypeString    speed_domain;
    protected TypeFloat speed_value;
    protected TypeString    range;
    protected TypeString    wake_turbulence_cat;
    protected TypeIntegerPositive aircraft_patrol;
    protected TypeSSRCode    ssr_code;
    protected TypeSSRMode    ssr_mode;
    protected TypeString    air_managed_by;
    protected TypeString    nsap_selector;
    protected TypeString    start_atc_centre_name;
    protected TypeIntegerPositive mass;
    protected TypeString    weight_category;
    protected TypeString    flight_rules;
    protected TypeString    rvsm_status;
    protected TypeDate    start_date;
    protected TypeString    prep_flag_1;
    protected TypeString    prep_flag_2;
     protected TypeString    prep_flag_3;
    protected TypeString    exercise_name;
    protected TypeString    traffic_env_name;

    /**
     * Static and shared by every instance; each constructor call adds one, and no shown code
     * lowers or resets it.
     */
    protected static int nb=0;
    //vectors inherited composition:
	public Vector applicationDatalinkFlights = new Vector();
    public Vector equipments = new Vector();
    public Vector cfmuParameterss = new Vector();
    //vectors referre aggregation
    public Vector Aircraft_modelAcrModels = new Vector();
    public Vector AdepAirports = new Vector();
    public Vector AdesAirports = new Vector();
    public Vector Gate_adepGates = new Vector();
    public Vector Gate_adesGates = new Vector();
    public Vector Terminal_adepTerminals = new Vector();
    public Vector Terminal_adesTerminals = new Vector();
    public Vector Runway_adepRunways = new Vector();
    public Vector Runway_adesRunways = new Vector();
    public Vector Adep_pathAirportPaths = new Vector();
    public Vector Ades_pathAirportPaths = new Vector();
    public Vector FlightpathFlightPaths = new Vector();
    public Vector Sector_listSectorLists = new Vector();
    public Vector Aircraft_typeAircrafts = new Vector();
    public Vector Airline_nameAirlines = new Vector();
		
	/**
	 * Names the thirty attributes in the order of the fields and of fromString, separated by
	 * commas, with a comma after the last name as well.
	 */
	public String header="flight_id,callsign,flight_type,start_time,ending_time,etd,entry_level,goto_level,exit_level,rfl,speed_domain,speed_value,range,wake_turbulence_cat,aircraft_patrol,ssr_code,ssr_mode,air_managed_by,nsap_selector,start_atc_centre_name,mass,weight_category,flight_rules,rvsm_status,start_date,prep_flag_1,prep_flag_2,prep_flag_3,exercise_name,traffic_env_name,";

	public FlightModel(){
		
		super();
		// Parsing a blank string builds a wrapper for every attribute. toString calls toString on
		// each field with no null check, so this call must complete before a new flight is
		// printed.
		fromString("    ");
		// Counts constructed flights through the shared static field; the write goes to the class,
		// not to this instance.
		this.nb++;	
		
		
	} 

    /**
     * Plain setters ignore null, so passing null leaves the current value unchanged rather than
     * clearing it.
     */
    public void setFlight_id(TypeIntegerPositive p){
        if (p!=null) this.flight_id = p;
    }
    /**
     * Returns the stored wrapper object itself, so the caller and this model share it.
     */
    public TypeIntegerPositive getFlight_id(){
        if (flight_id==null)return null;
   		return this.flight_id;
    }
    public void setCallsign(TypeString p){
        if (p!=null) this.callsign = p;
    }
    public TypeString getCallsign(){
        if (callsign==null)return null;
   		return this.callsign;
    }
    
     
   
    /**
     * Stores p only when its text exactly equals one of the six listed values. Any other value is
     * ignored and the previous flight_type stays, so a caller cannot tell from the call whether
     * the value was taken. For example, "MILITARY" is stored, while "military" is dropped.
     */
    public void setFlight_type(TypeString p){
        if (p==null) return;
                        if (p.get().compareTo("SCHEDULED")== 0) this.flight_type = p;
                                if (p.get().compareTo("NON_SCHEDULED")== 0) this.flight_type = p;
                                if (p.get().compareTo("MILITARY")== 0) this.flight_type = p;
                                if (p.get().compareTo("GAT")== 0) this.flight_type = p;
                                if (p.get().compareTo("OTHER")== 0) this.flight_type = p;
                                if (p.get().compareTo("NONE")== 0) this.flight_type = p;}
    			
    public TypeString getFlight_type(){
        if (flight_type==null)return null;
   		return this.flight_type;
    }
    public void setStart_time(TypeTime p){
        if (p!=null) this.start_time = p;
    }
    public TypeTime getStart_time(){
        if (start_time==null)return null;
   		return this.start_time;
    }
    public void setEnding_time(TypeTime p){
        if (p!=null) this.ending_time = p;
    }
    public TypeTime getEnding_time(){
        if (ending_time==null)return null;
   		return this.ending_time;
    }
    public void setEtd(TypeTime p){
        if (p!=null) this.etd = p;
    }
    public TypeTime getEtd(){
        if (etd==null)return null;
   		return this.etd;
    }
   
    public void setEntry_level(TypeFlightLevel p){
        if (p!=null) this.entry_level = p;
    }
    public TypeFlightLevel getEntry_level(){
        if (entry_level==null)return null;
   		return this.entry_level;
    }
    public void setGoto_level(TypeFlightLevel p){
        if (p!=null) this.goto_level = p;
    }
    public TypeFlightLevel getGoto_level(){
        if (goto_level==null)return null;
   		return this.goto_level;
    }
    public void setExit_level(TypeFlightLevel p){
        if (p!=null) this.exit_level = p;
    }
    public TypeFlightLevel getExit_level(){
        if (exit_level==null)return null;
   		return this.exit_level;
    }
    public void setRfl(TypeFlightLevel p){
        if (p!=null) this.rfl = p;
    }
    public TypeFlightLevel getRfl(){
        if (rfl==null)return null;
   		return this.rfl;
    }
    
     
   
    /**
     * Accepts only MACH or TAS. setSpeed_value does not look at this field, so the number and its
     * domain are set independently.
     */
    public void setSpeed_domain(TypeString p){
        if (p==null) return;
                        if (p.get().compareTo("MACH")== 0) this.speed_domain = p;
                                if (p.get().compareTo("TAS")== 0) this.speed_domain = p;}
    			
    public TypeString getSpeed_domain(){
        if (speed_domain==null)return null;
   		return this.speed_domain;
    }
    /**
     * Any non-null wrapper is stored; there is no range or unit check against speed_domain.
     */
    public void setSpeed_value(TypeFloat p){
        if (p!=null) this.speed_value = p;
    }
    public TypeFloat getSpeed_value(){
        if (speed_value==null)return null;
   		return this.speed_value;
    }
    
     
   
    /**
     * Restricted to SMALL_RANGE, MEDIUM_RANGE or LONG_RANGE; other text leaves range as it was.
     */
    public void setRange(TypeString p){
        if (p==null) return;
                        if (p.get().compareTo("SMALL_RANGE")== 0) this.range = p;
                                if (p.get().compareTo("MEDIUM_RANGE")== 0) this.range = p;
                                if (p.get().compareTo("LONG_RANGE")== 0) this.range = p;}
    			
    public TypeString getRange(){
        if (range==null)return null;
   		return this.range;
    }
    
     
   
    /**
     * Restricted to LIGHT, MEDIUM or HEAVY, by exact text match.
     */
    public void setWake_turbulence_cat(TypeString p){
        if (p==null) return;
                        if (p.get().compareTo("LIGHT")== 0) this.wake_turbulence_cat = p;
                                if (p.get().compareTo("MEDIUM")== 0) this.wake_turbulence_cat = p;
                                if (p.get().compareTo("HEAVY")== 0) this.wake_turbulence_cat = p;}
    			
    public TypeString getWake_turbulence_cat(){
        if (wake_turbulence_cat==null)return null;
   		return this.wake_turbulence_cat;
    }
    public void setAircraft_patrol(TypeIntegerPositive p){
        if (p!=null) this.aircraft_patrol = p;
    }
    public TypeIntegerPositive getAircraft_patrol(){
        if (aircraft_patrol==null)return null;
   		return this.aircraft_patrol;
    }
    public void setSsr_code(TypeSSRCode p){
        if (p!=null) this.ssr_code = p;
    }
    public TypeSSRCode getSsr_code(){
        if (ssr_code==null)return null;
   		return this.ssr_code;
    }
    public void setSsr_mode(TypeSSRMode p){
        if (p!=null) this.ssr_mode = p;
    }
    public TypeSSRMode getSsr_mode(){
        if (ssr_mode==null)return null;
   		return this.ssr_mode;
    }
    public void setAir_managed_by(TypeString p){
        if (p!=null) this.air_managed_by = p;
    }
    public TypeString getAir_managed_by(){
        if (air_managed_by==null)return null;
   		return this.air_managed_by;
    }
    public void setNsap_selector(TypeString p){
        if (p!=null) this.nsap_selector = p;
    }
    public TypeString getNsap_selector(){
        if (nsap_selector==null)return null;
   		return this.nsap_selector;
    }
    public void setStart_atc_centre_name(TypeString p){
        if (p!=null) this.start_atc_centre_name = p;
    }
    public TypeString getStart_atc_centre_name(){
        if (start_atc_centre_name==null)return null;
   		return this.start_atc_centre_name;
    }
    public void setMass(TypeIntegerPositive p){
        if (p!=null) this.mass = p;
    }
    public TypeIntegerPositive getMass(){
        if (mass==null)return null;
   		return this.mass;
    }
    /**
     * Unlike wake_turbulence_cat, this category takes any non-null value without checking it
     * against a list.
     */
    public void setWeight_category(TypeString p){
        if (p!=null) this.weight_category = p;
    }
    public TypeString getWeight_category(){
        if (weight_category==null)return null;
   		return this.weight_category;
    }
    
     
   
    /**
     * Stores only the five distinct listed values: IFR, VFR, IFR_THEN_VFR, VFR_THEN_IFR and NONE.
     * Other text is ignored.
     */
    public void setFlight_rules(TypeString p){
        if (p==null) return;
                        if (p.get().compareTo("IFR")== 0) this.flight_rules = p;
                                if (p.get().compareTo("VFR")== 0) this.flight_rules = p;
                                if (p.get().compareTo("IFR_THEN_VFR")== 0) this.flight_rules = p;
                                if (p.get().compareTo("VFR_THEN_IFR")== 0) this.flight_rules = p;
                                if (p.get().compareTo("IFR")== 0) this.flight_rules = p;
                                if (p.get().compareTo("NONE")== 0) this.flight_rules = p;}
    			
    public TypeString getFlight_rules(){
        if (flight_rules==null)return null;
   		return this.flight_rules;
    }
    /**
     * No list of allowed values is checked here; any non-null wrapper replaces the current one.
     */
    public void setRvsm_status(TypeString p){
        if (p!=null) this.rvsm_status = p;
    }
    public TypeString getRvsm_status(){
        if (rvsm_status==null)return null;
   		return this.rvsm_status;
    }
    
   
    public void setStart_date(TypeDate p){
        if (p!=null) this.start_date = p;
    }
    public TypeDate getStart_date(){
        if (start_date==null)return null;
   		return this.start_date;
    }
    public void setPrep_flag_1(TypeString p){
        if (p!=null) this.prep_flag_1 = p;
    }
    public TypeString getPrep_flag_1(){
        if (prep_flag_1==null)return null;
   		return this.prep_flag_1;
    }
    public void setPrep_flag_2(TypeString p){
        if (p!=null) this.prep_flag_2 = p;
    }
    public TypeString getPrep_flag_2(){
        if (prep_flag_2==null)return null;
   		return this.prep_flag_2;
    }
    public void setPrep_flag_3(TypeString p){
        if (p!=null) this.prep_flag_3 = p;
    }
    public TypeString getPrep_flag_3(){
        if (prep_flag_3==null)return null;
   		return this.prep_flag_3;
    }
    public void setExercise_name(TypeString p){
        if (p!=null) this.exercise_name = p;
    }
    public TypeString getExercise_name(){
        if (exercise_name==null)return null;
   		return this.exercise_name;
    }
    
  
    /**
     * Like the other free-text setters, this one replaces the value only for a non-null argument.
     */
    public void setTraffic_env_name(TypeString p){
        if (p!=null) this.traffic_env_name = p;
    }
    public TypeString getTraffic_env_name(){
        if (traffic_env_name==null)return null;
   		return this.traffic_env_name;
    }
    
  


    /**
     * Sends the full toString text, children and references included, to the shared GenericLogInfo
     * instance.
     */
    public void print(){
		GenericLogInfo.giveInstance().print(this.toString()) ;
	}
	
	/**
	 * Builds the text by plain string concatenation. An attribute is written only when validate
	 * accepts its text. Example: if only callsign "AF12" passes and every list is empty, the
	 * result is <Flight callsign="AF12" />. If one equipment is also present, the start tag ends
	 * with ">", the equipment's own text follows, and </Flight> closes the element.
	 */
	public String toString(){
		        // Records whether any child or reference has been written. It decides whether the
		        // start tag is closed with ">" and whether the element ends with "/>" or with a
		        // separate closing tag.
		        boolean sub=false;
				String line = "<Flight ";
        // Calls toString on the field before validate, so each attribute field must be non-null
        // here. The constructor and a successful fromString both make sure of this.
        if (validate(this.flight_id.toString())) line+="flight_id=\""+this.flight_id+"\" ";
        if (validate(this.callsign.toString())) line+="callsign=\""+this.callsign+"\" ";
        if (validate(this.flight_type.toString())) line+="flight_type=\""+this.flight_type+"\" ";
        if (validate(this.start_time.toString())) line+="start_time=\""+this.start_time+"\" ";
        if (validate(this.ending_time.toString())) line+="ending_time=\""+this.ending_time+"\" ";
        if (validate(this.etd.toString())) line+="etd=\""+this.etd+"\" ";
        if (validate(this.entry_level.toString())) line+="entry_level=\""+this.entry_level+"\" ";
        if (validate(this.goto_level.toString())) line+="goto_level=\""+this.goto_level+"\" ";
        if (validate(this.exit_level.toString())) line+="exit_level=\""+this.exit_level+"\" ";
        if (validate(this.rfl.toString())) line+="rfl=\""+this.rfl+"\" ";
        if (validate(this.speed_domain.toString())) line+="speed_domain=\""+this.speed_domain+"\" ";
        if (validate(this.speed_value.toString())) line+="speed_value=\""+this.speed_value+"\" ";
        if (validate(this.range.toString())) line+="range=\""+this.range+"\" ";
        if (validate(this.wake_turbulence_cat.toString())) line+="wake_turbulence_cat=\""+this.wake_turbulence_cat+"\" ";
        if (validate(this.aircraft_patrol.toString())) line+="aircraft_patrol=\""+this.aircraft_patrol+"\" ";
        if (validate(this.ssr_code.toString())) line+="ssr_code=\""+this.ssr_code+"\" ";
        if (validate(this.ssr_mode.toString())) line+="ssr_mode=\""+this.ssr_mode+"\" ";
        if (validate(this.air_managed_by.toString())) line+="air_managed_by=\""+this.air_managed_by+"\" ";
        if (validate(this.nsap_selector.toString())) line+="nsap_selector=\""+this.nsap_selector+"\" ";
        if (validate(this.start_atc_centre_name.toString())) line+="start_atc_centre_name=\""+this.start_atc_centre_name+"\" ";
        if (validate(this.mass.toString())) line+="mass=\""+this.mass+"\" ";
        if (validate(this.weight_category.toString())) line+="weight_category=\""+this.weight_category+"\" ";
        if (validate(this.flight_rules.toString())) line+="flight_rules=\""+this.flight_rules+"\" ";
        if (validate(this.rvsm_status.toString())) line+="rvsm_status=\""+this.rvsm_status+"\" ";
        if (validate(this.start_date.toString())) line+="start_date=\""+this.start_date+"\" ";
        if (validate(this.prep_flag_1.toString())) line+="prep_flag_1=\""+this.prep_flag_1+"\" ";
        if (validate(this.prep_flag_2.toString())) line+="prep_flag_2=\""+this.prep_flag_2+"\" ";
        if (validate(this.prep_flag_3.toString())) line+="prep_flag_3=\""+this.prep_flag_3+"\" ";
        if (validate(this.exercise_name.toString())) line+="exercise_name=\""+this.exercise_name+"\" ";
        if (validate(this.traffic_env_name.toString())) line+="traffic_env_name=\""+this.traffic_env_name+"\" ";
        
        //inherited composition vectors
        if (!this.applicationDatalinkFlights.isEmpty()){
        	// The first block with a child closes the start tag with ">" and sets sub, so the
        	// blocks that follow add no ">" of their own.
        	if (!sub) line+=">";
        	sub=true;
        	// Children are appended in list order, so the vector order is the order in which they
        	// appear inside the element.
        	Iterator it = this.applicationDatalinkFlights.iterator();
        	ApplicationDatalinkFlightModel applicationDatalinkFlight ;
        	while(it.hasNext()){
        		applicationDatalinkFlight = (ApplicationDatalinkFlightModel)it.next();
        		// Each child writes its own complete element. Its content is inserted unchanged,
        		// with no separator or indentation added here.
        		line += applicationDatalinkFlight.toString();
        	}
        }
        // Equipment children follow all datalink children, whatever order they were added in
        // relative to each other's lists.
        if (!this.equipments.isEmpty()){
        	if (!sub) line+=">";
        	sub=true;
        	Iterator it = this.equipments.iterator();
        	EquipmentModel equipment ;
        	while(it.hasNext()){
        		equipment = (EquipmentModel)it.next();
        		line += equipment.toString();
        	}
        }
        if (!this.cfmuParameterss.isEmpty()){
        	if (!sub) line+=">";
        	sub=true;
        	Iterator it = this.cfmuParameterss.iterator();
        	CfmuParametersModel cfmuParameters ;
        	while(it.hasNext()){
        		cfmuParameters = (CfmuParametersModel)it.next();
        		line += cfmuParameters.toString();
        	}
        }
        //vectors referre aggregation
        if (!this.Aircraft_modelAcrModels.isEmpty()){
            // Only the first reference block to run writes ">", and only when no composition
            // child came before it; later blocks see sub already true and skip it.
            if (!sub) line+=">";
            sub=true;
            Iterator itAcrModelaircraft_model = Aircraft_modelAcrModels.iterator();
            while (itAcrModelaircraft_model.hasNext()){
        		AcrModelModel entity = (AcrModelModel)itAcrModelaircraft_model.next();
        		// Writes a tab and then a self-closing element that carries only the referenced
        		// model's aircraft_model value. The object_type attribute names the class that the
        		// reference points to.
        		line += "\t<Flight_referTo_aircraft_model object_type=\"AcrModel\" aircraft_model=\""+entity.getAircraft_model()+"\"/>";
        	}
        }
        if (!this.AdepAirports.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAirportadep = AdepAirports.iterator();
            while (itAirportadep.hasNext()){
        		AirportModel entity = (AirportModel)itAirportadep.next();
        		// Departure and arrival airports use the same AirportModel class. They are told
        		// apart only by the element and attribute names adep or ades.
        		line += "\t<Flight_referTo_adep object_type=\"Airport\" adep=\""+entity.getAirport_name()+"\"/>";
        	}
        }
        if (!this.AdesAirports.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAirportades = AdesAirports.iterator();
            while (itAirportades.hasNext()){
        		AirportModel entity = (AirportModel)itAirportades.next();
        		line += "\t<Flight_referTo_ades object_type=\"Airport\" ades=\""+entity.getAirport_name()+"\"/>";
        	}
        }
        if (!this.Gate_adepGates.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itGategate_adep = Gate_adepGates.iterator();
            while (itGategate_adep.hasNext()){
        		GateModel entity = (GateModel)itGategate_adep.next();
        		// Gate, terminal and runway references come in departure and arrival pairs, and
        		// each pair reads the same name getter of the referenced model.
        		line += "\t<Flight_referTo_gate_adep object_type=\"Gate\" gate_adep=\""+entity.getGate_name()+"\"/>";
        	}
        }
        if (!this.Gate_adesGates.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itGategate_ades = Gate_adesGates.iterator();
            while (itGategate_ades.hasNext()){
        		GateModel entity = (GateModel)itGategate_ades.next();
        		line += "\t<Flight_referTo_gate_ades object_type=\"Gate\" gate_ades=\""+entity.getGate_name()+"\"/>";
        	}
        }
        if (!this.Terminal_adepTerminals.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itTerminalterminal_adep = Terminal_adepTerminals.iterator();
            while (itTerminalterminal_adep.hasNext()){
        		TerminalModel entity = (TerminalModel)itTerminalterminal_adep.next();
        		line += "\t<Flight_referTo_terminal_adep object_type=\"Terminal\" terminal_adep=\""+entity.getTerminal_name()+"\"/>";
        	}
        }
        if (!this.Terminal_adesTerminals.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itTerminalterminal_ades = Terminal_adesTerminals.iterator();
            while (itTerminalterminal_ades.hasNext()){
        		TerminalModel entity = (TerminalModel)itTerminalterminal_ades.next();
        		line += "\t<Flight_referTo_terminal_ades object_type=\"Terminal\" terminal_ades=\""+entity.getTerminal_name()+"\"/>";
        	}
        }
        if (!this.Runway_adepRunways.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itRunwayrunway_adep = Runway_adepRunways.iterator();
            while (itRunwayrunway_adep.hasNext()){
        		RunwayModel entity = (RunwayModel)itRunwayrunway_adep.next();
        		line += "\t<Flight_referTo_runway_adep object_type=\"Runway\" runway_adep=\""+entity.getRunway_name()+"\"/>";
        	}
        }
        if (!this.Runway_adesRunways.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itRunwayrunway_ades = Runway_adesRunways.iterator();
            while (itRunwayrunway_ades.hasNext()){
        		RunwayModel entity = (RunwayModel)itRunwayrunway_ades.next();
        		line += "\t<Flight_referTo_runway_ades object_type=\"Runway\" runway_ades=\""+entity.getRunway_name()+"\"/>";
        	}
        }
        if (!this.Adep_pathAirportPaths.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAirportPathadep_path = Adep_pathAirportPaths.iterator();
            while (itAirportPathadep_path.hasNext()){
        		AirportPathModel entity = (AirportPathModel)itAirportPathadep_path.next();
        		// Both airport path lists hold AirportPathModel objects and write
        		// getAirport_path_name, under adep_path or ades_path.
        		line += "\t<Flight_referTo_adep_path object_type=\"AirportPath\" adep_path=\""+entity.getAirport_path_name()+"\"/>";
        	}
        }
        if (!this.Ades_pathAirportPaths.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAirportPathades_path = Ades_pathAirportPaths.iterator();
            while (itAirportPathades_path.hasNext()){
        		AirportPathModel entity = (AirportPathModel)itAirportPathades_path.next();
        		line += "\t<Flight_referTo_ades_path object_type=\"AirportPath\" ades_path=\""+entity.getAirport_path_name()+"\"/>";
        	}
        }
        if (!this.FlightpathFlightPaths.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itFlightPathflightpath = FlightpathFlightPaths.iterator();
            while (itFlightPathflightpath.hasNext()){
        		FlightPathModel entity = (FlightPathModel)itFlightPathflightpath.next();
        		// Flight path and sector list references write only their name, like the other
        		// reference blocks.
        		line += "\t<Flight_referTo_flightpath object_type=\"FlightPath\" flightpath=\""+entity.getFlight_path_name()+"\"/>";
        	}
        }
        if (!this.Sector_listSectorLists.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itSectorListsector_list = Sector_listSectorLists.iterator();
            while (itSectorListsector_list.hasNext()){
        		SectorListModel entity = (SectorListModel)itSectorListsector_list.next();
        		line += "\t<Flight_referTo_sector_list object_type=\"SectorList\" sector_list=\""+entity.getSector_list_name()+"\"/>";
        	}
        }
        if (!this.Aircraft_typeAircrafts.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAircraftaircraft_type = Aircraft_typeAircrafts.iterator();
            while (itAircraftaircraft_type.hasNext()){
        		AircraftModel entity = (AircraftModel)itAircraftaircraft_type.next();
        		line += "\t<Flight_referTo_aircraft_type object_type=\"Aircraft\" aircraft_type=\""+entity.getAircraft_name()+"\"/>";
        	}
        }
        if (!this.Airline_nameAirlines.isEmpty()){
            if (!sub) line+=">";
            sub=true;
            Iterator itAirlineairline_name = Airline_nameAirlines.iterator();
            while (itAirlineairline_name.hasNext()){
        		AirlineModel entity = (AirlineModel)itAirlineairline_name.next();
        		// The attribute is named airline_name, but its value is taken from the airline
        		// model's getAirline_code.
        		line += "\t<Flight_referTo_airline_name object_type=\"Airline\" airline_name=\""+entity.getAirline_code()+"\"/>";
        	}
        }
        // When nothing was nested, the start tag is closed in place. The two tests are exclusive,
        // so exactly one ending is added.
        if (!sub) line+="/>";
        // The closing tag follows the last reference, or the last child if there are no
        // references, with no tab in front of it.
        if (sub) line+="</Flight>";
        return line;
	}
	
	
	
	/**
	 * Replaces every attribute from data; the child and reference vectors are left untouched.
	 * Returns true when all thirty assignments finish.
	 */
	public boolean fromString(String data){
		
		try{

		    int index=0;
						// Each key passed to search includes the trailing "=" so the lookup
						// matches the attribute form that toString writes, for example
						// flight_id="...". The wrapper constructors do any conversion and may
						// throw on text they reject.
						this.flight_id= new TypeIntegerPositive(search("flight_id=",data));
					this.callsign= new TypeString(search("callsign=",data));
					// Enumerated attributes are assigned directly here, bypassing the value lists
					// that their setters enforce.
					this.flight_type= new TypeString(search("flight_type=",data));
					this.start_time= new TypeTime(search("start_time=",data));
					this.ending_time= new TypeTime(search("ending_time=",data));
					this.etd= new TypeTime(search("etd=",data));
					this.entry_level= new TypeFlightLevel(search("entry_level=",data));
					this.goto_level= new TypeFlightLevel(search("goto_level=",data));
					this.exit_level= new TypeFlightLevel(search("exit_level=",data));
					this.rfl= new TypeFlightLevel(search("rfl=",data));
					this.speed_domain= new TypeString(search("speed_domain=",data));
					this.speed_value= new TypeFloat(search("speed_value=",data));
					this.range= new TypeString(search("range=",data));
					this.wake_turbulence_cat= new TypeString(search("wake_turbulence_cat=",data));
					this.aircraft_patrol= new TypeIntegerPositive(search("aircraft_patrol=",data));
					this.ssr_code= new TypeSSRCode(search("ssr_code=",data));
					this.ssr_mode= new TypeSSRMode(search("ssr_mode=",data));
					this.air_managed_by= new TypeString(search("air_managed_by=",data));
					this.nsap_selector= new TypeString(search("nsap_selector=",data));
					this.start_atc_centre_name= new TypeString(search("start_atc_centre_name=",data));
					this.mass= new TypeIntegerPositive(search("mass=",data));
					this.weight_category= new TypeString(search("weight_category=",data));
					this.flight_rules= new TypeString(search("flight_rules=",data));
					this.rvsm_status= new TypeString(search("rvsm_status=",data));
					this.start_date= new TypeDate(search("start_date=",data));
					this.prep_flag_1= new TypeString(search("prep_flag_1=",data));
					this.prep_flag_2= new TypeString(search("prep_flag_2=",data));
					this.prep_flag_3= new TypeString(search("prep_flag_3=",data));
					this.exercise_name= new TypeString(search("exercise_name=",data));
					this.traffic_env_name= new TypeString(search("traffic_env_name=",data));
			
			// Reached only if no wrapper constructor or search call threw.
			return true;
		}catch(Exception e){
			// On an exception the stack trace is printed and false is returned. Fields assigned
			// before the failing one keep their new values, and the fields after it keep their
			// previous ones.
			e.printStackTrace();
			return false;
		}

		
		
	}

	
}
