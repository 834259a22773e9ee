/*
 * Turns scripted XFL orders into agreement dialogues on an ATC coordination controller. The alias
 * table registers requestXfl under the order name XFL, so the base class's reflective dispatch
 * reaches it with a ScriptedXflOrder. The controller comes either from the two-argument
 * constructor or from a later scan of the component list.
 */
package atcx.scriptedevent.server.agents;

import atc.common.orders.desc.XFLOrderDescription;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;
import atc.coordination.server.AtcCoordinationController;

import atcx.scriptedevent.entity.orders.ac.ScriptedXflOrder;

import gsdk.entity.Reference;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class CoordinationAgent extends ServerAgent
{

  // Coordination controller used to make agreement dialogues
  private AtcCoordinationController coordinationController;

  /**
   * The method name and ScriptedXflOrder parameter must match requestXfl exactly, because the base
   * class looks it up with getMethod; a mismatch only logs a warning and leaves XFL unhandled.
   */
  private static final MethodAliasDefinition[] methodAliasDefinitions =
    { new MethodAliasDefinition("requestXfl", "XFL", ScriptedXflOrder.class) };

  public CoordinationAgent()
  {
  }
  
  public CoordinationAgent(Scenario scenario, AtcCoordinationController coordinationController)
  {
    super(scenario);
    this.coordinationController = coordinationController;
  }

  protected boolean initialiseControllers(ComponentDescriptionList components)
  {
    // Stops at the first AtcCoordinationController found, and a controller already supplied by the
    // constructor skips the scan entirely.
    for (int i = 0; i < components.size() && coordinationController == null; i++)
    {
      ComponentDescription desc = components.get(i);

      if (desc.mComponentController instanceof AtcCoordinationController)
        coordinationController = (AtcCoordinationController)desc
          .mComponentController;
    }

    if (coordinationController != null)
      return true;
    else
      return false;
  }

  protected ServerAgent.MethodAliasDefinition[] getMethodAliasDefinitions()
  {
    return methodAliasDefinitions;
  }

  public void requestXfl(ScriptedXflOrder scriptedOrder)
  {
    XFLOrderDescription description = scriptedOrder.getXflOrderDescription();

    // The callsign from the order description is paired with the FLIGHT type to identify the
    // aircraft the agreement is about.
    Reference flightRef = new Reference(description.callsign, "FLIGHT");
    LevelValue agreementValue = new LevelValue(description.level);
    AtcAuthority authority = new AtcAuthority("SE CoordinationAgent");
    // Only the flight, the authority, the true flag and the requested level are filled in; the
    // remaining slots are passed as null or zero.
    AgreementDialogueDescription dialogueDesc = new AgreementDialogueDescription(
      flightRef, authority.toDescription(), null, null, null, true, agreementValue
        .toDescription(), 0, null);

    try
    {
      this.coordinationController.makeAgreementDialogue(dialogueDesc);
    }
    catch(RemoteException re)
    {
      // A remote failure is only reported, so the script carries on without knowing whether the
      // agreement was made.
      Reporter.Error("CoordinationAgent: Error executing - requestXfl");
    }

  }

}
