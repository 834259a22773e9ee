/*
 * Remote controller type for the test component; adds no methods.
 */
package test.auto.server;

import gsdk.middleware.server.ComponentController;

public interface TESTController extends ComponentController
{
}
