/*
 * Builds each symbol as a ProblemSymbol around a mediator from a protected hook, so a subclass can
 * change the mediator without changing how symbols are built. PPD graph symbols get a
 * PpdConflictMediator, information-zone symbols a ZoneSymbolMediator, and flight-leg symbols a
 * FlightLegSymbolMediator.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;

import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsButton;

public class ProblemSymbolFactoryImpl
  implements ProblemSymbolFactory
{
  public ProblemSymbolFactoryImpl()
  {
  }

  public AwsButton createPpdGraphSymbol(AbstractConflict problem, PpdManager ppdManager)
  {
    return new ProblemSymbol(createPpdGraphMediator(problem, ppdManager));
  }
  
  public AwsButton createInformationZoneSymbol(AbstractConflict problem)
  {
    return new ProblemSymbol(createInformationZoneMediator(problem));
  }
  
  public AwsButton createFlightLegSymbol(AbstractConflict problem, CwpDisplayEnum displayKind)
  {
    return new ProblemSymbol(createFlightLegMediator(problem, displayKind));
  }

  /**
   * The returned mediator is bound to its symbol when the symbol is validated.
   */
  protected SymbolMediator createPpdGraphMediator(AbstractConflict problem, PpdManager ppdManager)
  {
    return new PpdConflictMediator(problem, ppdManager);
  }
  
  protected SymbolMediator createInformationZoneMediator(AbstractConflict problem)
  {
    return new ZoneSymbolMediator(problem);
  }
  
  protected SymbolMediator createFlightLegMediator(AbstractConflict problem, CwpDisplayEnum displayKind)
  {
    return new FlightLegSymbolMediator(problem, displayKind);
  }

}
