/*
 * Abstract mediator that binds a conflict to its symbol. Initialising the symbol subscribes to the
 * conflict's TRANSFER, LOWLIGHT, WARNING, Risk and FixCoordination change events, installs
 * background, foreground and border colour functions, and picks a shape. Each notification re-runs
 * updateSymbol, and a TRANSFER recomputes the shape first. destroySymbol cancels every
 * subscription kept in the shared list, so each initialise and destroy must be paired to avoid
 * doubled or leftover subscriptions.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;

import mivitor.eatmp.ppd.ConflictSymbolBorderColour;
import mivitor.eatmp.ppd.ConflictSymbolColourFunction;
import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.util.ArrayList;

public abstract class ConflictMediator
    extends SymbolMediator
{
  /**
   * Holds the ids returned by registerForChangeEvent so unregisterForEvents can cancel each one;
   * it is cleared afterwards so a later initialise starts empty.
   */
  private ArrayList      subscriptions = new ArrayList();

  public ConflictMediator(AbstractConflict problem)
  {
    super(problem);

  }

  public ConflictMediator()
  {
    super();
  }

  public void setConflict(AbstractConflict problem)
  {
    super.setProblem(problem);
  }

  public void notify(EventObject e)
  {
    // The cast assumes every event delivered here is an EntityChangeEvent.
    EntityChangeEvent cee = (EntityChangeEvent) e;
    if (cee.getTopic().equals("TRANSFER"))
    {
      symbol.setShape(getShape());
    }
    updateSymbol();
  }

  protected void initializeSymbol()
  {
    super.initializeSymbol();

    registerForEvents();
    initializeColours();
    initializeShape();
  }

  protected void destroySymbol()
  {
    super.destroySymbol();

    unregisterForEvents();
  }

  /**
   * Returns the conflict id, or 0 when the problem is not an AbstractConflict, a null problem
   * included.
   */
  protected int getProblemNumber()
  {
    if (problem instanceof AbstractConflict)
    {
      return ((AbstractConflict) problem).getConflictId();
    }
    else
    {
      return 0;
    }
  }

  private void registerForEvents()
  {
    subscriptions.add(problem.registerForChangeEvent("TRANSFER", this));
    subscriptions.add(problem.registerForChangeEvent("LOWLIGHT", this));
    subscriptions.add(problem.registerForChangeEvent("WARNING", this));
    subscriptions.add(problem.registerForChangeEvent("Risk", this));
    subscriptions.add(problem.registerForChangeEvent("FixCoordination", this));
  }

  private void unregisterForEvents()
  {
    for (int i = 0; i < subscriptions.size(); i++)
    {
      SubscriptionID subscription = (SubscriptionID) subscriptions.get(i);
      problem.unregisterForEvent(subscription);
    }
    subscriptions.clear();
  }

  private void initializeColours()
  {
    // Each colour function gets the same conflict, so all three colours can follow its state.
    AbstractConflict conflict = (AbstractConflict) problem;
    symbol.setBackground(createBackgroundFunction(conflict));
    symbol.setForeground(createForegroundFunction(conflict));
    symbol.setBorderFunction(createBorderFunction(conflict));
  }

  private ConflictSymbolColourFunction createBackgroundFunction(AbstractConflict conflict)
  {
    ConflictSymbolColourFunction function =
        new ConflictSymbolColourFunction(conflict);
    function.setConsultedColour(PpdDefaults.consultedBackgroundColour);
    function.setLowlightedColour(PpdDefaults.lowlightedBackgroundColour);
    function.setUnconsultedColour(PpdDefaults.unconsultedBackgroundColour);
    function.setWarningColour(PpdDefaults.warningBackgroundColour);
    function.setStcaAlertColour(PpdDefaults.stcaBackgroundColour);
    return function;
  }

  private ConflictSymbolColourFunction createForegroundFunction(AbstractConflict conflict)
  {
    ConflictSymbolColourFunction function =
        new ConflictSymbolColourFunction(conflict);
    function.setConsultedColour(PpdDefaults.consultedForegroundColour);
    function.setLowlightedColour(PpdDefaults.lowlightedForegroundColour);
    function.setUnconsultedColour(PpdDefaults.unconsultedForegroundColour);
    function.setWarningColour(PpdDefaults.warningForegroundColour);
    function.setStcaAlertColour(PpdDefaults.stcaForegroundColour);
    return function;
  }

  private ConflictSymbolBorderColour createBorderFunction(AbstractConflict conflict)
  {
    ConflictSymbolBorderColour function = new ConflictSymbolBorderColour(conflict);
    // STCA and conflict borders use the same warning colour.
    function.setStcaColour(PpdDefaults.warningBorderColour);
    function.setConflictColour(PpdDefaults.warningBorderColour);
    function.setRiskColour(PpdDefaults.riskBorderColour);
    function.setContextualColour(PpdDefaults.contextualBorderColour);
    function.setLowlightedColour(PpdDefaults.lowlightedBorderColour);
    function.setWorkingColour(PpdDefaults.workingBorderColour);
    function.setProposalColour(PpdDefaults.proposalBorderColour);
    return function;
  }

  private void initializeShape()
  {
    symbol.setShape(getShape());
  }

  /**
   * The AirspaceConflict test comes first, so such a conflict gets a diamond even if it is also
   * tactical. A tactical conflict gets an oval, and anything else gets null, which makes
   * ProblemSymbol use plain button drawing at SYMBOL_SIZE.
   */
  private Shape getShape()
  {
    if (problem instanceof AirspaceConflict)
    {
      return new DiamondShape();
    }
    else if (((AbstractConflict) problem).isTacticalConflict())
    {
      return new OvalShape();
    }
    else
    {
      return null;
    }
  }

}
