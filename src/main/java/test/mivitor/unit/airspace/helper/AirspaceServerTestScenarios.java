/*
 * Provides reusable checks that a simulation's airspace service returns the expected sectors,
 * restricted areas, fixes, runways, SIDs, STARs, routes, units, airports, holds, agreements and
 * LOAs. A subclass calls setUp with a scenario file, which launches the simulation and keeps the
 * service handle in asp. It then fills the protected expectation maps, keyed by entity name, and
 * calls the validate methods. Most validate methods fetch one entity list remotely, assert its
 * size and confirm that every expected name appears, using private list classes that collect names
 * and delegate to ListOfNamesVerifier. The methods for SIDs, STARs, routes, units, airports, holds
 * and agreements first check each entity's references against the matching map, and every validate
 * method turns a RemoteException into a test failure.
 */
package test.mivitor.unit.airspace.helper;

import torretec.airspace.entity.AgreementDescription;
import torretec.airspace.entity.AirportDescription;
import torretec.airspace.entity.ArrivalDepartureSegmentFixDescription;
import torretec.airspace.entity.FixDescription;
import torretec.airspace.entity.HoldDescription;
import torretec.airspace.entity.LOADescription;
import torretec.airspace.entity.RouteDescription;
import torretec.airspace.entity.RunwayDescription;
import torretec.airspace.entity.SIDDescription;
import torretec.airspace.entity.STARDescription;
import torretec.airspace.entity.SectorDescription;
import torretec.airspace.entity.UnitDescription;
import torretec.airspace.server.ASPController;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityReferenceList;
import gsdk.resources.Resources;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import test.mivitor.unit.helper.TestLauncher;

/**
 * The assertion and fail methods used below are called unqualified, so they come from the
 * TestLauncher hierarchy, which also supplies the launch steps and the airspace service handle.
 */
public class AirspaceServerTestScenarios extends TestLauncher {

    /**
     * ASP service.  
     */
    private ASPController asp;
    
    /**
     * To set up initialise the ASP controller, get hold of the ASP service and launch the simulation
     * service.
     * 
     * @see test.mivitor.unit.helper.TestLauncher#setUp()
     */
    protected void setUp(String filenName) throws Exception {
        // The steps run in a fixed order: launcher set-up, the property, preparing the scenario
        // named by filenName, launching, and only then fetching the service into asp.
        super.setUp();
        // The property is added before prepareLaunch and launchSimulation, so it is already in
        // place when the simulation starts.
        Resources.addProperty("GSDK.SHUTDOWN_VM_ON_EXIT", false);
        super.prepareLaunch(filenName);
        super.launchSimulation();
        // Every validate method dereferences asp. They can only run after this assignment; before
        // it they throw NullPointerException.
        asp = super.getAirspaceService();
    }

