/*
 * Holds enrichment values for one track report that are not taken from CAT062, as an AsterixReport
 * subclass. Each value has a paired boolean flag that its setter raises, so a reader can tell a
 * value that was never set from one set to zero, false or null. Track numbers and allocated SSR
 * codes are appended to lists, and the first add marks that list as present. A writer fills the
 * object through setters and add methods, and a reader should check the matching is..._present
 * method before trusting a getter.
 */
package vallelio.artas.server;

import atc.common.asterix.AsterixReport;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to encompass additional enrichment fields not derived from CAT62.
 */

public class ARTASEnrichmentInfo extends AsterixReport {
    
    /**
     * Presence flags start false and are set true only by the matching setter or add method.
     * Nothing here resets them, so once a field is reported present it stays present.
     */
    private boolean server_sac_present;
    private boolean server_sic_present;
    
    private boolean userNumber_present;
    private boolean dataSource_sac_present;
    private boolean dataSource_sic_present;
    private boolean timeOfMessage_present;
    private boolean typeOfMessage_family_present;
    private boolean typeOfMessage_nature_present;
    
    /**
     * The single track number and the list of ARTAS track numbers are flagged separately, so
     * either can be present without the other.
     */
    private boolean trackNumber_present;
    private boolean artasTrackNumbers_present;
    
    private boolean SSRCode_present;
    private boolean callsign_present;
    private boolean plnNumber_present;
    /**
     * Each flight category has its own flag, so a category explicitly set to false is distinct
     * from one never given.
     */
    private boolean flightCat_OAT_present;
    private boolean flightCat_GAT_present;
    private boolean flightCat_FR1_present;
    private boolean flightCat_FR2_present;
    private boolean flightCat_SP3_present;
    private boolean flightCat_SP2_present;
    private boolean flightCat_SP1_present;
    private boolean typeOfAircraft_present;
    private boolean turbulenceCategory_present;
    private boolean departureAirport_present;
    private boolean destinationAirport_present;
    private boolean allocatedSSRCodes_present;
    private boolean currentClearedFlightLevel_present;
    
    /**
     * Centre and position are flagged apart, so a report may carry one half of the control
     * position without the other.
     */
    private boolean controlPos_centre_present;
    private boolean controlPos_position_present;
    
    // Service Provider ID (Own System, target for CAT32)
    private int server_sac;
    /**
     * Unset int fields keep Java's default of 0, so only the presence flags tell whether a value
     * was really supplied.
     */
    private int server_sic;
    
    // User Number
    private int userNumber;
    
    // Data source Identifier
    private int dataSource_sac;
    private int dataSource_sic;
    
    // Time of Message
    private double timeOfMessage;
    /**
     * Nature and family of the message type are set and flagged independently, and nothing here
     * ties one to the other.
     */
    private int typeOfMessage_nature;
    private int typeOfMessage_family;
    
    // Track Number
    private int trackNumber;
    
    /**
     * This is a non-static inner class, so every instance is bound to an enclosing
     * ARTASEnrichmentInfo. addARTASTrackNumber supplies that outer instance implicitly; code
     * outside this class would need one to construct it.
     */
    public class ARTASTrackNumber {
        public int unitID;
        public int sysTrackNumber;
        
        public ARTASTrackNumber(int unitID, int sysTrackNumber) {
            this.unitID = unitID;
            this.sysTrackNumber = sysTrackNumber;
        }
    }
    /**
     * This is used only as the initial capacity of artasTrackNumbers. addARTASTrackNumber does not
     * check it, so the list grows past six entries if more are added.
     */
    private static final int MAX_ARTAS_TRACKS = 6;
    /**
     * Raw list holding ARTASTrackNumber objects in the order they were added. Duplicates are kept,
     * and readers must cast each element.
     */
    private List artasTrackNumbers = new ArrayList(MAX_ARTAS_TRACKS);
    
