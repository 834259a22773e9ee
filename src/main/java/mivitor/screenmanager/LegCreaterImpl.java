package mivitor.screenmanager;

import mivitor.graphics.flightleg.DefaultFlightLeg;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.pvd.FlightLegRequestEvent;
import mivitor.screenmanager.displays.CwpDisplayEnum;

/*
 * Used to create new flightLeg objects
*/

 
public class LegCreaterImpl implements LegCreater
{
    public FlightLeg createFlightLeg(FlightLegRequestEvent FRE)
    {
	 // Legs made from a request get the request's tag and the PVD display.
	 FlightLeg newLeg = new DefaultFlightLeg(FRE.getFlight(),FRE.getTag(), CwpDisplayEnum.PVD_DISPLAY);
	 return newLeg;
    }

    public FlightLeg createFlightLeg(LegEntry entry)
    {
	 // Rebuilds a leg from an entry's flight and tag, always on the PVD display.
	 FlightLeg newLeg = new DefaultFlightLeg(entry.getId(),entry.getTag(), CwpDisplayEnum.PVD_DISPLAY);
	 return newLeg;
    }

    public LegEntry createLegEntry(FlightLegRequestEvent FRE, FlightLeg leg)
    {
        // Arguments follow the LegEntry constructor order: tag before the leg, key after it.
        LegEntry newLeg = new LegEntry(FRE.getFlight(),FRE.getTag(),leg,FRE.getKey(),FRE.getLegType(),FRE.getLegStyle());
	 return newLeg;
    }

}
