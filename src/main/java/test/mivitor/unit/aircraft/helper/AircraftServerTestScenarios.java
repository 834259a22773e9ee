/*
 * Supplies the shared fixture and assertion helpers for aircraft server tests. setUp(String)
 * launches a simulation from a resource file and keeps the aircraft service it yields. Each
 * validate method looks up one aircraft type by name and asserts on its description fields.
 * Lookups go through getAircraftDescription, which asks the server for the whole type list on
 * every call and scans it in order. Numeric fields are compared with a tolerance of TOLERANCE
 * times the expected value. Array fields are boxed into lists and checked by membership through
 * ListOfNamesVerifier. Every helper needs setUp to have run, because they all use the acr
 * reference.
 */
package test.mivitor.unit.aircraft.helper;

import torretec.performance.entity.AircraftTypeDescription;
import torretec.performance.server.ACRController;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.resources.Resources;
import gsdk.tools.tp.PerformanceEnvelope;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import test.mivitor.unit.helper.TestLauncher;

/**
 * Aircraft Server Test Scenarios.
 * 
 */
public class AircraftServerTestScenarios extends TestLauncher {
	//define constants and references to the aircraft server

	// Allowable errors in comparing floating point numbers
	private static final double TOLERANCE = 0.01;

	/**
	 * Set in setUp after the launch and cleared in tearDown; outside that window it is null.
	 */
	private ACRController acr;

	/**
	 * Shared scratch slot. getAircraftDescription writes each scanned entry here, and every
	 * validate method overwrites it with its own lookup result, so it holds whatever the last
	 * lookup left.
	 */
	private AircraftTypeDescription aircraftDesc;

	protected void setUp(String resourceFile) throws Exception 
	{
		super.setUp();

		// The property is added before prepareLaunch and launchSimulation, so it is already set
		// when the simulation is prepared and launched.
		Resources.addProperty("GSDK.SHUTDOWN_VM_ON_EXIT", false);
		prepareLaunch(resourceFile);

		// initialise the launch of the system ready when the test starts
		launchSimulation();
		// The service is fetched only after launchSimulation, and every helper below calls through
		// it.
		acr = getAircraftService();
	}

	protected void tearDown() throws Exception 
	{
		super.tearDown();
		
		// Cleared after the base teardown, so no reference to a finished test's service is kept.
		acr = null;
	}

	/**
	 * List of the aircraft type names in an entity description list.
	 */

	private class AircraftNameList extends ArrayList {
		/**
		 * Copies each description's name in list order; an empty description list gives an empty
		 * name list.
		 */
		public AircraftNameList(EntityDescriptionList aircraftListFromDatabase) {
			int i;
			for (i = 0; i < aircraftListFromDatabase.getSize(); i++) {
				EntityDescription description = aircraftListFromDatabase
						.getDescription(i);
				add(description.getName());
			}
		}

		/**
		 * True when every given name is present; duplicates and order are not checked.
		 */
		public boolean containsAircraft(String[] aircraftNames) {
			return new ListOfNamesVerifier(this).contains(aircraftNames);
		}
	}

	/**
	 * List of low level values, boxed as Doubles.
	 */

	private class LowLevelValuesList extends ArrayList {
		public LowLevelValuesList(
				double[] lowLevelValuesListFromDatabase) {
			int i;
			for (i = 0; i < lowLevelValuesListFromDatabase.length; i++) {
				// Boxing lets List.contains compare values with Double.equals, which needs
				// identical bit patterns, not closeness within TOLERANCE.
				add(new Double(lowLevelValuesListFromDatabase[i]));
			}
		}

		public boolean containsLowLevelValues(double[] lowLevelValues) {
			// Despite the verifier's name, this uses its double[] overload, so expected values are
			// boxed and matched exactly.
			return new ListOfNamesVerifier(this)
					.contains(lowLevelValues);
		}
	}

	private class ListOfNamesVerifier {
		/**
		 * Holds the given list reference itself; the caller's list is searched directly.
		 */
		private List list;

		// ---------------------------------------------------------------------------

		public ListOfNamesVerifier(List list) {
			this.list = list;
		}

		// ---------------------------------------------------------------------------

		public boolean contains(String[] names) {
			int i;
			// The loop returns false at the first missing name, and an empty array yields true.
			// For example, with list {"A319","B738"}, the names {"B738","X"} fail at "X".
			boolean allThere = names != null;
			for (i = 0; i < names.length; i++) {
				String name = names[i];
				allThere = allThere && list.contains(name);
				if(!allThere)
					return false;
			}
			return allThere;
		}

		// ---------------------------------------------------------------------------

		public boolean contains(double[] values) {
			int i;
			// Same pattern for doubles. With list {0.0, 3000.0}, the values {3000.0, 0.0} give
			// true, but {3000.0, 500.0} return false at 500.0.
			boolean allThere = values != null;
			for (i = 0; i < values.length; i++) {
				Double value = new Double(values[i]);
				allThere = allThere && list.contains(value);
				if(!allThere)
					return false;
			}
			return allThere;
		}
	}

