/*
 * Marker interface; it adds nothing to ComponentController for the generator component.
 */
package atcx.ifplgen.server;

import gsdk.middleware.server.ComponentController;

public interface FPGController extends ComponentController
{

}
