/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** A geographic position. */
public final class LatLong2DPosition implements org.omg.CORBA.portable.IDLEntity {

    public Latitude latit;
    public Longitude longit;
}