	/**
	 * Returns the first description whose name equals aircraftName, or null when none does. Every
	 * scanned entry is cast to AircraftTypeDescription, so the server list must hold only that
	 * type.
	 */
	public AircraftTypeDescription getAircraftDescription(String aircraftName) {

		try {
			EntityDescriptionList aircraftTypeList = acr.getAircraftTypes();

			for (int i = 0; i < aircraftTypeList.getSize(); i++) {
				aircraftDesc = (AircraftTypeDescription) aircraftTypeList
						.getDescription(i);
				if (aircraftDesc.getName().equals(aircraftName))
					return aircraftDesc;

			}
			return null;
		} catch (RemoteException e) {
			// A RemoteException from the server is turned into a test failure.
			fail("Error getting aircraft from aircraft server");
		}
		return null;
	}

	public void validateAircraftNames(String[] expectedAircraftNames,
									  int expectedNoAircraft) {

		try {
			//get the list of aircraft types from the server
			EntityDescriptionList aircraftTypeList = acr
					.getAircraftTypes();

			// Aircraft List behaves like other lists (i.e there is a getSize()
			// method and an array stored within)
			assertEquals("Number of aircraft defined ", expectedNoAircraft,
					aircraftTypeList.getSize());

			// The name list is built from the same server list whose size was just checked.
			AircraftNameList aircraftNames = new AircraftNameList(
					aircraftTypeList);

			assertTrue("Test aircraft are not in aircraft server ",
					aircraftNames.containsAircraft(expectedAircraftNames));

		} catch (RemoteException e) {
			fail("Error getting aircraft from aircraft server");
		}

	}

