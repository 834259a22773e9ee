/*
 * Models an Air4D profile: a report time, a name, flight references by callsign and an ordered
 * list of Rec_Air4D_SectionModel sections, with each instance numbered on creation. toString
 * writes the attributes that pass validate, one reference tag per flight, and then each section's
 * own text. fromString reads them back, slicing the string so that each section parses only its
 * own part. simulator_time has a setter and getter but is neither written by toString nor read by
 * fromString.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Air4D_ProfileModel extends ECHOES_Model {

    protected TypeIntegerPositive n_obs; 

    protected TypeTime reptime; 

    protected TypeTimePrecise simulator_time; 

    protected TypeString air4d_name; 

    public Vector <Rec_Air4D_SectionModel> rec_Air4D_Sections; 

    public Vector <FlightModel> callsigns; 

	/**
	 * Counter shared by all instances; each constructor call increments it and copies the new
	 * value into n_obs, so the first profile created gets 1 and the second gets 2. fromString
	 * later overwrites n_obs with the parsed value without touching this counter.
	 */
	protected static int nb = 0;
	

    public Rec_Air4D_ProfileModel() {
        initialise();
		n_obs.set(++nb);
    }
    public void initialise() {
        this.n_obs = new TypeIntegerPositive();
        this.reptime = new TypeTime();
        this.simulator_time = new TypeTimePrecise();
        this.air4d_name = new TypeString();
        this.rec_Air4D_Sections = new Vector<Rec_Air4D_SectionModel>();
        this.callsigns = new Vector<FlightModel>();
	
    }
    public TypeIntegerPositive getN_obs() {
        return this.n_obs;
    }
    public void setReptime(String reptime) {
        if(reptime!=null)
			this.reptime.set(reptime);
    }
    public TypeTime getReptime() {
        return this.reptime;
    }
    public void setSimulator_time(String simulator_time) {
		if(simulator_time!=null)
			this.simulator_time.set(simulator_time);
    }
    public TypeTimePrecise getSimulator_time() {
        return this.simulator_time;
    }
    public void setAir4d_name(String air4d_name) {
		if(air4d_name!=null)
			this.air4d_name.set(air4d_name);
    }
    public TypeString getAir4d_name() {
        return this.air4d_name;
    }
    public void print() {
        ReportGW.message (this, this.toString());
    }
    public String toString() {
        StringBuffer line = new StringBuffer (2000);
        line.append ("<Rec_Air4D_Profile ");
        if (validate(n_obs.toString())) line.append("N_obs=").append("\"").append(n_obs).append("\" ");
        if (validate(reptime.toString())) line.append("Reptime=").append("\"").append(reptime).append("\" ");
        if (validate(air4d_name.toString())) line.append("Air4d_name=").append("\"").append(air4d_name).append("\" ");
		line.append(">\n");
       // Flight tags are written before the sections and carry only the callsign, which fromString
       // turns back into a FlightModel.
       if (!callsigns.isEmpty()) {
           Iterator it = callsigns.iterator();
           while (it.hasNext()) {
              FlightModel entity = (FlightModel)it.next();
               line.append ("\t<Rec_Air4D_Profile_referTo_flight object_type=\"Flight\" Flight=\"");
               line.append(entity.getCallsign()).append("\"/>\n");
            }
        }
       if (!rec_Air4D_Sections.isEmpty()) {
           Iterator it = rec_Air4D_Sections.iterator();
           while (it.hasNext()) {
              Rec_Air4D_SectionModel model = (Rec_Air4D_SectionModel)it.next();
                 line.append(model.toString());
            }
        }
       line.append("</Rec_Air4D_Profile>\n");
       return line.toString();
    }
    public boolean fromString (String str) {
        try {

            int index=0;

            // Existing flights and sections are kept, so parsing into a used instance appends to
            // both lists.
            n_obs = new TypeIntegerPositive(search("N_obs=", str));

            reptime = new TypeTime(search("Reptime=", str));

            air4d_name = new TypeString(search("Air4d_name=", str));


           for (index = str.indexOf("<Rec_Air4D_Profile_referTo_flight");
                index>=0;
                index = str.indexOf("<Rec_Air4D_Profile_referTo_flight", index+1)){
               FlightModel entity = new FlightModel();
			   entity.setCallsign(search("Flight=", str.substring(index, str.indexOf("/>",index))));
				callsigns.add(entity);
            }

           // Each nested section is parsed from its own start tag to the next section's tag, or
           // to the end of str. Sections are appended whatever their fromString returns.
           for (index = str.indexOf("<Rec_Air4D_Section ");
                index>=0;
                index = str.indexOf("<Rec_Air4D_Section ", index+1)){
               Rec_Air4D_SectionModel entity = new Rec_Air4D_SectionModel();
               // The search text ends in a space so it skips <Rec_Air4D_Section_referTo_eta_Point
               // tags. A section's slice ends where the next section starts; the last one runs to
               // the end of str and so also contains the closing profile tag.
               int next = str.indexOf("<Rec_Air4D_Section ", index+1);
			   entity.fromString(str.substring(index, next >= 0 ? next : str.length()));
				rec_Air4D_Sections.add(entity);
            }

        }
        catch (Exception e) {
            ReportGW.error (this, "Error creating fromString: ",e);
            return false;
        }
		return true;

    }
}
