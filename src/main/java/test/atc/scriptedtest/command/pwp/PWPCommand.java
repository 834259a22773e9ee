package test.atc.scriptedtest.command.pwp;

import atc.common.orders.desc.OrderDescription;
import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMController;
import atc.pwp.server.PWPController;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.command.Command;

/**
 * PWPCommand is a super class for all commands sent to the PM via the PWP
 * controllers executeOrder method.
 */
public abstract class PWPCommand extends Command {
    protected OrderDescription description;

    public PWPCommand() {
        // Every subclass inherits this controller requirement through the default constructor.
        this.setRequiredControllerByType(PWPController.class);
    }

    /**
     * Sets the description for the order that is to be executed.
     * 
     * @param description
     *            The order description or move.
     */
    protected void setDescription(OrderDescription description) {
        this.description = description;
    }

    /**
     * Returns a handle to the PilotedFlight with the given callsign.
     * 
     * @param callsign
     *            The callsign of the PilotedFlight.
     * @return The PilotedFlight entity, or null if it cannot be found.
     */
    protected PilotedFlight getFlight(String callsign) {
        // The cast assumes every entity held by the PILOT manager is a PilotedFlight.
        return (PilotedFlight) this.getRequiredDatabase().getEntityManager("PILOT").getEntity(callsign);
    }
    public boolean execute() throws RemoteException {
        // description stays null unless a subclass calls setDescription; false means no controller
        // was available.
        PMController controller = (PMController) this.getRequiredController();
        if (controller != null)
        {
            controller.executeOrder(description, null);
            return true;
        }
        else
            return false;
    }
}
