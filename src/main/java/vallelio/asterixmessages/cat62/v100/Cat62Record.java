/*
 * Holds one ASTERIX category 62 record as a set of typed field objects, each null until it is
 * filled. addField decodes incoming items by mapping the numeric suffix of a template field
 * reference to a field constructor with that item's scale factors. The setters build the same
 * fields from plain values, and some of them reject values outside a range. getRawData passes
 * every field, in one fixed order, to inherited helpers together with the single static
 * Template62, which produce the FSPEC and the encoded bytes. Numeric getters return a sentinel
 * when their item is absent, and toString renders every field except the special purpose one
 * through inherited print helpers.
 */
package vallelio.asterixmessages.cat62.v100;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.AsterixTemplateField;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.AsterixByteArray;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.AsterixPoint2D;
import vallelio.asterixmessages.fields.AsterixSignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;
import vallelio.asterixmessages.fields.FourDigitOctalCode;
import vallelio.asterixmessages.fields.compound.AircraftDerivedData;
import vallelio.asterixmessages.fields.compound.EstimatedAccuracies;
import vallelio.asterixmessages.fields.compound.FlightPlanRelatedData;
import vallelio.asterixmessages.fields.compound.MeasuredInformation;
import vallelio.asterixmessages.fields.compound.Mode5Reports;
import vallelio.asterixmessages.fields.compound.SystemTrackUpdateAges;
import vallelio.asterixmessages.fields.compound.TrackDataAges;
import vallelio.asterixmessages.fields.extending.ComposedTrackNumbers;
import vallelio.asterixmessages.fields.extending.TargetSizeOrientation;
import vallelio.asterixmessages.fields.extending.TrackStatus;
import vallelio.asterixmessages.fields.fixed.BarometricAltitude;
import vallelio.asterixmessages.fields.fixed.ComposedTrackNumber;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.ModeOfMovement;
import vallelio.asterixmessages.fields.fixed.TargetID;
import vallelio.asterixmessages.fields.fixed.TimeOfDay;
import vallelio.asterixmessages.fields.fixed.VehicleFleetId;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;

/**
 * Class that implements the structures for an ASTERIX category 62 message.
 */


public class Cat62Record extends AsterixRecord {

        
    /**
     * Every field stays null until addField or a setter assigns it, and null is how an absent item
     * is represented throughout. A second value for the same item replaces the first.
     */
    private DataSourceID dataSourceID;
    private AsterixUnsignedInt serviceID;
    private AsterixUnsignedInt trackNumber;
    private FourDigitOctalCode trackMode3ACode;
    private TimeOfDay timeOfTrackInformation;
    private TrackStatus trackStatus;
    private AsterixPoint2D calculatedTrackPosition_cartesian;
    private AsterixLatLongPosition calculatedTrackPosition_wgs84;
    private Mode5Reports mode5DataReports;
    private FourDigitOctalCode trackMode2Code;
    private AsterixSignedDouble calculatedTrackGeometricAltitude;
    private BarometricAltitude calculatedTrackBarometricAltitude;
    private AsterixSignedDouble measuredFlightLevel;
    private AsterixPoint2D calculatedTrackVelocity_cartesian;
    private ModeOfMovement modeOfMovement;
    private AsterixPoint2D calculatedAcceleration_cartesian;
    private AsterixSignedDouble calculatedROCD;
    private TargetID targetID;
    private TargetSizeOrientation targetSizeAndOrientation;
    private SystemTrackUpdateAges systemTrackUpdateAges;
    private TrackDataAges trackDataAges;
    private VehicleFleetId vehicleFleetID;
    private MeasuredInformation measuredInformation;
    private AircraftDerivedData aircraftDerivedData;
    private FlightPlanRelatedData flightPlanRelatedData;
    private EstimatedAccuracies estimatedAccuracies;
    private ComposedTrackNumbers composedTrackNumbers;
    /**
     * Only addField fills this, when the reference suffix is SP. No setter writes it and toString
     * does not print it, but getRawData still places it last in the encoding array.
     */
    private AsterixByteArray specialPurpose;

