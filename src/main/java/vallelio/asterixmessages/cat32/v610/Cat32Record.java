/*
 * Holds one Category 32 record as typed field objects and moves it between raw bytes and Java
 * values. Decoding goes through addField, which picks the target field by the number in its
 * template reference and builds it from raw bytes. Encoding goes through getRawData, which builds
 * an FSpec from the shared Template32 and joins the fields' bytes in template order. The setters
 * wrap plain values in field objects sized to match the template and may throw AsterixException.
 * The getters return the field objects, or for numeric and text fields a plain value, with
 * Integer.MAX_VALUE or an empty string standing for an absent field.
 */
package vallelio.asterixmessages.cat32.v610;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.AsterixChar;
import vallelio.asterixmessages.fields.AsterixSignedDouble;
import vallelio.asterixmessages.fields.AsterixString;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;
import vallelio.asterixmessages.fields.FourDigitOctalCode;
import vallelio.asterixmessages.fields.extending.ArtasTrackNumber;
import vallelio.asterixmessages.fields.fixed.ControlPosition;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.FlightCategory;
import vallelio.asterixmessages.fields.fixed.MessageType;
import vallelio.asterixmessages.fields.fixed.TimeOfDay;
import vallelio.asterixmessages.fields.fixed.TrackNumber;
import vallelio.asterixmessages.fields.repetitive.AllocatedSSRCodes;

import gsdk.utilities.Reporter;

/**
 * This class represents a container for asterix track reports.
 */
public class Cat32Record extends AsterixRecord {

    // Possible fields in this class
    private DataSourceID serverID;
    private AsterixUnsignedInt userNumber;
    private DataSourceID dataSourceID;
    private TimeOfDay timeOfMessage;
    private MessageType typeOfMessage;
    private TrackNumber trackNumber;
    private ArtasTrackNumber artasTrackNumber;
    private FourDigitOctalCode trackMode3A;
    private AsterixString callsign;
    private AsterixUnsignedInt plnNumber;
    private FlightCategory flightCategory;
    private AsterixString typeOfAircraft;
    private AsterixChar categoryOfTurbulence;
    private AsterixString departureAirport;
    private AsterixString destinationAirport;
    private AllocatedSSRCodes allocatedSSRCodes;
    /**
     * This field is stored through AsterixSignedDouble with a 0.25 factor, both when decoded in
     * addField and when set through setCurrentClearedFlightLevel.
     */
    private AsterixSignedDouble currentClearedFlightLevel;
    private ControlPosition currentControlPosition;

    // instance of the template
    private static Template32 template32;

    static {
        // One Template32 is built when the class loads and is shared by every record, both for
        // FSpec generation and for getTemplate.
        template32 = new Template32();
    }

    /**
     * Gets the category of this record: 32
     *
     * @return CAT32 category.
     */
    @Override
    public int getCategory() {
        return 32;
    }

    /**
     * @return raw bytes of this record, along with an appropriate
     * F-spec.
     */
    @Override
    public byte[] getRawData() throws AsterixException {

        checkCompulsoryFields();

        try {
            // The array follows the order in which Template32 adds its fields, with I032/035
            // before I032/020 and I032/490 before I032/430. A new field needs the same position in
            // both places. Unset fields appear here as null entries.
            AbstractField[] fields =
                    {   serverID,
                            userNumber,
                            dataSourceID,
                            typeOfMessage,
                            timeOfMessage,
                            trackNumber,
                            artasTrackNumber,
                            trackMode3A,
                            callsign,
                            plnNumber,
                            flightCategory,
                            departureAirport,
                            destinationAirport,
                            currentClearedFlightLevel,
                            currentControlPosition,
                            typeOfAircraft,
                            categoryOfTurbulence,
                            allocatedSSRCodes,
                    };

            // The same array goes to both inherited helpers, so the FSpec and the concatenated
            // bytes are derived from one field list.
            byte[] fSpec = generateFSpec(template32, fields);
            return concatenateFieldRawData(fSpec, fields);

        } catch (AsterixException e) {
            // Encoding errors are logged and then passed on to the caller.
            Reporter.Error(e.toString());
            throw e;
        }
    }

    /**
     * Compulsory field check; no field is currently required.
     */
    private void checkCompulsoryFields() {
    }

    /**
     * @return the template for this cat32 message.
     */
    protected AsterixTemplate getTemplate() {
        return template32;
    }

