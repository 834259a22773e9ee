/*
 * Derives a display and lookup identity for one tracked aircraft from either a tracker report or
 * an ADS-B report, tagged with the source that produced it. Each constructor fills the callsign,
 * ICAO address, a unique identifier built from the source name, a numeric track number and a
 * TrackDisplayID chosen from the best identity available; the getters then only read these fields.
 * The private format helpers pad SSR codes and ICAO addresses and prefix track numbers for
 * display. Address conversion failures are reported rather than thrown, leaving the affected
 * fields unset.
 */
package vallelio.artas.entity;

import atc.adsb.entity.ADSBReport;
import atc.ias.entity.TrackDisplayID;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportDetails;

import torretec.airspace.entity.TrackSource;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.NumBaseConverter;

import gsdk.utilities.Reporter;

public class TrackIdentity
{
    private static String TRACK_PREFIX = "T";
    private static String ICAO_PREFIX = "0x";
    
    private String uniqueIdentifier;
    private int trackNumber;
    private String callsign;
    private String icaoAddress;
    private String ssrCode;
    private TrackDisplayID displayID;

    public TrackIdentity(TrackSource source, TrackReport rep)
    {
        TrackReportDetails details = rep.getTrackReportDetails();

        trackNumber = rep.getTrackNumber();
        // Source name is joined directly to the track number, e.g. source "S1" with track 42 gives
        // "S142".
        uniqueIdentifier = source.getName() + rep.getTrackNumber();

        // Set the callsign and ICAO address if available
        if (details != null)
        {
            // The ICAO address is taken only when the aircraft-derived data reports one.
            if (details.hasAircraftDerivedData() && details.getAircraftDerivedData().hasAdr())
                icaoAddress = details.getAircraftDerivedData().getAdr();
            
            // An aircraft-derived callsign wins over the flight-plan callsign.
            if (details.hasAircraftDerivedData() && details.getAircraftDerivedData().getId() != null)
                callsign = details.getAircraftDerivedData().getId();
            else if (details.hasFlightPlanData() && details.getFlightPlanData().getCallsign() != null)
                callsign = details.getFlightPlanData().getCallsign();
        }

        // Choose the track display ID relative to the available identity information
        try
        {
            // Display ID priority is the trimmed callsign, then the hex ICAO address when
            // aircraft-derived data exists, then the padded SSR code, then "T" plus the track
            // number. When aircraft-derived data exists without an address, none of the later
            // branches run and displayID stays null, so getDisplayID falls back to the callsign.
            if (callsign != null)
                displayID = new TrackDisplayID(callsign.trim(), 1);
            else if (details != null && details.hasAircraftDerivedData())
            {
                if (details.getAircraftDerivedData().hasAdr())
                    displayID = new TrackDisplayID(formatIcaoAddress((new NumBaseConverter(details.getAircraftDerivedData().getAdr(), 6, 2)).toString(16)),
                            3);
            }
            else if (rep.getReportedSSRCode() != null)
                displayID = new TrackDisplayID(formatSsr(rep.getReportedSSRCode()), 2);
            else
                displayID = new TrackDisplayID(formatTrackNumber(String.valueOf(rep.getTrackNumber())), 4);
        }
        catch (AsterixException e)
        {
            // Only the ICAO conversion throws here; displayID stays null and the fields below are
            // still filled.
            Reporter.Error("Invalid Target Address - cannot convert to numerical form.", e);
        }
        
        // The callsign field is stored trimmed, matching the text used for the display ID.
        if (callsign != null)
            callsign = callsign.trim();
        ssrCode = rep.getReportedSSRCode();
        // A null code stays null; otherwise it is zero-padded, e.g. "123" becomes "0123".
        if (ssrCode != null && !ssrCode.equals(""))
            ssrCode = formatSsr(ssrCode);
    }

    public TrackIdentity(TrackSource source, ADSBReport rep)
    {
        callsign = rep.getTargetIdentification();
        icaoAddress = rep.getTargetAddress();
        // Identifier is the source name, "_", then the raw target address string.
        uniqueIdentifier = source.getName() + "_" + rep.getTargetAddress();

        try
        {
            // Uses the callsign if present, otherwise the target address as hex with the "0x"
            // prefix; ADS-B reports have no SSR or track-number fallback.
            if (callsign != null)
                displayID = new TrackDisplayID(callsign.trim(), 1);
            else
                displayID = new TrackDisplayID(formatIcaoAddress((new NumBaseConverter(rep.getTargetAddress(), 6, 2)).toString(16)), 3);

            // Instead of using the track number, use the 3-byte target address
            trackNumber = (new NumBaseConverter(rep.getTargetAddress(), 6, 2)).getValue();
        }
        catch (AsterixException e)
        {
            // If conversion fails, trackNumber stays 0, and without a callsign displayID stays
            // null too; this constructor never sets ssrCode.
            Reporter.Error("Invalid Target Address - cannot convert to numerical form.", e);
        }
    }

    public String getCallsign()
    {
        return callsign;
    }

    public void setCallsign(String callsign)
    {
        this.callsign = callsign;
    }
    
    public String getIcaoAddress()
    {
        return icaoAddress;
    }
    
    public String getSsrCode()
    {
        return ssrCode;
    }
    
    public int getTrackNumber()
    {
        return trackNumber;
    }
    
    public String getUniqueIdentifier()
    {
        return uniqueIdentifier;
    }
    
    public TrackDisplayID getDisplayID()
    {
        // Without a stored display ID, a new one is built from the current callsign on every call,
        // and that callsign may itself be null.
        if (displayID != null)
            return displayID;
        
        // return the callsign
        return new TrackDisplayID(getCallsign(), 0);
    }
    
    // Formats the raw track number appropriately
    private String formatTrackNumber(String trackNumber)
    {
        // For example, track 42 gives "T42".
        return TRACK_PREFIX + trackNumber;
    }

    // Formats the raw SSR number appropriately
    private String formatSsr(String ssr)
    {
        // If ssr is less than 4 digits, pad appropriately
        while (ssr.length() < 4)
            ssr = "0" + ssr;

        // Codes are padded on the left to four characters, e.g. "17" becomes "0017"; longer codes
        // come back unchanged.
        return ssr;
    }
    
    private String formatIcaoAddress(String icaoAddress)
    {
        // If the ICAO address is less than 6 hex characters, pad appropriately
        while (icaoAddress.length() < 6)
            icaoAddress = "0" + icaoAddress;
        
        // Padded to six hex characters before the prefix is added, e.g. "ab12" becomes "0x00ab12".
        return ICAO_PREFIX + icaoAddress;
    }
}
