/*
 * Holds one ASTERIX Category 21 report as a set of typed field objects. They are filled either by
 * addField while decoding or by the setters when building a report. getRawData encodes whatever
 * fields are set by handing the shared Template21 and a field array in template order to the
 * inherited generateFSpec and concatenateFieldRawData. addField and the setters pass the same
 * scale factor for each numeric item. Numeric getters return Integer.MAX_VALUE for an absent item
 * instead of null, and toString and toAbbreviatedString turn the stored fields into text.
 */
package vallelio.asterixmessages.cat21.v020;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.AsterixByteArray;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.AsterixSignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;
import vallelio.asterixmessages.fields.NumBaseConverter;
import vallelio.asterixmessages.fields.SixBitString;
import vallelio.asterixmessages.fields.compound.MetReport;
import vallelio.asterixmessages.fields.compound.TrajectoryIntent;
import vallelio.asterixmessages.fields.extending.RateOfTurnTI;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.EmitterCategory;
import vallelio.asterixmessages.fields.fixed.FigureOfMerit;
import vallelio.asterixmessages.fields.fixed.FinalSSAltitude;
import vallelio.asterixmessages.fields.fixed.GroundVector;
import vallelio.asterixmessages.fields.fixed.LinkTechnologyIndicator;
import vallelio.asterixmessages.fields.fixed.SelectedAltitude;
import vallelio.asterixmessages.fields.fixed.TargetReportDescriptor;
import vallelio.asterixmessages.fields.fixed.TargetStatus;
import vallelio.asterixmessages.fields.fixed.TimeOfDay;

import gsdk.geometry.LatLongPosition;
import gsdk.utilities.Reporter;

/**
 * Every field starts null, and null is how an item is marked absent, both for the getters and in
 * the array built by getRawData.
 */
public class Cat21Record extends AsterixRecord {
    
    //Basic Mandatory Parameters
    private DataSourceID dataSourceID;
    private EmitterCategory emitterCategory;
    private TimeOfDay timeOfDay;
    /**
     * Scaled with 2^-8 = 0.00390625 both when decoded and when set.
     */
    private AsterixUnsignedDouble timeOfDayAccuracy;
    private TargetReportDescriptor targetReportDescriptor;
    /**
     * getTargetAddress returns its toString form, or an empty string when unset.
     */
    private NumBaseConverter targetAddress;
    
    //Optional Parameters
    //I021/090
    private FigureOfMerit figureOfMerit;
    
    //I021/095
    private AsterixUnsignedInt velocityAccuracy;
    
    //I021/110
    private TrajectoryIntent trajectoryIntent;
    
    //I021/130
    private AsterixLatLongPosition positionWGS84;
    
    //I021/140
    private AsterixSignedDouble geometricAltitude;
    
    //I021/145
    private AsterixSignedDouble flightLevel;
    
    //I021/146
    private SelectedAltitude intermediateSSAltitude;
    
    //I021/148
    private FinalSSAltitude finalSSAltitude;
    
    //I021/150
    private AirSpeed airSpeed;
    
    //I021/151
    private AsterixUnsignedInt trueAirSpeed;
    
    //I021/152
    private AsterixUnsignedDouble magneticHeading;
    
    //I021/155
    private AsterixSignedDouble barometricVerticalRate;
    
    //I021/157
    private AsterixSignedDouble geometricVerticalRate;
    
    //I021/160
    private GroundVector groundVector;
    
    //I021/165
    private RateOfTurnTI rateOfTurn;
    
    //I021/170
    private SixBitString targetIdentification;
    
    //I021/200
    private TargetStatus targetStatus;
    
    //I021/210
    private LinkTechnologyIndicator linkTechIndicator;
    
    //I021/220
    private MetReport metReport;
    
    //I021/230
    private AsterixSignedDouble rollAngle;
    
    //SP
    private AsterixByteArray specialPurpose;
    
    /**
     * One template shared by every Cat21Record, built once at class load and returned by
     * getTemplate and used by getRawData, so any change to it affects all records.
     */
    private static Template21 template21 = new Template21();
    
    /**
     * Matches the category number 21 passed to the Template21 constructor.
     */
    public int getCategory() {
        return 21;
    }
    
