/*
 * Subscription filter that passes only transfer messages relevant to this unit: either the
 * initiating node's frequencies or the single transfer-to frequency must pass the inherited
 * hasFrequencyMatch check.
 */
package atc.datalink.client.ground;

import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.messages.DatalinkTransferMessage;

import gsdk.events.EventObject;

//==============================================================================
public class GroundTransferReceptionFilter
extends DatalinkClientFilter {
    public GroundTransferReceptionFilter(double[] unitFrequencies) {
        super(0, unitFrequencies);
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean matches(EventObject o) {
        // Any other message type is rejected before the cast below.
        if (!(o instanceof DatalinkTransferMessage)) return false;

        DatalinkTransferMessage dtm = (DatalinkTransferMessage)o;
        
        // Accept when either the initiator's or the transfer-to frequency matches.
        if (!hasFrequencyMatch(dtm.initiatorDatalinkNode.frequencies) &&
            !hasFrequencyMatch(dtm.transferToFreqency)) return false;
        
        return true;
    }
}
