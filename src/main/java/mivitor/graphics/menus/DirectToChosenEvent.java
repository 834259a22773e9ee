/*
 * Carries a flight and the FlightPoint picked from the direct-to menu to value-chosen listeners.
 * The point is fixed at construction. The datalink flag starts false and can be set afterwards by
 * whoever handles the event.
 */
package mivitor.graphics.menus;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

public class DirectToChosenEvent extends ValueChosenEvent
{
    private FlightPoint fp;
    private boolean isDatalink = false;
    
    public DirectToChosenEvent(Flight flight, FlightPoint fp)
    {
        super(flight);
        this.fp = fp;
    }

    public FlightPoint getFlightPoint()
    {
        return fp;
    }
    
    /** Used to determine if the Clearence is to be sent via datalink */
    public void setDatalink(boolean datalink)
    {
      isDatalink = datalink;
    }
    
    public boolean isDatalink()
    {
      return isDatalink;
    }     
}
