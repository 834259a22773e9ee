/*
 * Zone-symbol mediator whose symbol uses world coordinates and highlights the conflict's flights
 * while the pointer is over it. An airspace conflict is placed by display kind: at its closest
 * position on PVD_DISPLAY, or on VAW_DISPLAY at its start time and level, shifted left by half the
 * symbol width. On PVD_DISPLAY, FlightLegValueChosenEvents are swallowed instead of passed to
 * listeners.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;
import gsdk.observer.Association;

public class FlightLegSymbolMediator
    extends ZoneSymbolMediator
{
  private CwpDisplayEnum   displayKind;

  private class SymbolListener
      extends AwsMotionAdaptor
  {
    public void entered(AwsEvent e)
    {
      highlightFlights(true);
    }

    public void exited(AwsEvent e)
    {
      highlightFlights(false);
    }
  }

  public FlightLegSymbolMediator(AbstractConflict problem,
                                 CwpDisplayEnum displayKind)
  {
    super(problem);
    this.displayKind = displayKind;
  }

  protected void initializeSymbol()
  {
    super.initializeSymbol();
    symbol.setUseWorldCoordinates(true);
    symbol.addMotionListener(new SymbolListener());
  }

  protected void updateSymbol()
  {
    super.updateSymbol();
    updateSymbolPosition();
  }

  protected void updateSymbolPosition()
  {
    // These stay 0 for any other display kind, so the symbol is then placed at the world origin.
    double x = 0;
    double y = 0;

    // Conflicts that are not airspace conflicts are not repositioned here.
    if (problem instanceof AirspaceConflict)
    {
      if (displayKind == CwpDisplayEnum.PVD_DISPLAY)
      {
        Point4D closestPosition = ((AirspaceConflict) problem).getClosestPosition();
        x = closestPosition.x;
        y = closestPosition.y;
      }
      else if (displayKind == CwpDisplayEnum.VAW_DISPLAY)
      {
        Converter converter = symbol.getDisplay().getConverter();

        Point4D startPosition = ((AirspaceConflict) problem).getStartPosition();
        // Time runs along x here, and subtracting half the symbol width in world units centres the
        // symbol on the start time.
        x = startPosition.t - converter.toWorldX(symbol.getWidth() / 2);
        y = startPosition.z;
      }

      symbol.setWorldLocation(x, y);
    }
  }

  protected void fireListeners(ValueChosenEvent valueChosenEvent)
  {
    if (displayKind == CwpDisplayEnum.PVD_DISPLAY
     && valueChosenEvent instanceof FlightLegValueChosenEvent)
    {
      return;
    }
    super.fireListeners(valueChosenEvent);
  }

  private void highlightFlights(boolean highlight)
  {
    // Conflict is checked first: a Conflict highlights two flights, an AirspaceConflict one, and
    // anything else none.
    if (problem instanceof Conflict)
    {
      highlightFlight(((Conflict) problem).getFlight1(), highlight);
      highlightFlight(((Conflict) problem).getFlight2(), highlight);
    }
    else if (problem instanceof AirspaceConflict)
    {
      highlightFlight(((AirspaceConflict) problem).getFlight(), highlight);
    }
  }

  private void highlightFlight(Flight flight, boolean highlight)
  {
    Association association = flight.getAssociation();
    // Flights with no association are skipped.
    if (association != null)
    {
      association.setHighlight(highlight);
    }
  }

}
