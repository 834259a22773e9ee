/*
 * Serializable record of one flight's TCAS resolution advisory. It holds the manoeuvre time, the
 * altitude, the resolution word (one of the string constants below), a tag, a numeric source code
 * and a list of other involved aircraft ids that can keep growing. The short constructor delegates
 * to the full one with no involved aircraft and no tag.
 */
package atc.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TCASAdvisory
implements Serializable
{
	private double manouevreTime;
	private String callsign;
	private List involvedAc;
	private int altitude;
	private String resolution;
	private String tag;
	private int source ;
	public final static String CLEAR = "CLEAR";
	public final static String DESCEND = "DESCEND";
	public final static String CLIMB = "CLIMB";
	public final static String LAST_ADVISORY = "LAST_ADVISORY";
	public final static String NO_ADVISORY = "NO_ADVISORY";
	
	
	public final static int ACAS = 0 ;
	public final static int PWP = 1 ;
	public final static int DATA_FILE = 2 ;
	/**
	 * This array is indexed by the source codes above, so raSourceStrings[PWP] is "PWP". Its order
	 * must stay in step with ACAS, PWP and DATA_FILE.
	 */
	public static final String[] raSourceStrings = new String[]
	{
		"ACAS", "PWP", "DATA_FILE"
	};
	
	
	public TCASAdvisory(double time,String callsign,int altitude,String resolution, int raSource)
	{
		this(time, callsign, altitude, resolution, null, null, raSource);
	}
	public TCASAdvisory(double time,String callsign,int altitude,String resolution, String acaid,
						String tag, int raSource)
	{
		manouevreTime = time;
		this.callsign = callsign;
		this.altitude = altitude;
		this.resolution = resolution;
		this.tag = tag;
		source = raSource;
		// The list is created in every construction path and has no setter, so getInvolvedAircraft
		// never returns null. A null acaid leaves the list empty instead of adding a null entry.
		involvedAc = new ArrayList();
		if (acaid != null)
		{
			involvedAc.add(acaid);
		}
	}
	
	public String toString()
	{
		// The tag and source are left out of this text.
		return manouevreTime + " " + altitude + " " + callsign  + " " + resolution + " " + involvedAc;
	}
	
	public int getAltitude() {
		return altitude;
	}
	public String getCallsign() {
		return callsign;
	}
	/**
	 * This returns the internal list itself, so changes a caller makes to it alter this advisory.
	 */
	public List getInvolvedAircraft() {
		return involvedAc;
	}
	public String getResolution() {
		return resolution;
	}
	public int getSource() {
		return source;
	}
	public double getManouevreTime() {
		return manouevreTime;
	}
	public void setManouevreTime(double manouevreTime) {
		this.manouevreTime = manouevreTime;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public void addInvolvedAc(String aCId)
	{
		involvedAc.add(aCId);
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
