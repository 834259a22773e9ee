/*
 * Decodes and builds a track status field of up to four one-byte extensions. Bits 0 to 6 of each
 * byte hold flags or small codes, and bit 7 flags the next byte. Getters for bytes two to four
 * check the array length first and fall back to false or 0 when the byte is absent. Setters for
 * those bytes call checkExtents to grow the field and raise the flags before writing. Writing an
 * item in a later byte therefore also creates zeroed earlier bytes, whose items then read as false
 * or 0.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;

public class TrackStatus extends AbstractExtendingField
{
     /**
      * Codes for the 3-bit source held in bits 3 to 5 of the first byte. The eight values 0 to 7
      * fill that range, and getSrcStringValue names each one.
      */
     public static final int SRC_NOSOURCE = 0;
     public static final int SRC_GNSS = 1;
     public static final int SRC_3D_RADAR = 2;
     public static final int SRC_TRIANGULATION = 3;
     public static final int SRC_HEIGHT_FROM_COVERAGE = 4;
     public static final int SRC_SPEED_LOOKUP_TABLE = 5;
     public static final int SRC_DEFAULT_HEIGHT = 6;
     public static final int SRC_MULTILATERATION = 7;

     /**
      * Codes for the 2-bit Mode 4 and Mode 5 interrogation items in the third byte; the values 0
      * to 3 fill those two bits.
      */
     public static final int INTERROGATION_NONE = 0;
     public static final int INTERROGATION_FRIENDLY = 1;
     public static final int INTERROGATION_UNKNOWN = 2;
     public static final int INTERROGATION_NOREPLY = 3;

     /**
      * Wraps received bytes as they are. Getters judge whether a byte is present by the array
      * length, while checkExtents judges the chain by its flag bits.
      */
     public TrackStatus(byte[] data)
     {
         super(data, 1);
     }

     /**
      * Sets every item in order of position, so the first setter on each later byte grows the
      * field by one byte. The result is always four bytes long with bits 7, 15 and 23 set, even
      * when all later items are false.
      */
     public TrackStatus(boolean mon, boolean spi, boolean mrh, int src, boolean cnf, boolean sim,
                        boolean tse, boolean tsb, boolean fpc, boolean aff, boolean stp, boolean kos,
                        boolean ama, int md4, boolean me, boolean mi, int md5, boolean cst, boolean psr,
                        boolean ssr, boolean mds, boolean ads, boolean suc, boolean aac) throws AsterixException
     {
         super(new byte[1], 1);
         setMon(mon);
         setSpi(spi);
         setMrh(mrh);
         setSrc(src);
         setCnf(cnf);
         setSim(sim);
         setTse(tse);
         setTsb(tsb);
         setFpc(fpc);
         setAff(aff);
         setStp(stp);
         setKos(kos);
         setAma(ama);
         setMd4(md4);
         setMe(me);
         setMi(mi);
         setMd5(md5);
         setCst(cst);
         setPsr(psr);
         setSsr(ssr);
         setMds(mds);
         setAds(ads);
         setSuc(suc);
         setAac(aac);
     }

    /**
     * This checkBit takes a single byte, so the index is the bit within data[0]. data[0] must
     * exist; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public boolean getMon()
    {
        return checkBit(data[0], 0);
    }

    public boolean getSpi()
    {
        return checkBit(data[0], 1);
    }

    public boolean getMrh()
    {
        return checkBit(data[0], 2);
    }

    /**
     * Reads three bits starting at bit 3 of data[0], giving 0 to 7, which is one of the SRC_
     * codes.
     */
    public int getSrc()
    {
        return readUnsignedBits(data[0], 3, 3);
    }

    public String getSrc_toString()
    {
        return getSrcStringValue(getSrc());
    }

    public boolean getCnf()
    {
        return checkBit(data[0], 6);
    }

    /**
     * Second-byte items read as false when the received field stops after one byte, because
     * data.length is checked before data[1] is touched.
     */
    public boolean getSim()
    {
        if (data.length >1)
            return checkBit(data[1], 0);
        else
            return false;
    }

    public boolean getTse()
    {
        if (data.length >1)
            return checkBit(data[1], 1);
        else
            return false;
    }

    public boolean getTsb()
    {
        if (data.length >1)
            return checkBit(data[1], 2);
        else
            return false;
    }

    public boolean getFpc()
    {
        if (data.length >1)
            return checkBit(data[1], 3);
        else
            return false;
    }

    public boolean getAff()
    {
        if (data.length >1)
            return checkBit(data[1], 4);
        else
            return false;
    }

    public boolean getStp()
    {
        if (data.length >1)
            return checkBit(data[1], 5);
        else
            return false;
    }

    public boolean getKos()
    {
        if (data.length >1)
            return checkBit(data[1], 6);
        else
            return false;
    }

    /**
     * Third-byte items need data.length above 2; the same false or 0 fallback applies to every
     * getter from here through getMd5.
     */
    public boolean getAma()
    {
        if (data.length >2)
            return checkBit(data[2], 0);
        else
            return false;
    }

    /**
     * Reads bits 1 and 2 of data[2], giving 0 to 3. A missing third byte reads as 0, which
     * getMd4_toString shows as None.
     */
    public int getMd4()
    {
        if (data.length >2)
            return readUnsignedBits(data[2], 1, 2);
        else
            return 0;
    }

    public String getMd4_toString()
    {
        return getInterrogationModeStringValue(getMd4());
    }

    public boolean getMe()
    {
        if (data.length >2)
            return checkBit(data[2], 3);
        else
            return false;
    }

    public boolean getMi()
    {
        if (data.length >2)
            return checkBit(data[2], 4);
        else
            return false;
    }

    public int getMd5()
    {
        if (data.length >2)
            return readUnsignedBits(data[2], 5, 2);
        else
            return 0;
    }

    public String getMd5_toString()
    {
        return getInterrogationModeStringValue(getMd5());
    }

    /**
     * Fourth-byte items need all four bytes; a field received with only three reports every one of
     * them as false.
     */
    public boolean getCst()
    {
        if (data.length >3)
            return checkBit(data[3], 0);
        else
            return false;
    }

    public boolean getPsr()
    {
        if (data.length >3)
            return checkBit(data[3], 1);
        else
            return false;
    }

    public boolean getSsr()
    {
        if (data.length >3)
            return checkBit(data[3], 2);
        else
            return false;
    }

    public boolean getMds()
    {
        if (data.length >3)
            return checkBit(data[3], 3);
        else
            return false;
    }

    public boolean getAds()
    {
        if (data.length >3)
            return checkBit(data[3], 4);
        else
            return false;
    }

    public boolean getSuc()
    {
        if (data.length >3)
            return checkBit(data[3], 5);
        else
            return false;
    }

    public boolean getAac()
    {
        if (data.length >3)
            return checkBit(data[3], 6);
        else
            return false;
    }

    /**
     * Setters for the first byte write into the existing array without growing it. Here the
     * array-wide bit index equals the bit within data[0].
     */
    public void setMon(boolean mon) throws AsterixException
    {
        setBit(data, 0, mon);
    }

    public void setSpi(boolean spi) throws AsterixException
    {
        setBit(data, 1, spi);
    }

    public void setMrh(boolean mrh) throws AsterixException
    {
        setBit(data, 2, mrh);
    }

    /**
     * Writes src into bits 3 to 5; the values 0 to 7 are the SRC_ codes.
     */
    public void setSrc(int src) throws AsterixException
    {
        setBits(data, 3, 3, src);
    }

    public void setCnf(boolean cnf) throws AsterixException
    {
        setBit(data, 6, cnf);
    }


    /**
     * From here on, each setter first makes sure the byte it writes exists. Bit 8 is bit 0 of
     * data[1], and checkExtents(2) on a one-byte field adds that byte and sets bit 7.
     */
    public void setSim(boolean sim) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 8, sim);
    }

    public void setTse(boolean tse) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 9, tse);
    }

    public void setTsb(boolean tsb) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 10, tsb);
    }

    public void setFpc(boolean fpc) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 11, fpc);
    }

    public void setAff(boolean aff) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 12, aff);
    }

    public void setStp(boolean stp) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 13, stp);
    }

    public void setKos(boolean kos) throws AsterixException
    {
        checkExtents(2);
        setBit(data, 14, kos);
    }


    /**
     * Bit 16 is bit 0 of data[2]. From a one-byte field, checkExtents(3) adds two zero bytes and
     * sets bits 7 and 15, so the second-byte items then read as false.
     */
    public void setAma(boolean ama) throws AsterixException
    {
        checkExtents(3);
        setBit(data, 16, ama);
    }

    /**
     * md4 goes into bits 17 and 18, the same bits getMd4 reads as bits 1 and 2 of data[2].
     */
    public void setMd4(int md4) throws AsterixException
    {
        checkExtents(3);
        setBits(data, 17, 2, md4);
    }

    public void setMe(boolean me) throws AsterixException
    {
        checkExtents(3);
        setBit(data, 19, me);
    }

    public void setMi(boolean mi) throws AsterixException
    {
        checkExtents(3);
        setBit(data, 20, mi);
    }

    /**
     * md5 uses bits 21 and 22, which getMd5 reads back as bits 5 and 6 of data[2].
     */
    public void setMd5(int md5) throws AsterixException
    {
        checkExtents(3);
        setBits(data, 21, 2, md5);
    }


    /**
     * Fourth-byte items start at bit 24. Growing to four bytes sets bits 7, 15 and 23, while the
     * new fourth byte's own bit 7 stays clear and ends the chain.
     */
    public void setCst(boolean cst) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 24, cst);
    }

    public void setPsr(boolean psr) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 25, psr);
    }

    public void setSsr(boolean ssr) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 26, ssr);
    }

    public void setMds(boolean mds) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 27, mds);
    }

    public void setAds(boolean ads) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 28, ads);
    }

    public void setSuc(boolean suc) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 29, suc);
    }

    public void setAac(boolean aac) throws AsterixException
    {
        checkExtents(4);
        setBit(data, 30, aac);
    }



    /**
     * Builds one line per item through the getters, so items of bytes absent from data are shown
     * as their false or 0 reading, which the interrogation modes print as None.
     */
    public String toString()
    {
        return new String (
            (getMon() ?
                    "MonoSensor Track" :
                    "Multisensor Track") + "\n" +
            "SPI present in last report recieved from a sensor capable of decoding this data: "
                    + getSpi() + "\n" +
            "Most reliable height: " +
                    (getMrh() ?
                    "Geometric" :
                    "Barometric") + "\n" +
            "Source of calculated track altitude for I062/130: " + getSrc_toString() + "\n" +
            (getCnf() ?
            "Tentative track" :
            "Confirmed track") + "\n" +
            (getSim() ?
            "Simulated track" :
            "Actual track") + "\n" +
            "Last message transmitted to the user for the track: " + getTse() + "\n" +
            "First message transmitted to the user for the track: " + getTsb() + "\n" +
            "Flight-plan correlated: " + getFpc() + "\n" +
            "ADS-B data inconsistent with other surveillance information: " + getAff() + "\n" +
            "Slate track promotion: " + getStp() + "\n" +
            (getKos() ?
                    "Background Service Used" :
                    "Complementary Service Used") + "\n" +
            "Track resulting from amalgamation process: " + getAma() + "\n" +
            "Mode 4 interrogation: " + getMd4_toString() + "\n" +
            "Military Emergency present in the last report received from a sensor capable of decoding this data: "
                    + getMe() + "\n" +
            "Military identification present in the last report received from a sensor capable of decoding this data: "
                    + getMi() + "\n" +
            "Mode 5 interrogation: " + getMd5_toString() + "\n" +
            "Age of the last received track update is higher than system dependent threshold (coasting): "
                    + getCst() + "\n" +
            "Age of the last received PSR track update is higher than system dependent threshold: "
                    + getPsr() + "\n" +
            "Age of the last received SSR track update is higher than system dependent threshold: "
                    + getSsr() + "\n" +
            "Age of the last received Mode S track update is higher than system dependent threshold: "
                    + getMds() + "\n" +
            "Age of the last received ADS-B track update is higher than system dependent threshold: "
                    + getAds() + "\n" +
            "Special used code: " + getSuc() + "\n" +
            "Mode A code conflict: " + getAac() );

    }

    /**
     * Any value outside 0 to 7 maps to Unknown, which getSrc's three bits cannot produce.
     */
    public static String getSrcStringValue(int src)
    {
        switch(src){
            case SRC_NOSOURCE:
                return "No Source";
            case SRC_GNSS:
                return "GNSS";
            case SRC_3D_RADAR:
                return "3D RADAR";
            case SRC_TRIANGULATION:
                return "Triangulation";
            case SRC_HEIGHT_FROM_COVERAGE:
                return "Height from Coverage";
            case SRC_SPEED_LOOKUP_TABLE:
                return "Speed lookup table";
            case SRC_DEFAULT_HEIGHT:
                return "Default height";
            case SRC_MULTILATERATION:
                return "Multilateration";
            default:
                return "Unknown";
        }
    }

    /**
     * Code 2 and any value outside 0 to 3 both give Unknown, so the text alone cannot tell them
     * apart.
     */
    public static String getInterrogationModeStringValue(int mode)
    {
        switch(mode){
            case INTERROGATION_NONE:
                return "None";
            case INTERROGATION_FRIENDLY:
                return "Friendly";
            case INTERROGATION_UNKNOWN:
                return "Unknown";
            case INTERROGATION_NOREPLY:
                return "No Reply";
            default:
                return "Unknown";
        }
    }
}