    // SSR code
    private int SSRCode;
    // Call sign provided flight has (aircraft flight designator)
    private String callsign;
    // Planning Number
    private int plnNumber;
    // Categories
    private boolean flightCat_OAT;
    private boolean flightCat_GAT;
    private boolean flightCat_FR1;
    private boolean flightCat_FR2;
    private boolean flightCat_SP3;
    private boolean flightCat_SP2;
    private boolean flightCat_SP1;
    
    /**
     * String fields stay null until their setter runs. A setter called with null still marks the
     * field present.
     */
    private String typeOfAircraft;
    /**
     * A char field that is never set holds the null character, so check
     * isTurbulenceCategory_present before using it.
     */
    private char turbulenceCategory;
    private String departureAirport;
    private String destinationAirport;
    // SSR code(s) allocated by the network
    private List allocatedSSRCodes = new ArrayList();
    
    // The flight level (hundreds of feet) - positive or negative - that the FDPS believes the
    // crew is actually flying to.
    private int currentClearedFlightLevel;
    
    // Source that controls the track.
    private int controlPos_centre;
    private int controlPos_position;
    
    /**
     * Leaves every field at its Java default and every presence flag false. Values arrive only
     * through the setters and add methods.
     */
    public ARTASEnrichmentInfo(){
        
    }
    
    /**
     * Appends one unit/system pair and marks the list present. For example, two calls give a list
     * of two entries and isArtasTrackNumbers_present returns true.
     */
    public void addARTASTrackNumber(int unit, int sys){
        artasTrackNumbers_present = true;
        artasTrackNumbers.add(new ARTASTrackNumber(unit, sys));
    }
    
    /**
     * Appends the code exactly as given, with no format or duplicate check. The first call makes
     * the list count as present.
     */
    public void addAllocatedSSRCode(String code) {
        allocatedSSRCodes_present = true;
    	allocatedSSRCodes.add(code);
    }
    
    public String getCallsign() {
        return callsign;
    }
    
    /**
     * Like every setter here, this raises the presence flag and then stores the value, even when
     * the value is null.
     */
    public void setCallsign(String callsign) {
        this.callsign_present = true;
        this.callsign = callsign;
    }
    
    public int getControlPos_centre() {
        return controlPos_centre;
    }
    
    public void setControlPos_centre(int controlPos_centre) {
        this.controlPos_centre_present = true;
        this.controlPos_centre = controlPos_centre;
    }
    
    public int getControlPos_position() {
        return controlPos_position;
    }
    
    public void setControlPos_position(int controlPos_position) {
        this.controlPos_position_present = true;
        this.controlPos_position = controlPos_position;
    }
    
    public int getCurrentClearedFlightLevel() {
        return currentClearedFlightLevel;
    }
    /**
     * The level is stored with its sign unchanged, and no range check is made.
     */
    public void setCurrentClearedFlightLevel(int currentClearedFlightLevel) {
        this.currentClearedFlightLevel_present = true;
        this.currentClearedFlightLevel = currentClearedFlightLevel;
    }
    
    public int getDataSource_sac() {
        return dataSource_sac;
    }
    
    public void setDataSource_sac(int dataSource_sac) {
        this.dataSource_sac_present = true;
        this.dataSource_sac = dataSource_sac;
    }
    
    public int getDataSource_sic() {
        return dataSource_sic;
    }
    
    public void setDataSource_sic(int dataSource_sic) {
        this.dataSource_sic_present = true;
        this.dataSource_sic = dataSource_sic;
    }
    
    public String getDepartureAirport() {
        return departureAirport;
    }
    
    public void setDepartureAirport(String departureAirport) {
        this.departureAirport_present = true;
        this.departureAirport = departureAirport;
    }
    
    public String getDestinationAirport() {
        return destinationAirport;
    }
    
    public void setDestinationAirport(String destinationAirport) {
        this.destinationAirport_present = true;
        this.destinationAirport = destinationAirport;
    }
    
