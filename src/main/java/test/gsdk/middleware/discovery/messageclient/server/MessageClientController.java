package test.gsdk.middleware.discovery.messageclient.server;

import gsdk.middleware.server.ComponentController;

/**
 * The remote interface provided by the String component controller.
 *
 */
public interface MessageClientController 
	extends ComponentController
{
}