    /**
     * Created once when the class loads and shared by every record, so all instances are encoded
     * against the same template object.
     */
    private static Template62 template62 = new Template62();

    @Override
    public int getCategory() { return 62; }

    /**
     * Builds the wire form by handing all fields to generateFSpec and concatenateFieldRawData. Any
     * AsterixException from those helpers is reported and then rethrown, so a caller gets either
     * the full byte array or an exception.
     */
    @Override
    public byte[] getRawData() throws AsterixException {
        checkCompulsoryFields();

        try {
            // This array order is the only ordering the two helpers see, so moving an entry
            // changes which field each one receives at that position. Fields that are still null
            // remain in the array as null entries.
            AbstractField[] fields = new AbstractField[] {
                        dataSourceID, serviceID, timeOfTrackInformation, calculatedTrackPosition_wgs84,
                        calculatedTrackPosition_cartesian, calculatedTrackVelocity_cartesian,
                        calculatedAcceleration_cartesian, trackMode3ACode, targetID, aircraftDerivedData,
                        trackNumber, trackStatus, systemTrackUpdateAges, modeOfMovement, trackDataAges, measuredFlightLevel,
                        calculatedTrackGeometricAltitude, calculatedTrackBarometricAltitude, calculatedROCD,
                        flightPlanRelatedData, targetSizeAndOrientation, vehicleFleetID, mode5DataReports, trackMode2Code,
                        composedTrackNumbers, estimatedAccuracies, measuredInformation, specialPurpose
            };


            // The FSPEC is computed first and then passed in as the leading bytes, with the same
            // array reused, so the presence bits and the appended data come from one snapshot of
            // the fields.
            byte[] fSpec = generateFSpec(template62, fields);
            return concatenateFieldRawData(fSpec, fields);

        } catch (AsterixException e) {
            // If encoding fails, the error is reported and then passed on to the caller.
            Reporter.Error("", e);
            throw e;
        }
    }

    private void checkCompulsoryFields() {}

