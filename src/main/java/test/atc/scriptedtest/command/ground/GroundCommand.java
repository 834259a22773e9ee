/*
 * Base for flight-manager orders: subclasses store a description via setDescription, and execute
 * sends it with the FMController found by type, returning true once executeOrder is called and
 * false without a controller. getFlight reads from the FLIGHT entity manager of the required
 * database.
 */
package test.atc.scriptedtest.command.ground;

import atc.common.orders.desc.OrderDescription;
import atc.fm.entity.Flight;
import atc.fm.server.FMController;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.command.Command;

public abstract class GroundCommand extends Command
{
    protected OrderDescription description;

    public GroundCommand()
    {
        this.setRequiredControllerByType(FMController.class);
    }
    
    @Override
    public boolean execute() throws RemoteException
    {
    	FMController controller = (FMController) getRequiredController();
    	if(controller!=null)
    	{
    		controller.executeOrder(description, null);
    		return true;
    	}
    	return false;
    }

    protected void setDescription(OrderDescription description)
    {
        this.description = description;
    }
    
    protected Flight getFlight(String callsign)
    {
    	return (Flight) this.getRequiredDatabase().getEntityManager("FLIGHT").getEntity(callsign);    	
    }
}