    public boolean getFlightCat_FR1() {
        return flightCat_FR1;
    }
    
    public void setFlightCat_FR1(boolean flightCat_FR1) {
        this.flightCat_FR1_present = true;
        this.flightCat_FR1 = flightCat_FR1;
    }
    
    public boolean getFlightCat_FR2() {
        return flightCat_FR2;
    }
    
    public void setFlightCat_FR2(boolean flightCat_FR2) {
        this.flightCat_FR2_present = true;
        this.flightCat_FR2 = flightCat_FR2;
    }
    
    public boolean getFlightCat_GAT() {
        return flightCat_GAT;
    }
    
    public void setFlightCat_GAT(boolean flightCat_GAT) {
        this.flightCat_GAT_present = true;
        this.flightCat_GAT = flightCat_GAT;
    }
    
    public boolean getFlightCat_OAT() {
        return flightCat_OAT;
    }
    
    public void setFlightCat_OAT(boolean flightCat_OAT) {
        this.flightCat_OAT_present = true;
        this.flightCat_OAT = flightCat_OAT;
    }
    
    public boolean getFlightCat_SP1() {
        return flightCat_SP1;
    }
    
    public void setFlightCat_SP1(boolean flightCat_SP1) {
        this.flightCat_SP1_present = true;
        this.flightCat_SP1 = flightCat_SP1;
    }
    
    public boolean getFlightCat_SP2() {
        return flightCat_SP2;
    }
    
    public void setFlightCat_SP2(boolean flightCat_SP2) {
        this.flightCat_SP2_present = true;
        this.flightCat_SP2 = flightCat_SP2;
    }
    
    public boolean getFlightCat_SP3() {
        return flightCat_SP3;
    }
    
    public void setFlightCat_SP3(boolean flightCat_SP3) {
        this.flightCat_SP3_present = true;
        this.flightCat_SP3 = flightCat_SP3;
    }
    
    public int getPlnNumber() {
        return plnNumber;
    }
    
    public void setPlnNumber(int plnNumber) {
        this.plnNumber_present = true;
        this.plnNumber = plnNumber;
    }
    
    public int getServer_sac() {
        return server_sac;
    }
    
    public void setServer_sac(int server_sac) {
        this.server_sac_present = true;
        this.server_sac = server_sac;
    }
    
    public int getServer_sic() {
        return server_sic;
    }
    
    public void setServer_sic(int server_sic) {
        this.server_sic_present = true;
        this.server_sic = server_sic;
    }
    
    public int getSSRCode() {
        return SSRCode;
    }
    
    /**
     * This assigns SSRCode without "this." because the parameter is named code and does not shadow
     * the field.
     */
    public void setSSRCode(int code) {
        this.SSRCode_present = true;
        SSRCode = code;
    }
    
    public double getTimeOfMessage() {
        return timeOfMessage;
    }
    
    /**
     * Stored as a double, unlike the int fields. With the flag set, a value of 0.0 counts as a
     * real time.
     */
    public void setTimeOfMessage(double timeOfMessage) {
        this.timeOfMessage_present = true;
        this.timeOfMessage = timeOfMessage;
    }
    
    public int getTrackNumber() {
        return trackNumber;
    }
    
    public void setTrackNumber(int trackNumber) {
        this.trackNumber_present = true;
        this.trackNumber = trackNumber;
    }
    
    public char getTurbulenceCategory() {
        return turbulenceCategory;
    }
    
    public void setTurbulenceCategory(char turbulenceCategory) {
        this.turbulenceCategory_present = true;
        this.turbulenceCategory = turbulenceCategory;
    }
    
    public String getTypeOfAircraft() {
        return typeOfAircraft;
    }
    
    public void setTypeOfAircraft(String typeOfAircraft) {
        this.typeOfAircraft_present = true;
        this.typeOfAircraft = typeOfAircraft;
    }
    
    public int getTypeOfMessage_family() {
        return typeOfMessage_family;
    }
    
