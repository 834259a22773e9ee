package test.mivitor.unit.airspace;

import test.mivitor.unit.airspace.helper.AirspaceServerTestScenarios;

/**
 * A collection of test cases on the GSDK val2002Airspace data
 *
 */
public class AirspaceServerTestVal2002 extends AirspaceServerTestScenarios
{

	/**
	 * JUnit 3 calls this before every test method, so each test reloads the Val2002 airspace data
	 * file independently of the UK tests.
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp("ralmeno/resources/componenttests/asp/aspTestsVal2002Airspace.gsdk");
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
		// create list of sectors we expect to exist in airspace
		final String[] expectedSectors = new String[] { "FDE", "FDW", "UJ"};
		
		// expected number of sectors in the airspace
		final int expectedNumberSectors = 3;

		// test that the sectors we have retrieved match our expectations
		this.validateAirspaceServerRetrievesSectors(expectedSectors, expectedNumberSectors);
	}
	
	/**
	 * Test that the airspace server has retrieved all the fixes
	 */
	public void testFixesExistInAirspace()
	{
		// list the fixes we expect to exist in the airspace 
		final String[] expectedFixes = new String[]
                    {   "AMORO", "ARGIS", "BANKO", "BOLLY", "CLM", "COR1", "DANAR", "FRI", "GALBI", 
                        "GOLEB", "HOC", "LFGA", "LFKY", "LIMW", "MENOX", "OBORN", "RLP", "SONAT", 
                        "TUNOR",
                    } ;
		
		// set the number of fixes we expect to exist
		final int noExpectedFixes = 247;
		
		// test that the fixes we have retrieved from the airspace server match our expectations
		this.validateFixesExistInAirspace(expectedFixes, noExpectedFixes);
	}
	
	
	/**
	 * Test that the runways have been retrieved properly in the airspace
	 */
	public void testRunwaysInAirspace()
	{
		// set the number of runways in the airspace
		final int noExpectedRunways = 1;
		
		// list the runway names that should exist
		final String[] expectedRunways = new String[] { "LFLL_R36C" } ;
		
		// test that the runways we have retrieved from the airspace server match our expectations
		this.validateRunwaysInAirspace(expectedRunways, noExpectedRunways);
	}
	
	/**
	 * Test that the SIDs have been retrieved properly in the airspace
	 */
	public void testSIDsInAirspace()
	{
		// set the number of SIDs in the airspace
		final int expecteNoSIDs = 1;
		
		// set the names of the SIDs that should exist
		final String[] expectedSIDs = new String[] { "SID1"};
		
		// fixes expected to exist in the "SID1" SID
		final String[] fixesSID_SID1 = new String[] { "LFLL", "DANBO"};
		
		// add fixes to the hash map
		this.sidNamesVsExpected.put("SID1", fixesSID_SID1);
		
		// runway expected to exist in the "SID1" SID
		final String runwaySID_SID1 = "LFLL_R36C";
		
		// add the runways to the runway hash map
		this.runwayNamesVsExpected.put("SID1", runwaySID_SID1);

		
		// test that the SIDs we have retrieved from the airspace server match our expectations
		this.validateSIDsInAirspace(expectedSIDs, expecteNoSIDs);
	}
	
	/**
	 * Test that the STARs have been retrieved properly in the airspace
	 */
	public void testSTARsInAirspace()
	{
		// set the number of STARs in the airspace
		final int expectedNoSTARs = 1;
		
		// list the names of the STARs that we expect to exist
		final String[] expectedSTARs = new String[] { "STAR1" };
		
		// fixes expected to exist on the "STAR1" STAR
		final String[] fixesSTAR_EGGW = new String[] { "LFLL", "BULOL" };
		
		
		// add the expected fixes to the hash map fixes
		this.starNamesVsExpectedFixes.put("STAR1", fixesSTAR_EGGW);
		
		// runway expected to exist on a "STAR1"
		final String runwaySTAR_EGGW = "LFLL_R36C";
		
		// add the runways to the hash map runways
		this.starNamesVsExpectedRunway.put("STAR1", runwaySTAR_EGGW);
		
		// test that the STARs we have retrieved from the airspace server match our expectations
		this.validateSTARsInAirspace(expectedSTARs, expectedNoSTARs);
	}
	
