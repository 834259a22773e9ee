/*
 * Stand-in for the AvBamt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBamt;

/** The unit of an Altitude. */
public class AltitudeKind implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static AltitudeKind[] __array = new AltitudeKind[__size];

    public static final int _FEET = 0;
    public static final AltitudeKind FEET = new AltitudeKind(_FEET);
    public static final int _FLS = 1;
    public static final AltitudeKind FLS = new AltitudeKind(_FLS);

    public int value() {
        return __value;
    }

    public static AltitudeKind from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected AltitudeKind(int value) {
        __value = value;
        __array[__value] = this;
    }
}
