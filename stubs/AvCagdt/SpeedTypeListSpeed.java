/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** A speed with its speed kinds. */
public final class SpeedTypeListSpeed implements org.omg.CORBA.portable.IDLEntity {

    public AvBact.Speed speed_val;
    public SpeedTypeList speed_type_list;
}
