/*
 * Marker interface that adds nothing to ComponentController; PVTControllerImpl implements it.
 */
package atc.tools.pvt.server;

import gsdk.middleware.server.ComponentController;

public interface PVTController extends ComponentController
{
}
