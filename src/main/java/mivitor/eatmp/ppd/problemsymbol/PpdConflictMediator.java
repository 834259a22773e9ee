/*
 * Conflict mediator for the PPD graph. The symbol is placed in world coordinates, with
 * closest-approach distance on x and time to go on y, each clamped at zero, and the PpdManager
 * decides whether it is shown. Every update repositions the symbol, fires MOVED and refreshes
 * visibility. For airspace conflicts, pointing at the symbol marks the conflict consulted.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.geometry.Converter;

public class PpdConflictMediator
    extends ConflictMediator
{
  PpdManager ppdManager;

  private class ConsultedListener
      extends AwsMotionAdaptor
  {
    public void entered(AwsEvent e)
    {
      ((AbstractConflict) problem).setConsulted();
    }
  }

  public PpdConflictMediator(AbstractConflict problem,
                             PpdManager ppdManager)
  {
    super(problem);
    this.ppdManager = ppdManager;
  }

  protected void initializeSymbol()
  {
    super.initializeSymbol();
    symbol.setUseWorldCoordinates(true);

    if (problem instanceof AirspaceConflict)
    {
      symbol.addMotionListener(new ConsultedListener());
    }
  }

  protected void updateSymbol()
  {
    super.updateSymbol();
    updateSymbolPosition();
    updateSymbolVisibility();
  }

  protected void updateSymbolPosition()
  {
    Converter converter = symbol.getDisplay().getConverter();

    // Subtracting half the width in world units centres the symbol on the distance, and y is
    // raised by one symbol height; for example, a distance of 5 with half a width of 0.5 gives x =
    // 4.5.
    double x = getClosestApproach() - converter.toWorldX(symbol.getWidth() / 2);
    double y = getTimeToGo() + converter.toWorldY(symbol.getHeight());

    symbol.setWorldLocation(x, y);
    symbol.notifyChangeEvent(ProblemSymbol.MOVED);
  }

  protected void updateSymbolVisibility()
  {
    symbol.setVisible(ppdManager.isConflictVisible((AbstractConflict) problem));
  }

  protected double getClosestApproach()
  {
    return Math.max(0, ((AbstractConflict) problem).getClosestApproach());
  }

  /**
   * Time from the symbol's current time to closest approach for a Conflict, or to the start for an
   * AirspaceConflict, never negative; for example, 120 - 150 gives 0 once that moment has passed.
   */
  protected double getTimeToGo()
  {
    if (problem instanceof Conflict)
    {
      return Math.max(0,
                      ((Conflict) problem).getTimeOfClosestApproach()
                      - symbol.getTime());
    }
    else if (problem instanceof AirspaceConflict)
    {
      return Math.max(0,
                      ((AirspaceConflict) problem).getStartTime()
                      - symbol.getTime());
    }
    else
    {
      return 0;
    }
  }
}
