/*
 * Marks the ACSG component's controller as a framework ComponentController without adding members.
 */
package atcx.acsg.server;

import gsdk.middleware.server.ComponentController;

public interface ACSGController
    extends ComponentController
{
    
}
