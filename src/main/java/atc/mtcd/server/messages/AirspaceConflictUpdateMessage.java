package atc.mtcd.server.messages;

import atc.coordination.server.messages.AtcAuthorityMessage;
import atc.mtcd.entity.AirspaceConflictChangeListDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class represents a notification message sent from the MTCD to the MTCD Display
 * indicating the conflicts that have occurred causing specific airborne aircraft to no longer be eligible
 * for future resolution or airspace conflicts that are no longer occurring.
 */
public class AirspaceConflictUpdateMessage extends ExternalEvent implements AtcAuthorityMessage  {
    /**
     * partner and atc identifier of owning atc partner
     */
    private String atcAuthorityPartnerId;

    /**
     * List of airspace conflict changes
     */
    private AirspaceConflictChangeListDescription list;

    /**
     * Create a new AirspaceConflictUpdateMessage and returns it
     *
     * @param atcAuthorityPartnerId Owning ATC Partner
     * @param list                  List of changes to the conflict
     * @param entryTime             The time in simulation seconds at which this event
     *                              will be processed.
     */
    public AirspaceConflictUpdateMessage(String atcAuthorityPartnerId, AirspaceConflictChangeListDescription list, double entryTime) {
        // entryTime is passed to ExternalEvent and sets the simulation time at which this message
        // is processed. It does not set the time it was created.
        super(entryTime);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        // The list is stored as given, not copied, so later changes the sender makes to the same
        // object show through getConflictChangeList.
        this.list = list;
    }

    /**
     * Returns the AirspaceConflictChangeListDescription for this event.
     *
     * @return - the AirspaceConflictChangeListDescription for this event.
     */
    public AirspaceConflictChangeListDescription getConflictChangeList() {
        return list;
    }

    /**
     * Sets the AirspaceConflictChangeListDescription for this event.
     *
     * @param list - the AirspaceConflictChangeListDescription for this event.
     */
    public void setConflictChangeList(AirspaceConflictChangeListDescription list) {
        // Only the change list can be replaced after construction. The owning partner id has no
        // setter and stays fixed.
        this.list = list;
    }

    /**
     * Returns the partner and atc identifier of the owning atc partner
     *
     * @return atcAuthorityPartnerId
     */
    public String getAtcAuthorityPartnerId() {
        // This is the combined partner and ATC identifier passed to the constructor, returned
        // unchanged.
        return atcAuthorityPartnerId;
    }
}
