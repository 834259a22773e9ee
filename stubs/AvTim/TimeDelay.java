/*
 * Stand-in for the AvTim IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvTim;

/** A time in seconds. */
public final class TimeDelay implements org.omg.CORBA.portable.IDLEntity {

    public int sec;
}
