/*
 * Routes scripted surveillance-source orders to an IAS controller so that a script can set an
 * aircraft's default surveillance source. The alias SURVEILLANCE_SOURCE maps to
 * setSurveillanceSource, which the base class resolves by reflection. There is no constructor
 * taking a controller, so it comes only from the component scan.
 */
package atcx.scriptedevent.server.agents;

import atc.ias.server.IASController;

import atcx.scriptedevent.entity.orders.surveillance.ScriptedSurveillanceSourceOrder;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class IasAgent extends ServerAgent
{

  // IAS Controller used to set the surveillance source of aircraft.
  private IASController iasController;

  private static final MethodAliasDefinition[] methodAliasDefinitions =
    { new MethodAliasDefinition("setSurveillanceSource", "SURVEILLANCE_SOURCE",
      ScriptedSurveillanceSourceOrder.class) };

  /**
   * Initialise controllers.
   * 
   * @param components
   *          the components to initialise.
   * @return true if complete, otherwise false.
   */
  public boolean initialiseControllers(ComponentDescriptionList components)
  {
    // Takes the first IASController in the list and ignores any later ones.
    for (int i = 0; i < components.size() && iasController == null; i++)
    {
      ComponentDescription desc = components.get(i);

      if (desc.mComponentController instanceof IASController)
        iasController = (IASController)desc.mComponentController;
    }

    if (iasController != null)
      return true;
    else
      return false;
  }

  protected ServerAgent.MethodAliasDefinition[] getMethodAliasDefinitions()
  {
    return methodAliasDefinitions;
  }

  public void setSurveillanceSource(ScriptedSurveillanceSourceOrder surveillanceOrder)
  {
    try
    {
      // The callsign and source index are passed straight through, and the index is not
      // range-checked here.
      this.iasController.setDefaultSurveillanceSource(surveillanceOrder.getCallsign(),
        surveillanceOrder.getSurveillanceSourceIndex());

    }
    catch(RemoteException re)
    {
      // The callsign is included so that a failed order can be traced to its aircraft; the
      // exception itself is not rethrown.
      Reporter
        .Error("IasAgent: Error calling IASController to execute ScriptedSurveillanceSourceOrder for aircraft "
          + surveillanceOrder.getCallsign());
    }

  }

}
