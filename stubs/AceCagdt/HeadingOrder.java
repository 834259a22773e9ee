/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** A heading with the turn direction. */
public final class HeadingOrder implements org.omg.CORBA.portable.IDLEntity {

    public AvBsut.PathTurnDir direction;
    public int heading;

    public HeadingOrder(AvBsut.PathTurnDir _direction, int _heading) {
        direction = _direction;
        heading = _heading;
    }
}