	/**
	 * Each assertion uses expected*TOLERANCE as the delta; for example, a climb of 280.0 accepts
	 * 277.2 to 282.8. The assertions throw at the first mismatch, so later fields go unchecked
	 * once one differs.
	 */
	public void validateCASClimbDataForAircraft(String aircraftName,
												double expectedClimb, double expectedClimbCeiling,
												double expectedClimbRate, double expectedCruise) {

		aircraftDesc = getAircraftDescription(aircraftName);

		// A type that is not found fails the test through assertTrue(false) with a not-found
		// message.
		if (aircraftDesc != null) {
			assertEquals("Aircraft " + aircraftName + " CAS climb ",
					expectedClimb, aircraftDesc.casClimb,
					expectedClimb * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " CAS climb ceiling ",
					expectedClimbCeiling, aircraftDesc.casClimbCeiling,
					expectedClimbCeiling * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " CAS climb rate ",
					expectedClimbRate, aircraftDesc.casClimbRate,
					expectedClimbRate * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " CAS cruise ",
					expectedCruise, aircraftDesc.casCruise,
					expectedCruise * TOLERANCE);
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}

	/**
	 * Same lookup and relative-tolerance pattern as the CAS climb check, over the three CAS
	 * descent fields.
	 */
	public void validateCASDescentDataForAircraft(String aircraftName,
												  double expectedDescent, double expectedDescentCeiling,
												  double expectedDescentRate) {

		aircraftDesc = getAircraftDescription(aircraftName);

		if (aircraftDesc != null) {
			assertEquals("Aircraft " + aircraftName + " CAS descent ",
					expectedDescent, aircraftDesc.casDescent,
					expectedDescent * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " CAS descent ceiling ",
					expectedDescentCeiling, aircraftDesc.casDescentCeiling,
					expectedDescentCeiling * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " CAS descent rate ",
					expectedDescentRate, aircraftDesc.casDescentRate,
					expectedDescentRate * TOLERANCE);
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}

	/**
	 * A climb Mach of 0.78 gives a delta of 0.0078.
	 */
	public void validateMACHClimbDataForAircraft(String aircraftName,
												 double expectedClimb, double expectedClimbCeiling,
												 double expectedClimbRate, double expectedCruise) {

		aircraftDesc = getAircraftDescription(aircraftName);

		if (aircraftDesc != null) {
			assertEquals("Aircraft " + aircraftName + " MACH climb ",
					expectedClimb, aircraftDesc.machClimb,
					expectedClimb * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " MACH climb ceiling ",
					expectedClimbCeiling, aircraftDesc.machClimbCeiling,
					expectedClimbCeiling * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " MACH climb rate ",
					expectedClimbRate, aircraftDesc.machClimbRate,
					expectedClimbRate * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " MACH cruise ",
					expectedCruise, aircraftDesc.machCruise,
					expectedCruise * TOLERANCE);
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}

	/**
	 * Same pattern over the three MACH descent fields.
	 */
	public void validateMACHDescentDataForAircraft(String aircraftName,
												   double expectedDescent, double expectedDescentCeiling,
												   double expectedDescentRate) {

		aircraftDesc = getAircraftDescription(aircraftName);

		if (aircraftDesc != null) {
			assertEquals("Aircraft " + aircraftName + " MACH descent ",
					expectedDescent, aircraftDesc.machDescent,
					expectedDescent * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " MACH decent ceiling ",
					expectedDescentCeiling, aircraftDesc.machDescentCeiling,
					expectedDescentCeiling * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " MACH descent rate ",
					expectedDescentRate, aircraftDesc.machDescentRate,
					expectedDescentRate * TOLERANCE);
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}

	public void validateGeneralDataForAircraft(String aircraftName,
											   double expectedNominalTurnRadius, double expectedTurnRadiusRate,
											   String expectedEngineType) {

		aircraftDesc = getAircraftDescription(aircraftName);

		if (aircraftDesc != null) {
			assertEquals("Aircraft " + aircraftName + " nominal turn radius ",
					expectedNominalTurnRadius, aircraftDesc.nominalTurnRadius,
					expectedNominalTurnRadius * TOLERANCE);
			assertEquals("Aircraft " + aircraftName + " turn radius rate ",
					expectedTurnRadiusRate, aircraftDesc.turnRadiusRate,
					expectedTurnRadiusRate * TOLERANCE);
			// Engine type uses the object form of assertEquals, so it needs plain equality with no
			// tolerance.
			assertEquals("Aircraft " + aircraftName + " engine type ",
					expectedEngineType, aircraftDesc.engineType);

		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}

	/**
	 * Boxes each of the description's four low-level arrays and checks the expected array against
	 * it by membership only, in this order: climb altitudes, descent altitudes, climb CAS, descent
	 * CAS. The first failing array stops the method.
	 */
	public void validateLowLevelSpeedDataForAircraft(String aircraftName, 
			double[] expectedClimbAltitude,
			double[] expectedDescentAltitude, 
			double[] expectedClimbCAS,
			double[] expectedDescentCAS) {

		aircraftDesc = getAircraftDescription(aircraftName);

		if (aircraftDesc != null) {

			LowLevelValuesList lowLevelClimbAltitudes = new LowLevelValuesList(
					aircraftDesc.lowLevelSpeeds.climbAltitude);
			assertTrue("Aircraft " + aircraftName + " low level climb altitudes ",
					lowLevelClimbAltitudes
							.containsLowLevelValues(expectedClimbAltitude));

			LowLevelValuesList lowLevelDescentAltitudes = new LowLevelValuesList(
					aircraftDesc.lowLevelSpeeds.descentAltitude);
			assertTrue("Aircraft " + aircraftName + " low level decent altitudes ",
					lowLevelDescentAltitudes
							.containsLowLevelValues(expectedDescentAltitude));

			LowLevelValuesList lowLevelClimbCAS = new LowLevelValuesList(
					aircraftDesc.lowLevelSpeeds.climbCAS);

			assertTrue("Aircraft " + aircraftName + " low level climb CAS ",
					lowLevelClimbCAS.containsLowLevelValues(expectedClimbCAS));

			LowLevelValuesList lowLevelDescentCAS = new LowLevelValuesList(
					aircraftDesc.lowLevelSpeeds.descentCAS);

			assertTrue("Aircraft " + aircraftName + " low level descent CAS ",
					lowLevelDescentCAS
							.containsLowLevelValues(expectedDescentCAS));
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}
	/**
	 * The name starts with "test", but the method takes parameters, so the JUnit 3 suite builder
	 * does not run it on its own; test classes call it with expected envelope figures.
	 */
	public void testPerformanceEnvelopeData(String aircraftName,
											double expectedVmin, double expectedVmax, double expectedMmo,
											double expectedMax_alt) {
		aircraftDesc = getAircraftDescription(aircraftName);
		if (aircraftDesc != null) {
			PerformanceEnvelope performanceEnvelope = aircraftDesc.performanceEnvelope;

			// A Vmin of 167 accepts 165.33 to 168.67.
			assertEquals("Aircraft " + aircraftName					
					+ " performance envelope vmin ", 
					expectedVmin, performanceEnvelope.vmin,
					expectedVmin * TOLERANCE);


			assertEquals("Aircraft " + aircraftName
					+ " performance envelope vmax ", 
					expectedVmax, performanceEnvelope.vmax,
					expectedVmax * TOLERANCE);

			// the stored Mmo is the Mach number scaled by 1000
			assertEquals("Aircraft " + aircraftName
					+ " performance envelope vmo ", 
					expectedMmo * 1000.0,
					performanceEnvelope.mmo, 
					expectedMmo * TOLERANCE);

			// Compared against the envelope's maxAltitude field; 41000 allows a difference of 410.
			assertEquals("Aircraft " + aircraftName
					+ " performance envelope vmax ", 
					expectedMax_alt,
					performanceEnvelope.maxAltitude,
					expectedMax_alt * TOLERANCE);
		} else
			assertTrue("Aircraft " + aircraftName + " not found", false);
	}
}
