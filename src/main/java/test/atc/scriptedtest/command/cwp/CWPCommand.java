/*
 * Base for controller-working-position commands: requires a CWPController by type and looks
 * flights up in the FLIGHT entity manager; the subclasses shown schedule events on the flight
 * instead of sending an order description.
 */
package test.atc.scriptedtest.command.cwp;

import atc.common.orders.desc.OrderDescription;
import atc.cwp.server.CWPController;
import atc.fm.entity.Flight;

import test.gsdk.scriptedtest.command.Command;

public abstract class CWPCommand extends Command
{
 
    public CWPCommand()
    {
    	setRequiredControllerByType(CWPController.class);
    }

    protected void setDescription(OrderDescription description)
    {
    }
    
    protected Flight getFlight(String callsign)
    {
    	return (Flight) this.getRequiredDatabase().getEntityManager("FLIGHT").getEntity(callsign);    	
    }
}
