package atc.stca.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * An APW has been deleted. 
 */ 
public class APWDeletedMessage extends ExternalEvent {
    
    /**
     * The aircraft's callsign.
     */
    private String callsign;
    
    /**
     * The id of the restricted area for which the apw has been deleted.
     */
    private String militarySectorId;

    /**
     * The apwId of the apw that has been deleted.
     */
    private int apwId;

    /**
     * Constructs an APWDeletedMessage object.
     * 
     * @param time     time measured in seconds at which the message is sent from the server
     * @param callsign the callsign of the aircraft for which the APW was deleted
     * @param militarySectorId the name of the restricted area for which the apw has been deleted
     * @param apwId    the apwId of the deleted apw
     */
    public APWDeletedMessage(double time, String callsign, String militarySectorId, int apwId) {
        // Time is in seconds. apwId should match the id sent in the APWCreatedMessage for the same
        // APW, so clients can pair the two messages.
        super(time);
        this.callsign = callsign;
        this.militarySectorId = militarySectorId;
        this.apwId = apwId;
    }

    /**
     * Returns the callsign of the track.
     * 
     * @return the track's callsign.
     */
    public String getCallsign() {
        return callsign;
    }

    /**
     * Retrieves the restricted area id.
     * 
     * @return the military sector's id
     */
    public String getMilitarySectorId() {
        return militarySectorId;
    }

    /**
     * Retrieves the id of the apw.
     * 
     * @return the id of the apw
     */
    public int getApwId() {
        return apwId;
    }

    /**
     * sets the APW id.
     * 
     * @param apwId the id
     */
    public void setApwId(int apwId) {
        // Only the APW id can change after construction. The callsign and sector id stay as given
        // to the constructor.
        this.apwId = apwId;
    }
}
