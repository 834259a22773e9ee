package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;

import gsdk.utilities.Reporter;

/**
 * FlightConflictFactory Class
 *
 * Used to instantiate an object of FlightConflict.
 */
public final class FlightConflictFactory
{
    /**
     * Creates and returns a FlightConflict object for this flight.
     *
     * @param flight for this FlightConflict
     * @param conflictRiskSetterClass to use for this Flight
     */
    public static FlightConflict getFlightConflict(Flight flight,
                                                   Class conflictRiskSetterClass)
    {
        // Stays null when no setter class is given, and FlightConflictImpl then receives null.
        ConflictRiskSetter riskSetter = null;

        if(conflictRiskSetterClass != null)
        {
            try
            {
                // The class needs a public no-argument constructor and must implement
                // ConflictRiskSetter. Otherwise the exception, including a ClassCastException,
                // leads to the default setter.
                riskSetter = (ConflictRiskSetter)conflictRiskSetterClass.newInstance();
            }
            catch(Exception e)
            {
                Reporter.Error("FlightConflictFactory: couldn't create a "
                               + conflictRiskSetterClass.getName() + " - using default");
                riskSetter = new ConflictRiskSetterImpl();
            }

            // Runs for both the requested and the fallback setter, before the setter reaches
            // FlightConflictImpl.
            riskSetter.initialise(flight.getComponentContext(), flight);
        }

        return new FlightConflictImpl(flight, riskSetter);
    }
}
