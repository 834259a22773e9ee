/*
 * Stand-in for the AvConft IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvConft;

/** The rule a separation is measured against. */
public class SeparationRule implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static SeparationRule[] __array = new SeparationRule[__size];

    public static final int _NO_RULE = 0;
    public static final SeparationRule NO_RULE = new SeparationRule(_NO_RULE);
    public static final int _CONTROLLER_RULE = 1;
    public static final SeparationRule CONTROLLER_RULE = new SeparationRule(_CONTROLLER_RULE);
    public static final int _LEGAL_RULE = 2;
    public static final SeparationRule LEGAL_RULE = new SeparationRule(_LEGAL_RULE);

    public int value() {
        return __value;
    }

    public static SeparationRule from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected SeparationRule(int value) {
        __value = value;
        __array[__value] = this;
    }
}
