/*
 * Keeps one Rec_Freq record of twelve typed attributes, including a float frequency, together with
 * lists of referenced Sector, Control, Cwp, Pwp and Flight entities, and turns it into tagged text
 * and back. toString writes an opening Rec_Freq element carrying the attributes that pass the
 * inherited validate check. It then writes one self-closing child line per list entry, grouped
 * list by list, followed by the closing tag. fromString reads each attribute with the inherited
 * search over the whole text and refills each list by scanning for its own child tag. Each
 * constructed instance is numbered from a counter shared across the class.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_FreqModel extends ECHOES_Model
{
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString event_type;
    protected TypeString event_action;
    protected TypeFloat frequency;
    protected TypeString param1;
    protected TypeString param2;
    protected TypeString param3;
    protected TypeString param4;
    protected TypeString param5;
    protected TypeString exercise_name;

    /**
     * Shared by every Rec_FreqModel and only incremented, so N_obs runs 1, 2, 3 in construction
     * order, independently of the counters in the other record classes.
     */
    protected static int nb = 0;

    /**
     * toString casts the elements of these raw vectors to SectorModel, ControlModel, CwpModel,
     * PwpModel and FlightModel, in this order of declaration, so another element type makes it
     * throw ClassCastException.
     */
    public Vector SectorSectors;
    public Vector PositionControls;
    public Vector Cwp_nameCwps;
    public Vector Pwp_namePwps;
    public Vector CallsignFlights;

    /**
     * Names the twelve attributes in the order toString writes them, each followed by a comma,
     * including the last.
     */
    public String header = "n_obs,reptime,simulator_time,event_type,event_action,frequency,param1,param2,param3,param4,param5,exercise_name,";

    public Rec_FreqModel(){
       initialise();

       // Runs after initialise, which creates n_obs. fromString may later overwrite n_obs from
       // text, but nb keeps counting only constructions.
       n_obs.set(++nb);
    }

    /**
     * Calling it again after construction replaces every holder and swaps all five lists for new
     * empty vectors.
     */
    public void initialise(){
        n_obs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        event_type = new TypeString();
        event_action = new TypeString();
        frequency = new TypeFloat();
        param1 = new TypeString();
        param2 = new TypeString();
        param3 = new TypeString();
        param4 = new TypeString();
        param5 = new TypeString();
        exercise_name = new TypeString();

        SectorSectors = new Vector();
        PositionControls = new Vector();
        Cwp_nameCwps = new Vector();
        Pwp_namePwps = new Vector();
        CallsignFlights = new Vector();
    }

    public void setN_obs(long p){
        n_obs.set(p);
    }

    public TypeIntegerPositive getN_obs(){
        return (n_obs);
    }

    public void setReptime(String p){
        // Null is ignored and the old value kept, as in every String setter here; the numeric
        // setters have no such check.
        if(p != null)
          reptime.set(p);
    }

    public TypeTime getReptime(){
        return (reptime);
    }

    public void setSimulator_time(String p){
        if(p != null)
          simulator_time.set(p);
    }

    public TypeTimePrecise getSimulator_time(){
        return (simulator_time);
    }

    public void setEvent_type(String p){
        if(p != null)
          event_type.set(p);
    }

    public TypeString getEvent_type(){
        return (event_type);
    }

    public void setEvent_action(String p){
        if(p != null)
          event_action.set(p);
    }

    public TypeString getEvent_action(){
        return (event_action);
    }

    /**
     * Takes a primitive float, so there is no null case; the value reaches the text through the
     * holder's toString.
     */
    public void setFrequency(float p){
        frequency.set(p);
    }

    public TypeFloat getFrequency(){
        return (frequency);
    }

    public void setParam1(String p){
        if(p != null)
          param1.set(p);
    }

    public TypeString getParam1(){
        return (param1);
    }

    public void setParam2(String p){
        if(p != null)
          param2.set(p);
    }

    public TypeString getParam2(){
        return (param2);
    }

    public void setParam3(String p){
        if(p != null)
          param3.set(p);
    }

    public TypeString getParam3(){
        return (param3);
    }

    public void setParam4(String p){
        if(p != null)
          param4.set(p);
    }

    public TypeString getParam4(){
        return (param4);
    }

    public void setParam5(String p){
        if(p != null)
          param5.set(p);
    }

    public TypeString getParam5(){
        return (param5);
    }

    public void setExercise_name(String p){
        if(p != null)
          exercise_name.set(p);
    }

    public TypeString getExercise_name(){
        return (exercise_name);
    }

    public void print(){
       ReportGW.message(this,this.toString());
    }

    public String toString(){
        // 1000 is only the starting capacity; with five reference lists the text can be longer,
        // and the buffer then grows.
        StringBuffer line = new StringBuffer(1000);

        line.append("<Rec_Freq ");
        if(validate(n_obs.toString()))
        line.append("N_obs=\"").append(n_obs).append("\" ");
        if(validate(reptime.toString()))
        line.append("Reptime=\"").append(reptime).append("\" ");
        if(validate(simulator_time.toString()))
        line.append("Simulator_time=\"").append(simulator_time).append("\" ");
        if(validate(event_type.toString()))
        line.append("Event_type=\"").append(event_type).append("\" ");
        if(validate(event_action.toString()))
        line.append("Event_action=\"").append(event_action).append("\" ");
        // Like every attribute, frequency is written only if its text passes validate; otherwise
        // its key is missing from the element.
        if(validate(frequency.toString()))
        line.append("Frequency=\"").append(frequency).append("\" ");
        if(validate(param1.toString()))
        line.append("Param1=\"").append(param1).append("\" ");
        if(validate(param2.toString()))
        line.append("Param2=\"").append(param2).append("\" ");
        if(validate(param3.toString()))
        line.append("Param3=\"").append(param3).append("\" ");
        if(validate(param4.toString()))
        line.append("Param4=\"").append(param4).append("\" ");
        if(validate(param5.toString()))
        line.append("Param5=\"").append(param5).append("\" ");
        if(validate(exercise_name.toString()))
        line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        // Child lines follow in a fixed list order. fromString scans for each tag kind
        // independently, so that order is not relied on when reading back.
        line.append(">\n");

        if(!SectorSectors.isEmpty()){
            Iterator itSectorsector = SectorSectors.iterator();
            while(itSectorsector.hasNext()){
                SectorModel entity = (SectorModel)itSectorsector.next();
                line.append("\t<Rec_Freq_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
            }
        }

        if(!PositionControls.isEmpty()){
            Iterator itControlposition = PositionControls.iterator();
            while(itControlposition.hasNext()){
                ControlModel entity = (ControlModel)itControlposition.next();
                line.append("\t<Rec_Freq_referTo_position object_type=\"Control\" Position=\"").append(entity.getController_function()).append("\"/>\n");
            }
        }

        if(!Cwp_nameCwps.isEmpty()){
            Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
            while(itCwpcwp_name.hasNext()){
                CwpModel entity = (CwpModel)itCwpcwp_name.next();
                line.append("\t<Rec_Freq_referTo_cwp_name object_type=\"Cwp\" Cwp_name=\"").append(entity.getCwp_id()).append("\"/>\n");
            }
        }

        if(!Pwp_namePwps.isEmpty()){
            Iterator itPwppwp_name = Pwp_namePwps.iterator();
            while(itPwppwp_name.hasNext()){
                PwpModel entity = (PwpModel)itPwppwp_name.next();
                line.append("\t<Rec_Freq_referTo_pwp_name object_type=\"Pwp\" Pwp_name=\"").append(entity.getPwp_id()).append("\"/>\n");
            }
        }

        if(!CallsignFlights.isEmpty()){
            Iterator itFlightcallsign = CallsignFlights.iterator();
            while(itFlightcallsign.hasNext()){
                FlightModel entity = (FlightModel)itFlightcallsign.next();
                // Of each referenced flight only the callsign is written, and fromString restores
                // it through setCallsign on a new FlightModel.
                line.append("\t<Rec_Freq_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n");
            }
        }
        line.append("</Rec_Freq>\n");

        return line.toString();
    }

    public boolean fromString(String data){
        try{
            int index;

            // Each holder is replaced by a new object built from the searched text, so references
            // obtained from the getters earlier stop following this record.
            n_obs = new TypeIntegerPositive( search("N_obs=", data) );
            reptime = new TypeTime( search("Reptime=", data) );
            simulator_time = new TypeTimePrecise( search("Simulator_time=", data) );
            event_type = new TypeString( search("Event_type=", data) );
            event_action = new TypeString( search("Event_action=", data) );
            // If the TypeFloat constructor throws on the searched text, the catch below turns that
            // into a false result, with the earlier holders already replaced.
            frequency = new TypeFloat( search("Frequency=", data) );
            param1 = new TypeString( search("Param1=", data) );
            param2 = new TypeString( search("Param2=", data) );
            param3 = new TypeString( search("Param3=", data) );
            param4 = new TypeString( search("Param4=", data) );
            param5 = new TypeString( search("Param5=", data) );
            exercise_name = new TypeString( search("Exercise_name=", data) );


            // Each tag kind is located anywhere in data, in any order. New entries are appended
            // because the lists are not cleared first, so parsing into a used object keeps the old
            // references.
            index = data.indexOf("<Rec_Freq_referTo_sector");
            while(index >= 0){
                SectorModel entity = new SectorModel();
                // The slice from the tag up to its next "/>" keeps the search on this element's
                // Sector key. If no "/>" follows, indexOf returns -1, substring throws, and
                // parsing ends with false.
                entity.setSector_name( search("Sector=",data.substring(index,data.indexOf("/>",index))));
                SectorSectors.add(entity);
                // Searching from index+1 moves past the tag just handled, so each child is read
                // once; the loop ends when indexOf returns -1.
                index = data.indexOf("<Rec_Freq_referTo_sector",index+1);
            }

            index = data.indexOf("<Rec_Freq_referTo_position");
            while(index >= 0){
                ControlModel entity = new ControlModel();
                entity.setController_function( search("Position=",data.substring(index,data.indexOf("/>",index))));
                PositionControls.add(entity);
                index = data.indexOf("<Rec_Freq_referTo_position",index+1);
            }

            index = data.indexOf("<Rec_Freq_referTo_cwp_name");
            while(index >= 0){
                CwpModel entity = new CwpModel();
                entity.setCwp_id( search("Cwp_name=",data.substring(index,data.indexOf("/>",index))));
                Cwp_nameCwps.add(entity);
                index = data.indexOf("<Rec_Freq_referTo_cwp_name",index+1);
            }

            index = data.indexOf("<Rec_Freq_referTo_pwp_name");
            while(index >= 0){
                PwpModel entity = new PwpModel();
                entity.setPwp_id( search("Pwp_name=",data.substring(index,data.indexOf("/>",index))));
                Pwp_namePwps.add(entity);
                index = data.indexOf("<Rec_Freq_referTo_pwp_name",index+1);
            }

            index = data.indexOf("<Rec_Freq_referTo_callsign");
            while(index >= 0){
                FlightModel entity = new FlightModel();
                entity.setCallsign( search("Callsign=",data.substring(index,data.indexOf("/>",index))));
                CallsignFlights.add(entity);
                index = data.indexOf("<Rec_Freq_referTo_callsign",index+1);
            }

            return true;
        }
        catch(Exception e){
            // Holders and list entries changed before the failing step are kept. The false result
            // and the logged error are the only signs that parsing stopped part way.
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