    /**
     *  To tidy up at the end of the test.
     *  @see test.mivitor.unit.helper.TestLauncher#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        // asp is cleared after the parent tear-down, so a validate call made after this point
        // fails with NullPointerException.
        asp = null;
    }
    
    // ------------ Name List Helper Classes -------------------------- //
    
    private class RouteNameList extends ArrayList {
        /**
         * Copies each description's name in list order and keeps duplicates. A description that is
         * not a RouteDescription makes the cast throw ClassCastException.
         */
        public RouteNameList(EntityDescriptionList routeListFromDatabase) {
            for (int i=0;i<routeListFromDatabase.getSize();i++) {
                RouteDescription description = 
                    (RouteDescription)routeListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if a route exists based on its name.
         * @param routeNames
         * @return true if valid route name exists false otherwise.
         */
        public boolean containsRoutes(String[] routeNames) {
            // This tests membership only, not order or count, and each call wraps this list in a
            // fresh verifier.
            return new ListOfNamesVerifier(this).contains(routeNames);
        }
    }
    
    private class RouteFixList extends ArrayList {
        public RouteFixList(RouteDescription description) {
            // The names come from the route's own fixes reference list through getEntityName(), so
            // they follow the route's fix order.
            EntityReferenceList route = description.fixes;
            for (int j=0;j<route.getCount();j++) {
                add(route.getEntityReference(j).getEntityName());
            }
        }
        /**
         * Check if a set of fixes exist based on names.
         * @param fixes
         * @return true if all fixes exist false otherwise.
         */
        public boolean containsFixes(String[] fixes) {
            return new ListOfNamesVerifier(this).contains(fixes);
        }
    }
    
    private class SectorNameList extends ArrayList {
        public SectorNameList(EntityDescriptionList sectorListFromDatabase) {
            for (int i=0;i<sectorListFromDatabase.getSize();i++) {
                SectorDescription description = 
                    (SectorDescription)sectorListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if a set of sectors exist based on names.
         * @param sectorNames
         * @return true if all sectors exist false otherwise.
         */
        public boolean containsSectors(String[] sectorNames) {
            return new ListOfNamesVerifier(this).contains(sectorNames);
        }
    }
    
    private class FixNameList extends ArrayList {
        public FixNameList(EntityDescriptionList fixListFromDatabase) {
            for (int i=0;i<fixListFromDatabase.getSize();i++) {
                FixDescription description = 
                    (FixDescription)fixListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        
        /**
         * Check if a set of fixes exist based on names.
         * @param fixNames
         * @return true if all fixes exist false otherwise.
         */
        public boolean containsFixes(String[] fixNames) {
            return new ListOfNamesVerifier(this).contains(fixNames);
        }
    }
    
    // Checks that every given name is present in the wrapped list.
    private class ListOfNamesVerifier {
        /**
         * This holds the caller's list by reference; the verifier keeps no names of its own.
         */
        private List list;
        
        public ListOfNamesVerifier(List list) {
            this.list = list;
        }
        public boolean contains(String[] names){
            // A null array counts as failure. An empty array leaves allThere true and the loop
            // never runs, so an empty expectation always passes.
            boolean allThere = names != null;
            for (int i=0;names != null && i<names.length;i++) {
                String name = names[i];
                // List.contains compares with equals, so string matches are exact and
                // case-sensitive. For example, list [A, B] with names [A, C] accepts A, then
                // returns false at C without looking further.
                allThere = allThere && list.contains(name);
                if (!allThere) return false;
            }
            return allThere;
        }
    }
    
    private class SIDNameList extends ArrayList {
        public SIDNameList(EntityDescriptionList sidListFromDatabase) {
            for (int i=0;i<sidListFromDatabase.getSize();i++) {
                SIDDescription description = (SIDDescription)sidListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if SIDs exists based on name
         * @param sidNames
         * @return true if all SIDs exist, false otherwise
         */
        public boolean containsSIDs(String[] sidNames) {
            return new ListOfNamesVerifier(this).contains(sidNames);
        }
    }
    
    private class SIDFixList extends ArrayList {
        public SIDFixList(SIDDescription description) {
            // SID fix names are read from the fixReference of each element in the sidElements
            // array, not from an EntityReferenceList as for routes.
            ArrivalDepartureSegmentFixDescription[] sid = description.sidElements;
            for (int j=0;j<sid.length;j++) {
                add(sid[j].fixReference.entityName);
            }
        }
        /**
         * Check if a set of fixes exist based on names.
         * @param fixes
         * @return true if all fixes exist false otherwise.
         */
        public boolean containsFixes(String[] fixes) {
            return new ListOfNamesVerifier(this).contains(fixes);
        }
    }
    
    private class STARNameList extends ArrayList {
        public STARNameList(EntityDescriptionList starListFromDatabase) {
            for (int i=0;i<starListFromDatabase.getSize();i++) {
                STARDescription description =
                    (STARDescription)starListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if STARs exists based on name
         * @param starNames
         * @return true if all STARs exist, false otherwise
         */
        public boolean containsSTARs(String[] starNames) {
            return new ListOfNamesVerifier(this).contains(starNames);
        }
    }
    
    private class STARFixList extends ArrayList {
        public STARFixList(STARDescription description) {
            // STAR fix names come from each starElements entry's fixReference, in array order,
            // just as for SIDs.
            ArrivalDepartureSegmentFixDescription[] star = description.starElements;
            for (int j=0;j<star.length;j++) {
                add(star[j].fixReference.entityName);
            }
        }
        /**
         * Check if a set of fixes exist based on names.
         * @param fixes
         * @return true if all fixes exist false otherwise.
         */
        public boolean containsFixes(String[] fixes) {
            return new ListOfNamesVerifier(this).contains(fixes);
        }
    }
    
    private class AirportNameList extends ArrayList {
        public AirportNameList(EntityDescriptionList airportListFromDatabase) {
            for (int i=0;i<airportListFromDatabase.getSize();i++) {
                AirportDescription description =
                    (AirportDescription)airportListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if Airports exists based on name
         * @param airportNames
         * @return true if all Airports exist, false otherwise
         */
        public boolean containsAirports(String[] airportNames) {
            return new ListOfNamesVerifier(this).contains(airportNames);
        }
    }
    
    private class AirportRunwayList extends ArrayList {
        public AirportRunwayList(AirportDescription description) {
            // The runway names are read from the entityName field of each reference in the
            // airport's runways list.
            EntityReferenceList ad = description.runways;
            for (int j=0;j<ad.getCount();j++) {
                add(ad.getEntityReference(j).entityName);
            }
        }
        /**
         * Check if a set of runways exist based on names.
         * @param runways
         * @return true if all runways exist false otherwise.
         */
        public boolean containsRunways(String[] runways) {
            return new ListOfNamesVerifier(this).contains(runways);
        }
    }
    
    private class UnitNameList extends ArrayList {
        public UnitNameList(EntityDescriptionList unitListFromDatabase) {
            for (int i=0;i<unitListFromDatabase.getSize();i++) {
                UnitDescription description = 
                    (UnitDescription)unitListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        /**
         * Check if units exists based on name
         * @param unitNames
         * @return true if all units exist, false otherwise
         */
        public boolean containsUnits(String[] unitNames) {
            return new ListOfNamesVerifier(this).contains(unitNames);
        }
    }
    
    private class UnitSectorList extends ArrayList {
        public UnitSectorList (UnitDescription description) {
            // The sector names come from the unit's sectors reference list, in list order.
            EntityReferenceList sd = description.sectors;
            for (int j=0;j<sd.getCount();j++) {
                add(sd.getEntityReference(j).entityName);
                
            }
        }
        
        /**
         * Returns true only when every given sector name is among the unit's referenced sectors; a
         * null array gives false.
         */
        public boolean containsSectors(String[] sectors) {
            return new ListOfNamesVerifier(this).contains(sectors);
        }
    }
    
    private class HoldNameList extends ArrayList {
        public HoldNameList(EntityDescriptionList holdListFromDatabase){
            for(int i=0; i<holdListFromDatabase.getSize(); i++){
                HoldDescription description =
                    (HoldDescription)holdListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        
        /**
         * Returns true only when all hold names are present; a null array gives false and an empty
         * array gives true.
         */
        public boolean containsHolds(String[] holdNames){
            return new ListOfNamesVerifier(this).contains(holdNames);
        }
    }

    private class AgreementNameList extends ArrayList {
        public AgreementNameList(EntityDescriptionList agreementListFromDatabase){
            for(int i=0;i<agreementListFromDatabase.getSize();i++){
                AgreementDescription description =
                    (AgreementDescription)agreementListFromDatabase.getDescription(i);
                add(description.getName());
            }
        }
        
        /**
         * Uses the same all-present rule for agreement names; a null array gives false.
         */
        public boolean containsAgreements(String[] agreementNames){
            return new ListOfNamesVerifier(this).contains(agreementNames);
        }
    }
    
    // ------------------ Maps for particular test -------------------- //
        
    /**
     * Map of routes vs. the expected fixes for the route
     */
    protected HashMap routeNamesVsExpected = new HashMap();
    
    /**
     * Map of SIDs vs. the expected fixes for the SID
     */
    protected HashMap sidNamesVsExpected = new HashMap();
    
    /**
     * Map of SID vs runway
     */
    protected HashMap runwayNamesVsExpected = new HashMap();
    
    /**
     * Map airports vs. list of runway references.
     */
    protected HashMap airportNamesVsExpected = new HashMap();
    
    /**
     * Map STAR vs. list of fixes
     */
    protected HashMap starNamesVsExpectedFixes = new HashMap();
    
    /**
     * Map the STAR vs. runway
     */
    protected HashMap starNamesVsExpectedRunway = new HashMap();
    
    /**
     * Maps a unit name to a String[] of sector names that the unit must reference; read by
     * validateUnitsInAirspace.
     */
    protected HashMap unitNamesVsExpected = new HashMap();
    
    /**
     * Maps a hold name to a single fix name held as a String, not an array. It is compared for
     * equality with the hold's fix reference.
     */
    protected HashMap HoldNamesVsExpectedFixes = new HashMap();
    
    /**
     * Maps an agreement name to a String that the string form of the agreement's first fix
     * reference must start with.
     */
    protected HashMap AgreementNamesVsExpectedFixes = new HashMap();
    
    // --------------------- Validation Methods ------------------------ //
    
    /**
     * Validates that ASP sectors exist 
     * 
     * @param expectedSectors a text array of expected sector names 
     * @param expectedNoSectors total number of testSectors expected present in the sector file
     */
    public void validateAirspaceServerRetrievesSectors(String[] expectedSectors,int expectedNoSectors){
        try {
                // The size is checked before the names, so a wrong total fails the test before any
                // name is looked up.
                EntityDescriptionList sectorList = asp.getSectors();
                assertEquals("Number of sectors in airspace",
                        expectedNoSectors,sectorList.getSize());
                SectorNameList sectorNames = new SectorNameList(sectorList);
                // Names are checked as a set, so expectedSectors may list fewer names than
                // expectedNoSectors and extra sectors go unchecked. A null array fails here.
                assertTrue("Test sectors are in airspace",
                        sectorNames.containsSectors(expectedSectors));
        } catch(RemoteException remE) {
                // Only RemoteException is caught here; assertion failures thrown inside the try
                // propagate unchanged.
                fail("Error getting sectors from airspace");
        }
    }
    
    /**
     * Validates that ASP has military sector 
     * Expected behaviour in ASP: only one military sector
     * @param expectedMilitarySector
     */
    public void validateAirspaceContainsMilitarySector(String expectedMilitarySector) {
        try {
            // The restricted-areas list is treated as the military sectors. It must hold exactly
            // one entry, and the name at index 0 must equal the argument.
            EntityDescriptionList militarySectorList = asp.getRestrictedAreas();
            assertEquals("Number of military sectors in airspace",1,militarySectorList.getSize());
            assertEquals("Check expected military sector is "+expectedMilitarySector+" is in airspace",
                    expectedMilitarySector,
                    militarySectorList.getDescription(0).getName());
        } catch (RemoteException remE) {
            fail("Error getting miltary sector from airspace");
        }
    }
    
    public void validateFixesExistInAirspace(String[] expectedFixes, int expectedNoFixes) {
        try  {
            // The same pattern as for sectors: the count must match exactly, then all expected fix
            // names must be present.
            EntityDescriptionList fixList = asp.getFixes();
            assertEquals("Number of fixes in airspace",
                    expectedNoFixes,fixList.getSize());
            FixNameList fixNames = new FixNameList(fixList);
            
            assertTrue("Test fixes are not in airspace",
                    fixNames.containsFixes(expectedFixes));
        } catch (RemoteException remE) {
            fail("Error getting fixes from airspace");
        }
    }
    
    public void validateRunwaysInAirspace(String[] expectedRunways, int expectedNoRunways) {
        // Runway names go into a plain local list instead of a helper class, so each missing
        // runway fails with a message that names it.
        List runways = new ArrayList();        
        try {
            EntityDescriptionList runwayList = asp.getRunways();
            int noOfRunways = runwayList.getSize();
            RunwayDescription rud = null;
            assertEquals("Number of runways in airspace",expectedNoRunways,noOfRunways);
            for(int i=0;i<noOfRunways;i++) {
                rud = (RunwayDescription)runwayList.getDescription(i);
                runways.add(rud.getName());
            }
            // expectedRunways must not be null because its length is read. An empty array passes
            // once the count matches.
            for(int k=0;k<expectedRunways.length;k++) {
                assertTrue("Check expected runway "+expectedRunways[k]+" is in airspace",
                        runways.contains(expectedRunways[k]));
            }
        } catch (RemoteException remE) {
            fail("Error getting runways from airspace");
        }
    }
    
    /**
     * Validates that expected SIDs exists in the airspace.
     * Checks the fixes and the referenced runway of each SID.
     */
    public void validateSIDsInAirspace(String[] expectedSIDs, int noOfExpectedSIDs) {
        try {
            EntityDescriptionList sidList = asp.getSIDs();
            int noOfSIDs = sidList.getSize();
            assertEquals("Number of SIDs in airspace",noOfExpectedSIDs,noOfSIDs);
            // Every SID in the airspace is checked, not only the expected ones. Expectations are
            // looked up by the SID's name, and a missing entry falls back to a weaker check.
            for (int i=0;i<noOfSIDs;i++) { 
                SIDDescription sid = (SIDDescription)sidList.getDescription(i);
                
                // Check that the correct fixes exists on the SID
                SIDFixList sidFixList = new SIDFixList(sid);
                // The expectation is a String[] of fix names, and the SID passes if all of them
                // appear among its segment fixes, in any order. For example, expected [X, Y]
                // against fixes [W, X, Y] passes.
                String[] expectedFixesForSID = (String[])sidNamesVsExpected.get(sid.getName());
                if (expectedFixesForSID!=null) {
                    assertTrue("SID "+sid.getName()+ " contains runway",sidFixList.containsFixes(expectedFixesForSID));
                } else {
                    // A SID with no map entry only has to have at least one segment fix.
                    assertFalse("SID "+sid.getName()+ " must contain at least one fix ",sidFixList.isEmpty());
                }
                
                // Check that the correct runway is reference from the SID
                String expectedRunwayForSID = (String)runwayNamesVsExpected.get(sid.getName());
                if(expectedRunwayForSID!=null) {
                    assertTrue("SID "+sid.getName()+ " contains runway",sid.runway.entityName.equals(expectedRunwayForSID));
                } else {
                    // Without an expectation, the SID only needs a non-null runway reference.
                    assertNotNull("SID "+sid.getName()+ " contains at least one runways ",sid.runway);
                }
            }
            // The name check runs after the per-SID loop, so a SID with wrong fixes or runway
            // fails the test before the expected names are checked.
            SIDNameList sidNames = new SIDNameList(sidList);
            assertTrue("SID are defined in airspace",sidNames.containsSIDs(expectedSIDs));
        } catch(RemoteException e) {
            fail("Error getting SIDs from airspace");
        }
    }
    
    /**
     * Validates that expected STARs exists in the airspace.
     * Checks the fixes and the referenced runway of each STAR.
     */
    public void validateSTARsInAirspace(String[] expectedSTARs, int noOfExpectedSTARs) {
        try {
            EntityDescriptionList starList = asp.getSTARs();
            int noOfSTARs = starList.getSize();
            assertEquals("Number of STARs in airspace",noOfExpectedSTARs,noOfSTARs);
            for (int i=0;i<noOfSTARs;i++) { 
                STARDescription star = (STARDescription)starList.getDescription(i);
                // Check that the correct fixes exists on the STAR
                
                STARFixList starFixList = new STARFixList(star);
                // STAR fixes and runway use two separate maps, starNamesVsExpectedFixes and
                // starNamesVsExpectedRunway, both keyed by the STAR's name.
                String[] expectedFixesForSTAR = (String[])starNamesVsExpectedFixes.get(star.getName());
                if (expectedFixesForSTAR!=null) {
                    assertTrue("STAR "+star.getName()+ " contains fixes ",starFixList.containsFixes(expectedFixesForSTAR));
                } else {
                    assertFalse("STAR "+star.getName()+ " must contain at least one fix ",starFixList.isEmpty());
                }
                
                // Check that the correct runway is reference from the STAR
                String expectedRunwayForSTAR = (String)starNamesVsExpectedRunway.get(star.getName());
                // The expected runway must equal the entityName of the STAR's runway reference
                // exactly; otherwise only a non-null reference is required.
                if(expectedRunwayForSTAR!=null) {
                    assertTrue("STAR "+star.getName()+ " contains runway",star.runway.entityName.equals(expectedRunwayForSTAR));
                } else {
                    assertNotNull("STAR "+star.getName()+ " contains at least one runway ",star.runway);
                }
            }
            // All expected STAR names must be present; STARs not listed are still checked by the
            // loop above.
            STARNameList starNames = new STARNameList(starList);
            assertTrue("STARs are defined in airspace",starNames.containsSTARs(expectedSTARs));
        } catch(RemoteException e) {
            fail("Error getting SIDs from airspace");
        }
    }
    
    public void validateRoutesInAirspace(String[] expectedRoutes, int expectedNoRoutes){
        try {
            EntityDescriptionList routeList = asp.getRoutes();
                        
            int noOfRoutes = routeList.getSize();
            RouteDescription rd = null;
            
            assertEquals("Number of routes in airspace",expectedNoRoutes,noOfRoutes);
            for (int i=0;i<noOfRoutes;i++) {
                rd = (RouteDescription)routeList.getDescription(i);
                RouteFixList route = new RouteFixList(rd);
                // The expected fixes for a route are a String[] and must all appear in the route's
                // fix references, in any order.
                String[] expectedFixesForRoute = (String[])routeNamesVsExpected.get(rd.getName());
                if (expectedFixesForRoute!=null) {
                    assertTrue("Route "+rd.getName()+ " should contain specified fixes ",
                            route.containsFixes(expectedFixesForRoute));
                } else {
                    // Unlike SIDs and STARs, this fallback reads the count of the description's
                    // fixes list directly instead of testing whether the built list is empty.
                    assertTrue("Route "+rd.getName()+ " must contain at least one fix ",
                            rd.fixes.getCount()>0);
                }
             }
            // The name list is rebuilt from the same fetched routeList, so no second remote call
            // is made.
            RouteNameList routeNames = new RouteNameList(routeList);
            assertTrue("Check routes are defined in airspace",
                    routeNames.containsRoutes(expectedRoutes));
        } catch (RemoteException remE) {
            fail("Error getting routes from airspace");
        }
    }
    
    /**
     * Validate that units exist in airspace based on expected units
     * @param expectedUnits
     * @param expectedNoUnits
     */
    public void validateUnitsInAirspace(String[] expectedUnits,int expectedNoUnits) {
        try {
            EntityDescriptionList unitList = asp.getUnits();            
            int noOfUnits = unitList.getSize();
            UnitDescription ud = null;
            
            assertEquals("Number of units in airspace",expectedNoUnits,noOfUnits);
            for (int i=0;i<noOfUnits;i++) {
                ud = (UnitDescription)unitList.getDescription(i);
                UnitSectorList unit = new UnitSectorList(ud);
                // The map value is a String[] of sector names. When it is present, each name must
                // be among the unit's referenced sectors.
                String[] expectedFSectorsForUnit = (String[])unitNamesVsExpected.get(ud.getName());
                if(expectedFSectorsForUnit!=null){
                    assertTrue(unit.containsSectors(expectedFSectorsForUnit));
                }else {
                    // A unit with no map entry only needs at least one sector reference.
                    assertTrue("Unit "+ud.getName()+ " must contain at least one sector ",
                            ud.sectors.getCount()>0);
                }
            }
            UnitNameList unitNames = new UnitNameList(unitList);
            assertTrue("Check units are defined in airspace",
                    unitNames.containsUnits(expectedUnits));
        } catch (RemoteException remE) {
            fail("Error getting units from airspace");
        }
    }
    
    /**
     * Validate airports and runways exist in the airspace
     * @param expectedAirports
     * @param expectedNoAirports
     */
    public void validateAirportsInAirspace(String[] expectedAirports,int expectedNoAirports) {
        try {
            EntityDescriptionList airportList = asp.getAirports();
            int noOfAirports = airportList.getSize();
            AirportDescription ad = null;
            assertEquals("Number of airports in airspace",expectedNoAirports,noOfAirports);
            for (int i=0; i<noOfAirports;i++) {
                ad = (AirportDescription)airportList.getDescription(i);
                AirportRunwayList airport = new AirportRunwayList(ad);
                String[] expectedRunwaysForAirport = (String[])airportNamesVsExpected.get(ad.getName());
                // An airport with no map entry gets no runway check at all, not even a non-empty
                // one.
                if(expectedRunwaysForAirport!=null){
                    assertTrue("Airport "+ad.getName()+ " should contains expected runways ",
                            airport.containsRunways(expectedRunwaysForAirport));
                }
            }
            // All expected airport names must appear among the fetched airports after the runway
            // checks pass.
            AirportNameList airportNames = new AirportNameList(airportList);
            assertTrue("Check airports are defined in airspace ",
                    airportNames.containsAirports(expectedAirports));
        } catch (RemoteException remE) {
            fail("Error getting airports from airspace");
        }
    }
    
    /**
     * Validate Holds exist in the airspace
     * @param expectedHolds
     * @param expectedNoHolds
     */
    public void validateHoldsInAirspace(String[] expectedHolds, int expectedNoHolds) {
        try {
            EntityDescriptionList holdList = asp.getHolds();
            int noOfHolds = holdList.getSize();
            
            assertEquals("Number of Holds in airspace",expectedNoHolds,noOfHolds);
            for (int i=0; i<noOfHolds; i++){
                HoldDescription hold = (HoldDescription)holdList.getDescription(i);
                //Check that the correct fixes exists in Hold
                String expectedFixesForHold = (String)HoldNamesVsExpectedFixes.get(hold.getName());
                if (expectedFixesForHold!=null){
                    assertTrue("Hold "+hold.getName()+ " contains fix",
                           hold.fix.entityName.equals(expectedFixesForHold));
                }else{
                    // Without an expectation, only a non-null fix reference is required.
                    assertNotNull("Hold "+hold.getName()+ " contains at least one fix ",
                            hold.fix);
                }
            }
            HoldNameList holdNames = new HoldNameList(holdList);
            assertTrue("Holds are defined in airspace",
                    holdNames.containsHolds(expectedHolds));
        } catch (RemoteException remE) {
            fail("Error getting Holds from airspace");
        }
    }

    /**
     * Validate Agreements exist in the airspace
     * @param expectedAgreements
     * @param expectedNoAgreements
     */
    public void validateAgreementsInAirspace(String[] expectedAgreements, int expectedNoAgreements) {
        try {
            EntityDescriptionList agreementList = asp.getAgreements();
            int noOfAgreements = agreementList.getSize();
            
            assertEquals("Number of Agreements in airspace",expectedNoAgreements,noOfAgreements);
            for (int i=0; i<noOfAgreements; i++){
                AgreementDescription ad = (AgreementDescription)agreementList.getDescription(i);
                // The value is a single String, cast from the map entry; any other value type
                // makes the cast throw ClassCastException.
                String expectedFixesForAgreement = (String)AgreementNamesVsExpectedFixes.get(ad.getName());
                if (expectedFixesForAgreement!=null){
                    // This is a prefix match on the string form of the first fix reference only.
                    // For example, an expected value of AB passes a first reference that renders
                    // as ABX, and later references are ignored.
                    assertTrue("Agreement "+ ad.getName()+ " should contain fixes ",
                            ad.fixReferences.get(0).toString().startsWith(expectedFixesForAgreement));
                }else{
                    // An agreement with no map entry only needs a non-empty fixReferences
                    // collection.
                    assertFalse("Agreement "+ad.getName()+ " must contain at least one fix ",
                            ad.fixReferences.isEmpty());
                }
            }
            AgreementNameList agreementNames = new AgreementNameList(agreementList);
            assertTrue("Agreement are defined in airspace",
                    agreementNames.containsAgreements(expectedAgreements));
        } catch (RemoteException remE) {
            fail("Error getting Agreements from airspace");
        }
    }
    
    public void validateLOAsExistInAirspace(String[] expectedLOAs, int expectedNoLOAs){
        // LOA names are collected into a local list, as for runways, so each missing LOA fails
        // with its own message.
        List loas = new ArrayList();        
        try {
            EntityDescriptionList loaList = asp.getLOAs();
            int noOfLOAs = loaList.getSize();
            LOADescription ld = null;
            assertEquals("Number of LOAs in airspace",expectedNoLOAs,noOfLOAs);
            for(int i=0;i<noOfLOAs;i++) {
                ld = (LOADescription)loaList.getDescription(i);
                loas.add(ld.getName());
            }
            // expectedLOAs must not be null because its length is read. An empty array passes once
            // the count matches.
            for(int k=0;k<expectedLOAs.length;k++) {
                assertTrue("Check expected  "+expectedLOAs[k]+" is in airspace",
                        loas.contains(expectedLOAs[k]));
            }
        } catch (RemoteException remE) {
            fail("Error getting LOAs from airspace");
        }
    }
}
