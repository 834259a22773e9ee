/*
 * Holds one recorded event as typed fields plus a list of referenced CwpModel objects, and
 * converts it to and from an XML-like text element. fromString pulls each attribute out of the
 * text with the inherited search helper and rebuilds the Cwp references from the child reference
 * tags. toString and toFile go the other way, writing one attribute per field that passes validate
 * and one child tag per list entry. The constructor runs fromString on blank text first so that,
 * unless parsing throws, every field holds an object before the setters or the writers touch it.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
 * Business object RecEvCo
 */
public class RecEvCoModel extends Model{
    /**
     * Each field is replaced wholesale by fromString and by its setter; the writers call methods
     * on every field with no null check, so the fields must stay non-null.
     */
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString eventcode;
    protected TypeString CoClass;
    protected TypeString EventType;
    protected TypeString CoParameters;
    protected TypeString EventDesignation;
    protected TypeString UpdatedValue;
    protected TypeString exercise_name;
    /**
     * Shared by all instances of this class and incremented in every constructor call, so it
     * counts objects created, not objects alive; nothing here decrements it.
     */
    protected static int nb = 0;

    /** comma separated list of the field names */     
    public String header = "nobs,reptime,simulator_time,eventcode,CoClass,EventType,CoParameters,EventDesignation,UpdatedValue,exercise_name,";

    /** referenced Cwp objects */ 
    public Vector CwpCwps = new Vector(); 

    /**
     * Parsing four spaces, which hold no attribute and no reference tag, gives each field an
     * object built from whatever search returns for a missing key; the boolean result is ignored,
     * so a failure here shows only as a stack trace.
     */
    public RecEvCoModel() {
	    this.fromString("    ");
	    nb++;
    }


    /**
     * nobs: number of observations
     */

    public void setNobs(TypeIntegerPositive value) {
        // A null argument is ignored and the previous value kept, which keeps the writers away
        // from null fields; every setter below follows the same rule.
        if (value != null) {
	        nobs = value;
        }
    }

    public TypeIntegerPositive getNobs() {
        // Both branches return the field itself, so the result is null only when the field is; the
        // other getters follow the same pattern.
        if (nobs == null) {
	      return null; 
        } else { 
              return nobs; 
        }
    }

    /**
     * reptime: reception time
     */

    public void setReptime(TypeTime value) {
        if (value != null) {
	        reptime = value;
        }
    }

    public TypeTime getReptime() {
        if (reptime == null) {
	      return null; 
        } else { 
              return reptime; 
        }
    }

    /**
     * simulator_time: simulator time
     */

    public void setSimulator_time(TypeTimePrecise value) {
        if (value != null) {
	        simulator_time = value;
        }
    }

    public TypeTimePrecise getSimulator_time() {
        if (simulator_time == null) {
	      return null; 
        } else { 
              return simulator_time; 
        }
    }

    /**
     * eventcode: event code
     */

    public void setEventcode(TypeString value) {
        if (value != null) {
	        eventcode = value;
        }
    }

    public TypeString getEventcode() {
        if (eventcode == null) {
	      return null; 
        } else { 
              return eventcode; 
        }
    }

    /**
     * CoClass: class of the event code
     */

    public void setCoClass(TypeString value) {
        if (value != null) {
	        CoClass = value;
        }
    }

    public TypeString getCoClass() {
        if (CoClass == null) {
	      return null; 
        } else { 
              return CoClass; 
        }
    }

    /**
     * EventType: type of event
     */

    public void setEventType(TypeString value) {
        if (value != null) {
	        EventType = value;
        }
    }

    public TypeString getEventType() {
        if (EventType == null) {
	      return null; 
        } else { 
              return EventType; 
        }
    }

    /**
     * CoParameters: event code parameters
     */

    public void setCoParameters(TypeString value) {
        if (value != null) {
	        CoParameters = value;
        }
    }

    public TypeString getCoParameters() {
        if (CoParameters == null) {
	      return null; 
        } else { 
              return CoParameters; 
        }
    }

    /**
     * EventDesignation: designation of the object that triggered the event
     */

    public void setEventDesignation(TypeString value) {
        if (value != null) {
	        EventDesignation = value;
        }
    }

