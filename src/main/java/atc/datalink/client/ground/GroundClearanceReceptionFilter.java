/*
 * Subscription filter that passes only clearance messages whose initiating node's frequencies pass
 * the inherited hasFrequencyMatch check against the unit frequencies given to the superclass; any
 * other message type is rejected.
 */
package atc.datalink.client.ground;

import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.messages.DatalinkClearanceMessage;

import gsdk.events.EventObject;

//==============================================================================
public class GroundClearanceReceptionFilter
extends DatalinkClientFilter {
    public GroundClearanceReceptionFilter(double[] unitFrequencies) {
        super(0, unitFrequencies);
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean matches(EventObject o) {
        if (!(o instanceof DatalinkClearanceMessage)) return false;

        DatalinkClearanceMessage dcm = (DatalinkClearanceMessage)o;
        return hasFrequencyMatch(dcm.initiatorDatalinkNode.frequencies);
        
    }
}