    /**
     * Encodes the record: unset fields stay null in the array, the array goes with the shared
     * template to generateFSpec, and the result goes with the same array to
     * concatenateFieldRawData.
     */
    public byte[] getRawData() throws  AsterixException {
        checkCompulsoryFields();
        try{
            // The array follows the order in which Template21 adds its named items (010, 040, 030,
            // 130, 080, 140, ... 148, 110) with SP last and the eight blank entries left out, so a
            // new template item needs a slot at the matching position here.
            AbstractField[] fields = {dataSourceID, targetReportDescriptor, timeOfDay,
                    positionWGS84, targetAddress, geometricAltitude, figureOfMerit,
                    linkTechIndicator, rollAngle, flightLevel, airSpeed, trueAirSpeed,
                    magneticHeading, barometricVerticalRate, geometricVerticalRate,
                    groundVector, rateOfTurn, targetIdentification, velocityAccuracy,
                    timeOfDayAccuracy, targetStatus, emitterCategory, metReport,
                    intermediateSSAltitude, finalSSAltitude, trajectoryIntent, specialPurpose};
            
            // Both calls use this same array, so they see the same set of present fields.
            byte[] fSpec = generateFSpec(template21, fields);
            
            return concatenateFieldRawData(fSpec, fields);
        }catch(AsterixException e){
            // A failed encode is reported and passed on to the caller.
            Reporter.Error(e.toString());
            throw e;
        }
    }
    
    private void checkCompulsoryFields(){}
    
    protected AsterixTemplate getTemplate() {
        return Cat21Record.template21;
    }
    
    /**
     * Chooses the target field from the text after the five-character prefix of field.ref, e.g.
     * "I021/145" gives "145" and then 145, which builds flightLevel with scale 0.25; a second call
     * for the same ref replaces the earlier object.
     */
    @Override
    public void addField(AsterixTemplateField field, byte[] data) {
        String fieldName = field.ref.substring(5);
        // SP has no number, so it is matched as text before parseInt; any other non-numeric suffix
        // makes parseInt throw NumberFormatException.
        if (fieldName.equals("SP")){
            specialPurpose = new AsterixByteArray(data);
            return;
        }
        int fieldNumber = Integer.parseInt(field.ref.substring(5));
        
        switch(fieldNumber){
            //Mandatory
            case 10: dataSourceID = new DataSourceID(data); break;
            case 20: emitterCategory = new EmitterCategory(data); break;
            case 30: timeOfDay = new TimeOfDay(data); break;
            // Same 2^-8 = 0.00390625 scale as setTimeOfDayAccuracy.
            case 32: timeOfDayAccuracy = new AsterixUnsignedDouble(data, Math.pow(2.0,-8)); break;
            case 40: targetReportDescriptor = new TargetReportDescriptor(data); break;
            // Base argument 2, the same base setTargetAddress uses.
            case 80: targetAddress = new NumBaseConverter(data, 2); break;
            //Optional
            case 90: figureOfMerit = new FigureOfMerit(data); break;
            case 95: velocityAccuracy = new AsterixUnsignedInt(data); break;
            case 110: trajectoryIntent = new TrajectoryIntent(data); break;
            // Latitude and longitude both use 180/2^23, about 0.0000214577, the same pair
            // setPositionWGS84 passes.
            case 130: positionWGS84 = new AsterixLatLongPosition(data,180.0/Math.pow(2.0,23.0),180.0/Math.pow(2.0,23.0)); break;
            // The 6.25 scale is shared with both vertical rates and with the matching setters.
            case 140: geometricAltitude = new AsterixSignedDouble(data, 6.25); break;
            // Scale 0.25, matching setFlightLevel.
            case 145: flightLevel = new AsterixSignedDouble(data, 0.25); break;
            case 146: intermediateSSAltitude = new SelectedAltitude(data); break;
            case 148: finalSSAltitude = new FinalSSAltitude(data); break;
            case 150: airSpeed = new AirSpeed(data); break;
            case 151: trueAirSpeed = new AsterixUnsignedInt(data); break;
            // 360/2^16 = 0.0054931640625, the same as setMagneticHeading.
            case 152: magneticHeading = new AsterixUnsignedDouble(data, 360.0/(Math.pow(2.0,16))); break;
            case 155: barometricVerticalRate = new AsterixSignedDouble(data,6.25); break;
            case 157: geometricVerticalRate = new AsterixSignedDouble(data,6.25); break;
            case 160: groundVector = new GroundVector(data); break;
            case 165: rateOfTurn = new RateOfTurnTI(data); break;
            case 170: targetIdentification = new SixBitString(data); break;
            case 200: targetStatus = new TargetStatus(data); break;
            case 210: linkTechIndicator = new LinkTechnologyIndicator(data); break;
            case 220: metReport = new MetReport(data); break;
            // Scale 0.01, matching setRollAngle.
            case 230: rollAngle = new AsterixSignedDouble(data, 0.01); break;
            // An unknown item number is only logged; its data is dropped and no field changes.
            default: Reporter.Message("Unrecognized field in Asterix Category 21 message: " + field.ref);
        }
    }
    
