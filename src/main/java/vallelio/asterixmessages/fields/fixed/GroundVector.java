package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 4 bytes fixed.
 1) GS, 2 Bytes: signed, LSB = 2^-14 nautical miles per second, Offset: 0.
 2) TA 2 bytes: unsigned, LSB = 360/2^16, Offset: 2.
 */
public class GroundVector extends AbstractField{


    public GroundVector(byte[] data){
        super(data);
    }

    public GroundVector(double gs, double ta) throws AsterixException {
        super(new byte[4]);
        // Bytes 0-1 hold the signed ground speed and bytes 2-3 hold the unsigned track angle.
        setGroundVector(gs, ta);
    }


    public void setGroundVector(double gs, double ta) throws AsterixException {

        //2^-14
        setBytes(data, 0, 2, gs / Math.pow(2,-14));

        //360/2^16
        setBytes(data, 2, 2, ta / (360/ (double)Math.pow(2,16)));
    }

    //in nautical miles per second
    public double getGroundSpeed(){
        // 1 LSB = 2^-14 nautical miles per second
        return readSignedByteSubSet(data, 0, 2) * Math.pow(2,-14);
    }

    //in degrees
    public double getTrackAngle(){
        // 1 LSB = 360/2^16
        return (readUnsignedByteSubSet(data, 2, 2) * (360/(double)Math.pow(2,16)));
    }


    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Ground Speed: ").append(getGroundSpeed()).append("\n");
        sb.append("Track Angle: ").append(getTrackAngle());

        return new String(sb);

    }
}
