package atcx.scriptedevent.server.agents;

import atc.common.orders.desc.HoldOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.fm.server.FMController;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Sends aircraft orders to the FM controller on the "GROUND" trajectory; hold orders are dropped.
 */
public class GroundAgent extends AircraftOrderAgent
{

  private FMController fmController;

  /**
   * Bean constructor.
   */
  public GroundAgent()
  {
  }

  /**
   * Non-bean constructor.
   * 
   * @param scenario
   *          the scenario
   * @param fmController
   *          the FMController
   */
  public GroundAgent(Scenario scenario, FMController fmController)
  {
    super(scenario);

    this.fmController = fmController;
  }

  /**
   * Initialise controllers
   * 
   * @param components
   *          the components to initialise
   * @return true if all components initialised, otherwise false.
   */
  protected boolean initialiseControllers(ComponentDescriptionList components)
  {
    // The first FMController wins; one passed to the constructor is kept, and the list is not
    // searched.
    for (int i = 0; i < components.size() && fmController == null; i++)
    {
      ComponentDescription desc = components.get(i);

      if (desc.mComponentController instanceof FMController)
        fmController = (FMController)desc.mComponentController;
    }

    if (fmController != null)
      return true;
    else
      return false;
  }

  /**
   * Execute an order description. Hold orders are ignored.
   * 
   * @param desc
   *          the OrderDescription to execute
   */
  protected void executeOrder(OrderDescription desc)
  {
    // always associate this order with the "Ground" trajectory.
    if (desc != null)
      desc.trajectoryTag = "GROUND";

    // The tag is set above before dispatch, so every forwarded order goes out tagged "GROUND". A
    // null order is only warned about.
    if (desc == null)
    {
      Reporter.Warning("GroundAgent: Order was null");
    }
    else if (desc instanceof HoldOrderDescription)
    {
      // Do nothing
    }
    else
    {
      try
      {
        fmController.executeOrder(desc, null);
      }
      catch(RemoteException re)
      {
        // The order is lost on a remote failure; nothing is retried.
        Reporter.Error("GroundAgent: failed in executeOrder - " + re);
      }
    }
  }

}
