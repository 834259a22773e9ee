package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 1) ALONG, 2 Bytes: signed, LSB = 200/2^16 m/sec/sec, Offset: 0.
 * 2) ACROSS, 2 Bytes: signed, LSB = 200/2^15 m/sec/sec, Offset: 2.
 * 3) VERTICAL, 2 Bytes: signed, LSB = 200/2^15 m/sec/sec, Offset: 4.
 * 4) All positive accelerations are defined in the direction of, to the right of, and upwards with regard to, the aircraft heading.
 */
public class GroundAccelerations extends AbstractField{


    public GroundAccelerations(byte[] data){
        super(data);
    }

    public GroundAccelerations(double along, double across, double vertical) throws AsterixException {
        // Six bytes hold three signed 16-bit values: along at byte 0, across at byte 2 and
        // vertical at byte 4.
        super(new byte[6]);
        setAlong(along);
        setAcross(across);
        setVertical(vertical);
    }


    //in metres per second per second
    public double getAlong(){
        // 1 LSB = 200/2^16 m/sec/sec
        return readSignedByteSubSet(data, 0, 2) * 200 /(double)Math.pow(2,16);
    }


    //in metres per second per second
    public double getAcross(){
        // 1 LSB = 200/2^15 m/sec/sec
        return readSignedByteSubSet(data, 2, 2) * 200 /(double)Math.pow(2,15);
    }


    //in metres per second per second
    public double getVertical(){
        // 1 LSB = 200/2^15 m/sec/sec
        return readSignedByteSubSet(data, 4, 2) * 200 /(double)Math.pow(2,15);
    }

    
    /**
     * Along uses 200/2^16 (about 0.00305) per unit, which is half the step of across and vertical.
     * For example, 3.05 m/s² is stored as about 1000. Do not reuse the across/vertical divisor
     * here.
     */
    public void setAlong(double along) throws AsterixException {

        //200/2^16
        setBytes(data, 0, 2, along / (200/(double)Math.pow(2,16)));
    }


    /**
     * With a step of 200/2^15 (about 0.0061), 3.05 m/s² is stored as about 500.
     */
    public void setAcross(double across) throws AsterixException {

        //200/2^15
        setBytes(data, 2, 2, across / (200/(double)Math.pow(2,15)));
    }


    public void setVertical(double vert) throws AsterixException {

        //200/2^15
        setBytes(data, 4, 2, vert / (200/(double)Math.pow(2,15)));
    }


    
    public String toString(){
        StringBuilder sb = new StringBuilder("");
        // Only non-zero components are printed. Along has no direction word, while the sign of
        // across and vertical picks right/left and up/down, and the magnitude is printed as
        // positive.
        if (getAlong() != 0) sb.append("Along = ").append(getAlong()).append(" m/sec/sec.   ");
        if (getAcross() != 0){

            if (getAcross() > 0){
                sb.append("Across = ").append(getAcross()).append("m/sec/sec to the right.   ");
            } else {
                sb.append("Across = ").append(0 - getAcross()).append("m/sec/sec to the left.   ");
            }

        }
        if (getVertical() != 0){
            if (getVertical() > 0){
                sb.append("Vertical = ").append(getVertical()).append("m/sec/sec upwards.   ");
            } else {
                sb.append("Vertical = ").append(0 -getVertical()).append("m/sec/sec downwards.   ");
            }

        }
        
        // "NONE" appears only when all three components are exactly zero.
        if (sb.length() == 0) sb.append("NONE");
        return new String(sb);

    }
}