	/**
	 * Test that the Routes have been retrieved properly in the airspace
	 */
	public void testRoutesInAirspace()
	{
		// set the number of Routes in the airspace
		final int expectedNoRoutes = 46;
		
		// list the names of Routes we expect to exist
		final String[] expectedRoutes = new String[]
                { "UA1", "UA24", "UA245", "UA247", "UG32", "UG42", "UH10",
                  "UH47", "UM733", "UN852", "UT407", "UZ24", "UR13", "UT133",
                  "UT15", "UT26", "UT40", } ;      
		
		// fixes expected to exist on the "UA1" route
		final String[] fixesROUTE_UA1 = new String[] { "BANKO", "MOLUS", "GALBI", "TUROM",
                                                       "DJL", "TRO", "VDP", "BERAP"};
		
		// fixes expected to exist on the "UA245" route
        final String[] fixesROUTE_UA245 = new String[] { "EPL", "GIVOR",
                                                        };      
        
        // fixes expected to exist on the "UA247" route
        final String[] fixesROUTE_UA247 = new String[] { "PENDU", "LUL", "MIRGU",
                                                        };      
         
        
		
		// add the fixes on the route to the hash maps
		this.routeNamesVsExpected.put("UA1", fixesROUTE_UA1);
		// expectedRoutes names 17 routes, while the count of 46 covers every route in the file.
		// Only UA1 (eight fixes), UA245 (two) and UA247 (three) get fix lists.
		this.routeNamesVsExpected.put("UA245", fixesROUTE_UA245);
		this.routeNamesVsExpected.put("UA247", fixesROUTE_UA247);
		
		// test that the routes we have retrieved from the airspace server match our expectations
		this.validateRoutesInAirspace(expectedRoutes, expectedNoRoutes);
	}
	
	/**
	 * Test that the Units have been retrieved properly in the airspace
	 */
	public void testUnitsInAirspace()
	{
		// set the number of Units in the airspace
		final int expectedNoUnits = 3;
		
		// In this data each unit has the same name as its single sector.
		final String[] expectedUnits = new String[] { "FDE", "FDW", "UJ"};
		
		// sectors expected to exist on the "FDE" unit
		final String[] sectorsFDE = new String[] { "FDE" };
		
		// sectors expected to exist on the "FDW" unit
		final String[] sectorsFDW = new String[] { "FDW" };
		
		// Only FDE and FDW get sector lists. UJ is checked by name only.
		this.unitNamesVsExpected.put("FDE", sectorsFDE);
		this.unitNamesVsExpected.put("FDW", sectorsFDW);
		
		// test that the units we have retrieved from the airspace server match our expectations
		this.validateUnitsInAirspace(expectedUnits, expectedNoUnits);
	}
	
	
	/**
	 * Test that the airports have been retrieved. The 13 names listed are a sample, while the
	 * count of 130 is the full total in the data file.
	 */
	public void testAirportsInAirspace()
	{
		// set the number of Airports in the airspace
		final int expectedNoAirports = 130;
		
		// list the names of Airports we expect to exist
		// Note: not exhaustive, but has expected value for the number of airports
		final String[] expectedAirports = new String[]
			{ "LFLL", "BIKF", "DAAE", "DABB", "DTMB", "DTTA", "EBBR", "EBMB",
              "EBOS", "EDDK", "EDDL", "EDLW", "EDTY",};
		
		// test that the airports we have retrieved from the airspace server match our expectations
		this.validateAirportsInAirspace(expectedAirports, expectedNoAirports);
	}
	
	
	/**
	 * Test that the airspace has loaded agreements into the airspace
	 */
	public void testAgreementsInAirspace()
	{
		// create the expected number of agreements
		final int expectedNoAgreements = 19;
		
		// create an array of agreement names that we expect to exist
		// Note: not exhaustive, but gives a range of expected value in last two
		// parts
		final String[] expectedAgreements = new String[]
			{ "DJL_270_TO_PO", "HOC_TO_RFL", "IXILU_RFL_DEP_LFSX", "LFLA_RFL_DEP_LFLA",
              "LFLL_RFL_DEP_LFLL",  "LFSB_RFL_DEP_LFSB", "LUMEL_290_DEP_LFSB" };
		
		// agreement fix for DJL_270_TO_PO
		final String fixAgree_DJL = "DJL";
		
		// agreement fix for HOC_TO_RFL
		final String fixAgree_HOC = "HOC";
		
		// agreement fix for IXILU_RFL_DEP_LFSX
		final String fixAgree_IXILU = "IXILU";
		
		// Each agreement fix is the leading part of the agreement name, e.g. DJL from
		// DJL_270_TO_PO. Only three of the seven listed agreements, out of 19 in all, get fix
		// checks.
		this.AgreementNamesVsExpectedFixes.put("DJL_270_TO_PO", fixAgree_DJL);
		this.AgreementNamesVsExpectedFixes.put("HOC_TO_RFL", fixAgree_HOC);
		this.AgreementNamesVsExpectedFixes.put("IXILU_RFL_DEP_LFSX", fixAgree_IXILU);
		
		// test that the agreements that are actually in the airspace matches our expectation
		this.validateAgreementsInAirspace(expectedAgreements, expectedNoAgreements);
	}
	
	
	/**
	 * Test that the LOAs have been retrieved properly in the airspace
	 */
	public void testLOAsExistInAirspace()
	{
		// list the names of the LOAs that we expect to exist
		final String[] expectedLOAs = new String[] { "KASON1", "COR1", "TELBO",
                                                     "RUSIT", "REKLA", "KASON2", 
                                                     "ROMTA", "BIBAN", "OBORN"  } ;
		
		// set the number of LOAs in the airspace
		final int expectedNumberLOAs = 9;
		
		// test that the LOAs we have retrieved from the airspace server match our expectations
		this.validateLOAsExistInAirspace(expectedLOAs, expectedNumberLOAs);
	}
}
