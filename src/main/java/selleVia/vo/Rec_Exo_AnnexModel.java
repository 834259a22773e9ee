/*
 * Keeps one Rec_Exo_Annex record of fifteen typed attributes, all text holders apart from the
 * positive integer n_obs and the time reptime, and turns it into tagged text and back. toString
 * writes the attributes that pass the inherited validate check into an opening element that is
 * closed straight away, since the record references no other entities. fromString rebuilds each
 * attribute with the inherited search. Each constructed instance is numbered from a counter shared
 * across the class.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class Rec_Exo_AnnexModel extends ECHOES_Model
{
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeString event_type;
    protected TypeString event_action;
    protected TypeString param1;
    protected TypeString param2;
    protected TypeString param3;
    protected TypeString param4;
    protected TypeString param5;
    protected TypeString param6;
    protected TypeString param7;
    protected TypeString param8;
    protected TypeString param9;
    protected TypeString param10;
    protected TypeString exercise_name;

    /**
     * Shared by every Rec_Exo_AnnexModel and only incremented, so instances are numbered 1, 2, 3
     * in construction order. It is separate from the counters of the other record classes.
     */
    protected static int nb = 0;

    /**
     * Lists the fifteen attribute names in the order toString writes them, each followed by a
     * comma, the last one included.
     */
    public String header = "n_obs,reptime,event_type,event_action,param1,param2,param3,param4,param5,param6,param7,param8,param9,param10,exercise_name,";

    public Rec_Exo_AnnexModel(){
       initialise();

       // Needs n_obs from initialise. Pre-incrementing makes the first number 1 rather than 0.
       n_obs.set(++nb);
    }

    /**
     * Can also be called after construction, where it swaps every attribute for a new
     * default-constructed holder and so drops all values held.
     */
    public void initialise(){
        n_obs = new TypeIntegerPositive();
        reptime = new TypeTime();
        event_type = new TypeString();
        event_action = new TypeString();
        param1 = new TypeString();
        param2 = new TypeString();
        param3 = new TypeString();
        param4 = new TypeString();
        param5 = new TypeString();
        param6 = new TypeString();
        param7 = new TypeString();
        param8 = new TypeString();
        param9 = new TypeString();
        param10 = new TypeString();
        exercise_name = new TypeString();

    }

    public void setN_obs(long p){
        n_obs.set(p);
    }

    public TypeIntegerPositive getN_obs(){
        return (n_obs);
    }

    public void setReptime(String p){
        // A null argument is ignored and the current value kept. All String setters here follow
        // this rule, while setN_obs takes a primitive and always sets.
        if(p != null)
            reptime.set(p);
    }

    public TypeTime getReptime(){
        return (reptime);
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

    public void setParam6(String p){
        if(p != null)
            param6.set(p);
    }

    public TypeString getParam6(){
        return (param6);
    }
    public void setParam7(String p){
        if(p != null)
            param7.set(p);
    }

    public TypeString getParam7(){
        return (param7);
    }


    public void setParam8(String p){
        if(p != null)
            param8.set(p);
    }

    public TypeString getParam8(){
        return (param8);
    }

    public void setParam9(String p){
        if(p != null)
            param9.set(p);
    }

    public TypeString getParam9(){
        return (param9);
    }
    
    /**
     * Param10 is the last parameter slot. Any further slot has to be added in initialise,
     * toString, fromString and header in step.
     */
    public void setParam10(String p){
        if(p != null)
            param10.set(p);
    }

    public TypeString getParam10(){
        return (param10);
    }


    public void setExercise_name(String p){
        if(p != null)
            exercise_name.set(p);
    }

    public TypeString getExercise_name(){
        return (exercise_name);
    }

    public void print(){
        ReportGW.message(this, this.toString());
    }

    public String toString(){
        // 300 is only the starting capacity; the buffer grows if the attribute values are long.
        StringBuffer line = new StringBuffer(300);

        line.append("<Rec_Exo_Annex ");
        // Attributes whose text fails validate are omitted entirely rather than written empty, so
        // fromString may find no key for them.
        if(validate(n_obs.toString()))
            line.append("N_obs=\"").append(n_obs).append("\" ");
        if(validate(reptime.toString()))
            line.append("Reptime=\"").append(reptime).append("\" ");
        if(validate(event_type.toString()))
            line.append("Event_type=\"").append(event_type).append("\" ");
        if(validate(event_action.toString()))
            line.append("Event_action=\"").append(event_action).append("\" ");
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
        if(validate(param6.toString()))
            line.append("Param6=\"").append(param6).append("\" ");
        if(validate(param7.toString()))
            line.append("Param7=\"").append(param7).append("\" ");
        if(validate(param8.toString()))
            line.append("Param8=\"").append(param8).append("\" ");
        if(validate(param9.toString()))
            line.append("Param9=\"").append(param9).append("\" ");
        if(validate(param10.toString()))
            line.append("Param10=\"").append(param10).append("\" ");
        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        line.append(">\n");

        // No child elements come between the tags, because this record holds no entity references.
        line.append("</Rec_Exo_Annex>\n");

        return line.toString();
    }

    public boolean fromString(String data){
        try{
            // Each key is searched in the whole text and each holder replaced by a new object, so
            // references taken from the getters before this call no longer follow the record.
            n_obs = new TypeIntegerPositive(search("N_obs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            event_type = new TypeString(search("Event_type=", data));
            event_action = new TypeString(search("Event_action=", data));
            // The key Param1= is not a substring of Param10=, since there the 1 is followed by 0,
            // so the two keys do not collide.
            param1 = new TypeString(search("Param1=", data));
            param2 = new TypeString(search("Param2=", data));
            param3 = new TypeString(search("Param3=", data));
            param4 = new TypeString(search("Param4=", data));
            param5 = new TypeString(search("Param5=", data));
            param6 = new TypeString(search("Param6=", data));
            param7 = new TypeString(search("Param7=", data));
            param8 = new TypeString(search("Param8=", data));
            param9 = new TypeString(search("Param9=", data));
            param10 = new TypeString(search("Param10=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            return true;
        }
        catch(Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
