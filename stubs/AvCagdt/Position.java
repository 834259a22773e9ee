/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** A position given by name, by latitude and longitude, or from a waypoint. */
public final class Position implements org.omg.CORBA.portable.IDLEntity {

    private PositionKind __discriminator;
    private String ___name;
    private AvBsut.LatLong2DPosition ___geo_position;
    private PlaceBearingDistance ___place_bearing_distance;

    public PositionKind discriminator() {
        return __discriminator;
    }

    public String name() {
        if (__discriminator != PositionKind.NAME)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___name;
    }

    public AvBsut.LatLong2DPosition geo_position() {
        if (__discriminator != PositionKind.GEO_POSITION)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___geo_position;
    }

    public PlaceBearingDistance place_bearing_distance() {
        if (__discriminator != PositionKind.PLACE_BEARING_DISTANCE)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___place_bearing_distance;
    }
}
