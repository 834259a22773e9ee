/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** A latitude in degrees. */
public final class Latitude implements org.omg.CORBA.portable.IDLEntity {

    public float lat_azim;
    public Hemisphere lat_hemis;
}
