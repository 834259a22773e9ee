/*
 * Stand-in for the AvBact IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBact;

/** The kind of a Speed. */
public class SpeedKind implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 6;
    private static SpeedKind[] __array = new SpeedKind[__size];

    public static final int _NO_SPEED = 0;
    public static final SpeedKind NO_SPEED = new SpeedKind(_NO_SPEED);
    public static final int _CAS = 1;
    public static final SpeedKind CAS = new SpeedKind(_CAS);
    public static final int _IAS = 2;
    public static final SpeedKind IAS = new SpeedKind(_IAS);
    public static final int _TAS = 3;
    public static final SpeedKind TAS = new SpeedKind(_TAS);
    public static final int _MACH = 4;
    public static final SpeedKind MACH = new SpeedKind(_MACH);
    public static final int _GS = 5;
    public static final SpeedKind GS = new SpeedKind(_GS);

    public int value() {
        return __value;
    }

    public static SpeedKind from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected SpeedKind(int value) {
        __value = value;
        __array[__value] = this;
    }
}
