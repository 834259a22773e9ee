/*
 * Encodes and decodes one 15-byte trajectory change point laid out as in the table above. Flags
 * and small codes use bit-level accessors, while altitude, position, time over point and turn
 * radius use byte-level ones, so offsets mix units: getAltitude reads from byte 1, while
 * getPointType reads from bit 72. Values are scaled both ways: altitude in tens of feet, latitude
 * and longitude in units of 180/2^23 degree, turn radius in hundredths of a nautical mile.
 * toTrajectoryChangePoint hands the decoded values to TrajectoryChangePoint in the same order the
 * value constructor takes them.
 */
package vallelio.asterixmessages.fields.fixed;

import atc.adsb.entity.TrajectoryChangePoint;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

import gsdk.geometry.LatLongPosition;
import gsdk.utilities.Reporter;

/*

        bits            size          Description
        ------------------------------------------
         0              1bit           Trajectory Change Point Available
         1              1bit           Trajectory Change Point Compliance
         2-7            6bit           Trajectory Change Point Number
         8-23           2byte          Altitude / 10 ft (2's complement)
        24-71           6byte          Latitude and Longitude, 3 bytes each (2's complement, 180/2^23)
        72-75           4bit           Point Type
        76-77           2bit           Turn Direction
        78              1bit           Turn Radius Availability
        79              1bit           Time Over Point Availability
        80-103          3byte          Time Over Point
       104-119          2byte          Turn Radius * 100 (NM)

*/

public class TrajectoryIntentDataItem extends AbstractField {

    /**
     * The table covers bits 0 to 119, which is 120 bits or 15 bytes.
     */
    public static final int DATA_LENGTH = 15;

    /**
     * Codes for the 4-bit point type field at bits 72-75; values 12 to 15 fit the field but
     * getPointType_toString shows them as "Unknown".
     */
    public static final int POINTTYPE_UNKNOWN = 0;
    public static final int POINTTYPE_FLY_BY_WAYPOINT = 1;
    public static final int POINTTYPE_FLY_OVER_WAYPOINT = 2;
    public static final int POINTTYPE_HOLD_PATTERN = 3;
    public static final int POINTTYPE_PROCEDURE_HOLD = 4;
    public static final int POINTTYPE_PROCEDURE_TURN = 5;
    public static final int POINTTYPE_RF_LEG = 6;
    public static final int POINTTYPE_TOP_OF_CLIMB = 7;
    public static final int POINTTYPE_TOP_OF_DESCENT = 8;
    public static final int POINTTYPE_START_OF_LEVEL = 9;
    public static final int POINTTYPE_CROSSOVER_ALTITUDE = 10;
    public static final int POINTTYPE_TRANSITION_ALTITUDE = 11;


    /**
     * Codes for the 2-bit turn direction field at bits 76-77.
     */
    public static final int TD_NA = 0;
    public static final int TD_TURN_RIGHT = 1;
    public static final int TD_TURN_LEFT = 2;
    public static final int TD_NO_TURN = 3;

    public TrajectoryIntentDataItem(byte[] data) {
        super(data);
    }

    public TrajectoryIntentDataItem(
        boolean tca, boolean nc,
        int tcpNumber, int altitude,
        LatLongPosition latLong,
        int pointType, int td,
        boolean tra, boolean toa,
        int tov, double ttr)
            throws AsterixException {

        // Starts from a zeroed buffer and fills every field in the table through the setters;
        // latLong must not be null, because setLatLong calls its getters.
        super(new byte[DATA_LENGTH]);

        setTca(tca);
        setNc(nc);
        setTcpNumber(tcpNumber);
        setAltitude(altitude);
        setLatLong(latLong);
        setPointType(pointType);
        setTd(td);
        setTra(tra);
        setToa(toa);
        setTov(tov);
        setTtr(ttr);

    }


    public boolean getTca() {
        return AbstractField.checkBit(data, 0);
    }
    public boolean getNc() {
        return AbstractField.checkBit(data, 1);
    }
    public int getTcpNumber() {
        return AbstractField.readUnsignedBits(data, 2, 6);
    }
    public int getAltitude() {
        // Byte offset 1, two bytes (bits 8-23 of the table), read as two's complement and
        // multiplied by 10; a raw -5 gives -50 ft.
        return AbstractField.readSignedByteSubSet(data, 1, 2)*10;
    }

    public LatLongPosition getLatLong() {
        // Byte offsets 3 and 6, three signed bytes each, with one unit equal to 180/2^23 degree; a
        // raw 4194304 (2^22) gives exactly 90.0.
        double lat = AbstractField.readSignedByteSubSet(data, 3, 3)*180 / Math.pow(2,23);
        double lon = AbstractField.readSignedByteSubSet(data, 6, 3)*180 / Math.pow(2,23);
        // A 24-bit signed raw value spans -180 up to just under +180 degrees, so only latitude can
        // fail this check. The point is then reported and null is returned; toString prints that
        // as "null" and toTrajectoryChangePoint passes it on.
        if ((-90 <= lat) && (lat <= 90) && (-180 <= lon) && (lon <= 180)) {
            return new LatLongPosition(lat,lon);
        } else {
            Reporter.Message("Invalid LatLongPosition in Asterix message: Lat=" + lat + ", Long=" + lon + ".");
            return null;
        }
    }

