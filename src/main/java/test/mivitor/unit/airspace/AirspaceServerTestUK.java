package test.mivitor.unit.airspace;

import test.mivitor.unit.airspace.helper.AirspaceServerTestScenarios;

/**
 * A collection of unit tests for the AirspaceServer
 */
public class AirspaceServerTestUK extends AirspaceServerTestScenarios
{	
	/**
	 * JUnit 3 calls this before every test method, so each test starts from a fresh load of the UK
	 * airspace data file named below.
	 */
	@Override
	protected void setUp() throws Exception
	{
		// All expected names and counts in this class describe this file. Changing the file means
		// updating them.
		super.setUp("ralmeno/resources/componenttests/asp/aspTestsUKAirspace.gsdk");
	}
	
	/**
	 * Delegates so the superclass cleanup still runs after each test.
	 */
	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	/**
	 * Test the retrieval of sectors from the airspace server
	 */
	public void testAirspaceServerRetrievesSectors()
	{
		// create list of sectors we expect to exist
		final String[] expectedSectors = new String[] { "NATS_S12A", "NATS_S12B",
													    "NATS_S11", "NATS_S10",
														"FEEDER_1", "FEEDER_2" };
		
		// This matches the six names in expectedSectors. MIL1 is not in that list; it has its own
		// test below.
		final int expectedNumberSectors = 6;
		
		// test that the sectors we have retrieved match our expectations
		this.validateAirspaceServerRetrievesSectors(expectedSectors, expectedNumberSectors);
	}
	
	/**
	 * Test that the military sector has been loaded into the airspace
	 */
	public void testAirspaceContainsMilitarySector()
	{
		// create the expected military sector name
		final String expectedMilitarySector = "MIL1";
		
		// test that the military sector exists
		this.validateAirspaceContainsMilitarySector(expectedMilitarySector);
	}
	
	/**
	 * Test that the airspace server has retrieved all the fixes
	 */
	public void testFixesExistInAirspace()
	{
		// list the fixes we expect to exist in the airspace
		final String[] expectedFixes = new String[] { "NCL12", "NCL01", "EGGW07",
												      "LOA", "LOA2", 
													  "EHAM01", "LHHR01",
													  "DSL", "PAM", "UPTON", "TULIP",
													  "KANGA"};
		
		// set the number of fixes we expect to exist
		final int noExpectedFixes = 103;
		
		// test that the fixes we have retrieved from the airspace server match our expectations
		this.validateFixesExistInAirspace(expectedFixes, noExpectedFixes);
	}
	
	/**
	 * Test that the runways have been retrieved properly in the airspace
	 */
	public void testRunwaysInAirspace()
	{
		// set the number of runways in the airspace
		final int noExpectedRunways = 6;
		
		// list the runway names that should exist
		final String[] expectedRunways = new String[] { "LHHR_R14", "LHHR_R09", 
												   "EHAM_R19L", "KJFK_R27",
												   "NCL_R06", "EGGW_R10" };
		
		// test that the runways we have retrieved from the airspace server match our expectations
		this.validateRunwaysInAirspace(expectedRunways, noExpectedRunways);
	}
	