    public TypeString getEventDesignation() {
        if (EventDesignation == null) {
	      return null; 
        } else { 
              return EventDesignation; 
        }
    }

    /**
     * UpdatedValue: updated value
     */

    public void setUpdatedValue(TypeString value) {
        if (value != null) {
	        UpdatedValue = value;
        }
    }

    public TypeString getUpdatedValue() {
        if (UpdatedValue == null) {
	      return null; 
        } else { 
              return UpdatedValue; 
        }
    }

    /**
     * exercise_name: exercise name
     */

    public void setExercise_name(TypeString value) {
        if (value != null) {
	        exercise_name = value;
        }
    }

    public TypeString getExercise_name() {
        if (exercise_name == null) {
	      return null; 
        } else { 
              return exercise_name; 
        }
    }

    /**
     *  print out
     */    
    public void print () {
           // The logged text is the toString form, not the converted toFile form.
           GenericLogInfo.giveInstance().print ( this.toString() );
    }


    /**
     * dumps the object into a string format 
     */
    public String	toString() {
    String line;
    Iterator itCwpcwp;
    boolean sub = false;
    line = "<RecEvCo ";
        // Each attribute is emitted only when validate accepts the field's text, so a field left
        // at its blank default can be left out; values go in raw, without the htmlFormater
        // conversion that toFile applies.
        if ( this.validate(nobs.toString())) {
            line = line + "nobs="+"\"" + nobs + "\" "; sub = true;
        }
        if ( this.validate(reptime.toString())) {
            line = line + "reptime="+"\"" + reptime + "\" "; sub = true;
        }
        if ( this.validate(simulator_time.toString())) {
            line = line + "simulator_time="+"\"" + simulator_time + "\" "; sub = true;
        }
        if ( this.validate(eventcode.toString())) {
            line = line + "eventcode="+"\"" + eventcode + "\" "; sub = true;
        }
        if ( this.validate(CoClass.toString())) {
            line = line + "CoClass="+"\"" + CoClass + "\" "; sub = true;
        }
        if ( this.validate(EventType.toString())) {
            line = line + "EventType="+"\"" + EventType + "\" "; sub = true;
        }
        if ( this.validate(CoParameters.toString())) {
            line = line + "CoParameters="+"\"" + CoParameters + "\" "; sub = true;
        }
        if ( this.validate(EventDesignation.toString())) {
            line = line + "EventDesignation="+"\"" + EventDesignation + "\" "; sub = true;
        }
        if ( this.validate(UpdatedValue.toString())) {
            line = line + "UpdatedValue="+"\"" + UpdatedValue + "\" "; sub = true;
        }
        if ( this.validate(exercise_name.toString())) {
            line = line + "exercise_name="+"\"" + exercise_name + "\" "; sub = true;
        }
    // The opening tag is closed even when no attribute was written, giving for example '<RecEvCo
    // >' followed by a newline.
    line = line + ">\n";
        if (!CwpCwps.isEmpty()) {
             itCwpcwp= CwpCwps.iterator();
             while ( itCwpcwp.hasNext()) {
                    // The raw Vector is cast entry by entry, so anything other than a CwpModel in
                    // CwpCwps makes this throw ClassCastException.
                    CwpModel entity = (CwpModel)  itCwpcwp.next();
                    line = line + "\t<RecEvCo_referTo_cwp " + "object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() +"\"/>\n";
            } 
        }
    line = line + "</RecEvCo>\n";
    return(line);
    }



