/*
 * Stand-in for the AceCpdlcTypes IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCpdlcTypes;

/** The status of a datalink order. */
public class OrderStatus implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 7;
    private static OrderStatus[] __array = new OrderStatus[__size];

    public static final int _ACCEPTED_STATUS = 0;
    public static final OrderStatus ACCEPTED_STATUS = new OrderStatus(_ACCEPTED_STATUS);
    public static final int _REJECTED_STATUS = 1;
    public static final OrderStatus REJECTED_STATUS = new OrderStatus(_REJECTED_STATUS);
    public static final int _WILCO_STATUS = 2;
    public static final OrderStatus WILCO_STATUS = new OrderStatus(_WILCO_STATUS);
    public static final int _UNABLE_STATUS = 3;
    public static final OrderStatus UNABLE_STATUS = new OrderStatus(_UNABLE_STATUS);
    public static final int _STANDBY_STATUS = 4;
    public static final OrderStatus STANDBY_STATUS = new OrderStatus(_STANDBY_STATUS);
    public static final int _SYS_LACK_STATUS = 5;
    public static final OrderStatus SYS_LACK_STATUS = new OrderStatus(_SYS_LACK_STATUS);
    public static final int _SYS_ERROR_STATUS = 6;
    public static final OrderStatus SYS_ERROR_STATUS = new OrderStatus(_SYS_ERROR_STATUS);

    public int value() {
        return __value;
    }

    public static OrderStatus from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected OrderStatus(int value) {
        __value = value;
        __array[__value] = this;
    }
}