	/**
	 * Test that the SIDs have been retrieved properly in the airspace
	 */
	public void testSIDsInAirspace()
	{
		// set the number of SIDs in the airspace
		final int expecteNoSIDs = 7;
		
		// set the names of the SIDs that should exist
		final String[] expectedSIDs = new String[] { "LHHR_R27_1", "NCL_R6_1",
													 "NCL_R6_1H", "NCL_R6_1NC", "NCL_R6_1SP",
													 "NCL_R6_2", "EGGW_R1_0"};
		
		// fixes expected to exist in the "LHHR_R27_1" SID
		final String[] fixesSID_LHHR = new String[] { "LHHR01", "LHHR02", "LHHR03"};
		
		// fixes expected to exist in the "NCL_R6_1NC" SID
		final String[] fixesSID_NCL = new String[] { "NCL01", "NCL02", "NCL03"};
		
		// add the fixes to the fix hash map
		this.sidNamesVsExpected.put("LHHR_R27_1", fixesSID_LHHR);
		// Only two of the seven SIDs get fix lists. The keys are SID names taken from
		// expectedSIDs.
		this.sidNamesVsExpected.put("NCL_R6_1NC", fixesSID_NCL);
		
		// runway expected to exist in the "LHHR_R27_1" SID
		final String runwaySID_LHHR = "LHHR_R09";
		
		// runway expected to exist in the "NCL_R6_1NC" SID
		final String runwaySID_NCL = "NCL_R06";
		
		
		// add the runways to the runway hash map
		this.runwayNamesVsExpected.put("LHHR_R27_1", runwaySID_LHHR);
		// The runway map uses the same SID names as keys as the fix map above. Both maps are
		// filled before validateSIDsInAirspace is called.
		this.runwayNamesVsExpected.put("NCL_R6_1NC", runwaySID_NCL);
		
		// test that the SIDs we have retrieved from the airspace server match our expectations
		this.validateSIDsInAirspace(expectedSIDs, expecteNoSIDs);
	}
	
	
	/**
	 * Test that the STARs have been retrieved properly in the airspace
	 */
	public void testSTARsInAirspace()
	{
		// set the number of STARs in the airspace
		final int expectedNoSTARs = 5;
		
		// list the names of the STARs that we expect to exist
		final String[] expectedSTARs = new String[] { "EHAM_R19_1", "NCL_R6_2",
													  "EGGW_R1_1", "EGGW_R1_1ND", "EGGW_R1_1SP"
		};
		
		// fixes expected to exist on the "EGGW_R1_1SP" STAR
		final String[] fixesSTAR_EGGW = new String[] { "POL", "PIGLT",
				  									   "EGGW05", "EGGW04"
		};
		
		// fixes expected to exist on the "EHAM_R19_1" STAR
		final String[] fixesSTAR_EHAM = new String[] { "EHAM01", "EHAM02",
				  									   "EHAM03", "EHAM04"
		};
		
		// add the fixes to the hash map fixes
		this.starNamesVsExpectedFixes.put("EGGW_R1_1SP", fixesSTAR_EGGW);
		// Only two of the five STARs get fix lists. The keys are STAR names from expectedSTARs.
		this.starNamesVsExpectedFixes.put("EHAM_R19_1", fixesSTAR_EHAM);
		
		// runway expected to exist on the "EGGW_R1_1SP" STAR
		final String runwaySTAR_EGGW = "EGGW_R10";
		
		// runway expected to exist on the "EHAM_R19_1" STAR
		final String runwaySTAR_EHAM = "EHAM_R19L";		
		
		// add the runways to the hash map runways
		this.starNamesVsExpectedRunway.put("EGGW_R1_1SP", runwaySTAR_EGGW);
		this.starNamesVsExpectedRunway.put("EHAM_R19_1", runwaySTAR_EHAM);
		
		// test that the STARs we have retrieved from the airspace server match our expectations
		this.validateSTARsInAirspace(expectedSTARs, expectedNoSTARs);
	}
	
	/**
	 * Test that the Routes have been retrieved properly in the airspace
	 */
	public void testRoutesInAirspace()
	{
		// set the number of Routes in the airspace
		final int expectedNoRoutes = 13;
		
		// list the names of Routes we expect to exist
		final String[] expectedRoutes = new String[] { "ROUTE_1", "ROUTE_2", "ROUTE_2A", "ROUTE_2B",
													   "ROUTE_3", "ROUTE_4", "ROUTE_5", "ROUTE_6",
													   "ROUTE_7", "ROUTE_8", "ROUTE_9", "ROUTE_10",
													   "ROUTE_11" };
		
		// fixes expected to exist on the "ROUTE_1" route
		final String[] fixesROUTE_1 = new String[] { "SOTOL", "KIPPA",
				  									   "CLN"};
		
		// fixes expected to exist on the "ROUTE_5" route
		final String[] fixesROUTE_5 = new String[] { "NEW", "FAMBO",
				  									   "SILVA", "DOGGA",
				  									   "SITKO", "BLUFA"
		};
		
		// fixes expected to exist on the "ROUTE_9" route
		final String[] fixesROUTE_9 = new String[] { "DTY", "CLN",
				  									   "LOGAN" };		
		
		// add the fixes on the route to the hash maps
		this.routeNamesVsExpected.put("ROUTE_1", fixesROUTE_1);
		// Only three of the thirteen routes get fix lists. CLN appears on both ROUTE_1 and
		// ROUTE_9, so one fix may lie on more than one route.
		this.routeNamesVsExpected.put("ROUTE_5", fixesROUTE_5);
		this.routeNamesVsExpected.put("ROUTE_9", fixesROUTE_9);
		
		// test that the routes we have retrieved from the airspace server match our expectations
		this.validateRoutesInAirspace(expectedRoutes, expectedNoRoutes);
	}
	
