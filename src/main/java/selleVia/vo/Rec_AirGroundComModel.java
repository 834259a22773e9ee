/*
 * Holds one air-ground communication record as typed attribute holders plus four lists of related
 * Cwp, Flight, Control and Sector models, and converts it to and from a tag-based text form. The
 * constructor calls initialise to create empty holders and lists, then numbers the record from a
 * counter shared by every instance. toString writes the attributes that pass validate into an
 * opening tag, then one self-closing child line per related model, then a closing tag. fromString
 * reads the same layout back, rebuilding the attribute holders and appending one model for each
 * child tag it finds.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_AirGroundComModel extends ECHOES_Model {

    //attributes
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString source_name;
    protected TypeString message_type;
    protected TypeString message_direction;
    protected TypeString message_status;
    protected TypeString message_text;
    protected TypeString param1;
    protected TypeString param2;
    protected TypeString param3;
    protected TypeText param4;
    protected TypeText param5;
    protected TypeString exercise_name;

    /**
     * Class-wide counter shared by all instances; the constructor pre-increments it, so the first
     * record created gets n_obs 1, the second 2, and so on. Neither setN_obs nor fromString
     * changes it.
     */
    protected static int nb = 0;

    //relations
    public Vector Cwp_nameCwps;
    /**
     * The relation lists are raw Vectors; toString casts Cwp_nameCwps entries to CwpModel,
     * CallsignFlights to FlightModel, PositionControls to ControlModel and SectorSectors to
     * SectorModel, so an entry of any other type makes toString throw ClassCastException.
     */
    public Vector CallsignFlights;
    public Vector PositionControls;
    public Vector SectorSectors;
    

    //header
    public String header = "n_obs,reptime,simulator_time,source_name,message_type,message_direction,message_status,message_text,exercise_name," ;

    /**
    *  Creates a new <CODE>Rec_AirGroundComModel</CODE> model
    */
    public Rec_AirGroundComModel(){
        // initialise must run first because it creates n_obs, which the next line sets; without it
        // n_obs would still be null.
        initialise();
        n_obs.set(++nb);
    }

    /**
    *  Initialization of all the elements
    */
    public void initialise(){
        // Replaces every attribute holder and relation list with a fresh empty one, so calling it
        // again on a used record discards its values and relations.
        n_obs = new TypeIntegerPositive();

        reptime = new TypeTime();

        simulator_time = new TypeTimePrecise();

        source_name = new TypeString();

        message_type = new TypeString();

        message_direction = new TypeString();

        message_status = new TypeString();

        message_text = new TypeString();

        param1 = new TypeString();

        param2 = new TypeString();

        param3 = new TypeString();

        param4 = new TypeText();

        param5 = new TypeText();

        exercise_name = new TypeString();

        // Relation lists start empty, and toString writes no child lines for an empty list.
        Cwp_nameCwps = new Vector();

        CallsignFlights = new Vector();

        PositionControls = new Vector();

        SectorSectors = new Vector();


    }

    /**
     * Unlike the String setters, this takes a number and has no null check; it overwrites the
     * value the constructor took from the counter without changing the counter.
     */
    public void setN_obs(long value) {
        n_obs.set(value);
    }

    public TypeIntegerPositive getN_obs() {
        return n_obs;
    }

    /**
     * Each String setter ignores null, so passing null leaves the previous value in place rather
     * than clearing it; a non-null value goes to the holder's own set.
     */
    public void setReptime(String value){
       if (value != null) reptime.set(value);
    }

    /**
     * Getters return the held attribute object itself, so changes made through it show up in this
     * record and in toString.
     */
    public TypeTime getReptime() {
        return reptime;
    }

    public void setSimulator_time(String value){
       if (value != null) simulator_time.set(value);
    }

    public TypeTimePrecise getSimulator_time() {
        return simulator_time;
    }

    public void setSource_name(String value){
       if (value != null) source_name.set(value);
    }

    public TypeString getSource_name() {
        return source_name;
    }

    public void setMessage_type(String value){
       if (value != null) message_type.set(value);
    }

    public TypeString getMessage_type() {
        return message_type;
    }

    public void setMessage_direction(String value){
       if (value != null) message_direction.set(value);
    }

    public TypeString getMessage_direction() {
        return message_direction;
    }

    public void setMessage_status(String value){
       if (value != null) message_status.set(value);
    }

    public TypeString getMessage_status() {
        return message_status;
    }

    public void setMessage_text(String value){
       if (value != null) message_text.set(value);
    }

    public TypeString getMessage_text() {
        return message_text;
    }

    public void setParam1(String value){
       if (value != null) param1.set(value);
    }

    public TypeString getParam1() {
        return param1;
    }

    public void setParam2(String value){
       if (value != null) param2.set(value);
    }

    public TypeString getParam2() {
        return param2;
    }

    public void setParam3(String value){
       if (value != null) param3.set(value);
    }

    public TypeString getParam3() {
        return param3;
    }

    /**
     * param4 and param5 use TypeText rather than TypeString, while their setters still take a
     * plain String.
     */
    public void setParam4(String value){
       if (value != null) param4.set(value);
    }

    public TypeText getParam4() {
        return param4;
    }

    public void setParam5(String value){
       if (value != null) param5.set(value);
    }

    public TypeText getParam5() {
        return param5;
    }

    public void setExercise_name(String value){
       if (value != null) exercise_name.set(value);
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }


    /** Print the Rec_AirGroundCom model
     */
    public void print(){
        // Sends the same text that toString builds to ReportGW.message, with this record as the
        // source.
        ReportGW.message(this , toString());
    }

    @Override
    public String toString(){
        // 600 is only the starting capacity; the buffer grows if the record is longer.
        StringBuffer line = new StringBuffer(600);
        Iterator itCwpcwp_name;
        Iterator itFlightcallsign;
        Iterator itControlposition;
        Iterator itSectorsector;
        
        line.append("<Rec_AirGroundCom ");
        // An attribute is written as Name="value" plus a space only when validate accepts its
        // string form; these Name= prefixes are the keys fromString searches for, so renaming one
        // side breaks the round trip.
        if (validate(n_obs.toString()))
        line.append("N_obs=\"" + n_obs + "\" ");

        if (validate(reptime.toString()))
        line.append("Reptime=\"" + reptime + "\" ");

        if (validate(simulator_time.toString()))
        line.append("Simulator_time=\"" + simulator_time + "\" ");

        if (validate(source_name.toString()))
        line.append("Source_name=\"" + source_name + "\" ");

        if (validate(message_type.toString()))
        line.append("Message_type=\"" + message_type + "\" ");

        if (validate(message_direction.toString()))
        line.append("Message_direction=\"" + message_direction + "\" ");

        if (validate(message_status.toString()))
        line.append("Message_status=\"" + message_status + "\" ");

        if (validate(message_text.toString()))
        line.append("Message_text=\"" + message_text + "\" ");

        if (validate(param1.toString()))
        line.append("Param1=\"" + param1 + "\" ");

        if (validate(param2.toString()))
        line.append("Param2=\"" + param2 + "\" ");

        if (validate(param3.toString()))
        line.append("Param3=\"" + param3 + "\" ");

        if (validate(param4.toString()))
        line.append("Param4=\"" + param4 + "\" ");

        if (validate(param5.toString()))
        line.append("Param5=\"" + param5 + "\" ");

        if (validate(exercise_name.toString()))
        line.append("Exercise_name=\"" + exercise_name + "\" ");

        // The opening tag is closed after the attributes so that each relation below becomes its
        // own tab-indented child line, for example a <Rec_AirGroundCom_referTo_sector ...
        // Sector="..."/> line, before </Rec_AirGroundCom> ends the record.
        line.append(">\n");

        
        if (!Cwp_nameCwps.isEmpty()){
            itCwpcwp_name = Cwp_nameCwps.iterator();

            while(itCwpcwp_name.hasNext()){
                CwpModel entity = (CwpModel)itCwpcwp_name.next();
                // Each related model is written as one identifying value only (cwp id, callsign,
                // controller function or sector name), so fromString can restore just that value
                // on a new model.
                line.append("\t<Rec_AirGroundCom_referTo_cwp_name object_type=\"Cwp\" Cwp_name=\"" + entity.getCwp_id() + "\"/>\n");
            }
        }
        if (!CallsignFlights.isEmpty()){
            itFlightcallsign = CallsignFlights.iterator();

            while(itFlightcallsign.hasNext()){
                FlightModel entity = (FlightModel)itFlightcallsign.next();
                line.append("\t<Rec_AirGroundCom_referTo_callsign object_type=\"Flight\" Callsign=\"" + entity.getCallsign() + "\"/>\n");
            }
        }
        if (!PositionControls.isEmpty()){
            itControlposition = PositionControls.iterator();

            while(itControlposition.hasNext()){
                ControlModel entity = (ControlModel)itControlposition.next();
                line.append("\t<Rec_AirGroundCom_referTo_position object_type=\"Control\" Position=\"" + entity.getController_function() + "\"/>\n");
            }
        }
        if (!SectorSectors.isEmpty()){
            itSectorsector = SectorSectors.iterator();

            while(itSectorsector.hasNext()){
                SectorModel entity = (SectorModel)itSectorsector.next();
                line.append("\t<Rec_AirGroundCom_referTo_sector object_type=\"Sector\" Sector=\"" + entity.getSector_name() + "\"/>\n");
            }
        }

        line.append("</Rec_AirGroundCom>\n");

        return line.toString();
    }

    /**
     * Returns true when parsing finishes, and false after logging any exception through
     * ReportGW.error; attributes assigned before the failure keep their new values.
     */
    public boolean fromString(String data){
        try{
            
            String l_data = null;
            int start, stop;
            
            // Each attribute holder is replaced by a new one built from the text that search finds
            // after its Name= key in the whole data string.
            n_obs = new TypeIntegerPositive(search("N_obs=",data));

            reptime = new TypeTime(search("Reptime=",data));

            simulator_time = new TypeTimePrecise(search("Simulator_time=",data));

            source_name = new TypeString(search("Source_name=",data));

            message_type = new TypeString(search("Message_type=",data));

            message_direction = new TypeString(search("Message_direction=",data));

            message_status = new TypeString(search("Message_status=",data));

            message_text = new TypeString(search("Message_text=",data));

            param1 = new TypeString(search("Param1=",data));

            param2 = new TypeString(search("Param2=",data));

            param3 = new TypeString(search("Param3=",data));

            param4 = new TypeText(search("Param4=",data));

            param5 = new TypeText(search("Param5=",data));

            exercise_name = new TypeString(search("Exercise_name=",data));
            

            // For each child tag, the text from the tag to the next "/>" is cut out so that search
            // looks for Cwp_name= only inside that element. If no "/>" follows, stop is -1,
            // substring throws and the method returns false.
            start = data.indexOf("<Rec_AirGroundCom_referTo_cwp_name");
            while (start >= 0){
                CwpModel entity = new CwpModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setCwp_id(search("Cwp_name=",l_data));
                // Models are appended to the lists as they stand; fromString does not clear them,
                // so relations already present, including those from an earlier call, stay ahead
                // of the parsed ones.
                Cwp_nameCwps.add(entity);
                
                // Searching again from start+1 moves past the current tag, so the loop visits each
                // occurrence once and ends when indexOf returns -1.
                start = data.indexOf("<Rec_AirGroundCom_referTo_cwp_name",start+1);
            }
            start = data.indexOf("<Rec_AirGroundCom_referTo_callsign");
            while (start >= 0){
                FlightModel entity = new FlightModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setCallsign(search("Callsign=",l_data));
                CallsignFlights.add(entity);
                
                start = data.indexOf("<Rec_AirGroundCom_referTo_callsign",start+1);
            }
            start = data.indexOf("<Rec_AirGroundCom_referTo_position");
            while (start >= 0){
                ControlModel entity = new ControlModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setController_function(search("Position=",l_data));
                PositionControls.add(entity);
                
                start = data.indexOf("<Rec_AirGroundCom_referTo_position",start+1);
            }
            start = data.indexOf("<Rec_AirGroundCom_referTo_sector");
            while (start >= 0){
                SectorModel entity = new SectorModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setSector_name(search("Sector=",l_data));
                SectorSectors.add(entity);
                
                start = data.indexOf("<Rec_AirGroundCom_referTo_sector",start+1);
            }
            return true;
        }
        catch(Exception e){
            ReportGW.error(this, "Error creating fromString: " , e);
            return false;
        }
    }
}
