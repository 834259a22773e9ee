/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** A datalink error. */
public class ErrorInformation implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 13;
    private static ErrorInformation[] __array = new ErrorInformation[__size];

    public static final int _UNRECOGNIZED_MSG_REFERENCE_NUMBER = 0;
    public static final ErrorInformation UNRECOGNIZED_MSG_REFERENCE_NUMBER = new ErrorInformation(_UNRECOGNIZED_MSG_REFERENCE_NUMBER);
    public static final int _END_SERVICE_WITH_PENDING_MSGS = 1;
    public static final ErrorInformation END_SERVICE_WITH_PENDING_MSGS = new ErrorInformation(_END_SERVICE_WITH_PENDING_MSGS);
    public static final int _LOGICAL_ACKNOWLEDGMENT_NOT_ACCEPTED = 2;
    public static final ErrorInformation LOGICAL_ACKNOWLEDGMENT_NOT_ACCEPTED = new ErrorInformation(_LOGICAL_ACKNOWLEDGMENT_NOT_ACCEPTED);
    public static final int _MORE_THAN_ONE_NEXT_DATA_AUTHORITY_ELEMENT = 3;
    public static final ErrorInformation MORE_THAN_ONE_NEXT_DATA_AUTHORITY_ELEMENT = new ErrorInformation(_MORE_THAN_ONE_NEXT_DATA_AUTHORITY_ELEMENT);
    public static final int _INSUFFICIENT_MESSAGE_STORAGE_CAPACITY = 4;
    public static final ErrorInformation INSUFFICIENT_MESSAGE_STORAGE_CAPACITY = new ErrorInformation(_INSUFFICIENT_MESSAGE_STORAGE_CAPACITY);
    public static final int _INVALID_USER_PRIMITIVE_SEQ = 5;
    public static final ErrorInformation INVALID_USER_PRIMITIVE_SEQ = new ErrorInformation(_INVALID_USER_PRIMITIVE_SEQ);
    public static final int _INVALID_COMPOSITION_OF_A_USER_PRIMITIVE = 6;
    public static final ErrorInformation INVALID_COMPOSITION_OF_A_USER_PRIMITIVE = new ErrorInformation(_INVALID_COMPOSITION_OF_A_USER_PRIMITIVE);
    public static final int _INVALID_CONTENT_OF_A_CPDLC_MSG = 7;
    public static final ErrorInformation INVALID_CONTENT_OF_A_CPDLC_MSG = new ErrorInformation(_INVALID_CONTENT_OF_A_CPDLC_MSG);
    public static final int _UNEXPECTED_CPDLC_MESSAGE_RECEIVED = 8;
    public static final ErrorInformation UNEXPECTED_CPDLC_MESSAGE_RECEIVED = new ErrorInformation(_UNEXPECTED_CPDLC_MESSAGE_RECEIVED);
    public static final int _INVALID_COMPOSITION_OF_A_R_CPDLC_MSG = 9;
    public static final ErrorInformation INVALID_COMPOSITION_OF_A_R_CPDLC_MSG = new ErrorInformation(_INVALID_COMPOSITION_OF_A_R_CPDLC_MSG);
    public static final int _TECHNICAL_TIMER_EXPIRED = 10;
    public static final ErrorInformation TECHNICAL_TIMER_EXPIRED = new ErrorInformation(_TECHNICAL_TIMER_EXPIRED);
    public static final int _OPERATIONAL_TIMER_EXPIRED = 11;
    public static final ErrorInformation OPERATIONAL_TIMER_EXPIRED = new ErrorInformation(_OPERATIONAL_TIMER_EXPIRED);
    public static final int _INSUFFICIENT_RESOURCES = 12;
    public static final ErrorInformation INSUFFICIENT_RESOURCES = new ErrorInformation(_INSUFFICIENT_RESOURCES);

    public int value() {
        return __value;
    }

    public static ErrorInformation from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected ErrorInformation(int value) {
        __value = value;
        __array[__value] = this;
    }
}