	/**
	 * Test that the Units have been retrieved properly in the airspace
	 */
	public void testUnitsInAirspace()
	{
		// set the number of Units in the airspace
		final int expectedNoUnits = 4;
		
		// UNIT_NATS_S12 and UNIT_FEEDER each group two of the sectors named in
		// testAirspaceServerRetrievesSectors.
		final String[] expectedUnits = new String[] { "UNIT_NATS_S10",
													  "UNIT_NATS_S11",
													  "UNIT_NATS_S12",
													  "UNIT_FEEDER"};
		

		// sectors expected to exist on the "UNIT_NATS_S12" unit
		final String[] sectorsNATS_S12 = new String[] { "NATS_S12A", "NATS_S12B" };
		
		// sectors expected to exist on the "UNIT_FEEDER" unit
		final String[] sectorsFEEDER = new String[] { "FEEDER_1", "FEEDER_2" };
		
		// Only these two of the four units get sector lists. The keys are unit names from
		// expectedUnits.
		this.unitNamesVsExpected.put("UNIT_NATS_S12", sectorsNATS_S12);
		this.unitNamesVsExpected.put("UNIT_FEEDER", sectorsFEEDER);
		
		// test that the units we have retrieved from the airspace server match our expectations
		this.validateUnitsInAirspace(expectedUnits, expectedNoUnits);
	}
	
	
	/**
	 * Test that the airports have been retrieved, along with the runways for LHHR and NCL. These
	 * runway names match those in testRunwaysInAirspace.
	 */
	public void testAirportsInAirspace()
	{
		// set the number of Airports in the airspace
		final int expectedNoAirports = 5;
		
		// list the names of Airports we expect to exist
		final String[] expectedAirports = new String[] { "KJFK",
													     "LHHR",
														 "EHAM",
														 "NCL",
														 "EGGW" };
		
		// runways expected to be at the "LHHR" airport
		final String[] runwaysLHHR = new String[] { "LHHR_R14", "LHHR_R09" };
		
		// runways expected to be at the "NCL" airport
		final String[] runwaysNCL = new String[] { "NCL_R06" };
		
		// add the airport runways to the airport hash map
		this.airportNamesVsExpected.put("LHHR", runwaysLHHR);
		// Only two of the five airports get runway lists. KJFK, EHAM and EGGW are checked by name
		// only.
		this.airportNamesVsExpected.put("NCL", runwaysNCL);
		
		// test that the airports we have retrieved from the airspace server match our expectations
		this.validateAirportsInAirspace(expectedAirports, expectedNoAirports);
	}
	
	/**
	 * Test that the holds have been retrieved properly in the airspace
	 */
	public void testHoldsInAirspace()
	{
		// set the number of holds in the airspace
		final int expectedNoHolds = 2;
		
		// list the names of the holds that we expect to exist
		final String[] expectedHolds = new String[] { "GABAD", "TULIP"};
		
		// Each hold is keyed by its own name and expects a fix of that same name. TULIP also
		// appears in the expected fixes of testFixesExistInAirspace.
		final String fixHold_GABAD = "GABAD";
		final String fixHold_TULIP = "TULIP";
		
		// add the fixes to the fix map
		this.HoldNamesVsExpectedFixes.put("GABAD", fixHold_GABAD);
		this.HoldNamesVsExpectedFixes.put("TULIP", fixHold_TULIP);
		
		// test that the holds we have retrieved from the airspace server match our expectations
		this.validateHoldsInAirspace(expectedHolds, expectedNoHolds);
	}
	
	/**
	 * Test that the airspace has loaded agreements into the airspace
	 */
	public void testAgreementsInAirspace()
	{
		// create the expected number of agreements
		final int expectedNoAgreements = 7;
		
		// create an array of agreement names that we expect to exist
		final String[] expectedAgreements = new String[] {"AGR_DAR", "AGR_KIPPA",
														  "AGR_LOGAN", "AGR_LOA",
														  "AGR_LOA2",
														  "AGR_FAMBO", "AGR_SILVA"};
		
		// agreement fix for AGR_DAR
		final String fixAgree_DAR = "DAR";
		
		// agreement fix for AGR_KIPPA
		final String fixAgree_KIPPA = "KIPPA";
		
		// agreement fix for AGR_LOA
		final String fixAgree_LOA = "LOA";
		
		// add the agreements to the structure
		this.AgreementNamesVsExpectedFixes.put("AGR_DAR", fixAgree_DAR);
		// Only three of the seven agreements get a fix. Each fix is the agreement name without the
		// AGR_ prefix, e.g. AGR_KIPPA gives KIPPA.
		this.AgreementNamesVsExpectedFixes.put("AGR_KIPPA", fixAgree_KIPPA);
		this.AgreementNamesVsExpectedFixes.put("AGR_LOA", fixAgree_LOA);
				
		// test that the agreements that are actually in the airspace matches our expectation
		this.validateAgreementsInAirspace(expectedAgreements, expectedNoAgreements);

	}
}