    //Mandatory getters
    public DataSourceID getDataSourceID(){
        return dataSourceID;
    }
    
    public EmitterCategory getEmitterCategory(){
        return emitterCategory;
    }
    
    /**
     * An absent time comes back as Integer.MAX_VALUE (2147483647) widened to double, so callers
     * must test for that value rather than null; every numeric getter below follows the same rule.
     */
    public double getTimeOfDay(){
        return timeOfDay==null ?Integer.MAX_VALUE :timeOfDay.getTime();
    }
    
    public double getTimeOfDayAccuracy(){
        return timeOfDayAccuracy == null ? Integer.MAX_VALUE : timeOfDayAccuracy.getValue();
    }
    
    public TargetReportDescriptor getTargetReportDescriptor(){
        return targetReportDescriptor;
    }
    
    public String getTargetAddress(){
        // An unset address yields an empty string, not null.
        return targetAddress == null ? "" : targetAddress.toString();
    }
    
    //Optional getters
    public FigureOfMerit getFigureOfMerit(){
        return figureOfMerit;
    }
    
    public int getVelocityAccuracy(){
        return velocityAccuracy==null ?Integer.MAX_VALUE :velocityAccuracy.getValue();
    }
    
    public TrajectoryIntent getTrajectoryIntent(){
        return trajectoryIntent;
    }
    
    public AsterixLatLongPosition getPositionWGS84(){
        return positionWGS84;
    }
    
    public double getGeometricAltitude(){
        return geometricAltitude==null ?Integer.MAX_VALUE :geometricAltitude.getValue();
    }
    
    public double getFlightLevel(){
        return flightLevel==null ?Integer.MAX_VALUE :flightLevel.getValue();
    }
    
    public SelectedAltitude getIntermediateSSAltitude(){
        return intermediateSSAltitude;
    }
    
    public FinalSSAltitude getFinalSSAltitude(){
        return finalSSAltitude;
    }
    
    public AirSpeed getAirSpeed(){
        return airSpeed;
    }
    
    public int getTrueAirSpeed(){
        return trueAirSpeed==null ?Integer.MAX_VALUE :trueAirSpeed.getValue();
        
    }
    
    public double getMagneticHeading(){
        return magneticHeading==null ?Integer.MAX_VALUE :magneticHeading.getValue();
    }
    
    public double getBarometricVerticalRate(){
        return barometricVerticalRate==null ?Integer.MAX_VALUE :barometricVerticalRate.getValue();
    }
    
    public double getGeometricVerticalRate(){
        return geometricVerticalRate==null ?Integer.MAX_VALUE :geometricVerticalRate.getValue();
    }
    
    public GroundVector getGroundVector(){
        return groundVector;
    }
    
    public RateOfTurnTI getRateOfTurn(){
        return rateOfTurn;
    }
    
    public SixBitString getTargetID(){
        return targetIdentification;
    }
    
    public TargetStatus getTargetStatus(){
        return targetStatus;
    }
    
    public LinkTechnologyIndicator getLinkTechIndicator(){
        return linkTechIndicator;
    }
    
    public MetReport getMetReport(){
        return metReport;
    }
    
    public double getRollAngle(){
        return rollAngle==null ?Integer.MAX_VALUE :rollAngle.getValue();
    }
    
