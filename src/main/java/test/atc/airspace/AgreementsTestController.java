/*
 * Marker type for the agreements test component controller.
 */
package test.atc.airspace;

import gsdk.middleware.server.ComponentController;

public interface AgreementsTestController extends ComponentController {

}