    @Override
    public void addField(AsterixTemplateField field, byte[] data) {

        // For a reference such as I062/010, the substring from index 5 is 010. SP is tested first
        // because Integer.valueOf would throw NumberFormatException on it. A reference shorter
        // than five characters throws StringIndexOutOfBoundsException here.
        if (field.ref.substring(5).equals("SP"))  //Special purpose field
            this.specialPurpose = new AsterixByteArray(data);

        else {

            // Integer.valueOf parses in base 10 and accepts leading zeros, so 010 becomes 10 and
            // 060 becomes 60, matching the case labels. Any other non-numeric suffix throws
            // NumberFormatException out of addField.
            int fieldNumber = Integer.valueOf(field.ref.substring(5));

            switch (fieldNumber) {
                case 10:
                    dataSourceID = new DataSourceID(data);
                    break;

                case 15:
                    serviceID = new AsterixUnsignedInt(data);
                    break;

                case 40:
                    trackNumber = new AsterixUnsignedInt(data);
                    break;

                case 60:
                    trackMode3ACode = new FourDigitOctalCode(data);
                    break;

                case 70:
                    timeOfTrackInformation = new TimeOfDay(data);
                    break;

                case 80:
                    trackStatus = new TrackStatus(data);
                    break;

                case 100:
                    // The factors 0.5 and 0.5 are the same ones
                    // setCalculatedTrackPosition_cartesian uses, so decoding and encoding of this
                    // item share one scale.
                    calculatedTrackPosition_cartesian = new AsterixPoint2D(data,0.5, 0.5);
                    break;

                case 105:
                    // 180 / 2^25 is 180 / 33554432, about 5.364e-6, and it is passed for both
                    // coordinates. setCalculatedTrackPosition_wgs84 uses the identical expression,
                    // so both directions stay consistent.
                    calculatedTrackPosition_wgs84 = new AsterixLatLongPosition(data,180.0 / Math.pow(2, 25), 180.0 / Math.pow(2, 25));
                    break;

                case 110:
                    mode5DataReports = new Mode5Reports(data);
                    break;

                case 120:
                    trackMode2Code = new FourDigitOctalCode(data);
                    break;

                case 130:
                    // 6.25 is also the factor for rate of climb in case 220 and in both matching
                    // setters. Changing it in one place alone would make decode and encode
                    // disagree.
                    calculatedTrackGeometricAltitude = new AsterixSignedDouble(data, 6.25);
                    break;
                case 135:
                    calculatedTrackBarometricAltitude = new BarometricAltitude(data);
                    break;

                case 136:
                    // 0.25 matches setMeasuredFlightLevel, and the velocity and acceleration items
                    // below also use 0.25 on each axis.
                    measuredFlightLevel = new AsterixSignedDouble(data, 0.25);
                    break;
                case 185:
                    calculatedTrackVelocity_cartesian = new AsterixPoint2D(data, 0.25, 0.25);
                    break;

                case 200:
                    modeOfMovement = new ModeOfMovement(data);
                    break;

                case 210:
                    calculatedAcceleration_cartesian = new AsterixPoint2D(data, 0.25, 0.25);
                    break;

                case 220:
                    calculatedROCD = new AsterixSignedDouble(data, 6.25);
                    break;

                case 245:
                    targetID = new TargetID(data);
                    break;

                case 270:
                    targetSizeAndOrientation = new TargetSizeOrientation(data);
                    break;

                case 290:
                    systemTrackUpdateAges = new SystemTrackUpdateAges(data);
                    break;

                case 295:
                    trackDataAges = new TrackDataAges(data);
                    break;

                case 300:
                    vehicleFleetID = new VehicleFleetId(data);
                    break;

                case 340:
                    measuredInformation = new MeasuredInformation(data);
                    break;
                case 380:
                    aircraftDerivedData = new AircraftDerivedData(data);
                    break;

                case 390:
                    flightPlanRelatedData = new FlightPlanRelatedData(data);
                    break;

                case 500:
                    estimatedAccuracies = new EstimatedAccuracies(data);
                    break;

                case 510:
                    composedTrackNumbers = new ComposedTrackNumbers(data);
                    break;
                default:
                    // Unknown item numbers are only reported, not thrown, so decoding continues
                    // and the data for that item is dropped.
                    Reporter.Message("Unrecognized field in Asterix Category 62 message: " + field.ref);
                    break;
            }
        }
    }

   
    
    public DataSourceID getDataSourceID() {
        return dataSourceID;
    }

    /**
     * Absent items return Integer.MAX_VALUE rather than throwing, so callers must test for that
     * value instead of null.
     */
    public int getServiceID() {
        return serviceID == null ? Integer.MAX_VALUE : serviceID.getValue();
    }

    public int getTrackNumber() {
        return trackNumber == null ? Integer.MAX_VALUE : trackNumber.getValue();
    }

    public FourDigitOctalCode getTrackMode3ACode() {
        return trackMode3ACode;
    }

    /**
     * The sentinel is widened to the double 2147483647.0, so comparing the result with
     * Integer.MAX_VALUE still matches when no time is set.
     */
    public double getTimeOfTrackInformation() {
        return timeOfTrackInformation == null ? Integer.MAX_VALUE : timeOfTrackInformation.getTime();
    }

    public TrackStatus getTrackStatus() {
        return trackStatus;
    }

    public AsterixPoint2D getCalculatedTrackPosition_cartesian() {
        return calculatedTrackPosition_cartesian;
    }

    public AsterixLatLongPosition getCalculatedTrackPosition_wgs84() {
        return calculatedTrackPosition_wgs84;
    }

    public Mode5Reports getMode5DataReports() {
        return mode5DataReports;
    }

    /**
     * Unlike the other code items, an absent Mode 2 code yields the empty string rather than null
     * or a numeric sentinel.
     */
    public String getTrackMode2Code() {
        return trackMode2Code == null ? "" : trackMode2Code.toString();
    }

    /**
     * The same Integer.MAX_VALUE sentinel, widened to double, marks an absent geometric altitude,
     * flight level or rate of climb.
     */
    public double getCalculatedTrackGeometricAltitude() {
        return calculatedTrackGeometricAltitude == null ? Integer.MAX_VALUE : calculatedTrackGeometricAltitude.getValue();
    }

