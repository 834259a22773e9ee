/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** Up to three speed kinds. */
public final class SpeedTypeList implements org.omg.CORBA.portable.IDLEntity {

    public SpeedType speed_type_a;
    public SpeedType speed_type_b;
    public SpeedType speed_type_c;
}
