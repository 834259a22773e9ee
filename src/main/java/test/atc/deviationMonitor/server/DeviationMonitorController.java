/*
 * Adds no members to ComponentController; DeviationMonitorControllerImpl implements it as the
 * deviation monitor's controller type.
 */
package test.atc.deviationMonitor.server;

import gsdk.middleware.server.ComponentController;

public interface DeviationMonitorController extends ComponentController {

   
}
