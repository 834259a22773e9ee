/*
 * Sets this flight's vertical risk level on each conflict. initialise must run first: it stores
 * the flight and builds its VerticalRisk, loading a named class by reflection when the context is
 * "REC". setRiskLevel then reaches the other flight's setter through that flight's FlightConflict
 * plugin and passes both VerticalRisk objects to compute the level.
 */
package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

/**
 * BaseClass to set conflict risk levels
 *
 * @see ConflictRiskSetter
 * @see FlightConflictFactory
 */
public class ConflictRiskSetterImpl implements ConflictRiskSetter
{
    protected Flight flight;
    protected boolean isFlightRelevant;
    protected VerticalRisk verticalRisk;

    public void initialise(ApplicationContext context, Flight flight)
    {
        this.flight = flight;

        // Set up the Vertical Risk stuff - loaded by class name for REC
        if(!context.name.equals("REC"))
        {
            verticalRisk = new VerticalRiskImpl();
            verticalRisk.initialise(flight);
        }
        else
        {
            String className = "jalvador.storia.rec.server.entity.flight.RecVerticalRisk";
            try
            {
                verticalRisk = (VerticalRisk)Class.forName(className).newInstance();
                verticalRisk.initialise(flight);
            }
            catch(Exception e)
            {
                // Failure is reported, not thrown, so initialise still returns normally.
                Reporter.Error("ConflictRiskSetterImpl: initialise - failed to create VerticalRisk for "
                                + flight.getName() + " in " + context.name);
            }
        }
    }

    public void setRiskLevel(Conflict conflict)
    {
        // Picks the flight of the pair that is not this one, compared by reference.
        Flight otherFlight = (conflict.getFlight1() == flight) ? conflict.getFlight2() : conflict.getFlight1();
        FlightConflict otherFc = (FlightConflict)otherFlight.getPlugin(FlightConflict.PLUGIN_ID);
        // The cast lets this code read the other setter's protected verticalRisk.
        ConflictRiskSetterImpl otherRiskSetter =
            (ConflictRiskSetterImpl)otherFc.getConflictRiskSetter();

        conflict.setRisk(flight,
                         verticalRisk.getVerticalRiskLevel(conflict,
                                                           otherRiskSetter.verticalRisk));
    }
}
