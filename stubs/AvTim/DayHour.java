/*
 * Stand-in for the AvTim IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvTim;

/** A clock time. */
public final class DayHour implements org.omg.CORBA.portable.IDLEntity {

    public int hh;
    public int mm;
    public float ss;
}