    public int getPointType() {
        return AbstractField.readUnsignedBits(data, 72, 4);
    }
    public String getPointType_toString() {
        switch (getPointType()) {
            case POINTTYPE_UNKNOWN:
                return "Unknown";
            case POINTTYPE_FLY_BY_WAYPOINT:
                return "Fly by Waypoint";
            case POINTTYPE_FLY_OVER_WAYPOINT:
                return "Fly over Waypoint";
            case POINTTYPE_HOLD_PATTERN:
                return "Hold Pattern";
            case POINTTYPE_PROCEDURE_HOLD:
                return "Procedure Hold";
            case POINTTYPE_PROCEDURE_TURN:
                return "Procedure Turn";
            case POINTTYPE_RF_LEG:
                return "RF Leg";
            case POINTTYPE_TOP_OF_CLIMB:
                return "Top of Climb";
            case POINTTYPE_TOP_OF_DESCENT:
                return "Top of Descent";
            case POINTTYPE_START_OF_LEVEL:
                return "Start of Level";
            case POINTTYPE_CROSSOVER_ALTITUDE:
                return "Crossover Altitude";
            case POINTTYPE_TRANSITION_ALTITUDE:
                return "Transition Altitude";
            default:
                return "Unknown";
        }
    }

    public int getTd() {
        return AbstractField.readUnsignedBits(data, 76, 2);
    }
    public String getTd_toString() {
        switch (getTd()) {
            case TD_NA:
                return "Not applicable";
            case TD_TURN_RIGHT:
                return "Right";
            case TD_TURN_LEFT:
                return "Left";
            case TD_NO_TURN:
                return "None";
            default:
                return "Unknown";
        }
    }

    public boolean getTra() {
        return AbstractField.checkBit(data, 78);
    }
    public boolean getToa() {
        return AbstractField.checkBit(data, 79);
    }
    public int getTov() {
        // Bytes 10-12 (bits 80-103) as an unsigned 24-bit integer with no scaling; toString labels
        // the value as seconds.
        return AbstractField.readUnsignedByteSubSet(data, 10, 3);
    }
    public double getTtr() {
        // Bytes 13-14 (bits 104-119) divided by 100.0; a raw 250 gives 2.5 NM.
        return AbstractField.readUnsignedByteSubSet(data, 13, 2)/100.0;
    }


    public void setTca(boolean tca) throws AsterixException {
        setBit(data, 0, tca);
    }
    public void setNc(boolean nc) throws AsterixException {
        setBit(data, 1, nc);
    }
    public void setTcpNumber(int tcpNumber) throws AsterixException {
        setBits(data, 2, 6, tcpNumber);
    }

    public void setAltitude(int altitude) throws AsterixException {
        // Integer division truncates toward zero, so 12345 ft is stored as 1234 and read back as
        // 12340.
        setBytes(data, 1, 2, altitude/10);
    }
    public void setLatLong(LatLongPosition latLong) throws AsterixException {

        // Converts each coordinate to three bytes at the 180/2^23 degree resolution that
        // getLatLong multiplies back out.
        setBytes(data, 3, 3, doubleToByteArray(latLong.getLatitude(), 3,180/Math.pow(2,23)));
        setBytes(data, 6, 3, doubleToByteArray(latLong.getLongitude(), 3,180/Math.pow(2,23)));
    }

    public void setPointType(int pointType) throws AsterixException {
        setBits(data, 72, 4, pointType);
    }
    public void setTd(int td) throws AsterixException {
        setBits(data, 76, 2, td);
    }

    public void setTra(boolean tra) throws AsterixException {
        setBit(data, 78, tra);
    }
    public void setToa(boolean toa) throws AsterixException {
        setBit(data, 79, toa);
    }
    public void setTov(int tov) throws AsterixException {
        setBytes(data, 10, 3, tov);
    }
    public void setTtr(double ttr) throws AsterixException {
        // The scaled double goes to setBytes as is; 2.5 NM becomes 250 in bytes 13-14.
        setBytes(data, 13, 2, ttr*100);
    }

    /**
     * Prints every decoded field on its own line; a position that fails the latitude check shows
     * as "null".
     */
    public String toString() {
        return new String (
               " TCP Number: "+getTca() + "\n" +
               " TCP Compliance: "+getNc() + "\n" +
               " Trajectory Change Point Number: "+getTcpNumber() + "\n" +
               " Altitude (feet): "+getAltitude() + "\n" +
               " LatLong: "+getLatLong() + "\n" +
               " Point Type: "+getPointType_toString() + "\n" +
               " Turn Direction: "+getTd_toString() + "\n" +
               " Turn Radius availability: "+getTra() + "\n" +
               " Time over point available: "+getToa() + "\n" +
               " Time over point (seconds): "+getTov() + "\n" +
               " Turn radius (Nm): "+getTtr());
    }

    /**
     * getLatLong may yield null here, and that null reaches the TrajectoryChangePoint unchanged.
     */
    public TrajectoryChangePoint toTrajectoryChangePoint() {
        TrajectoryChangePoint tcp = new TrajectoryChangePoint(
        getTca(),
        getNc(),
        getTcpNumber(),
        getAltitude(),
        getLatLong(),
        getPointType(),
        getTd(),
        getTra(),
        getToa(),
        getTov(),
        getTtr());
        return tcp;
    }

}
