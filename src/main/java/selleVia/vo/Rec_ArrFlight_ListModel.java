/*
 * Holds one entry of an arrival flight list (observation number, queue position, ETA, manager
 * order and exercise name) plus a list of related FlightModel callsigns. toString writes the
 * attributes that pass validate into an opening tag, followed by one self-closing callsign
 * reference per flight and a closing tag, and fromString reads that layout back.
 * Rec_AppManagerModel embeds these records and passes each one its own slice of text.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_ArrFlight_ListModel extends ECHOES_Model {

    //attributes
    protected TypeIntegerPositive n_obs_afl;
    protected TypeIntegerPositive position_in_queue;
    protected TypeTime eta;
    protected TypeString manager_order;
    protected TypeString exercise_name;

    /**
     * Counter shared by all instances; the constructor pre-increments it into n_obs_afl, so the
     * first entry created gets 1. Entries built inside Rec_AppManagerModel.fromString also advance
     * it before their parsed value replaces the number.
     */
    protected static int nb = 0;

    //relations
    public Vector CallsignFlights;
    

    //header
    public String header = "n_obs_afl,position_in_queue,eta,manager_order,exercise_name,n_obs," ;

    /**
    *  Creates a new <CODE>Rec_ArrFlight_ListModel</CODE> model
    */
    public Rec_ArrFlight_ListModel(){
        initialise();
        n_obs_afl.set(++nb);
    }

    /**
    *  Initialization of all the elements
    */
    public void initialise(){
        n_obs_afl = new TypeIntegerPositive();

        position_in_queue = new TypeIntegerPositive();

        eta = new TypeTime();

        manager_order = new TypeString();

        exercise_name = new TypeString();

        CallsignFlights = new Vector();


    }

    public void setN_obs_afl(long value) {
        n_obs_afl.set(value);
    }

    public TypeIntegerPositive getN_obs_afl() {
        return n_obs_afl;
    }

    /**
     * Queue position is set as a number with no null check, like n_obs_afl; only the String
     * setters skip null.
     */
    public void setPosition_in_queue(long value) {
        position_in_queue.set(value);
    }

    public TypeIntegerPositive getPosition_in_queue() {
        return position_in_queue;
    }

    public void setEta(String value){
       if (value != null) eta.set(value);
    }

    public TypeTime getEta() {
        return eta;
    }

    public void setManager_order(String value){
       if (value != null) manager_order.set(value);
    }

    public TypeString getManager_order() {
        return manager_order;
    }

    public void setExercise_name(String value){
       if (value != null) exercise_name.set(value);
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }


    /** Print the Rec_ArrFlight_List model
     */
    public void print(){
        ReportGW.message(this , toString());
    }

    @Override
    public String toString(){
        StringBuffer line = new StringBuffer(500);
        Iterator itFlightcallsign;
        
        line.append("<Rec_ArrFlight_List ");
        if (validate(n_obs_afl.toString()))
        line.append("N_obs_afl=\"" + n_obs_afl + "\" ");

        if (validate(position_in_queue.toString()))
        line.append("Position_in_queue=\"" + position_in_queue + "\" ");

        // Eta, Manager_order and Exercise_name are written only when validate accepts them, using
        // the same Key= strings that fromString looks for.
        if (validate(eta.toString()))
        line.append("Eta=\"" + eta + "\" ");

        if (validate(manager_order.toString()))
        line.append("Manager_order=\"" + manager_order + "\" ");

        if (validate(exercise_name.toString()))
        line.append("Exercise_name=\"" + exercise_name + "\" ");

        line.append(">\n");

        
        if (!CallsignFlights.isEmpty()){
            itFlightcallsign = CallsignFlights.iterator();

            while(itFlightcallsign.hasNext()){
                FlightModel entity = (FlightModel)itFlightcallsign.next();
                // Each flight is reduced to its callsign, which is all that fromString restores on
                // a new FlightModel.
                line.append("\t<Rec_ArrFlight_List_referTo_callsign object_type=\"Flight\" Callsign=\"" + entity.getCallsign() + "\"/>\n");
            }
        }

        line.append("</Rec_ArrFlight_List>\n");

        return line.toString();
    }

    /**
     * Returns false and logs through ReportGW.error if anything throws, for example when a
     * callsign reference has no closing "/>"; fields already replaced keep their new values.
     */
    public boolean fromString(String data){
        try{
            
            String l_data = null;
            int start, stop;
            
            n_obs_afl = new TypeIntegerPositive(search("N_obs_afl=",data));

            position_in_queue = new TypeIntegerPositive(search("Position_in_queue=",data));

            eta = new TypeTime(search("Eta=",data));

            manager_order = new TypeString(search("Manager_order=",data));

            exercise_name = new TypeString(search("Exercise_name=",data));
            

            // The callsign list is appended to rather than cleared, and each search restarts one
            // character past the previous match, so every reference is read once.
            start = data.indexOf("<Rec_ArrFlight_List_referTo_callsign");
            while (start >= 0){
                FlightModel entity = new FlightModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setCallsign(search("Callsign=",l_data));
                CallsignFlights.add(entity);
                
                start = data.indexOf("<Rec_ArrFlight_List_referTo_callsign",start+1);
            }
            return true;
        }
        catch(Exception e){
            ReportGW.error(this, "Error creating fromString: " , e);
            return false;
        }
    }
}
