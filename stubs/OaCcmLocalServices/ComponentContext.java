/*
 * Stand-in for the OaCcmLocalServices IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmLocalServices;

/** The context the simulator hands to a loaded component. */
public interface ComponentContext extends org.omg.CORBA.Object {

    OaCcmTime.TimeService get_time();
}
