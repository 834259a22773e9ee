/*
 * Stand-in for the OaCcmLocalServices IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmLocalServices;

/** Helper of ComponentContext. */
public abstract class ComponentContextHelper {

    public static ComponentContext narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        if (obj instanceof ComponentContext)
            return (ComponentContext) obj;
        throw new org.omg.CORBA.BAD_PARAM();
    }
}
