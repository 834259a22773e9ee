/*
 * Stand-in for the AceCpdlcTypes IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCpdlcTypes;

/** The kind of a datalink order. */
public class OrderKind implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 5;
    private static OrderKind[] __array = new OrderKind[__size];

    public static final int _TRANSFER_ORDER = 0;
    public static final OrderKind TRANSFER_ORDER = new OrderKind(_TRANSFER_ORDER);
    public static final int _MONITORING_ORDER = 1;
    public static final OrderKind MONITORING_ORDER = new OrderKind(_MONITORING_ORDER);
    public static final int _ESTABLISHED_ORDER = 2;
    public static final OrderKind ESTABLISHED_ORDER = new OrderKind(_ESTABLISHED_ORDER);
    public static final int _ABORTED_ORDER = 3;
    public static final OrderKind ABORTED_ORDER = new OrderKind(_ABORTED_ORDER);
    public static final int _UNDEFINED_ORDER = 4;
    public static final OrderKind UNDEFINED_ORDER = new OrderKind(_UNDEFINED_ORDER);

    public int value() {
        return __value;
    }

    public static OrderKind from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected OrderKind(int value) {
        __value = value;
        __array[__value] = this;
    }
}
