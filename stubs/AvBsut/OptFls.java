/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** An optional flight level. */
public final class OptFls implements org.omg.CORBA.portable.IDLEntity {

    private boolean __discriminator;
    private int ___fls_val;

    public boolean discriminator() {
        return __discriminator;
    }

    public int fls_val() {
        if (!__discriminator)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ___fls_val;
    }
}
