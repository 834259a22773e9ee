/*
 * Adds the default resources file, then constructs GSDK from the command-line arguments, printing
 * any exception.
 */
package ralmeno;

import gsdk.GSDK;
import gsdk.resources.Resources;

public class SimulationEngine
{
	public static void main(String[] args) 
	{
		try
		{	
			Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
			GSDK gsdk = new GSDK(args);
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
	}	
}
