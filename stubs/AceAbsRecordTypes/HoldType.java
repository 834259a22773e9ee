/*
 * Stand-in for the AceAbsRecordTypes IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAbsRecordTypes;

/** The kind of a hold. */
public class HoldType implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static HoldType[] __array = new HoldType[__size];

    public static final int _UNTIL_TIME = 0;
    public static final HoldType UNTIL_TIME = new HoldType(_UNTIL_TIME);
    public static final int _FOR_A_SPECIFIED_TIME = 1;
    public static final HoldType FOR_A_SPECIFIED_TIME = new HoldType(_FOR_A_SPECIFIED_TIME);
    public static final int _INDEFINITLY_GEOGRAPHICAL = 2;
    public static final HoldType INDEFINITLY_GEOGRAPHICAL = new HoldType(_INDEFINITLY_GEOGRAPHICAL);

    public int value() {
        return __value;
    }

    public static HoldType from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected HoldType(int value) {
        __value = value;
        __array[__value] = this;
    }
}
