/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** The band of a frequency. */
public class FrequencyUnit implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static FrequencyUnit[] __array = new FrequencyUnit[__size];

    public static final int _VHF = 0;
    public static final FrequencyUnit VHF = new FrequencyUnit(_VHF);
    public static final int _HF = 1;
    public static final FrequencyUnit HF = new FrequencyUnit(_HF);
    public static final int _UHF = 2;
    public static final FrequencyUnit UHF = new FrequencyUnit(_UHF);

    public int value() {
        return __value;
    }

    public static FrequencyUnit from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected FrequencyUnit(int value) {
        __value = value;
        __array[__value] = this;
    }
}
