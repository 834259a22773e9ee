package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;

import gsdk.application.ApplicationContext;

/**
 * An interface for plug-ins that set conflict risk levels.
 *
 * @see ConflictRiskSetterImpl
 */
public interface ConflictRiskSetter
{
    /**
     * FlightConflictFactory calls this once with the flight's component context, before any
     * setRiskLevel.
     */
    public void initialise(ApplicationContext context, Flight flight);

    /**
     * Sets the risk the owning flight holds for this conflict.
     */
    public void setRiskLevel(Conflict conflict);
}
