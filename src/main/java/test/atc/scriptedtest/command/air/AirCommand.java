/*
 * Base for pilot-side orders: subclasses fill description through setDescription, and execute
 * hands it to the PMController found by type, returning true once executeOrder is called and false
 * when no such controller is available. getFlight reads flights from the PILOT entity manager of
 * the required database.
 */
package test.atc.scriptedtest.command.air;

import atc.common.orders.desc.OrderDescription;
import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMController;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.command.Command;

public abstract class AirCommand  extends Command
{
    protected OrderDescription description;

    public AirCommand()
    {
        this.setRequiredControllerByType(PMController.class);
    }
    
    protected void setDescription(OrderDescription description)
    {
        this.description = description;
    }      
    
    protected PilotedFlight getFlight(String callsign)
    {
    	return (PilotedFlight) this.getRequiredDatabase().getEntityManager("PILOT").getEntity(callsign);    	
    }

    @Override
    public boolean execute() throws RemoteException
    {
    	PMController controller = (PMController) getRequiredController();
    	if(controller!=null)
    	{
    		controller.executeOrder(description, null);
    		return true;
    	}
    	return false;
    }
}
