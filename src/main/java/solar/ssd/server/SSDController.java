/*
 * Marker type for the SSD component's controller; it adds no methods of its own to
 * ComponentController.
 */
package solar.ssd.server;

import gsdk.middleware.server.ComponentController;

public interface SSDController extends ComponentController
{
}
