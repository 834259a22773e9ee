/*
 * Flight capability to hold, query and replace one TCAS advisory.
 */
package atc.common.entity;

public interface TCASFlight {
	
	public final static String TCAS = "TCAS";
	public boolean hasAdvisory();
	public void setAdvisory(TCASAdvisory advisory);
	public TCASAdvisory getAdvisory();
		
}
