/*
 * Base for flight-plan constraint commands: requires a PVTController by type and finds flights in
 * the FLIGHT entity manager of the required database.
 */
package test.atc.scriptedtest.command.pvt;

import atc.fm.entity.Flight;
import atc.tools.pvt.server.PVTController;

import test.gsdk.scriptedtest.command.Command;

public abstract class PVTCommand extends Command {

	public PVTCommand()
	{
		this.setRequiredControllerByType(PVTController.class);
	}
	
	protected Flight getFlight(String callsign)
    {
    	return (Flight) this.getRequiredDatabase().getEntityManager("FLIGHT").getEntity(callsign);    	
    }

}
