/*
 * Scenario holding one entity manager, keyed "AGREEMENT", for Agreement entities; other code
 * fetches that manager under this exact key.
 */
package test.atc.airspace;

import torretec.airspace.entity.Agreement;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class AgreementsTestDatabase extends ScenarioImpl {

	public final String DEFAULT_TYPE_CLASS = "torretec.airspace.entity.Agreement";
	
	public AgreementsTestDatabase(String name, Projector latLongConv, TimeManager simClock) {
		super(name, latLongConv, null, simClock);
		addEntityManager("AGREEMENT", Agreement.class.getName(), 0.0);	
	}

}
