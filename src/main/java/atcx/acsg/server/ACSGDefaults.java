/*
 * Looks up the component's connection settings in Resources under its component name on every
 * call, with a fixed default for each key. The MACK port falls back to whatever the MTRK port
 * resolves to.
 */
package atcx.acsg.server;

import gsdk.resources.Resources;

public class ACSGDefaults 
{
	public static final String ACSG_CONNECTED_KEY = "CONNECTED";
	
	private String componentName;
	
	/**
	 * The default of false makes the controller use scripted events instead of a gateway.
	 */
	public boolean getConnected(){
		return Resources.getBoolean(componentName, ACSG_CONNECTED_KEY, false);
	}
	
	
	public ACSGDefaults(String componentName) {
		super();
		this.componentName = componentName;
	}
	
	public String getHostname()
    {
		return Resources.getString(componentName,"ACS_HOSTNAME", "Default_Host");
    }
	
	public int getAcasServerPort_Notif()
	{
		return Resources.getInteger(componentName,"ACS_PORT_NOTIF", 8001);
	}
	
	public int getAcasServerPort_Mtrk() 
	{
		return Resources.getInteger(componentName,"ACS_PORT_MTRK", 8010);
	}
	
	public int getAcasServerPort_Mack() 
	{
		return Resources.getInteger(componentName,"ACS_PORT_MACK", getAcasServerPort_Mtrk());
	}
	
	public int getLocalPort()
    {
		return  Resources.getInteger(componentName,"LOCAL_PORT", 8011);
    }
	
}
