/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** A position with the time it is passed. */
public final class PsnTime implements org.omg.CORBA.portable.IDLEntity {

    public Position pos;
    public AvTim.DayHour time;
}
