/*
 * Marker interface that extends ComponentController without adding methods.
 */
package vallelio.artas.server;

import gsdk.middleware.server.ComponentController;

public interface ARTASController extends ComponentController {
}
