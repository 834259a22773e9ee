/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** A position given by bearing and distance from a waypoint. */
public final class PlaceBearingDistance implements org.omg.CORBA.portable.IDLEntity {

    public float azimut;
    public float distance;
    public String waypoint;
}
