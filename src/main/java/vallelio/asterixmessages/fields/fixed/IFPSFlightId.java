/*
 * Wraps a four-byte flight identifier made of a 2-bit type at bit 0 and a 27-bit number at bit 5.
 * Bits 2 to 4 are not read or written. Each getter and setter addresses one range of the shared
 * data array, and toString prints the type label and the number.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 32 bits,
 * Offset , Number of bits
 * 0 , 2 bits, unsigned
 * 5 , 27 bits, unsigned
 */
public class IFPSFlightId extends AbstractField
{

    /**
     * Named type codes 1 to 3; type 0 has no constant, and getTyp_toString reports it as Unknown.
     */
    public static final int UNIT1_INTERNAL_FLIGHT_NUMBER = 1;
    public static final int UNIT2_INTERNAL_FLIGHT_NUMBER = 2;
    public static final int UNIT3_INTERNAL_FLIGHT_NUMBER = 3;


    // -------------------------- Constructor methods --------------------------------

    public IFPSFlightId(byte[] data){
        super(data);
    }

    /**
     * Uses a fresh zeroed array, so the unused bits 2 to 4 stay 0.
     */
    public IFPSFlightId(int typ, int nbr) throws AsterixException {
        super(new byte[4]);
        setTyp(typ);
        setNbr(nbr);

    }


    public int getTyp(){
        return readUnsignedBits(data, 0, 2);
    }

    public String getTyp_toString(){
        

        switch(getTyp()) {
            case UNIT1_INTERNAL_FLIGHT_NUMBER: return "Unit 1 Internal Flight Number";
            case UNIT2_INTERNAL_FLIGHT_NUMBER: return "Unit 2 Internal Flight Number";
            case UNIT3_INTERNAL_FLIGHT_NUMBER: return "Unit 3 Internal Flight Number";
            default: return "Unknown";
        }
    }

    

    public int getNbr(){

       // 27 bits from offset 5 run to bit 31, the last bit of the four bytes, giving values 0 to
       // 134217727.
       return readUnsignedBits(data, 5, 27);
    }




    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Type: ").append(getTyp_toString()).append("\n");
        sb.append("Number: ").append(getNbr());
        return new String(sb);
    }

    public void setTyp(int typ) throws AsterixException {
        setBits(data, 0, 2, typ);
    }

    public void setNbr(int nbr) throws AsterixException {
        setBits(data, 5, 27, nbr);
    }

}
