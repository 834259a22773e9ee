/*
 * Holds the ILS AUTOMATIC_LOCKON resource flag, read once when the class loads.
 */
package atc.ils.server;

import gsdk.resources.Resources;

public class ILSDefaults
{
	public static final boolean AUTOMATIC_LOCKON = Resources.getBoolean("ILS","AUTOMATIC_LOCKON");
	
	public ILSDefaults(String componentName)
	{
		
	}

}
