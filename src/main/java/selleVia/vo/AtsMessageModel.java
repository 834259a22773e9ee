/*
 * Holds one message record's scalar attributes and two lists of linked control centres, and
 * converts the record to and from a tag-style text block. toString writes an opening AtsMessage
 * tag with each attribute that passes validate, then one self-closing child tag per giving centre
 * and per receiving centre, each carrying only the centre name. fromString reads the same layout
 * back, rebuilding every scalar field and appending one centre object per child tag. The attribute
 * labels are shared by both methods, so a label changed in one must be changed in the other.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AtsMessageModel extends ECHOES_Model {
	protected TypeIntegerPositive atsmsg_id;
	protected TypeString message_type;
	protected TypeIntegerPositive timeout;
	protected TypeString protocol;
	protected TypeString message_kind;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;
	/**
	 * Class-wide count of constructed instances, raised once per constructor call and never
	 * lowered.
	 */
	protected static int nb=0;
	public Vector Giving_atc_centreAtcCentres;
	public Vector Receiving_atc_centreAtcCentres;
	public String header = "atsmsg_id,message_type,timeout,protocol,message_kind,airspace_env_name,exercise_name,";
	
	public AtsMessageModel() {
		initialise();
		nb++;
		
	}
    public void initialise() {
		atsmsg_id=new TypeIntegerPositive();
		message_type=new TypeString();
		timeout=new TypeIntegerPositive();
		protocol=new TypeString();
		message_kind=new TypeString();
		airspace_env_name=new TypeString();
		exercise_name=new TypeString();
		// Both lists start empty and must hold only AtcCentreModel objects, because toString casts
		// every element to that type and would throw on anything else.
		Giving_atc_centreAtcCentres=new Vector();
		Receiving_atc_centreAtcCentres=new Vector();
	}
	
	public void setAtsmsg_id(long value) {
		atsmsg_id.set(value);	
	}
	
	public TypeIntegerPositive getAtsmsg_id() {
		return atsmsg_id;	
	}

	public void setMessage_type(String value) {
		if(value!=null)
		message_type.set(value);			
	}
	
	public TypeString getMessage_type() {
		return message_type;	
	}

	public void setTimeout(long value) {
		timeout.set(value);	
	}
	
	public TypeIntegerPositive getTimeout() {
		return timeout;	
	}

	public void setProtocol(String value) {
		if(value!=null)
		protocol.set(value);			
	}
	
	public TypeString getProtocol() {
		return protocol;	
	}

	public void setMessage_kind(String value) {
		if(value!=null)
		message_kind.set(value);			
	}
	
	public TypeString getMessage_kind() {
		return message_kind;	
	}

	public void setAirspace_env_name(String value) {
		if(value!=null)
		airspace_env_name.set(value);			
	}
	
	public TypeString getAirspace_env_name() {
		return airspace_env_name;	
	}

	public void setExercise_name(String value) {
		if(value!=null)
		exercise_name.set(value);			
	}
	
	public TypeString getExercise_name() {
		return exercise_name;	
	}

	public void print() {
		ReportGW.message(this,toString());
	}
	
	 /*
	  * @see java.lang.Object#toString()
	  */
	 @Override
	 public String toString() {
	 	StringBuffer line=new StringBuffer(500);
        
		line.append("<AtsMessage ");
		// An attribute is written only when validate accepts its string form; for example, if only
		// atsmsg_id passes and its string form is 7, the opening tag becomes <AtsMessage
		// Atsmsg_id="7" > and the other attributes are left out.
		if(validate(atsmsg_id.toString()))
			line.append("Atsmsg_id=").append("\"").append(atsmsg_id).append("\" ");
		if(validate(message_type.toString()))
			line.append("Message_type=").append("\"").append(message_type).append("\" ");
		if(validate(timeout.toString()))
			line.append("Timeout=").append("\"").append(timeout).append("\" ");
		if(validate(protocol.toString()))
			line.append("Protocol=").append("\"").append(protocol).append("\" ");
		if(validate(message_kind.toString()))
			line.append("Message_kind=").append("\"").append(message_kind).append("\" ");
		if(validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=").append("\"").append(airspace_env_name).append("\" ");
		if(validate(exercise_name.toString()))
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Giving centres are always written before receiving centres, but fromString finds each
		// group by its own tag name, so this order does not matter when reading back.
		if (!Giving_atc_centreAtcCentres.isEmpty()) {
			Iterator itAtcCentregiving_atc_centre = 
				Giving_atc_centreAtcCentres.iterator();
			while (itAtcCentregiving_atc_centre.hasNext()) {
				AtcCentreModel entity = (AtcCentreModel) itAtcCentregiving_atc_centre.next();
				line.append("\t<AtsMessage_referTo_giving_atc_centre object_type=\"AtcCentre\" Giving_atc_centre=\"").append(entity.getAtc_centre_name()).append("\"/>\n");
			}
		}
		if (!Receiving_atc_centreAtcCentres.isEmpty()) {
			Iterator itAtcCentrereceiving_atc_centre = 
			Receiving_atc_centreAtcCentres.iterator();
			while (itAtcCentrereceiving_atc_centre.hasNext()) {
				AtcCentreModel entity = (AtcCentreModel) itAtcCentrereceiving_atc_centre.next();
				line.append("\t<AtsMessage_referTo_receiving_atc_centre object_type=\"AtcCentre\" Receiving_atc_centre=\"").append(entity.getAtc_centre_name()).append("\"/>\n");
			}
		}
		
		line.append("</AtsMessage>\n");
        return line.toString();
   }
    
    public boolean fromString(String data){
    	try {
			// Every scalar field is replaced by a new object built from the searched value,
			// whether or not the label appears in the text, and the setters' null checks are not
			// applied.
			atsmsg_id = new TypeIntegerPositive(search("Atsmsg_id=",data));
			message_type = new TypeString(search("Message_type=",data));
			timeout = new TypeIntegerPositive(search("Timeout=",data));
			protocol = new TypeString(search("Protocol=",data));
			message_kind = new TypeString(search("Message_kind=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			
			//AtcCentres
			
			int index = data.indexOf("<AtsMessage_referTo_giving_atc_centre");
			// The lists are appended to, not cleared, so parsing into an instance that already
			// holds centres keeps the old entries and adds the parsed ones.
			while (index >= 0) { 
				AtcCentreModel entity = new AtcCentreModel();
				// subData runs from the tag start up to but not including the next "/>", so the
				// name search sees only this tag's attributes; if no "/>" follows, indexOf gives
				// -1, substring throws, and the catch turns that into a false result.
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setAtc_centre_name( search("Giving_atc_centre=",subData));
				this.Giving_atc_centreAtcCentres.add(entity);
				index = data.indexOf("<AtsMessage_referTo_giving_atc_centre", index + 1);
			}
			index = data.indexOf("<AtsMessage_referTo_receiving_atc_centre");
			while (index >= 0) { 
				AtcCentreModel entity = new AtcCentreModel();
				String subData = data.substring(index, data.indexOf("/>", index));
				entity.setAtc_centre_name( search("Receiving_atc_centre=",subData));
				this.Receiving_atc_centreAtcCentres.add(entity);
				index = data.indexOf("<AtsMessage_referTo_receiving_atc_centre", index + 1);
			}
			return true;
		} catch (Exception e) {
			// Fields and list entries changed before the failure stay changed; nothing is
			// restored.
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		} 
    }


}
