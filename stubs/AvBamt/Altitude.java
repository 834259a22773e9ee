/*
 * Stand-in for the AvBamt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBamt;

/** An altitude in feet or in flight levels. */
public final class Altitude implements org.omg.CORBA.portable.IDLEntity {

    private AltitudeKind __discriminator;
    private int ___feet_value;
    private int ___fls_value;

    public AltitudeKind discriminator() {
        return __discriminator;
    }

    public int feet_value() {
        if (__discriminator != AltitudeKind.FEET)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___feet_value;
    }

    public int fls_value() {
        if (__discriminator != AltitudeKind.FLS)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___fls_value;
    }

    public void fls_value(int value) {
        __discriminator = AltitudeKind.FLS;
        ___fls_value = value;
    }
}