    public BarometricAltitude getCalculatedTrackBarometricAltitude() {
        return calculatedTrackBarometricAltitude;
    }
    public double getMeasuredFlightLevel() {
        return measuredFlightLevel == null ? Integer.MAX_VALUE : measuredFlightLevel.getValue();
    }

    public AsterixPoint2D getCalculatedTrackVelocity_cartesian() {
        return calculatedTrackVelocity_cartesian;
    }

    public ModeOfMovement getModeOfMovement() {
        return modeOfMovement;
    }

    public AsterixPoint2D getCalculatedAcceleration_cartesian() {
        return calculatedAcceleration_cartesian;
    }

    public double getCalculatedROCD() {
        return calculatedROCD == null ? Integer.MAX_VALUE : calculatedROCD.getValue();
    }

    public TargetID getTargetID() {
        return targetID;
    }

    public TargetSizeOrientation getTargetSizeAndOrientation() {
        return targetSizeAndOrientation;
    }

    public SystemTrackUpdateAges getSystemTrackUpdateAges() {
        return systemTrackUpdateAges;
    }

    public TrackDataAges getTrackDataAges() {
        return trackDataAges;
    }

    public VehicleFleetId getVehicleFleetID() {
        return vehicleFleetID;
    }

    public MeasuredInformation getMeasuredInformation() {
        return measuredInformation;
    }

    public AircraftDerivedData getAircraftDerivedData() {
        return aircraftDerivedData;
    }

    public FlightPlanRelatedData getFlightPlanRelatedData() {
        return flightPlanRelatedData;
    }

    public EstimatedAccuracies getEstimatedAccuracies() { return estimatedAccuracies; }
    
    /**
     * Both this and getComposedTrackNumbers return the same field. toString uses this singular
     * name.
     */
    public ComposedTrackNumbers getComposedTrackNumber() {
        return composedTrackNumbers;
    }

    public ComposedTrackNumbers getComposedTrackNumbers() {
        return composedTrackNumbers;
    }
    
    public void setAircraftDerivedData(AircraftDerivedData aircraftDerivedData) {
        this.aircraftDerivedData = aircraftDerivedData;
    }

    /**
     * The Vector2D components are copied into a Point2D because AsterixPoint2D is built from a
     * Point2D here. If the constructor throws, the assignment never runs and the previous
     * acceleration is kept.
     */
    public void setCalculatedAcceleration_cartesian(Vector2D acceleration_cartesian) throws AsterixException {
        Point2D point2D = new Point2D(acceleration_cartesian.x, acceleration_cartesian.y);
        this.calculatedAcceleration_cartesian = new AsterixPoint2D(point2D, 2, 0.25, 0.25);
    }

    /**
     * Any AsterixException from building the field leaves the earlier rate of climb in place,
     * because the assignment happens only after construction succeeds.
     */
    public void setCalculatedROCD(double calculatedROCD) throws AsterixException {
        this.calculatedROCD = new AsterixSignedDouble(calculatedROCD, 2, 6.25);
    }

    public void setCalculatedTrackBarometricAltitude(BarometricAltitude calculatedTrackBarometricAltitude) {
        this.calculatedTrackBarometricAltitude = calculatedTrackBarometricAltitude;
    }

    public void setCalculatedTrackGeometricAltitude(double calculatedTrackGeometricAltitude) throws AsterixException {
        // The bounds are inclusive, so -1500.0 and 150000.0 are accepted while 150000.5 throws.
        // NaN fails both comparisons and also throws. The non-short-circuit & evaluates both
        // comparisons, and the result is the same as with &&.
        boolean goodAlt = calculatedTrackGeometricAltitude >= -1500.0 & calculatedTrackGeometricAltitude <= 150000.0;
        if (goodAlt)
            this.calculatedTrackGeometricAltitude = new AsterixSignedDouble(calculatedTrackGeometricAltitude, 2, 6.25);
        else
            throw new AsterixException("Calculated Track Geometric Altitude out of range: " + calculatedTrackGeometricAltitude);
    }

