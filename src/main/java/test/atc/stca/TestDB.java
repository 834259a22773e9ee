package test.atc.stca;

import atc.fm.server.FlightImpl;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * Set up a DB just to serve as a test data scratch pad.
 */
class TestDB extends ScenarioImpl {
    public TestDB() {
        super("TestDB", null, null, new TimeManager());
        // FLIGHT is the manager name STCATester looks up; its entities are FlightImpl.
        addEntityManager("FLIGHT", FlightImpl.class.getName());
    }
}
