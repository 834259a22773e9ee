/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** Thrown when a subscription identifier is not known. */
public final class InvalidSubscription extends org.omg.CORBA.UserException {

    public InvalidSubscription() {
    }
}
