/*
 * Stand-in for the AceAsast IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAsast;

/** How an ASAS separation is to be held. */
public class SeparationAccuracy implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static SeparationAccuracy[] __array = new SeparationAccuracy[__size];

    public static final int _EXACTLY = 0;
    public static final SeparationAccuracy EXACTLY = new SeparationAccuracy(_EXACTLY);
    public static final int _NOT_LESS_THAN = 1;
    public static final SeparationAccuracy NOT_LESS_THAN = new SeparationAccuracy(_NOT_LESS_THAN);

    public int value() {
        return __value;
    }

    public static SeparationAccuracy from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected SeparationAccuracy(int value) {
        __value = value;
        __array[__value] = this;
    }
}
