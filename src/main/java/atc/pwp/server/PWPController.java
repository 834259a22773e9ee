package atc.pwp.server;

import gsdk.middleware.server.ComponentController;

/** Component controller interface of a PWP. */

public interface PWPController extends ComponentController {
}
