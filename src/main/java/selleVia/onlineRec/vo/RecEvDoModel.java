/*
 * Stores one recorded popup-related event, with label and popup fields plus a list of referenced
 * CwpModel objects, and serializes it as an XML-like element. fromString parses attributes with
 * the inherited search helper and collects Cwp references from the reference tags. toString and
 * toFile write the attributes that validate accepts, followed by one reference tag per list entry.
 * Construction parses blank text first, so the fields hold objects before any setter or writer
 * uses them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
 * Business object RecEvDo
 */
public class RecEvDoModel extends Model{
    /**
     * Each field is replaced by fromString or by its setter; toString and toFile dereference every
     * field unchecked, so none may be null when they run.
     */
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString eventcode;
    protected TypeString label;
    protected TypeString PopupEvent;
    protected TypeString PopupName;
    protected TypeString exercise_name;
    /**
     * One counter per class, shared by all RecEvDoModel instances, raised by each constructor call
     * and never lowered here.
     */
    protected static int nb = 0;

    /** comma separated list of the field names */     
    public String header = "nobs,reptime,simulator_time,eventcode,label,PopupEvent,PopupName,exercise_name,";

    /** referenced Cwp objects */ 
    public Vector CwpCwps = new Vector(); 

    /**
     * The four-space string contains no key, so each field is built from search's result for an
     * absent key; a false return from fromString is dropped.
     */
    public RecEvDoModel() {
	    this.fromString("    ");
	    nb++;
    }


    /**
     * nobs: number of observations
     */

    public void setNobs(TypeIntegerPositive value) {
        // Null is silently ignored so the current value survives; the other setters behave the
        // same way.
        if (value != null) {
	        nobs = value;
        }
    }

    public TypeIntegerPositive getNobs() {
        // Either branch yields the field unchanged, so null is returned only if the field itself
        // is null.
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
     * simulator_time: simulation time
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
     * label: label
     */

    public void setLabel(TypeString value) {
        if (value != null) {
	        label = value;
        }
    }

    public TypeString getLabel() {
        if (label == null) {
	      return null; 
        } else { 
              return label; 
        }
    }

    /**
     * PopupEvent: event related to the popup window
     */

    public void setPopupEvent(TypeString value) {
        if (value != null) {
	        PopupEvent = value;
        }
    }

    public TypeString getPopupEvent() {
        if (PopupEvent == null) {
	      return null; 
        } else { 
              return PopupEvent; 
        }
    }

    /**
     * PopupName: name of the popup window
     */

    public void setPopupName(TypeString value) {
        if (value != null) {
	        PopupName = value;
        }
    }

    public TypeString getPopupName() {
        if (PopupName == null) {
	      return null; 
        } else { 
              return PopupName; 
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
           // Sends the unconverted toString text to the shared log instance.
           GenericLogInfo.giveInstance().print ( this.toString() );
    }


    /**
     * dumps the object into a string format 
     */
    public String	toString() {
    String line;
    Iterator itCwpcwp;
    boolean sub = false;
    line = "<RecEvDo ";
        // An attribute appears only when validate accepts the field's text; quotes inside a value
        // are not escaped here, unlike in toFile.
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
        if ( this.validate(label.toString())) {
            line = line + "label="+"\"" + label + "\" "; sub = true;
        }
        if ( this.validate(PopupEvent.toString())) {
            line = line + "PopupEvent="+"\"" + PopupEvent + "\" "; sub = true;
        }
        if ( this.validate(PopupName.toString())) {
            line = line + "PopupName="+"\"" + PopupName + "\" "; sub = true;
        }
        if ( this.validate(exercise_name.toString())) {
            line = line + "exercise_name="+"\"" + exercise_name + "\" "; sub = true;
        }
    // The opening tag always closes and ends with a newline, even with no attributes, e.g.
    // '<RecEvDo >'.
    line = line + ">\n";
        if (!CwpCwps.isEmpty()) {
             itCwpcwp= CwpCwps.iterator();
             while ( itCwpcwp.hasNext()) {
                    // Elements are cast to CwpModel, so a different object in the Vector throws
                    // ClassCastException.
                    CwpModel entity = (CwpModel)  itCwpcwp.next();
                    line = line + "\t<RecEvDo_referTo_cwp " + "object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() +"\"/>\n";
            } 
        }
    line = line + "</RecEvDo>\n";
    return(line);
    }



    public boolean fromString( String data) {
    CwpModel Cwp;
    int index = 0;
        try {
            // Assignment runs in this order; an exception partway leaves earlier fields updated
            // and later ones untouched before false is returned.
            nobs = new TypeIntegerPositive(search("nobs=",data));
            reptime = new TypeTime(search("reptime=",data));
            simulator_time = new TypeTimePrecise(search("simulator_time=",data));
            eventcode = new TypeString(search("eventcode=",data));
            label = new TypeString(search("label=",data));
            PopupEvent = new TypeString(search("PopupEvent=",data));
            PopupName = new TypeString(search("PopupName=",data));
            exercise_name = new TypeString(search("exercise_name=",data));
            // Finds the first reference tag; each match is sliced from its start up to the next
            // '/>' so that search only sees that tag's attributes.
            index = data.indexOf("<RecEvDo_referTo_cwp");
            // Parsing ends at the first reference whose object_type is not Cwp; a missing '/>'
            // gives substring an end of -1, which throws and leads to a false return.
            while ( ( index >= 0 ) && ("Cwp".equals(search("object_type=",data.substring(index,data.indexOf("/>",index)))) ) ) {
                Cwp = new CwpModel ();
                Cwp.getCwp_id().set(search("cwp=",data.substring(index,data.indexOf("/>",index))));
                // The list is never cleared, so repeated parsing into one object accumulates
                // references.
                CwpCwps.add(Cwp);
                // Starting the next search at index+1 skips the current tag and moves on to the
                // following one.
                index = data.indexOf("<RecEvDo_referTo_cwp",index+1);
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
           pw.write("<RecEvDo ");
           // Each value goes through htmlFormater.convertToHtmlString; a field that is null makes
           // the get() call throw.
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
           if ( validate(getLabel().get())) {
               pw.write("label="+"\"" + htmlFormater.convertToHtmlString(getLabel().get())+"\" ");sub = true;
           }
           if ( validate(getPopupEvent().get())) {
               pw.write("PopupEvent="+"\"" + htmlFormater.convertToHtmlString(getPopupEvent().get())+"\" ");sub = true;
           }
           if ( validate(getPopupName().get())) {
               pw.write("PopupName="+"\"" + htmlFormater.convertToHtmlString(getPopupName().get())+"\" ");sub = true;
           }
           // No newline is written after the opening tag here, in contrast to toString.
           pw.write(">");
           if (!CwpCwps.isEmpty()) {
                    itCwpcwp= CwpCwps.iterator();
                    while (itCwpcwp.hasNext()) {
                           model = (CwpModel)  itCwpcwp.next();
                           pw.write("\t<RecEvDo_referTo_cwp" + " object_type=\"Cwp\" cwp=\"" + model.getCwp_id() +"\"/>\n");
                    }
           }
           pw.write("</RecEvDo>\n");
        // Everything is written to pw; the returned string is always empty and pw is neither
        // flushed nor closed.
        return("");
    }

}
