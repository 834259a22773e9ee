/*
 * Datalink event for handing a flight over to another unit. Beyond the base event data, it records
 * the unit handing over, the unit taking over and the frequency the flight should switch to. Its
 * reply message is built from the event itself, and its transcription is a short line made of the
 * callsign and the frequency.
 */
package atc.datalink.client.events;

import atc.common.entity.FlightIdentity;
import atc.datalink.client.DatalinkNode;
import atc.datalink.messages.DatalinkMessage;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.messages.DatalinkTransferMessage;

import torretec.airspace.entity.Unit;

//==============================================================================
public class DatalinkTransferEvent
extends DatalinkEvent {
    public final Unit fromUnit;
    public final Unit toUnit;
    public final double transferToFreqency;

    //==========================================================================
    public DatalinkTransferEvent(DatalinkMessageGroup messageGroup,
                                 DatalinkNode initiatorDatalinkNode,
                                 FlightIdentity flight, 
                                 Unit fromUnit, Unit toUnit,
                                 double transferToFrequency,
                                 int dialogue,
                                 int dialogueSerialNumber, int channelBitset) {
        super(initiatorDatalinkNode, messageGroup, flight,
              dialogue, dialogueSerialNumber, channelBitset);
        this.fromUnit = fromUnit;
        this.toUnit = toUnit;
        // Either unit may be null, because TransferReceiver passes null for any unit reference
        // missing from the message.
        this.transferToFreqency = transferToFrequency;
    }
    //--------------------------------------------------------------------------
    public DatalinkMessage toReplyMessage(DatalinkNode replierNode, 
                                          int replyDialogue) {
        return new DatalinkTransferMessage(this, replierNode, replyDialogue);
    }
    //--------------------------------------------------------------------------
    public String transcription() {
        // The double is appended in Java's default form, so callsign ABC123 with 125.5 gives
        // "ABC123 TFR TO 125.5"; the from and to units are not shown.
        return new StringBuilder(String.valueOf(flight.getCallsign())).
            append(" TFR TO ").append(transferToFreqency).toString();
    }
}
