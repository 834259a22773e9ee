/*
 * Shared constants and helpers for the ACS UDP protocol. They cover message type codes with their
 * names in MSG_TYPES, header and message lengths and the receive buffer size. They also cover
 * UTF-8 string conversion and conversion between decimal and octal digit forms.
 */
package atcx.acsg.server;

import java.io.UnsupportedEncodingException;

public class ACSGUtilities
{
    
    // Message type codes
    public static int MCYA = 1;
    public static int MFAS = 2;
    public static int MFRZ = 3;
    public static int MUFZ = 4;
    public static int MSTA = 5;
    public static int MSTO = 6;
    public static int MACK = 7;
    public static int MLIS = 8;
    public static int MTRK = 9;
    public static int MORD = 10;
    public static int MRPO = 11;
    public static int MACA = 12;
    public static int MCPL = 13;
    
    /**
     * The array has 14 slots, so codes 1 to 13 index it directly, while slot 0 stays null.
     */
    public static String[] MSG_TYPES = new String[14];
    static
    {
        MSG_TYPES[MCYA] = "MCYA";
        MSG_TYPES[MFAS] = "MFAS";
        MSG_TYPES[MFRZ] = "MFRZ";
        MSG_TYPES[MUFZ] = "MUFZ";
        MSG_TYPES[MSTA] = "MSTA";
        MSG_TYPES[MSTO] = "MSTO";
        MSG_TYPES[MACK] = "MACK";
        MSG_TYPES[MLIS] = "MLIS";
        MSG_TYPES[MTRK] = "MTRK";
        MSG_TYPES[MORD] = "MORD";
        MSG_TYPES[MRPO] = "MRPO";
        MSG_TYPES[MACA] = "MACA";
        MSG_TYPES[MCPL] = "MCPL";
    }
    
    public static int PHI_SID = 1;
    public static int PHI_ROUTE = 2;
    public static int PHI_STAR = 3;
    
    // Message lengths should be multiples of 4 bytes
    public static int HEADER_LENGTH = 32;
    public static int MACA_LENGTH = 988;
    public static int IAR_LENGTH = 960;
    public static int INTR_LENGTH = 32;
    public static int MTRK_LENGTH = 52;
    
    /**
     * This is 4096 * 16 = 65536 bytes, above the 65507-byte maximum UDP payload over IPv4, so no
     * received datagram is cut short.
     */
    public static int MAX_UDP_MSG_LENGTH = 4096 * 16; // 64 Kb
    
    public static byte[] encodeString(String s)
    {
        // UTF-8 is a charset required on every Java platform, so getBytes supplies the result. For
        // ASCII text such as SOLS, the length equals s.length().
        byte[] bytes = new byte[s.length()];
        try
        {
            bytes = s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return bytes;
    }
    
    public static String decodeString(byte[] bytes)
    {
        try
        {
            return new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    public static int toOctal(int decimalInt)
    {
        // Reads the decimal digits as octal: toOctal(17) parses "17" in base 8, giving 15. Digits
        // 8 or 9 throw NumberFormatException.
        return Integer.parseInt(Integer.toString(decimalInt), 8);
    }
    
    public static int toDecimal(int octalInt)
    {
        // Writes the value in octal digits and reads them as decimal: toDecimal(15) gives "17" and
        // then 17, reversing toOctal.
        return Integer.parseInt(Integer.toOctalString(octalInt));
    }
    
}