    //  SET FIELD METHODS
    
    //Mandatory setters
    public void setDataSourceID(DataSourceID sourceID){
        dataSourceID = sourceID;
    }
    
    /**
     * Each setter that takes a plain value builds a new field object; if the constructor throws,
     * the assignment never happens and the previous value stays.
     */
    public void setEmitterCategory(int category) throws AsterixException {
        emitterCategory = new EmitterCategory(category);
    }
    
    public void setTimeOfDay(double timeOfDay) throws AsterixException {
        this.timeOfDay = new TimeOfDay(timeOfDay);
    }
    
    public void setTimeOfDayAccuracy(double timeOfDayAccuracy) throws AsterixException {
        // The length 1 matches the one-byte I021/032 entry in Template21, and the scale matches
        // addField.
        this.timeOfDayAccuracy = new AsterixUnsignedDouble(timeOfDayAccuracy, 1, Math.pow(2.0,-8));
    }
    
    public void setTargetReportDescriptor(TargetReportDescriptor descriptor){
        targetReportDescriptor = descriptor;
    }
    
    public void setTargetAddress(String binaryValue) throws AsterixException {
        // A null string is ignored, leaving any earlier address untouched; the 3 below matches the
        // three-byte I021/080 entry.
        if (binaryValue == null){ return; }
        targetAddress = new NumBaseConverter(binaryValue, 3, 2);
    }
    
    //Optional setters
    public void setFigureOfMerit(FigureOfMerit merit){
        figureOfMerit = merit;
    }
    
    public void setVelocityAccuracy(int va) throws AsterixException {
        // The 1 matches the one-byte I021/095 template entry.
        velocityAccuracy = new AsterixUnsignedInt(va, 1);
    }
    
    public void setTrajectoryIntent(TrajectoryIntent intent){
        trajectoryIntent = intent;
    }
    
    public void setPositionWGS84(LatLongPosition position) throws AsterixException {
        // The 6 matches the six-byte I021/130 template entry.
        positionWGS84 = new AsterixLatLongPosition(position, 6, 180.0/Math.pow(2.0,23.0), 180.0/Math.pow(2.0,23.0));
    }
    
    public void setGeometricAltitude(double ga) throws AsterixException {    
        // Accepts -1500 to 150000 inclusive, and anything else throws before the field is touched;
        // NaN fails both tests and throws too.
        if ((ga >= -1500.0) & (ga <= 150000.0)){
        geometricAltitude = new AsterixSignedDouble(ga, 2 ,6.25);
        }else
            throw new AsterixException("Geometric Altitude out of range: "+ga);
    }
    
    public void setFlightLevel(double fl) throws AsterixException {
        // Inclusive range -15 to 1500, checked the same way as geometric altitude.
        if ((fl >= -15) & (fl <= 1500)){
        flightLevel = new AsterixSignedDouble(fl, 2, 0.25);
        }else 
            throw new AsterixException("Flight Level out of range: "+fl);
    }
    
    public void setIntermediateSSAltitude(SelectedAltitude altitude){
        intermediateSSAltitude = altitude;
    }
    
    public void setFinalSSAltitude(FinalSSAltitude altitude){
        finalSSAltitude = altitude;
    }
    
    public void setAirSpeed(AirSpeed speed){
        airSpeed = speed;
    }
    
    public void setTrueAirSpeed(int tas) throws AsterixException {
        // No range check here, so only what the AsterixUnsignedInt constructor rejects reaches the
        // caller.
        trueAirSpeed = new AsterixUnsignedInt(tas, 2);
    }
    
    public void setMagneticHeading(double mh) throws AsterixException {
        magneticHeading = new AsterixUnsignedDouble(mh, 2, 360.0/Math.pow(2.0,16.0));
    }
    
    public void setBarometricVerticalRate(double vr) throws AsterixException {
        barometricVerticalRate = new AsterixSignedDouble(vr, 2, 6.25);
    }
    
    public void setGeometricVerticalRate(double vr) throws AsterixException {
        geometricVerticalRate = new AsterixSignedDouble(vr, 2, 6.25);
    }
    
    public void setGroundVector(GroundVector vector){
        groundVector = vector;
    }
    
