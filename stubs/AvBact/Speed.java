/*
 * Stand-in for the AvBact IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBact;

/** A speed of one kind. */
public final class Speed implements org.omg.CORBA.portable.IDLEntity {

    private SpeedKind __discriminator;
    private float ___cas_value;
    private float ___ias_value;
    private float ___tas_value;
    private float ___mach_value;
    private float ___gs_value;

    public SpeedKind discriminator() {
        return __discriminator;
    }

    public float cas_value() {
        if (__discriminator != SpeedKind.CAS)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___cas_value;
    }

    public float ias_value() {
        if (__discriminator != SpeedKind.IAS)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___ias_value;
    }

    public float tas_value() {
        if (__discriminator != SpeedKind.TAS)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___tas_value;
    }

    public float mach_value() {
        if (__discriminator != SpeedKind.MACH)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___mach_value;
    }

    public float gs_value() {
        if (__discriminator != SpeedKind.GS)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___gs_value;
    }
}