    public void setTypeOfMessage_family(int typeOfMessage_family) {
        this.typeOfMessage_family_present = true;
        this.typeOfMessage_family = typeOfMessage_family;
    }
    
    public int getTypeOfMessage_nature() {
        return typeOfMessage_nature;
    }
    
    public void setTypeOfMessage_nature(int typeOfMessage_nature) {
        this.typeOfMessage_nature_present = true;
        this.typeOfMessage_nature = typeOfMessage_nature;
    }
    
    public int getUserNumber() {
        return userNumber;
    }
    
    public void setUserNumber(int userNumber) {
        this.userNumber_present = true;
        this.userNumber = userNumber;
    }
    
    /**
     * Returns the live list, not a copy. A caller adding to it changes this report but does not
     * set allocatedSSRCodes_present.
     */
    public List getAllocatedSSRCodes() {
        return allocatedSSRCodes;
    }
    
    /**
     * Also returns the live list, and its elements must be cast to ARTASTrackNumber. Entries added
     * through this reference do not raise artasTrackNumbers_present.
     */
    public List getArtasTrackNumbers() {
        return artasTrackNumbers;
    }

    /**
     * Stays true after any addAllocatedSSRCode call, even if the list is later emptied through the
     * reference from getAllocatedSSRCodes.
     */
    public boolean isAllocatedSSRCodes_present() {
        return allocatedSSRCodes_present;
    }

    public boolean isArtasTrackNumbers_present() {
        return artasTrackNumbers_present;
    }

    public boolean isCallsign_present() {
        return callsign_present;
    }

    public boolean isControlPos_centre_present() {
        return controlPos_centre_present;
    }

    public boolean isControlPos_position_present() {
        return controlPos_position_present;
    }

    public boolean isCurrentClearedFlightLevel_present() {
        return currentClearedFlightLevel_present;
    }

    public boolean isDataSource_sac_present() {
        return dataSource_sac_present;
    }

    public boolean isDataSource_sic_present() {
        return dataSource_sic_present;
    }

    public boolean isDepartureAirport_present() {
        return departureAirport_present;
    }

    public boolean isDestinationAirport_present() {
        return destinationAirport_present;
    }

    public boolean isFlightCat_FR1_present() {
        return flightCat_FR1_present;
    }

    public boolean isFlightCat_FR2_present() {
        return flightCat_FR2_present;
    }

    public boolean isFlightCat_GAT_present() {
        return flightCat_GAT_present;
    }

    public boolean isFlightCat_OAT_present() {
        return flightCat_OAT_present;
    }

    public boolean isFlightCat_SP1_present() {
        return flightCat_SP1_present;
    }

    public boolean isFlightCat_SP2_present() {
        return flightCat_SP2_present;
    }

    public boolean isFlightCat_SP3_present() {
        return flightCat_SP3_present;
    }

    public boolean isPlnNumber_present() {
        return plnNumber_present;
    }

    public boolean isServer_sac_present() {
        return server_sac_present;
    }

    public boolean isServer_sic_present() {
        return server_sic_present;
    }

    public boolean isSSRCode_present() {
        return SSRCode_present;
    }

    public boolean isTimeOfMessage_present() {
        return timeOfMessage_present;
    }

    public boolean isTrackNumber_present() {
        return trackNumber_present;
    }

    public boolean isTurbulenceCategory_present() {
        return turbulenceCategory_present;
    }

    public boolean isTypeOfAircraft_present() {
        return typeOfAircraft_present;
    }

    public boolean isTypeOfMessage_family_present() {
        return typeOfMessage_family_present;
    }

    public boolean isTypeOfMessage_nature_present() {
        return typeOfMessage_nature_present;
    }

    /**
     * Like every is..._present method, this only reads its flag. When the flag is false, the
     * matching getter returns 0.
     */
    public boolean isUserNumber_present() {
        return userNumber_present;
    }
}
