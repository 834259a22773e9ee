/*
 * Checks the aircraft performance data that a simulation launched from one resource file serves,
 * comparing it with fixed expected values for three aircraft types: A30B, B738 and PAY2. setUp
 * launches the simulation through the inherited setUp(String). Each test method puts its expected
 * figures into locals and hands them to one helper, which finds the type by name and asserts on
 * its fields. The helpers pass one percent of each expected number as the assertion tolerance, so
 * the figures here need only match to that precision.
 */
package test.mivitor.unit.aircraft;

import test.mivitor.unit.aircraft.helper.AircraftServerTestScenarios;

public class AircraftServerTest extends AircraftServerTestScenarios {

    /**
     * JUnit 3 runs setUp before every test method, so the simulation is launched again from this
     * resource file for each test.
     */
    protected void setUp() throws Exception
    {
        super.setUp("ralmeno/resources/componenttests/acr/acrBasic.gsdk");
    }

    protected void tearDown() throws Exception
    {
        // The helper's tearDown runs the base teardown and then drops its aircraft server
        // reference.
        super.tearDown();
    }

    public void testAircraftInAircraftServer()
    {
        String[] expectedNames = { "A30B", "A319", "A332", "AT43", "B461",
                "B733", "B738", "BA11", "CRJ1", "DH8C", "MD11", "PAY2" };
        // The count must match exactly. The names only have to be present, so other types may
        // exist and the order is not checked.
        int expectedNumberAircraft = 87;
        validateAircraftNames(expectedNames, expectedNumberAircraft);
    }

    public void testAircraftMACHClimbValuesA30B()
    {
        String aircraftName = "A30B";
        double expectedClimb = 0.78;
        // With the one-percent tolerance, 41509.6 accepts any server value from 41094.504 to
        // 41924.696.
        double expectedClimbCeiling = 41509.6;
        double expectedClimbRate = 63.9;
        double expectedCruise = 0.78;
        validateMACHClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }
        
    public void testAircraftMACHDescentValuesA30B()
    {
        String aircraftName = "A30B";
        double expectedDescent = 0.78;
        // This class expects the same MACH descent ceiling, -10000000, for all three aircraft
        // types.
        double expectedDescentCeiling = -10000000;
        double expectedDescentRate = -59;
        validateMACHDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }
    
    public void testAircraftCASClimbValuesA30B()
    {
        String aircraftName = "A30B";
        double expectedClimb = 300.0;
        double expectedClimbCeiling = 68697.9;
        double expectedClimbRate = 38.7;
        // The same 300.0 is expected for CAS climb and CAS cruise, so both fields are checked
        // against it with a tolerance of 3.0.
        double expectedCruise = 300.0;
        validateCASClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }

    public void testAircraftCASDescentValuesA30B()
    {
        String aircraftName = "A30B";
        double expectedDescent = 300.0;
        double expectedDescentCeiling = -39000.0;
        double expectedDescentRate = -28.6;
        validateCASDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }
    
    public void testAircraftGeneralValuesA30B()
    {
        String aircraftName = "A30B";
        double expectedNominalTurnRadius = 0.415;
        // The tolerance shrinks with the expected value: 4.16e-05 allows only 4.16e-07 either way.
        double expectedTurnRadiusRate = 4.16e-05;
        // Engine type is compared as an exact value, with no tolerance.
        String expectedEngineType = "JET";
        validateGeneralDataForAircraft(aircraftName, expectedNominalTurnRadius,
                expectedTurnRadiusRate, expectedEngineType);
    }

    public void testLowLevelAircraftValuesA30B()
    {
        String aircraftName = "A30B";
        // The low-level arrays are checked by membership only. Each expected value must appear
        // somewhere in the server's array, but order and extra entries are ignored.
        double[] expectedClimbAltitude =
            { 0.0, 3000.0, 6000.0, 10000.0 };
        double[] expectedDescentAltitude =
            { 10000.0, 6000.0, 3000.0, 0.0 };
        double[] expectedClimbCAS =
            { 145.0, 170.0, 250.0, 250.0 };
        // A match needs exact equality of the boxed doubles, so 135.0 must be stored as exactly
        // 135.0, not merely within one percent of it.
        double[] expectedDescentCAS =
            { 250.0, 220.0, 220.0, 135.0 };

        validateLowLevelSpeedDataForAircraft(aircraftName, expectedClimbAltitude,
                expectedDescentAltitude, expectedClimbCAS, expectedDescentCAS);
    }

    public void testPerformanceEnvelopeDataA30B(){
        String aircraftName = "A30B";
        double expectedVmin = 167;
        double expectedVmax = 345;
        // The Mmo is given as a plain Mach number; the helper multiplies it by 1000 before
        // comparing, so 0.86 is compared with a stored value near 860.
        double expectedMmo = 0.86;
        // The one-percent tolerance lets the maximum altitude differ by 390.
        double expectedMax_alt = 39000;
        testPerformanceEnvelopeData(aircraftName, expectedVmin, expectedVmax, expectedMmo,
                expectedMax_alt);
    }

    public void testAircraftCASClimbValuesB738()
    {
        String aircraftName = "B738";
        double expectedClimb = 280.0;
        // 60912.5 allows a difference of 609.125.
        double expectedClimbCeiling = 60912.5;  
        double expectedClimbRate = 50.4;
        double expectedCruise = 280.0;
        validateCASClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }
    
    public void testAircraftCASDescentValuesB738()
    {
        String aircraftName = "B738";
        double expectedDescent = 280.0;
        double expectedDescentCeiling = -73792.5;
        double expectedDescentRate = -18.3;
        validateCASDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }

    public void testAircraftMACHClimbValuesB738()
    {
        String aircraftName = "B738";
        double expectedClimb = 0.78;
        // The B738 MACH climb ceiling, 42834.3, is higher than the A30B value, 41509.6, while both
        // expect a climb Mach of 0.78.
        double expectedClimbCeiling = 42834.3;
        double expectedClimbRate = 67.1;
        double expectedCruise = 0.78; 
        validateMACHClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }
    
    public void testAircraftMACHDescentValuesB738()
    {
        String aircraftName = "B738";
        double expectedDescent = 0.78;
        double expectedDescentCeiling = -10000000;
        double expectedDescentRate = -52.0;
        validateMACHDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }
    
    public void testAircraftGeneralValuesB738()
    {
        String aircraftName = "B738";
        double expectedNominalTurnRadius = 0.421;
        double expectedTurnRadiusRate = 3.94e-05;
        String expectedEngineType = "JET";
        validateGeneralDataForAircraft(aircraftName, expectedNominalTurnRadius,
                expectedTurnRadiusRate, expectedEngineType);
    }

    public void testLowLevelAircraftValuesB738()
    {
        String aircraftName = "B738";
        double[] expectedClimbAltitude =
            { 0.0, 3000.0, 6000.0, 10000.0 };
        double[] expectedDescentAltitude =
            { 10000.0, 6000.0, 3000.0, 0.0 };
        double[] expectedClimbCAS =
            { 155.0, 180.0, 250.0, 250.0 };
        double[] expectedDescentCAS =
            { 250.0, 220.0, 220.0, 145.0 };
    
        validateLowLevelSpeedDataForAircraft(aircraftName, expectedClimbAltitude,
                expectedDescentAltitude, expectedClimbCAS, expectedDescentCAS);
    }

    /**
     * The B738 envelope expects a lower Vmax (340) and Mmo (0.82) than the A30B, but a higher
     * maximum altitude of 41000.
     */
    public void testPerformanceEnvelopeDataB738(){
        String aircraftName = "B738";
        double expectedVmin = 171;
        double expectedVmax = 340;
        double expectedMmo = 0.82;
        double expectedMax_alt = 41000;
        testPerformanceEnvelopeData(aircraftName, expectedVmin, expectedVmax, expectedMmo,
                expectedMax_alt);
    }
    
    public void testAircraftCASClimbValuesPAY2()
    {
        String aircraftName = "PAY2";
        // Unlike the jets above, PAY2 has different CAS climb (135.0) and cruise (220.0) figures,
        // so each field is checked against its own value.
        double expectedClimb = 135.0;
        double expectedClimbCeiling = 29563.2;
        double expectedClimbRate = 51.1;
        double expectedCruise = 220.0; 
        validateCASClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }
    
    public void testAircraftCASDescentValuesPAY2()
    {
        String aircraftName = "PAY2";
        double expectedDescent = 214.0;
        double expectedDescentCeiling = -29000.0;
        double expectedDescentRate = -6.1;
        validateCASDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }

    public void testAircraftMACHClimbValuesPAY2()
    {
        String aircraftName = "PAY2";
        double expectedClimb = 0.47;
        double expectedClimbCeiling = 30985.3;
        double expectedClimbRate = 55.8;
        // The MACH cruise, 0.44, is below the MACH climb, 0.47; each has its own tolerance of
        // 0.0044 and 0.0047.
        double expectedCruise = 0.44; 
        validateMACHClimbDataForAircraft(aircraftName, expectedClimb,
                expectedClimbCeiling, expectedClimbRate, expectedCruise);
    }
    
    public void testAircraftMACHDescentValuesPAY2()
    {
        String aircraftName = "PAY2";
        double expectedDescent = 0.47;
        double expectedDescentCeiling = -10000000;
        double expectedDescentRate = -21.0;
        validateMACHDescentDataForAircraft(aircraftName, expectedDescent,
                expectedDescentCeiling, expectedDescentRate);
    }
 
    public void testAircraftGeneralValuesPAY2()
    {
        String aircraftName = "PAY2";
        double expectedNominalTurnRadius = 0.323;
        double expectedTurnRadiusRate = 1.27e-05;
        // TURBOPROP must match the server's engine type exactly.
        String expectedEngineType = "TURBOPROP";
        validateGeneralDataForAircraft(aircraftName, expectedNominalTurnRadius,
                expectedTurnRadiusRate, expectedEngineType);
    }

    public void testLowLevelAircraftValuesPAY2()
    {
        String aircraftName = "PAY2";
        double[] expectedClimbAltitude =
            { 0.0, 3000.0, 6000.0, 10000.0 };
        double[] expectedDescentAltitude =
            { 10000.0, 6000.0, 3000.0, 0.0 };
        // The repeated 135.0 entries are satisfied by one 135.0 in the server array, because
        // repeats are not counted.
        double[] expectedClimbCAS =
            { 130.0, 135.0, 135.0, 135.0 };
        double[] expectedDescentCAS =
            { 215.0, 215.0, 215.0, 100.0 };
    
        validateLowLevelSpeedDataForAircraft(aircraftName, expectedClimbAltitude,
                expectedDescentAltitude, expectedClimbCAS, expectedDescentCAS);
    }

    public void testPerformanceEnvelopeDataPAY2(){
        String aircraftName = "PAY2";
        // Vmin 96 allows a difference of 0.96, and Vmax 246 allows 2.46.
        double expectedVmin = 96;
        double expectedVmax = 246;
        double expectedMmo = 0.47;
        double expectedMax_alt = 29000;
        testPerformanceEnvelopeData(aircraftName, expectedVmin, expectedVmax, expectedMmo,
                expectedMax_alt);        
    }
}
