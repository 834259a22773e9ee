package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class represents the requirement that an aircraft change its frequency.
 */
public class FrequencyTransferMessage extends ExternalEvent
{
    /**
     * The aircraft name that must change frequency.
     */
    private String callsign;

    /**
     * The PWP the aircraft is currently on.
     */
    private String fromPWP;

    /**
     * The current frequency of the aircraft.
     */
    private double fromFrequency;

    /**
     * The PWP to move the aircraft to.
     */
    private String toPWP;

    /**
     * The frequency the aircraft must change to.
     */
    private double toFrequency;

    /**
     * Constructor.
     * 
     * @param aCallsign the aircraft to change frequency.
     * @param aFromPWP the PWP the aircraft is currently on.
     * @param aFromFrequency the frequency of the PWP the aircraft is currently on.
     * @param aToPWP the PWP to move the aircraft to.
     * @param aToFrequency the frequency of the PWP.
     * @param aTime the time at which the message has been created.
     */
    public FrequencyTransferMessage (final String aCallsign, final String aFromPWP,
            final double aFromFrequency, final String aToPWP, final double aToFrequency,
            final double aTime)
    {
        // Values are stored as given; nothing checks that the source and target PWP or frequency
        // differ.
        super(aTime);
        // Time is the last constructor argument here, whereas the ILS and touchdown messages take
        // it first.
        callsign = aCallsign;
        fromPWP = aFromPWP;
        fromFrequency = aFromFrequency;
        toPWP = aToPWP;
        toFrequency = aToFrequency;
    }

    public String getCallsign() { return callsign; }

    public String getFromPWP() { return fromPWP; }

    /**
     * The from and to frequencies are stored independently of the PWP names; nothing here ties one
     * to the other.
     */
    public double getFromFrequency() { return fromFrequency; }

    public String getToPWP() { return toPWP; }

    public double getToFrequency() { return toFrequency; }

}
