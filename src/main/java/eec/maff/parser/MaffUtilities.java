/*
 * Turns the POSITION structure of a MAFF record into a projected Point2D. readPosition finds the
 * POSITION field and passes its structure to readPositionStructure, which reads the LAT and LONG
 * groups. getPosition then signs the degrees by hemisphere and hands them to the projector. A
 * missing field gives a warning and null.
 */
package eec.maff.parser;

import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.Record;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

/**  collection of common routines used when parsing MAFF data
 *
 */

public class MaffUtilities {

    /**
     * Parse option values passed to MaffEntityParser.setParseOption; with PARSE_TO_STORIA_VO,
     * resolveReferences marks the entity resolved without looking up a parent.
     */
    public static final int PARSE_TO_EDEP_ENTITY = 1;
    public static final int PARSE_TO_STORIA_VO = 2;

    /**
     * These are compared exactly against the name of the entity that follows LAT or LONG; any
     * other name is reported as an error.
     */
    private static final String NORTH = "NORTH";
    private static final String SOUTH = "SOUTH";
    private static final String EAST = "EAST";
    private static final String WEST = "WEST";

    private static final String POSITION = "POSITION";
    private static final String LAT = "LAT";
    private static final String LONG = "LONG";

    /**
     * Create a Point2D object from the POSITION field of a record.
     *
     *@param record The MAFF record
     */
    public static Point2D readPosition(Record record, Projector projector) {
        //  allocate space for processing
        try {
            Field field = new Field();
            int fieldIndex = record.getFieldIndex(POSITION);
            if (fieldIndex == -1) {
                Reporter.Warning("POSITION field not found");
                return null;
            }
            // A field's name sits at fieldIndex and its value at the next index, so the POSITION
            // structure is read from fieldIndex+1.
            field = record.getField(fieldIndex+1);
            StructureEntity posEnt = new StructureEntity();
            posEnt = (StructureEntity)field.getMAFFEntity();
            return readPositionStructure(posEnt, projector);

        }
        catch (Exception e) {
            // Any exception, such as a failed cast when POSITION does not hold a structure,
            // becomes a warning and a null result.
            Reporter.Warning("Error processing POSITION field");
        }
        return null;
    }

    public static Point2D readPositionStructure(StructureEntity posEnt, Projector projector) {
        //  Lat/Long position
        String latDirection = null;
        double latDegrees = 0.0;
        String longDirection = null;
        double longDegrees = 0.0;

        //  get LAT
        int fieldIndex = 0;
        // Within the structure, the LAT name is at index i, the hemisphere entity at i+1 and the
        // degree value at i+2; LONG uses the same layout.
        fieldIndex = posEnt.getNextFieldIndex(fieldIndex, LAT);
        if (fieldIndex == -1) {
            Reporter.Warning("LAT not found");
            return null;
        }
        else {
            Field field = posEnt.getField(fieldIndex+1);
            latDirection = field.getMAFFEntity().getName();
            field = posEnt.getField(fieldIndex+2);
            SingleBasicEntity sbe = (SingleBasicEntity)field.getMAFFEntity();
            latDegrees = sbe.value;
        }

        //  get LONG
        fieldIndex = posEnt.getNextFieldIndex(fieldIndex, LONG);
        if (fieldIndex ==  -1) {
            Reporter.Warning("LONG not found");
            return null;
        }
        else {
            Field field = posEnt.getField(fieldIndex+1);
            longDirection = field.getMAFFEntity().getName();
            field = posEnt.getField(fieldIndex+2);
            SingleBasicEntity sbe = (SingleBasicEntity)field.getMAFFEntity();
            longDegrees = sbe.value;
        }

        // A missing LAT or LONG returns null above, so both directions are set here.
        return getPosition(projector, latDirection, latDegrees, longDirection, longDegrees);

    }
    /**
     * Create a Point2D object from latitude and longitude values
     *
     */
    public static Point2D getPosition(Projector projector, String latDirection, double latDegrees,
                        String longDirection, double longDegrees) {

        //  get latitude
        LatLongPosition latLongPos = new LatLongPosition();
        if (latDirection.equals(NORTH)) {
            latLongPos.setLatitude(latDegrees);
        }
        else if (latDirection.equals(SOUTH)) {
            // Southern latitudes become negative, so SOUTH with 12.5 gives -12.5; WEST longitudes
            // are negated the same way.
            latLongPos.setLatitude(0-latDegrees);
        }
        else {
            // An unknown direction is only logged: setLatitude is not called and projection still
            // goes ahead.
            Reporter.Error("Invalid Latitude in MAFF data");
        }

        //  get longitude
        if (longDirection.equals(EAST)) {
            latLongPos.setLongitude(longDegrees);
        }
        else if (longDirection.equals(WEST)) {
            latLongPos.setLongitude(0-longDegrees);
        }
        else {
            // As with latitude, setLongitude is skipped and a point is still returned.
            Reporter.Error("Invalid Longitude in MAFF data");
        }

        //  convert position to point and return
        return projector.toProjection(latLongPos);
    }

}
