package atc.mtcd.server.messages;

import atc.coordination.server.messages.AtcAuthorityMessage;
import atc.mtcd.entity.ConflictChangeListDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class represents a notification message sent from the MTCD to the MTCD Display
 * indicating the conflicts that have occurred causing specific airborne aircraft to no longer be eligible
 * for future resolution or airspace conflicts that are no longer occurring.
 */
public class MTCDUpdateMessage extends ExternalEvent implements AtcAuthorityMessage  {
    /**
     * partner and atc identifier of owning atc partner
     */
    private String atcAuthorityPartnerId;

    /**
     * List of conflict changes
     */
    private ConflictChangeListDescription list;

    /**
     * Create a new MTCDUpdateMessage and returns it
     *
     * @param atcAuthorityPartnerId Owning ATC Partner
     * @param list                  List of changes to the conflict
     * @param entryTime             The time in simulation seconds at which this event
     *                              will be processed.
     */
    public MTCDUpdateMessage(String atcAuthorityPartnerId, ConflictChangeListDescription list, double entryTime) {
        // entryTime is passed to ExternalEvent and is the simulation time at which the scheduler
        // processes this message.
        super(entryTime);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        // The list is stored as given, not copied. Later changes the sender makes to the same
        // object are visible to readers of this message.
        this.list = list;
    }

    /**
     * Returns the ConflictChangeListDescription for this event.
     *
     * @return - the ConflictChangeListDescription for this event.
     */
    public ConflictChangeListDescription getConflictChangeList() {
        return list;
    }

    /**
     * Sets the ConflictChangeListDescription for this event.
     *
     * @param list - the ConflictChangeListDescription for this event.
     */
    public void setConflictChangeList(ConflictChangeListDescription list) {
        // Replacing the list leaves the partner id untouched, because the id is fixed at
        // construction.
        this.list = list;
    }

    /**
     * Returns the partner and atc identifier of the owning atc partner
     *
     * @return atcAuthorityPartnerId
     */
    public String getAtcAuthorityPartnerId() {
        return atcAuthorityPartnerId;
    }
}
