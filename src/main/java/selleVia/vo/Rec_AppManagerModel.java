/*
 * Holds one arrival-manager record: typed attributes, a list of nested Rec_ArrFlight_ListModel
 * records and a list of related ArrivalManagerModel entries, with conversion to and from tag-based
 * text. toString writes the attributes into an opening tag, embeds the full toString output of
 * each nested record, then writes one self-closing reference per arrival manager. fromString
 * reverses this and hands each nested record its own slice of the text for that record's
 * fromString. The constructor numbers instances from a counter shared by all Rec_AppManagerModel
 * objects.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_AppManagerModel extends ECHOES_Model {

    //attributes
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString app_list_event;
    protected TypeString exercise_name;

    /**
     * This counter is separate from the one in Rec_ArrFlight_ListModel; each new record
     * pre-increments it and takes the result as n_obs.
     */
    protected static int nb = 0;

    //relations
    public Vector rec_ArrFlight_Lists;
    /**
     * rec_ArrFlight_Lists holds whole Rec_ArrFlight_ListModel objects that are written out in
     * full, while each AppmanagerArrivalManagers entry is reduced to its arr_mng_name; toString
     * casts each list to those types.
     */
    public Vector AppmanagerArrivalManagers;
    

    //header
    public String header = "n_obs,reptime,simulator_time,app_list_event,exercise_name," ;

    /**
    *  Creates a new <CODE>Rec_AppManagerModel</CODE> model
    */
    public Rec_AppManagerModel(){
        initialise();
        n_obs.set(++nb);
    }

    /**
    *  Initialization of all the elements
    */
    public void initialise(){
        n_obs = new TypeIntegerPositive();

        reptime = new TypeTime();

        simulator_time = new TypeTimePrecise();

        app_list_event = new TypeString();

        exercise_name = new TypeString();

        rec_ArrFlight_Lists = new Vector();

        AppmanagerArrivalManagers = new Vector();


    }

    public void setN_obs(long value) {
        n_obs.set(value);
    }

    public TypeIntegerPositive getN_obs() {
        return n_obs;
    }

    public void setReptime(String value){
       if (value != null) reptime.set(value);
    }

    public TypeTime getReptime() {
        return reptime;
    }

    public void setSimulator_time(String value){
       if (value != null) simulator_time.set(value);
    }

    public TypeTimePrecise getSimulator_time() {
        return simulator_time;
    }

    public void setApp_list_event(String value){
       if (value != null) app_list_event.set(value);
    }

    public TypeString getApp_list_event() {
        return app_list_event;
    }

    public void setExercise_name(String value){
       if (value != null) exercise_name.set(value);
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }


    /** Print the Rec_AppManager model
     */
    public void print(){
        ReportGW.message(this , toString());
    }

    @Override
    public String toString(){
        StringBuffer line = new StringBuffer(500);
        Iterator it;
        Iterator itArrivalManagerappmanager;
        
        line.append("<Rec_AppManager ");
        if (validate(n_obs.toString()))
        line.append("N_obs=\"" + n_obs + "\" ");

        if (validate(reptime.toString()))
        line.append("Reptime=\"" + reptime + "\" ");

        if (validate(simulator_time.toString()))
        line.append("Simulator_time=\"" + simulator_time + "\" ");

        if (validate(app_list_event.toString()))
        line.append("App_list_event=\"" + app_list_event + "\" ");

        if (validate(exercise_name.toString()))
        line.append("Exercise_name=\"" + exercise_name + "\" ");

        line.append(">\n");

        
        if (!rec_ArrFlight_Lists.isEmpty()){
            
            it = rec_ArrFlight_Lists.iterator();

            while(it.hasNext()){
                Rec_ArrFlight_ListModel model = (Rec_ArrFlight_ListModel)it.next();
                // Nested records are embedded with their own opening and closing tags, ahead of
                // the reference lines.
                line.append(model.toString());
            }
        }
        if (!AppmanagerArrivalManagers.isEmpty()){
            itArrivalManagerappmanager = AppmanagerArrivalManagers.iterator();

            while(itArrivalManagerappmanager.hasNext()){
                ArrivalManagerModel entity = (ArrivalManagerModel)itArrivalManagerappmanager.next();
                line.append("\t<Rec_AppManager_referTo_appmanager object_type=\"ArrivalManager\" Appmanager=\"" + entity.getArr_mng_name() + "\"/>\n");
            }
        }

        line.append("</Rec_AppManager>\n");

        return line.toString();
    }

    public boolean fromString(String data){
        try{
            
            String l_data = null;
            int start, stop;
            
            // search runs over the whole data string, nested records included; N_obs= does not
            // match inside the children's N_obs_afl= because the character after N_obs differs.
            n_obs = new TypeIntegerPositive(search("N_obs=",data));

            reptime = new TypeTime(search("Reptime=",data));

            simulator_time = new TypeTimePrecise(search("Simulator_time=",data));

            app_list_event = new TypeString(search("App_list_event=",data));

            exercise_name = new TypeString(search("Exercise_name=",data));
            

            start = data.indexOf("<Rec_AppManager_referTo_appmanager");
            while (start >= 0){
                ArrivalManagerModel entity = new ArrivalManagerModel();
                stop = data.indexOf("/>",start);
                l_data = data.substring(start,stop);
                entity.setArr_mng_name(search("Appmanager=",l_data));
                AppmanagerArrivalManagers.add(entity);
                
                start = data.indexOf("<Rec_AppManager_referTo_appmanager",start+1);
            }
            // The trailing space keeps this from matching the children's
            // <Rec_ArrFlight_List_referTo_callsign tags, which begin with the same text.
            start = data.indexOf("<Rec_ArrFlight_List ");
            while (start >= 0){
                Rec_ArrFlight_ListModel entity = new Rec_ArrFlight_ListModel();
                // The child receives the text from its tag up to its closing tag, or to the end
                // of data when no closing tag follows.
                stop = data.indexOf("</Rec_ArrFlight_List>",start);
                l_data = (stop >= 0) ? data.substring(start,stop) : data.substring(start);
                // The slice leaves out the closing tag but keeps the child's reference lines, so
                // the child's fromString rebuilds its callsign list; the boolean it returns is not
                // checked.
                entity.fromString(l_data);
                // A nested record without its own Exercise_name= takes the parent's, which was
                // already parsed above; creating the child has also advanced the
                // Rec_ArrFlight_ListModel counter.
                if (l_data.indexOf("Exercise_name=") < 0) entity.setExercise_name(getExercise_name().toString());
                rec_ArrFlight_Lists.add(entity);
                
                start = data.indexOf("<Rec_ArrFlight_List ",start+1);
            }
            return true;
        }
        catch(Exception e){
            ReportGW.error(this, "Error creating fromString: " , e);
            return false;
        }
    }
}
