package gsdk.middleware.monitor.server;

import gsdk.middleware.server.ComponentController;

/**
 * Remote interface of the Monitor component controller.
 */
public interface MonitorController extends ComponentController
{

}
