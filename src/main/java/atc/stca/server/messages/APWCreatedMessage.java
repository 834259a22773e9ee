package atc.stca.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * An APW has been created. 
 */ 
public class APWCreatedMessage extends ExternalEvent {
    
    /**
     * The aircraft's callsign.
     */
    private String callsign;
    
    /**
     * The id of the restricted area for which the apw has been created.
     */
    private String militarySectorId;
    
    /**
     * The APW id.
     */
    private int apwId;

    /**
     * Constructs an APWCreatedMessage object.
     * 
     * @param time     time measured in seconds at which the message is sent from the server
     * @param callsign the callsign of the aircraft for which the APW was created
     * @param militarySectorId the name of the restricted area for which the apw has been created
     * @param apwId    an apw id
     */
    public APWCreatedMessage(double time, String callsign, String militarySectorId, int apwId) {
        // Time is in seconds. militarySectorId holds whatever string the sender passes;
        // APWDistributor passes the sector name.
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
