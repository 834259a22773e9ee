/*
 * Publishes conflict changes to subscribers once per registered ATC authority and then once
 * unrestricted. For each authority, the live and dead lists are pruned through
 * AtcAuthorityConflictList to that authority's areas of interest. A message tagged with the
 * authority's partnerId is sent only if something survives the pruning. The closing unrestricted
 * call copies the full lists and sends with a null partner id. Flight conflicts and airspace
 * conflicts follow parallel paths and end in an MTCDUpdateMessage and an
 * AirspaceConflictUpdateMessage respectively.
 */
package atc.mtcd.server.kernel.handlers;

import atc.coordination.common.authority.AtcAuthority;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.kernel.authority.AtcAuthorityConflictList;
import atc.mtcd.server.messages.AirspaceConflictUpdateMessage;
import atc.mtcd.server.messages.MTCDUpdateMessage;

import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.List;

public class AtcAuthorityMessageDistributor {
    
    protected ComponentControllerImpl controller;
    private TimeManager timeManager;
    /**
     * Raw list of AtcAuthority objects, cast back on each read; getAtcAuthorityList returns this
     * same list, so entries added through it change who receives messages.
     */
    private ArrayList atcAuthorityList = new ArrayList();
    
    //***********************************************
    //  Constructors
    //***********************************************
    public AtcAuthorityMessageDistributor(ComponentControllerImpl controller) {
        this.controller = controller;
        // Message timestamps come from the simulation clock in the controller's context.
        this.timeManager = controller.getContext().simClock;
    }
    
    //***********************************************
    //  Accessor Methods
    //***********************************************
    public List getAtcAuthorityList() {
        return atcAuthorityList;
    }
    
    //***********************************************
    //  Methods
    //***********************************************
    // send a conflict update message for each ATC authority's partner ID,
    // then an unrestricted one
    public void sendConflictUpdateMessage(ConflictChangeList ccl) {
        AtcAuthority atcAuthority = null;
        // Read once, so every message produced from one change list carries the same time.
        double tNow = timeManager.getElapsedTime();
        
        for (int i = 0; i < atcAuthorityList.size(); i++) {
            atcAuthority = (AtcAuthority) atcAuthorityList.get(i);
            sendConflictUpdateMessage(atcAuthority, ccl, tNow);
        }
        
        // send unrestricted message
        sendConflictUpdateMessage(null, ccl, tNow);
    }
    
    private void sendConflictUpdateMessage(AtcAuthority atcAuthority, ConflictChangeList ccl, double tNow) {
        ConflictList liveConflicts = null;
        ConflictList deadConflicts = null;
        
        // A null authority means unrestricted, so the list is copied instead of pruned.
        // pruneForInterest may return null when no conflict matches.
        if (ccl.getLiveConflicts() != null)
            liveConflicts = (atcAuthority != null)? AtcAuthorityConflictList.pruneForInterest(atcAuthority, ccl.getLiveConflicts()) : new ConflictList(ccl.getLiveConflicts());
                            
        if (ccl.getDeadConflicts() != null)
            deadConflicts = (atcAuthority != null)? AtcAuthorityConflictList.pruneForInterest(atcAuthority, ccl.getDeadConflicts()) : new ConflictList(ccl.getDeadConflicts());
        
        // Sends nothing when both lists are null or empty. For example, an authority whose units
        // match none of the conflicts gets no message, and neither does the unrestricted pass when
        // the input lists are empty.
        if ((liveConflicts == null || liveConflicts.size() <= 0) &&
            (deadConflicts == null || deadConflicts.size() <= 0))
            return;
        
        // Null lists are replaced with empty ones, so the outgoing change list always holds two
        // non-null lists.
        if (liveConflicts == null)
            liveConflicts = new ConflictList();
        if (deadConflicts == null)
            deadConflicts = new ConflictList();

        ConflictChangeList prunedCcl = new ConflictChangeList(liveConflicts, deadConflicts);
        // Carries over the change kind, reference flight and trajectory tag, so the pruned list
        // describes the same change as the input.
        prunedCcl.setChangeKind(ccl.getChangeKind());
        prunedCcl.setReferenceFlight(ccl.getReferenceFlight());
        prunedCcl.setTrajectoryTag(ccl.getTrajectoryTag());
        // A null partner id marks the unrestricted message.
        String authorityPartnerId = (atcAuthority != null)? atcAuthority.partnerId : null;
        
        notifyFlightConflictMessage(authorityPartnerId, prunedCcl, tNow);        
    }
    
    
    public void sendAirspaceConflictUpdateMessage(AirspaceConflictChangeList accl) {
        AtcAuthority atcAuthority = null;
        double tNow = timeManager.getElapsedTime();
        
        for (int i = 0; i < atcAuthorityList.size(); i++) {
            atcAuthority = (AtcAuthority) atcAuthorityList.get(i);
            sendAirspaceConflictUpdateMessage(atcAuthority, accl, tNow);
        }
        
        // send unrestricted message
        sendAirspaceConflictUpdateMessage(null, accl, tNow);        
    }
    
    /**
     * Same pruning, empty-check and null-to-empty steps as the flight version, applied to airspace
     * conflict lists.
     */
    private void sendAirspaceConflictUpdateMessage(AtcAuthority atcAuthority, AirspaceConflictChangeList accl, double tNow) {
        AirspaceConflictList liveConflicts = null;
        AirspaceConflictList deadConflicts = null;
        
        if (accl.getLiveConflicts() != null)
            liveConflicts = (atcAuthority != null)? AtcAuthorityConflictList.pruneForInterest(atcAuthority, accl.getLiveConflicts()) : new AirspaceConflictList(accl.getLiveConflicts());
        if (accl.getDeadConflicts() != null)
            deadConflicts = (atcAuthority != null)? AtcAuthorityConflictList.pruneForInterest(atcAuthority, accl.getDeadConflicts()) : new AirspaceConflictList(accl.getDeadConflicts());
        
        if ((liveConflicts == null || liveConflicts.size() <= 0) &&
            (deadConflicts == null || deadConflicts.size() <= 0))
            return;

        if (liveConflicts == null)
            liveConflicts = new AirspaceConflictList();
        if (deadConflicts == null)
            deadConflicts = new AirspaceConflictList();

        AirspaceConflictChangeList prunedAccl = new AirspaceConflictChangeList(liveConflicts, deadConflicts);
        String authorityPartnerId = (atcAuthority != null)? atcAuthority.partnerId : null;
        
        notifyAirspaceConflictMessage(authorityPartnerId, prunedAccl, tNow);
    }
    
    /**
     * Protected, so a subclass can change delivery; the message carries the change list's
     * description from toDescription, not the list itself.
     */
    protected void notifyFlightConflictMessage(String atcAuthorityPartnerId, ConflictChangeList ccList, double tNow) {
        controller.notifySubscribers(new MTCDUpdateMessage(atcAuthorityPartnerId, ccList.toDescription(), tNow));
    }
    
    protected void notifyAirspaceConflictMessage(String atcAuthorityPartnerId, AirspaceConflictChangeList accList, double tNow) {
        controller.notifySubscribers(new AirspaceConflictUpdateMessage(atcAuthorityPartnerId, accList.toDescription(), tNow));
    }

}
