package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * Carries the level picked in CFLMenu. Datalink stays false unless setDatalink(true) is called.
 */
public class CFLChosenEvent extends ValueChosenEvent
{
    private int CFL;
    private boolean isDatalink = false;
    
    public CFLChosenEvent(Flight flight,
                          int CFL)
    {
        super(flight);
        this.CFL = CFL;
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

    public int getCFL()
    {
        return CFL;
    }
}