    public boolean fromString( String data) {
    CwpModel Cwp;
    int index = 0;
        try {
            // Fields are reassigned in this order; if a constructor or search throws partway,
            // earlier fields keep their new values, later ones keep their old ones, and the method
            // returns false.
            nobs = new TypeIntegerPositive(search("nobs=",data));
            reptime = new TypeTime(search("reptime=",data));
            simulator_time = new TypeTimePrecise(search("simulator_time=",data));
            eventcode = new TypeString(search("eventcode=",data));
            CoClass = new TypeString(search("CoClass=",data));
            EventType = new TypeString(search("EventType=",data));
            CoParameters = new TypeString(search("CoParameters=",data));
            EventDesignation = new TypeString(search("EventDesignation=",data));
            UpdatedValue = new TypeString(search("UpdatedValue=",data));
            exercise_name = new TypeString(search("exercise_name=",data));
            // References are found by locating each reference tag start and cutting the text up to
            // the next '/>'; for '<RecEvCo_referTo_cwp object_type="Cwp" cwp="7"/>' the slice
            // stops before '/>' and is then searched for object_type= and cwp=.
            index = data.indexOf("<RecEvCo_referTo_cwp");
            // The loop stops at the first reference whose object_type is not Cwp, skipping any
            // after it; a tag with no later '/>' makes indexOf return -1, substring throw, and the
            // method return false.
            while ( ( index >= 0 ) && ("Cwp".equals(search("object_type=",data.substring(index,data.indexOf("/>",index)))) ) ) {
                Cwp = new CwpModel ();
                Cwp.getCwp_id().set(search("cwp=",data.substring(index,data.indexOf("/>",index))));
                // Entries are appended without clearing the list, so parsing a second string into
                // the same object adds to the references already held.
                CwpCwps.add(Cwp);
                // Searching from index+1 moves past the tag just read, so each tag is visited
                // once.
                index = data.indexOf("<RecEvCo_referTo_cwp",index+1);
            }
        }
        catch  (Exception e) {
        	    e.printStackTrace();
                return(false);
        }
        index = 0;
        return(true);
    }

    /**
     * Prints the Object out to file
     */
    public String	toFile(PrintWriter pw) {
    CwpModel model;
    Iterator itCwpcwp;
    boolean sub = false;
           pw.write("<RecEvCo ");
           // Values are read through the getters and passed through
           // htmlFormater.convertToHtmlString before being quoted; a null field would make the
           // get() call throw NullPointerException.
           if ( validate(getNobs().get())) {
               pw.write("nobs="+"\"" + htmlFormater.convertToHtmlString(getNobs().get())+"\" ");sub = true;
           }
           if ( validate(getReptime().get())) {
               pw.write("reptime="+"\"" + htmlFormater.convertToHtmlString(getReptime().get())+"\" ");sub = true;
           }
           if ( validate(getSimulator_time().get())) {
               pw.write("simulator_time="+"\"" + htmlFormater.convertToHtmlString(getSimulator_time().get())+"\" ");sub = true;
           }
           if ( validate(getEventcode().get())) {
               pw.write("eventcode="+"\"" + htmlFormater.convertToHtmlString(getEventcode().get())+"\" ");sub = true;
           }
           if ( validate(getCoClass().get())) {
               pw.write("CoClass="+"\"" + htmlFormater.convertToHtmlString(getCoClass().get())+"\" ");sub = true;
           }
           if ( validate(getEventType().get())) {
               pw.write("EventType="+"\"" + htmlFormater.convertToHtmlString(getEventType().get())+"\" ");sub = true;
           }
           if ( validate(getCoParameters().get())) {
               pw.write("CoParameters="+"\"" + htmlFormater.convertToHtmlString(getCoParameters().get())+"\" ");sub = true;
           }
           if ( validate(getEventDesignation().get())) {
               pw.write("EventDesignation="+"\"" + htmlFormater.convertToHtmlString(getEventDesignation().get())+"\" ");sub = true;
           }
           if ( validate(getUpdatedValue().get())) {
               pw.write("UpdatedValue="+"\"" + htmlFormater.convertToHtmlString(getUpdatedValue().get())+"\" ");sub = true;
           }
           // Unlike toString, no newline follows the opening tag, so the first reference tag
           // starts on the same line after a tab.
           pw.write(">");
           if (!CwpCwps.isEmpty()) {
                    itCwpcwp= CwpCwps.iterator();
                    while (itCwpcwp.hasNext()) {
                           model = (CwpModel)  itCwpcwp.next();
                           // The cwp attribute uses the id object's string form directly and is
                           // not converted like the field values.
                           pw.write("\t<RecEvCo_referTo_cwp" + " object_type=\"Cwp\" cwp=\"" + model.getCwp_id() +"\"/>\n");
                    }
           }
           pw.write("</RecEvCo>\n");
        // Output goes only to pw; the returned string is always empty, and the writer is neither
        // flushed nor closed here.
        return("");
    }

}
