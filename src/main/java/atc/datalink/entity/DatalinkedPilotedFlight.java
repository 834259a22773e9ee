/*
 * Pilot-side contract for a datalinked flight: answering transfers and clearances, reading the
 * pending uplink and standby message queues, and accepting incoming clearance and transfer events.
 */
package atc.datalink.entity;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.fm.entity.Clearance;

import java.util.ArrayList;

public interface DatalinkedPilotedFlight extends DatalinkedFlight {
    void acknowledgeTransfer();
    void replyClearance(Clearance clearance , int dialog);
    
    ArrayList getStandbyMessages();
    ArrayList getUplinkMessages();
    boolean hasUplinkMessages();

    boolean isACLDialogueOpen(); 

    public void receiveClearance(DatalinkClearanceEvent clearance);
        public void receiveTransfer(DatalinkTransferEvent transfer);
}
