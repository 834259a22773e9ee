/*
 * Stand-in for the AceAsast IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAsast;

/** An ASAS separation by distance or time, or none. */
public final class AsasInformation implements org.omg.CORBA.portable.IDLEntity {

    private AsasInformationKind __discriminator;
    private float ___separation_distance;
    private int ___separation_time;
    private boolean ___no_asas;

    public AsasInformationKind discriminator() {
        return __discriminator;
    }

    public float separation_distance() {
        if (__discriminator != AsasInformationKind.DISTANCE)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___separation_distance;
    }

    public int separation_time() {
        if (__discriminator != AsasInformationKind.TIME)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___separation_time;
    }

    public boolean no_asas() {
        if (__discriminator != AsasInformationKind.NO_INFO)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___no_asas;
    }
}