    /**
     * Adds a field to this record.
     *
     * @param field   field information.
     * @param rawData raw data in this field.
     */
    @Override
    public void addField(AsterixTemplateField field, byte[] rawData) {

        // The reference has the form I032/nnn, and substring(5) drops the five-character prefix.
        // For "I032/010" this leaves "010", which parseInt turns into 10 for the switch. A tail
        // that is not a number throws NumberFormatException.
        int fieldNumber = Integer.parseInt(field.ref.substring(5));

        switch (fieldNumber) {
            case 10:
                serverID = new DataSourceID(rawData);
                break;
            case 15:
                userNumber = new AsterixUnsignedInt(rawData);
                break;
            case 18:
                dataSourceID = new DataSourceID(rawData);
                break;
            case 20:
                timeOfMessage = new TimeOfDay(rawData);
                break;
            case 35:
                typeOfMessage = new MessageType(rawData);
                break;
            case 40:
                trackNumber = new TrackNumber(rawData);
                break;
            case 50:
                artasTrackNumber = new ArtasTrackNumber(rawData);
                break;
            case 60:
                trackMode3A = new FourDigitOctalCode(rawData);
                break;
            case 400:
                callsign = new AsterixString(rawData);
                break;
            case 410:
                plnNumber = new AsterixUnsignedInt(rawData);
                break;
            case 420:
                flightCategory = new FlightCategory(rawData);
                break;
            case 430:
                typeOfAircraft = new AsterixString(rawData);
                break;
            case 435:
                categoryOfTurbulence = new AsterixChar(rawData);
                break;
            case 440:
                departureAirport = new AsterixString(rawData);
                break;
            case 450:
                destinationAirport = new AsterixString(rawData);
                break;
            case 460:
                allocatedSSRCodes = new AllocatedSSRCodes(rawData);
                break;
            case 480:
                // The 0.25 factor matches the one setCurrentClearedFlightLevel uses when encoding.
                currentClearedFlightLevel = new AsterixSignedDouble(rawData,0.25);
                break;
            case 490:
                currentControlPosition = new ControlPosition(rawData);
                break;
            default:
                // An unknown reference is only logged and its raw bytes are not stored.
                Reporter.Message("Unrecognized field in Asterix Category 32 message: " +
                        field.ref);
        }

    }

    /**
     * Get functions.
     */

    public DataSourceID getServerID() {
        return serverID;
    }

    public int getUserNumber() {
        // An absent field is signalled by Integer.MAX_VALUE rather than by null, so callers have
        // to compare against that value.
        return (userNumber == null) ? Integer.MAX_VALUE : userNumber.getValue();
    }

    public DataSourceID getDataSourceID() {
        return dataSourceID;
    }

    public double getTimeOfMessage() {
        // This uses the same sentinel as a double, so a missing time returns 2147483647.0.
        return (timeOfMessage == null) ? Integer.MAX_VALUE : timeOfMessage.getTime();
    }

    public MessageType getTypeOfMessage() {
        return typeOfMessage;
    }

    public TrackNumber getTrackNumber() {
        return trackNumber;
    }

    public ArtasTrackNumber getArtasTrackNumber() {
        return artasTrackNumber;
    }

    public FourDigitOctalCode getTrackMode3A() {
        return trackMode3A;
    }

    public String getCallsign() {
        // The text getters return an empty string when the field is absent, so an empty callsign
        // and a missing one look the same to callers.
        return (callsign == null) ? "" : callsign.toString();
    }

    public int getPlnNumber() {
        return (plnNumber == null) ? Integer.MAX_VALUE : plnNumber.getValue();
    }

    public FlightCategory getFlightCategory() {
        return flightCategory;
    }

    public String getTypeOfAircraft() {
        return (typeOfAircraft == null) ? "" : typeOfAircraft.toString();
    }

    public String getCategoryOfTurbulence() {
        return (categoryOfTurbulence == null) ? "" : categoryOfTurbulence.toString();
    }

    public String getDepartureAirport() {
        return (departureAirport == null) ? "" : departureAirport.toString();
    }

    public String getDestinationAirport() {
        return (destinationAirport == null) ? "" : destinationAirport.toString();
    }

    public AllocatedSSRCodes getAllocatedSSRCodes() {
        return allocatedSSRCodes;
    }

    public double getCurrentClearedFlightLevel() {
        return (currentClearedFlightLevel == null) ?
                Integer.MAX_VALUE : currentClearedFlightLevel.getValue();
    }

    public ControlPosition getCurrentControlPosition() {
        return currentControlPosition;
    }

    /**
     * Set functions.
     */

    public void setAllocatedSSRCodes(AllocatedSSRCodes allSSRCodes) {
        this.allocatedSSRCodes = allSSRCodes;
    }

    public void setArtasTrackNumber(ArtasTrackNumber number) {
        this.artasTrackNumber = number;
    }

