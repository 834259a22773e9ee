package test.atc.meteo;

import gsdk.middleware.server.ComponentController;

/**
 * This interface represents those services provided by the Meteo test
 * component controller.
 *
 * @see MeteoTestControllerImpl
 */

public interface MeteoTestController extends ComponentController
{}
