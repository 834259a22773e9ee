/*
 * Holds the eight attributes of an ApplicationDatalinkFlight record (seven text values and one
 * positive-integer flight id) and converts them to and from a self-closing XML-style tag. The
 * constructor runs fromString on a blank string so every field holds an object before toString
 * dereferences them. fromString extracts each attribute through the inherited search helper, the
 * setters replace a field only for non-null input, and print sends the tag text to the shared log.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class ApplicationDatalinkFlightModel extends Model {
	// all the attribute are stored in type module

	protected TypeString name;
	protected TypeString version;
	protected TypeString mode_dtl;
	protected TypeString address;
	protected TypeString exercise_name;
	protected TypeString traffic_env_name;
	/**
	 * The only numeric attribute here; fromString wraps its text in TypeIntegerPositive rather
	 * than TypeString.
	 */
	protected TypeIntegerPositive flight_id;
	protected TypeString callsign;
	/**
	 * Incremented once per construction and shared by all instances of this class.
	 */
	protected static int nb = 0;
	/**
	 * Column names in the same order that fromString reads and toString writes the attributes.
	 */
	public String header = "name,version,mode_dtl,address,exercise_name,traffic_env_name,flight_id,callsign,";

	public ApplicationDatalinkFlightModel() {
		// Gives each field an initial object so that toString can call toString on it without a
		// null check.
		fromString("    ");
		nb++;
	}

	public void setName(TypeString  value) {
		if (value != null) {
			this.name = value;
		}
	}
	public TypeString getName() {
		if (this.name == null) {
			return null;
		}
		return this.name;
	}

	public void setVersion(TypeString  value) {
		if (value != null) {
			this.version = value;
		}
	}
	public TypeString getVersion() {
		if (this.version == null) {
			return null;
		}
		return this.version;
	}

	/**
	 * Unlike setMode_dtl in the point and centre models, no mode names are compared here; any
	 * non-null value is stored.
	 */
	public void setMode_dtl(TypeString  value) {
		if (value != null) {
			this.mode_dtl = value;
		}
	}
	public TypeString getMode_dtl() {
		if (this.mode_dtl == null) {
			return null;
		}
		return this.mode_dtl;
	}

	public void setAddress(TypeString  value) {
		if (value != null) {
			this.address = value;
		}
	}
	public TypeString getAddress() {
		if (this.address == null) {
			return null;
		}
		return this.address;
	}

	public void setExercise_name(TypeString  value) {
		if (value != null) {
			this.exercise_name = value;
		}
	}
	public TypeString getExercise_name() {
		if (this.exercise_name == null) {
			return null;
		}
		return this.exercise_name;
	}

	public void setTraffic_env_name(TypeString  value) {
		if (value != null) {
			this.traffic_env_name = value;
		}
	}
	public TypeString getTraffic_env_name() {
		if (this.traffic_env_name == null) {
			return null;
		}
		return this.traffic_env_name;
	}

	public void setFlight_id(TypeIntegerPositive  value) {
		if (value != null) {
			this.flight_id = value;
		}
	}
	public TypeIntegerPositive getFlight_id() {
		if (this.flight_id == null) {
			return null;
		}
		return this.flight_id;
	}

	public void setCallsign(TypeString  value) {
		if (value != null) {
			this.callsign = value;
		}
	}
	public TypeString getCallsign() {
		if (this.callsign == null) {
			return null;
		}
		return this.callsign;
	}

	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/**
	 * Each attribute that passes validate is appended as key="value" plus a space, in header
	 * order. Example: if only flight_id 42 and callsign "ABC" pass, the result is
	 * <ApplicationDatalinkFlight flight_id="42" callsign="ABC" />.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<ApplicationDatalinkFlight ";		
				if (validate(this.name.toString())) {
			line = line + "name=\"" + this.name + "\" ";
		}
				if (validate(this.version.toString())) {
			line = line + "version=\"" + this.version + "\" ";
		}
				if (validate(this.mode_dtl.toString())) {
			line = line + "mode_dtl=\"" + this.mode_dtl + "\" ";
		}
				if (validate(this.address.toString())) {
			line = line + "address=\"" + this.address + "\" ";
		}
				if (validate(this.exercise_name.toString())) {
			line = line + "exercise_name=\"" + this.exercise_name + "\" ";
		}
				if (validate(this.traffic_env_name.toString())) {
			line = line + "traffic_env_name=\"" + this.traffic_env_name + "\" ";
		}
				if (validate(this.flight_id.toString())) {
			line = line + "flight_id=\"" + this.flight_id + "\" ";
		}
				if (validate(this.callsign.toString())) {
			line = line + "callsign=\"" + this.callsign + "\" ";
		}
			
		if (!sub) {
			line = line + "/>";
		}
		if (sub) {
			line = line + "</ApplicationDatalinkFlight>";
		}
		return line;
	}

	/**
	 * If a search or construction throws, the earlier fields keep their new values, the later ones
	 * their old values, the stack trace is printed, and false is returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
				// The leading space stops this key from matching inside exercise_name= or
				// traffic_env_name=, whose text also contains name=.
				this.name = new TypeString(search(" name=", data));
				this.version = new TypeString(search("version=", data));
				this.mode_dtl = new TypeString(search("mode_dtl=", data));
				this.address = new TypeString(search("address=", data));
				this.exercise_name = new TypeString(search("exercise_name=", data));
				this.traffic_env_name = new TypeString(search("traffic_env_name=", data));
				this.flight_id = new TypeIntegerPositive(search("flight_id=", data));
				this.callsign = new TypeString(search("callsign=", data));
					
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	} 
}