    /**
     * The incoming Point2D is passed straight to AsterixPoint2D with the same 0.5 factors that the
     * decoder uses for item 100.
     */
    public void setCalculatedTrackPosition_cartesian(Point2D calculatedTrackPosition_cartesian) throws AsterixException {
        this.calculatedTrackPosition_cartesian =  new AsterixPoint2D(calculatedTrackPosition_cartesian, 6,0.5,0.5);
    }

    public void setCalculatedTrackPosition_wgs84(LatLongPosition calculatedTrackPosition_wgs84) throws AsterixException {
        this.calculatedTrackPosition_wgs84 = new AsterixLatLongPosition(calculatedTrackPosition_wgs84, 8, 180.0 / Math.pow(2, 25), 180.0 / Math.pow(2, 25));
    }

    /**
     * The conversion works the same way as for acceleration, and the 0.25 factors match the
     * decoder for item 185.
     */
    public void setCalculatedTrackVelocity_cartesian(Vector2D velocity_cartesian) throws AsterixException {
        Point2D point2D = new Point2D(velocity_cartesian.x, velocity_cartesian.y);
        this.calculatedTrackVelocity_cartesian = new AsterixPoint2D(point2D, 4, 0.25,0.25);
    }

    /**
     * The array is handed to the ComposedTrackNumbers constructor. If that constructor fails, the
     * exception propagates and the old value stays.
     */
    public void setComposedTrackNumbers(ComposedTrackNumber[] composedTracks) throws AsterixException {
        this.composedTrackNumbers = new ComposedTrackNumbers(composedTracks);
    }

