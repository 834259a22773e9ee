package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.fm.entity.MinimumSeparation;
import atc.fm.entity.plugin.FlightPlugin;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictFilter;
import atc.mtcd.entity.ConflictList;

/**
 * FlightConflict Interface
 * Holds the conflicts of a flight.
 *
 * @see FlightConflictImpl
 */
public interface FlightConflict extends FlightPlugin
{
    /**
     * Interface fields are implicitly static and final, so this and SEPARATION are constants like
     * PLUGIN_ID.
     */
    public final String CONFLICT_WARNING = "WARNING";
    public final String SEPARATION = "SEPARATION";
    /**
     * ConflictRiskSetterImpl passes this to Flight.getPlugin and casts the result to
     * FlightConflict. The value must therefore match the id this plugin is held under.
     */
    public final static String PLUGIN_ID = "FlightConflict";

    /**
     * Register a FlightConflictEventListener
     *
     * @param listener the FlightConflictEventListener that needs to get notified
     * of a conflict event.
     */
    public void registerConflictEventListener(FlightConflictEventListener listener);


    /**
     * UnRegister a FlightConflictEventListener
     *
     * @param listener the FlightConflictEventListener that needs to get notified
     * of a conflict event.
     */
    public void unregisterConflictEventListener(FlightConflictEventListener listener);

    /**
     * Notify a conflict event to the listeners that are interested in it.
     *
     * @param conflict the conflict that changed.
     * @param topic the topic of the notify
     */
    public void notifyEntityChangeEvent(AbstractConflict conflict, String topic);

    /**
     * Add a conflict to the flight
     *
     * @param conflict conflict between two flights.
     */
    public void addConflict(Conflict conflict);

    /**
     * Remove a conflict from a flight
     *
     * @param conflict conflict between two flights.
     */
    public void removeConflict(Conflict conflict);

    /**
     * Returns <b>true</b> if there are any conflicts matching the risk set.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight id.
     * @param riskSet a ConflictRiskSet object that defines which kind of
     * items (conflicts, risks) are considered
     */
    public boolean isInConflictWithRisk(String conflictTypeId, String flightId, ConflictRiskSet riskSet);

    /**
     * Get the first conflict matching the risk set.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight id.
     * @param riskSet a ConflictRiskSet object that defines which kind of returned
     * items (conflicts, risks) this method should return
     * @return first conflict found or **null**.
     */
    public Conflict getFirstConflictWithRisk(String conflictTypeId, String flightId, ConflictRiskSet riskSet);

    /**
     * Get the list of conflicts matching the risk set.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight masterId.
     * @param riskSet a ConflictRiskSet object that defines which kind of returned
     * items (conflicts, risks) this method should return
     * @return a conflict list.
     */
    public ConflictList getConflictListWithRisk(String conflictTypeId, String flightId, ConflictRiskSet riskSet);

    /**
     * Is there a conflict within the filter criteria.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight id.
     * @param filter a conflict detecion and visibility filter that defines
     * the returned set of conflicts or risks.
     * @return true if there is any conflicts returned that satify the filter
     * criteria and false otherwise.
     */
    public boolean isInConflict(String conflictTypeId, String flightId,
                                ConflictFilter filter);

    /**
     * Return the list of conflicts.
     *
     * @param conflictTypeId a list of conflict type Ids
     * @param flightId a flight id.
     * @param filter a conflict detecion and visibility filter that defines
     * the returned set of conflicts or risks.
     * @return list of conflicts.
     */
    public ConflictList getConflictList(String conflictTypeId, String flightId,
                                        ConflictFilter filter);

    /**
     * Return the first conflict.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight id.
     * @param filter a conflict detecion and visibility filter that defines
     * the returned set of conflicts or risks.
     * @return first conflict.
     */
    public Conflict getFirstConflict(String conflictTypeId, String flightId,
                                     ConflictFilter filter);
    /**
     * Add an airspace conflict
     *
     * @param airspaceConflict a new airspace conflict
     */
    public void addAirspaceConflict(AirspaceConflict airspaceConflict);

    /**
     * Remove an airspace conflict
     *
     * @param airspaceConflict an existing airspace conflict to be removed
     */
    public void removeAirspaceConflict(AirspaceConflict airspaceConflict);

    /**
     * Get a list of airspace conflicts with the named airspace
     *
     * @param airspaceStaplekey the key of the relevant Airspace
     * @return a list of conflicts with the nominated object.
     */
    public AirspaceConflictList getAirspaceConflicts(String airspaceStaplekey);

    /**
     * Set the minimum separation
     *
     * @param minSep the minimum permissible separation.
     */
    public void setMinimumSeparation(MinimumSeparation minSep);

    /**
     * Return the separation.
     *
     * @return the minimum separation.
     */
    public MinimumSeparation getMinimumSeparation();

    /**
     * Return a reference to the ConflictRiskSetter
     */
    public ConflictRiskSetter getConflictRiskSetter();

    /**
     * Remove conflicts that satisfy the filter criteria.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param flightId a flight id.
     * @param filter a conflict detecion and visibility filter that defines
     * the returned set of conflicts or risks.
     * @return a ConflictList containing the conflicts that were removed.
     */
    public ConflictList removeConflicts(String conflictTypeId, String flightId,
                                        ConflictFilter filter);

    /**
     * Remove airspace conflicts that satisfy the filter criteria.
     *
     * @param conflictTypeId a comma separated list of conflict class names.
     * @param filter a conflict detecion and visibility filter that defines
     * the returned set of conflicts or risks.
     * @return an AirspaceConflictList containing the conflicts that were removed.
     */
    public AirspaceConflictList removeAirspaceConflicts(String conflictTypeId,
                                                        ConflictFilter filter);

    /**
     * Query the conflict list to see if there are any WARNING level conflicts and if so
     * generate an appropriate event.
     */
    public void updateConflictWarning();

    /**
     * True if there are WARNING level conflicts for the flight.
     */
    public boolean hasConflictWarning();

    /**
     * Get the flight.
     *
     * @return the associated Flight.
     */
    public Flight getFlight();

}
