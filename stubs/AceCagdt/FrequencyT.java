/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** A radio frequency. */
public final class FrequencyT implements org.omg.CORBA.portable.IDLEntity {

    public float mhz;
    public FrequencyUnit unit;
}