    public void setDataSourceID(DataSourceID dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public void setEstimatedAccuracies(EstimatedAccuracies estimatedAccuracies) {
        this.estimatedAccuracies = estimatedAccuracies;
    }

    public void setFlightPlanRelatedData(FlightPlanRelatedData flightPlanRelatedData) {
        this.flightPlanRelatedData = flightPlanRelatedData;
    }

    public void setMeasuredFlightLevel(double measuredFlightLevel) throws AsterixException {
        // The accepted range is -15.0 to 1500.0 inclusive, so 1500.25 throws. On rejection the
        // field keeps whatever it held before.
        boolean goodFlightLevel = measuredFlightLevel >= -15.0 & measuredFlightLevel <= 1500.0;
        if (goodFlightLevel)
            this.measuredFlightLevel = new AsterixSignedDouble(measuredFlightLevel, 2, 0.25);
        else
            throw new AsterixException("Geometric Altitude out of range: " + measuredFlightLevel);
    }

    public void setMeasuredInformation(MeasuredInformation measuredInformation) {
        this.measuredInformation = measuredInformation;
    }

    public void setMode5DataReports(Mode5Reports mode5DataReports) {
        this.mode5DataReports = mode5DataReports;
    }

    public void setModeOfMovement(ModeOfMovement modeOfMovement) {
        this.modeOfMovement = modeOfMovement;
    }

    /**
     * The int is wrapped together with the argument 1, whereas setTrackNumber passes 2. Any
     * rejection surfaces as an AsterixException.
     */
    public void setServiceID(int serviceID) throws AsterixException {
        this.serviceID = new AsterixUnsignedInt(serviceID, 1);
    }

    public void setSystemTrackUpdateAges(SystemTrackUpdateAges systemTrackUpdateAges) {
        this.systemTrackUpdateAges = systemTrackUpdateAges;
    }

    public void setTargetID(TargetID targetID) {
        this.targetID = targetID;
    }

    public void setTargetSizeAndOrientation(TargetSizeOrientation targetSizeAndOrientation) {
        this.targetSizeAndOrientation = targetSizeAndOrientation;
    }

    /**
     * The double goes directly to TimeOfDay, and getTimeOfTrackInformation reads it back through
     * getTime.
     */
    public void setTimeOfTrackInformation(double timeOfTrackInformation) throws AsterixException {
        this.timeOfTrackInformation = new TimeOfDay(timeOfTrackInformation);
    }

    public void setTrackDataAges(TrackDataAges trackDataAges) {
        this.trackDataAges = trackDataAges;
    }

    /**
     * The string is parsed by FourDigitOctalCode, and a string it rejects throws AsterixException
     * before the field is replaced. Item 060 uses the same parsing.
     */
    public void setTrackMode2Code(String trackMode2Code) throws AsterixException {
        this.trackMode2Code = new FourDigitOctalCode(trackMode2Code);
    }

    public void setTrackMode3ACode(String trackMode3ACode) throws AsterixException {
        this.trackMode3ACode = new FourDigitOctalCode(trackMode3ACode);
    }

    public void setTrackNumber(int trackNumber) throws AsterixException {
        this.trackNumber = new AsterixUnsignedInt(trackNumber, 2);
    }

    public void setTrackStatus(TrackStatus trackStatus) {
        this.trackStatus = trackStatus;
    }

    public void setVehicleFleetID(VehicleFleetId vehicleFleetID) {
        this.vehicleFleetID = vehicleFleetID;
    }
    
    @Override
    public String toString() {
        // cls is called before anything is appended, and the text accumulated in
        // humanReadableString is returned at the end.
        cls();
        println("");

        println("CAT62:");

        printField("I062/010: Data Source ID", getDataSourceID());
        // The numeric getters pass Integer.MAX_VALUE to printField when their item is absent,
        // while the object getters pass null.
        printField("I062/015: Service Identification", getServiceID());
        printField("I062/040: Track Number", getTrackNumber());
        printField("I062/070: Time of Track Information", getTimeOfTrackInformation());
        // The null check avoids calling toString on an absent code, so an empty string is printed
        // instead.
        printField("I062/060: Track Mode 3/A Code", getTrackMode3ACode() == null ? "" : getTrackMode3ACode().toString());
        // The extra true argument is passed only for the compound and extending field types, and
        // never for the fixed or scalar ones.
        printField("I062/080: Track Status", getTrackStatus(), true);
        printField("I062/100: Calculated Track Position (Cartesian)", getCalculatedTrackPosition_cartesian());
        printField("I062/105: Calculated Track Position (WGS-84)", getCalculatedTrackPosition_wgs84());
        printField("I062/110: Mode 5 Data reports & Extended Mode 1 code", getMode5DataReports(), true);
        printField("I062/120: Track Mode 2 Code", getTrackMode2Code());
        printField("I062/130: Calculated Track Geometric Altitude", getCalculatedTrackGeometricAltitude());
        printField("I062/135: Calculated Track Barometric Altitude", getCalculatedTrackBarometricAltitude(), true);
        printField("I062/136: Measured Flight Level", getMeasuredFlightLevel());
        printField("I062/185: Calculated Track Velocity (Cartesian)", getCalculatedTrackVelocity_cartesian());
        printField("I062/200: Mode of Movement", getModeOfMovement());
        printField("I062/210: Calculated Acceleration (Cartesian)", getCalculatedAcceleration_cartesian());
        printField("I062/220: Calculated Rate Of Climb/Descent", getCalculatedROCD());
        printField("I062/245: Target Identification", getTargetID());
        printField("I062/270: Target Size & Orientation", getTargetSizeAndOrientation(), true);
        printField("I062/290: System Track Update Ages", getSystemTrackUpdateAges(), true);
        printField("I062/295: Track Data Ages", getTrackDataAges(), true);
        printField("I062/300: Vehicle Fleet Identification", getVehicleFleetID());
        printField("I062/340: Measured Information", getMeasuredInformation(), true);
        printField("I062/380: Aircraft Derived Data (Mode-S/ADS-B Related Data)", getAircraftDerivedData(), true);
        printField("I062/390: Flight Plan Related Data", getFlightPlanRelatedData(), true);
        printField("I062/500: Estimated Accuracies", getEstimatedAccuracies(), true);
        // The last line printed is item 510. The special purpose field is never printed, even
        // though getRawData encodes it.
        printField("I062/510: Composed Track Number", getComposedTrackNumber(), true);

        return humanReadableString.toString();
    }
    
    /**
     * Concatenating the DataSourceID object calls its toString, or yields the text null when the
     * item is absent.
     */
    public String toAbbreviatedString(){
        return "Cat 62 record, from Data Source: " + getDataSourceID();
    }
}