    public void setCallsign(String string) throws AsterixException {
        // The size of 7 matches the callsign length in Template32, and Cat32Adapter checks the
        // same limit before calling.
        this.callsign = new AsterixString(string, 7);
    }

    public void setCategoryOfTurbulence(char c) throws AsterixException {

        // The input is uppercased first, so 'm' is accepted as 'M'; any other letter than L, M or
        // H throws.
        c = Character.toUpperCase(c);
        boolean isNamedChar = (c == 'L' | c == 'M' | c == 'H');

        if (isNamedChar)
            categoryOfTurbulence = new AsterixChar(c);
        else
            throw new AsterixException("Invalid Category of Turbulence: " + c);
    }

    public void setCurrentClearedFlightLevel(double fl) throws AsterixException {
        // Two bytes matches the template length for I032/480, and 0.25 is the same factor that
        // addField decodes with.
        this.currentClearedFlightLevel = new AsterixSignedDouble(fl, 2, 0.25);
    }

    public void setCurrentControlPosition(ControlPosition position) {
        this.currentControlPosition = position;
    }

    public void setDataSourceID(DataSourceID sourceID) {
        this.dataSourceID = sourceID;
    }

    public void setDepartureAirport(String string) throws AsterixException {
        // The airport and aircraft type strings are sized to 4, the length Template32 gives
        // I032/440, I032/450 and I032/430.
        this.departureAirport = new AsterixString(string, 4);
    }

    public void setDestinationAirport(String string) throws AsterixException {
        this.destinationAirport = new AsterixString(string, 4);
    }

    public void setFlightCategory(FlightCategory category) {
        this.flightCategory = category;
    }

    public void setPlnNumber(int i) throws AsterixException {
        // Two bytes, matching the length of I032/410 in the template.
        this.plnNumber = new AsterixUnsignedInt(i, 2);
    }

    public void setServerID(DataSourceID sourceID) {
        this.serverID = sourceID;
    }

    public void setTimeOfMessage(double timeOfMessage) throws AsterixException {
        this.timeOfMessage = new TimeOfDay(timeOfMessage);
    }

    public void setTrackMode3A(String octalString) throws AsterixException {
        // The text is read as an octal code, in the form Cat32Adapter produces from the report's
        // SSR code.
        this.trackMode3A = new FourDigitOctalCode(octalString);
    }

    public void setTrackNumber(TrackNumber number) {
        this.trackNumber = number;
    }

    public void setTypeOfAircraft(String string) throws AsterixException {
        this.typeOfAircraft = new AsterixString(string, 4);
    }

    public void setTypeOfMessage(MessageType type) {
        this.typeOfMessage = type;
    }

    public void setUserNumber(int i) throws AsterixException {
        this.userNumber = new AsterixUnsignedInt(i, 2);
    }

    /**
     * Formats this record as a human string.
     *
     * @return formatted string.
     */
    @Override
    public String toString() {

        // Each call rebuilds the text through the inherited print helpers and returns the buffer's
        // contents. Absent numeric fields print the Integer.MAX_VALUE sentinel returned by the
        // getters.
        cls();
        println("");
        println("CAT32:");

        printField("I032/010: Server Identification Tag", getServerID());
        printField("I032/015: User Number", getUserNumber());
        printField("I032/018: Data Source ID", getDataSourceID());
        printField("I032/020: Time of Message", getTimeOfMessage());
        printField("I032/035: Type of Message", getTypeOfMessage(), true);
        printField("I032/040: Track Number", getTrackNumber(), true);
        printField("I032/050: Artas Track Number", getArtasTrackNumber(), true);
        printField("I032/060: Track mode 3/a code", getTrackMode3A());
        printField("I032/400: Callsign", getCallsign());
        printField("I032/410: PLN Number", getPlnNumber());
        printField("I032/420: Flight Category", getFlightCategory(), true);
        printField("I032/430: Type of Aircraft", getTypeOfAircraft());
        printField("I032/435: Category of Turbulence", getCategoryOfTurbulence());
        printField("I032/440: Departure Airport", getDepartureAirport());
        printField("I032/450: Destination Airport", getDestinationAirport());
        printField("I032/460: Allocated SSR Codes", getAllocatedSSRCodes(), true);
        printField("I032/480: Current Cleared Flight Level", getCurrentClearedFlightLevel());
        printField("I032/490: Current Control Position", getCurrentControlPosition(), true);

        return humanReadableString.toString();
    }

    public String toAbbreviatedString() {
        // Only the data source appears in the short form, and it prints as null when that field is
        // unset.
        return "Cat 32 record, from Data Source: " + getDataSourceID();
    }
}
