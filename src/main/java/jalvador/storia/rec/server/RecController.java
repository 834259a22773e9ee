/*
 * Remote controller interface that adds no methods to `ComponentController`.
 */
package jalvador.storia.rec.server;

import gsdk.middleware.server.ComponentController;

public interface RecController extends ComponentController {

}
