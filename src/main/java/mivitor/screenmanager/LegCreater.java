/*
 * Declares how flight legs and their entries are built, either from a leg request or from a stored
 * entry.
 */
package mivitor.screenmanager;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.pvd.FlightLegRequestEvent;

/*
 * Used to create new flightLeg objects
*/

public interface LegCreater{

    public FlightLeg createFlightLeg(FlightLegRequestEvent FRE);
    public LegEntry createLegEntry(FlightLegRequestEvent FRE, FlightLeg leg);
    public FlightLeg createFlightLeg(LegEntry entry);

}
