/*
 * Keeps the pilot-side message queues for one flight. Incoming events from the "DL.AIR" service
 * are queued in `uplinkMessages`. Replies are sent back through that service, and each reply drops
 * or moves entries between the uplink and standby lists. Every public change raises a
 * "DatalinkState" event on the flight. Queue removal matches clearance events by clearance state
 * and transfer events by type, not by object identity. `initialise` must be called before anything
 * else, because `datalink` is null until then.
 */
package atc.datalink.entity;

import atc.common.entity.FlightIdentity;
import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.air.PilotDatalinkService;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.fm.entity.Clearance;

import gsdk.scenario.Scenario;

import java.util.ArrayList;

public class DatalinkedPilotedFlightImpl extends DatalinkedFlightImpl  implements DatalinkedPilotedFlight{

    private PilotDatalinkService datalink;
    private Scenario scenario;
    protected ArrayList uplinkMessages = new ArrayList();
    private ArrayList standbyMessages = new ArrayList();
    
    public DatalinkChannels getDatalinkChannels() {
        return datalink.getDatalinkChannels();
    }
    
    public void initialise(FlightIdentity flight) {
        super.initialise(flight);
        scenario = flight.getEntityContext().getScenario();
        datalink = (PilotDatalinkService) scenario.getService("DL.AIR");
    }

    public void acknowledgeTransfer() {
        // With no transfer queued this is null; null is then passed to the reply, and
        // `removeMessage` ignores it because the instanceof checks fail.
        DatalinkTransferEvent dte = getTransfer();
        datalink.replyToMessage(getTransfer(),3);
        removeUplinkMessage(dte);
        flight.notifyChangeEvent("DatalinkState");
    }
    
    public void replyClearance(Clearance clearance, int dialog) {
        // The lookup searches the uplink list and then the standby list, so a clearance on standby
        // can still be answered.
        DatalinkClearanceEvent dce = getClearance(clearance);
        datalink.replyToMessage(getClearance(clearance), (int) dialog );
        // Values 1 and 5 drop the clearance from both lists, and 4 moves it from uplink to
        // standby. Any other value sends the reply but leaves the lists unchanged.
        if (dialog == 1 || dialog == 5) {
            removeStandbyMessage(dce);
            removeUplinkMessage(dce);
        }
        if (dialog == 4) {
            removeUplinkMessage(dce);
            addStandbyMessage(dce);
        }
        flight.notifyChangeEvent("DatalinkState");
    }

    private void addStandbyMessage(DatalinkEvent de) {
        standbyMessages.add(de);
    }

    /**
     * Returns the internal list itself, so callers that change it change this flight's standby
     * queue.
     */
    public ArrayList getStandbyMessages() {
        return standbyMessages;
    }
    
    private void removeStandbyMessage(DatalinkEvent de) {
       removeMessage(standbyMessages, de);
    }

    private void addUplinkMessage(DatalinkEvent de) {
        uplinkMessages.add(de);
    }
    
    private void removeUplinkMessage(DatalinkEvent de) {
        removeMessage(uplinkMessages, de);
    }
    
    /**
     * Every queued clearance whose state equals the given one is removed, not only the same event;
     * for a transfer, every queued transfer event goes. The loop runs backwards so removals do not
     * shift entries that have not been visited yet.
     */
    private void removeMessage(ArrayList list, DatalinkEvent de) {
        if (de instanceof DatalinkClearanceEvent) {
            int clearanceState = ((DatalinkClearanceEvent)de).clearance.getState();
            
            for (int i = list.size() - 1; i >= 0; i--) {
                DatalinkEvent e = (DatalinkEvent) list.get(i);
                if (e instanceof DatalinkClearanceEvent && ((DatalinkClearanceEvent)e).clearance.getState() == clearanceState) {
                    list.remove(e);
                }
            }
        } else if (de instanceof DatalinkTransferEvent) {
            for (int i = list.size() - 1; i >= 0; i--) {
                DatalinkEvent e = (DatalinkEvent) list.get(i);
                if (e instanceof DatalinkTransferEvent) {
                    list.remove(e);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so callers that change it change this flight's uplink
     * queue.
     */
    public ArrayList getUplinkMessages() {
        return uplinkMessages;
    }

    public boolean hasUplinkMessages() {
        return !uplinkMessages.isEmpty();
    }

    /**
     * Only the uplink queue counts; clearances held on standby do not keep the dialogue open.
     */
    public boolean isACLDialogueOpen() {
        for (int i = 0; i < uplinkMessages.size(); i++) {
            DatalinkEvent d = (DatalinkEvent) uplinkMessages.get(i);
            if (d instanceof DatalinkClearanceEvent) {
                return true;
            }
        }
        
        return false;
    }

    public void receiveClearance(DatalinkClearanceEvent clearanceEvent) {
        int clearanceState =clearanceEvent.getDialogue();
        // Dialogue 0 queues the event, and 6 removes matching clearances from both lists. Any
        // other value only raises the change event.
        if (clearanceState == 0) {
            addUplinkMessage(clearanceEvent);
        } else if (clearanceState == 6) {
            removeUplinkMessage(clearanceEvent);
            removeStandbyMessage(clearanceEvent);
        }
        flight.notifyChangeEvent("DatalinkState");
    }

    public void receiveTransfer(DatalinkTransferEvent transferEvent) {
        // Dialogue 2 queues the transfer and 3 removes every queued transfer; other values change
        // nothing.
        if (transferEvent.getDialogue() == 2) {
            addUplinkMessage(transferEvent);
        }
        if (transferEvent.getDialogue() == 3) {
            removeUplinkMessage(transferEvent);
        }
        flight.notifyChangeEvent("DatalinkState");
    }

    private DatalinkTransferEvent getTransfer() {
        for (int i = 0; i < uplinkMessages.size(); i++) {
            if (uplinkMessages.get(i) instanceof DatalinkTransferEvent) {
                return (DatalinkTransferEvent) uplinkMessages.get(i);
            }
        }
        return null;
    }

    /**
     * Matches by `Clearance.equals`, returning the first hit in the uplink list before looking in
     * standby, or null when neither list holds it.
     */
    private DatalinkClearanceEvent getClearance(Clearance clearance) {
        for (int i = 0; i < uplinkMessages.size(); i++) {
            if (uplinkMessages.get(i) instanceof DatalinkClearanceEvent) {
                DatalinkClearanceEvent dce = (DatalinkClearanceEvent) uplinkMessages.get(i);
                if (dce.clearance.equals(clearance)) {
                    return dce;
                }
            }
        }
        for (int i = 0; i < standbyMessages.size(); i++) {
            if (standbyMessages.get(i) instanceof DatalinkClearanceEvent) {
                DatalinkClearanceEvent dce = (DatalinkClearanceEvent) standbyMessages.get(i);
                if (dce.clearance.equals(clearance)) {
                    return dce;
                }
            }
        }

        return null;
    }

}
