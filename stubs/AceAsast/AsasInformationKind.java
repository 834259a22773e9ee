/*
 * Stand-in for the AceAsast IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAsast;

/** The kind of an AsasInformation. */
public class AsasInformationKind implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static AsasInformationKind[] __array = new AsasInformationKind[__size];

    public static final int _DISTANCE = 0;
    public static final AsasInformationKind DISTANCE = new AsasInformationKind(_DISTANCE);
    public static final int _TIME = 1;
    public static final AsasInformationKind TIME = new AsasInformationKind(_TIME);
    public static final int _NO_INFO = 2;
    public static final AsasInformationKind NO_INFO = new AsasInformationKind(_NO_INFO);

    public int value() {
        return __value;
    }

    public static AsasInformationKind from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected AsasInformationKind(int value) {
        __value = value;
        __array[__value] = this;
    }
}
