/*
 * Stand-in for the AceAbsRecordTypes IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAbsRecordTypes;

/** The ILS of a runway. */
public class IlsDirection implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static IlsDirection[] __array = new IlsDirection[__size];

    public static final int _ILS_L = 0;
    public static final IlsDirection ILS_L = new IlsDirection(_ILS_L);
    public static final int _ILS_R = 1;
    public static final IlsDirection ILS_R = new IlsDirection(_ILS_R);
    public static final int _ILS_C = 2;
    public static final IlsDirection ILS_C = new IlsDirection(_ILS_C);

    public int value() {
        return __value;
    }

    public static IlsDirection from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected IlsDirection(int value) {
        __value = value;
        __array[__value] = this;
    }
}