    public void setRateOfTurn(RateOfTurnTI turn){
        rateOfTurn = turn;
    }
    
    public void setTargetIdentification(String string) throws AsterixException {
        // The 6 matches the six-byte I021/170 template entry.
        targetIdentification = new SixBitString(string, 6);
    }
    
    public void setTargetStatus(int stat) throws AsterixException {
        targetStatus = new TargetStatus(stat);
    }
    
    public void setLinkTechIndicator(LinkTechnologyIndicator indicator){
        linkTechIndicator = indicator;
    }
    
    public void setMetReport(MetReport report){
        metReport = report;
    }
    
    public void setRollAngle(double ra) throws AsterixException {
        
        // Inclusive range -180 to 180; out-of-range values and NaN throw and leave the old roll
        // angle in place.
        if ((ra >= -180) & (ra <= 180)){
        rollAngle = new AsterixSignedDouble(ra, 2, 0.01);
        }else
            throw new AsterixException("Roll Angle out of range: "+ra);
    }
    
    /**
     * Lists items in ascending item-number order through the inherited cls, println and printField
     * helpers. An absent numeric item prints as the Integer.MAX_VALUE sentinel and an absent
     * address as an empty string.
     */
    public String toString()
    {
        //toString() can be used to generate a human-readable string as opposed to toAbbreviatedString()
        //toAbbreviatedString() returns a text summary for programme-flow info.
        cls();
        println("");
        println("CAT21:");
        //Basic Mandatory Parameters
        printField("I021/010: Data Source ID", getDataSourceID());
        printField("I021/020: Emitter Category", getEmitterCategory());
        printField("I021/030: Time of Day (secs since midnight)", getTimeOfDay());
        printField("I021/032: Time of Day Accuracy", getTimeOfDayAccuracy());
        printField("I021/040: Target Report Descriptor", getTargetReportDescriptor(), true);
        printField("I021/080: Target Address", getTargetAddress());
        
        //Optional
        //I021/090
        printField("I021/090: Figure of merit", getFigureOfMerit(), true);
        
        //I021/095
        printField("I021/095: Velocity Accuracy", getVelocityAccuracy());
        
        //I021/110
        printField("I021/110: Trajectory Intent", getTrajectoryIntent(), true);
        
        //I021/130
        printField("I021/130: Position in WGS-84 co-ordinates", getPositionWGS84());
        
        //I021/140
        printField("I021/140: Geometric Altitude", getGeometricAltitude());
        
        //I021/145
        printField("I021/145: Flight Level", getFlightLevel());
        
        //I021/146
        printField("I021/146: Intermediate State Selected Altitude", getIntermediateSSAltitude(), true);
        
        //I021/148
        printField("I021/148: Final State Selected Altitude", getFinalSSAltitude(), true);
        
        //I021/150
        printField("I021/150: Air Speed", getAirSpeed());
        
        //I021/151
        printField("I021/151: True Air Speed", getTrueAirSpeed());
        
        //I021/152
        printField("I021/152: Magnetic Heading", getMagneticHeading());
        
        //I021/155
        printField("I021/155: Barometric Vertical Rate", getBarometricVerticalRate());
        
        //I021/157
        printField("I021/157: Geometric Vertical Rate", getGeometricVerticalRate());
        
        //I021/160
        printField("I021/160: Ground Vector", getGroundVector(), true);
        
        //I021/165
        printField("I021/165: Rate of Turn", getRateOfTurn());
        
        //I021/170
        printField("I021/170: Target Identification", getTargetID());
        
        //I021/200
        printField("I021/200: Target Status", getTargetStatus());
        
        //I021/210
        printField("I021/210: Link Technology Indicator", getLinkTechIndicator(), true);
        
        //I021/220        
        printField("I021/220: Met Report", getMetReport(), true);
        
        //I021/230        
        printField("I021/230: Roll Angle", getRollAngle());
        
        // The text lives in the inherited humanReadableString buffer, so the result depends on
        // that shared state.
        return humanReadableString.toString();
    }
    
    public String toAbbreviatedString()
    {
        // getTargetID may return null, and string concatenation then writes "null".
        return  "Cat 21 record, from Target: " + getTargetID();
        
    }
}
