package atc.fm.server;

import atc.coordination.server.agreements.RouteBasedAgreementList;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.LOAFilter;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.utilities.FlightLevels;

import gsdk.entity.EntityManager;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point3D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Volume;
import gsdk.resources.Resources;
import gsdk.trajectory.AbeamPosition;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * For a given {@link atc.fm.entity.Flight}, builds the list of
 * {@link atc.fm.entity.crossing.SectorCrossing} points by looking at the
 * sectors that are crossed along its trajectory, and from it the list of
 * {@link atc.fm.entity.crossing.UnitCrossing} points. Each crossing holds
 * the position and time at which the flight enters or exits a sector, the
 * kind of crossing, the LOA and the COP level.
 */

public class TrajectoryProcessorImpl implements TrajectoryProcessor {
    /**
     * Fixed per instance from FMDefaults.XFL_MODEL_TYPE. Any value other than "TOCBOD" selects
     * EDEP.
     */
    private int xflModelType = getXflModel();

    private boolean useLoaLevels = FMDefaults.USE_LOA_LEVELS_IF_AVAILABLE;

    private RouteBasedAgreementList routeBasedAgreementList
    = new RouteBasedAgreementList();

    private static final int EDEP_XFL = 0;
    private static final int TOCBOD_XFL = 1;

    /**
     * Static, so every instance shares one candidate list. locateLoa clears and refills it on each
     * call, so its contents hold only until the next call on any instance.
     */
    private static LoaCandidateFilter loaCandidates
    = new LoaCandidateFilter();

    /**
     * The tolerance passed to equals4D when grouping crossings in extractSectorCrossings.
     */
    private static final double TOLERANCE = 1.0E-06;

    /**
     * Compares the time of two sector crossings.
     */
    private class CompareCrossing
    implements Comparator
    {
        /**
         * Orders by time only, and equal times compare as 0. Collections.sort is stable, so tied
         * crossings keep the order in which they were found.
         */
        public int compare(Object a, Object b)
        {
            SectorCrossing sectorPointA = (SectorCrossing)a;
            SectorCrossing sectorPointB = (SectorCrossing)b;
            if(sectorPointA.getCrossPoint().t < sectorPointB.getCrossPoint().t)
            {
                return -1;
            }
            if(sectorPointA.getCrossPoint().t > sectorPointB.getCrossPoint().t)
            {
                return 1;
            }
            return 0;
        }
    }


    // inherited
    public SectorCrossingList createSectorCrossingList
    (Flight flight, Trajectory trajectory, EntityManager sectors)
    {
        //ArrayList of Sector Crossing
        List crossings = new ArrayList();

        //Creation of the first SectorCrossing
        Waypoint startWayP = trajectory.getFirstWaypoint();
        Position startPoint = startWayP.getPosition();
        double distance = startPoint.s;
        Sector firstSector = getSector(startWayP.getPosition(), sectors);
        // The start crossing has no from-sector, and firstSector is null when the first waypoint
        // lies in no sector. Its route distance is the first waypoint's s.
        SectorCrossing startCrossing
            = new SectorCrossing(null, firstSector, null,
                                 -675, startPoint, distance);
        crossings.add(startCrossing);


        //creation of the last SectorCrossing
        Waypoint finalWayP = trajectory.getFinalWaypoint();

        //Calculation of all the others sector crossings
        Waypoint wayP;
        Waypoint prevWayP = startWayP;
        Position endPoint;

        // Each pass tests the leg from prevWayP to wayP against every volume of every sector. A
        // point shared by several volumes or sectors is therefore recorded once per volume, and
        // extractSectorCrossings merges these.
        for (wayP = startWayP.next(); wayP != null; wayP = wayP.next())
        {
            //We take the new waypoint
            endPoint = wayP.getPosition();

            //we calculate the line between the two start and end point
            LineSegment line
                = new LineSegment(startPoint, endPoint,
                                  startPoint.z, endPoint.z);

            //We run through the list of the sectors
            for (int s = 0; s < sectors.getEntityCount(); s++)
            {
                Sector sector = (Sector)sectors.getEntity(s);
                Volume[] sectorVolumes = sector.getVolumes();
                for (int v = 0; v < sectorVolumes.length; v++)
                {
                    Volume volume = sectorVolumes[v];

                    //List of all the intersection point
                    List intersections
                        = line.getIntersectionPoints
                            (volume, prevWayP.getT(), prevWayP.getV());
                    // Intersection times are derived from the leg start waypoint's time and speed
                    // passed above.
                    if (intersections != null
                        && !(intersections.isEmpty()))
                    {
                        //we run through the list to record each intersection
                        for (int i = 0; i < intersections.size(); i++)
	                {
                            Position intersectionPoint
	                        = (Position)intersections.get(i);
                            //We calculate the distance between the entry
                            // point and the intersection point
                            double dx = intersectionPoint.x - startPoint.x;
                            double dy = intersectionPoint.y - startPoint.y;
                            // The route distance is the leg start's s plus the straight 2D
                            // distance from the leg start. For example, s = 100 with the point 3
                            // east and 4 north gives 105.
                            distance
	                        = startPoint.s + Math.sqrt(dx * dx + dy * dy);
	                    
                            //We create the SectorCrossing
                            SectorCrossing crossing
	                        = new SectorCrossing
                                    (null, sector, null,
                                     -675, intersectionPoint,
                                     distance);

                            //Type of the crossing from the climb rate:
                            //level, climbing or descending
                            if (intersectionPoint.cr == 0.0d)
	                    {
                                crossing.setType(0);
                            }
                            else
	                    {
                                if (intersectionPoint.cr > 0.0d)
	                        {
                                    crossing.setType
                                        (1);
                                }
                                else
	                        {
                                    crossing.setType
	                                (2);
                                }
	                    }
                            //On lui associe le waypoint après lequel
                            // il passe.

                            crossing.setWaypoint(prevWayP);
                            
                            crossings.add(crossing);
                        } //end of the intersection list loop
                    } //end of test intersections no null and not empty
                } //end of sector's volume loop
            } //end of sectors loop

            //We change the start and end point
            startPoint = endPoint;
            prevWayP = wayP;
        }

        Position finalPoint = finalWayP.getPosition();
        SectorCrossing finalCrossing;
        // Read before the sort, so this is the crossing appended last. That is the final
        // intersection on the last leg that had any, in sector and volume order, or the start
        // crossing when there were none. It need not be the latest in time, and its to-sector
        // becomes the from-sector of any end crossing added below.
        finalCrossing = (SectorCrossing)crossings.get(crossings.size() - 1);

        //We sort the sector list
        Collections.sort(crossings, new CompareCrossing());

        // Add a crossing at the end of the trajectory when the last
        // recorded crossing is not already there.
        if(!finalPoint.equals3D(finalCrossing.getCrossPoint()))
        {
            Sector finalSector = finalCrossing.getToSector();
            finalCrossing
                = new SectorCrossing
                    (finalSector, null, null,
                     -675, finalPoint, finalPoint.s);
            crossings.add(finalCrossing);
        }

        EntityManager fixManager
            = flight.getController().getEntityManager("FIX");
        Fix finalCOP
            = (Fix)flight.getController()
            .resolve(fixManager, finalWayP.getName());

        SectorCrossingList retVal
            = extractSectorCrossings(flight, crossings,
                                     trajectory, finalCOP, sectors);
        return retVal;
    }

    public UnitCrossingList createUnitCrossingList
    (Flight flight, Trajectory trajectory, SectorCrossingList crossings,
     EntityManager units)
    {
        UnitCrossingList unitCrossings = new UnitCrossingList();

        Unit fromUnit = null;
        Unit toUnit = null;
        UnitCrossing unitCrossing = null;

        Fix prevCOP = null;

        // Every crossing except the last is tried as a unit entry. The last one becomes the exit
        // crossing below.
        for(int s = 0; s < crossings.getSize()-1; s++)
        {
            SectorCrossing crossing
                = (SectorCrossing)crossings.getCrossingPoint(s);

            Sector toSector = crossing.getToSector();
            Unit unit = Unit.getUnit(toSector, units);
            if(unit != null)
            {
                // Units are compared by name, so another Unit object with the same name does not
                // start a new crossing. When canEnter refuses, toUnit stays unchanged, so later
                // sectors of that unit are tried again.
                if((toUnit == null || !(unit.getName().equals(toUnit.getName())))
                   && routeBasedAgreementList.canEnter(flight, unit))
                {
                    // Create the unit crossing
                    fromUnit = toUnit;
                    toUnit = unit;
                    UnitCrossing unitCross
                        = new UnitCrossing
                            (fromUnit, toUnit, crossing.getLOA(),
                             crossing.getCOPLevel(),
                             crossing.getCrossPoint(),
                             crossing.getRouteDistance());
                    if(crossing.getLOA() != null && crossing.getLOA().isLevelConstrained())
                    {
                        unitCross.setCopLevelConstrained(true);
                    }

                    // The same COP on entry and exit is reported as a warning
                    if(prevCOP != null && prevCOP == unitCross.getCOP())
                    {
                    Reporter.Warning
                    ("Duplicated COP " + prevCOP.getName()
                         + " for flight " + flight.getCallsign()
                         + " on entry and exit of unit " + unit.getName());
                    }
                
                    unitCross.setWaypoint(crossing.getWaypoint());
                    unitCross.setCOP(crossing.getCOP());
                    unitCross.setCopName(crossing.getCopName());
                    unitCross.setType(crossing.getType());
                    unitCrossings.add(unitCross);
                    prevCOP = unitCross.getCOP();
                }
            }
            else
            {
                // A sector without a unit is reported and skipped, and fromUnit and toUnit are
                // left as they were.
                Reporter.Error
                (flight.getCallsign()
                 + " cannot find parent Unit for sector " + toSector);
            }
        }
        if(crossings.getSize() > 0)
        {
            // The exit crossing leaves the last unit entered. toUnit is null here if no unit was
            // entered.
            SectorCrossing crossing
                = (SectorCrossing)crossings.getCrossingPoint(crossings.getSize()-1);
            unitCrossing
                = new UnitCrossing
                    (toUnit, null, crossing.getLOA(), crossing.getCOPLevel(),
                     crossing.getCrossPoint(), crossing.getRouteDistance());
            unitCrossing.setWaypoint(crossing.getWaypoint());
            unitCrossing.setCOP(crossing.getCOP());
            unitCrossings.add(unitCrossing);

            // Insert a waypoint into the trajectory at each sector
            // crossing point, marking the region entered there
            int c;
            // This changes the trajectory passed in. The first waypoint is marked with the first
            // crossing's to-sector. Every later sector crossing that has a waypoint gets a new
            // waypoint inserted after it, marked with the sector entered there.
            Waypoint wayP = trajectory.getFirstWaypoint();
            crossing
                = (SectorCrossing)crossings.getCrossingPoint(0);
            wayP.setRegionEntry(crossing.getToSector());
            for (c = 1; c < crossings.getSize(); c++)
            {
                crossing = (SectorCrossing)crossings.getCrossingPoint(c);
                wayP = crossing.getWaypoint();
                if(wayP != null)
                {
                    Waypoint crossWayP
                        = trajectory.insertWaypointAfter
                            (wayP, crossing.getCrossPoint());
                    crossWayP.setRegionEntry(crossing.getToSector());
                }
            }

            // From here on, only messages are reported and no unit crossing is changed. A null
            // entry COP is not reported for the first unit, and a null exit COP is not reported
            // for the final exit.
            UnitCrossing lastCrossing
                = (UnitCrossing)unitCrossings.getCrossingPoint(0);
            Fix lastCOP = lastCrossing.getCOP();
            Reporter.Debug
                ("Unit crossing @ " + lastCrossing);
            for (c = 1; c < unitCrossings.getSize(); c++)
            {
                UnitCrossing crossPoint
                    = (UnitCrossing)unitCrossings.getCrossingPoint(c);
                Fix thisCOP = crossPoint.getCOP();

                {
                    if (lastCOP == null && c > 1)
                    {
                        Reporter.Message
                            ("Crossing for flight "
                             + flight.getCallsign()
                             + " in unit "
                             + lastCrossing.getToUnit().getName()
                             + " has null entry COP");
                    }

                    if (thisCOP == null
                        && c < unitCrossings.getSize()-1)
                    {
                        Reporter.Message
                            ("Crossing for flight "
                             + flight.getCallsign()                        
                             + " in unit "
                             + lastCrossing.getToUnit().getName()
                             + " has null exit COP");
                    }

                    if (lastCOP != null && thisCOP == lastCOP)
                    {
                        Reporter.Warning
                            ("Crossing for flight "
                             + flight.getCallsign()
                             + " in unit "
                             + lastCrossing.getToUnit().getName()
                             + " has same COP " + lastCOP.getName()
                             + " for entry and exit");
                    }
                }
                Reporter.Debug
                ("Unit crossing @ " + crossPoint);
                lastCOP = thisCOP;
                lastCrossing = crossPoint;
            }

            // When present, the unit crossings of the "GROUND" system flight plan pass their
            // constrained COP settings into the new list.
            SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
            if(sfpl != null)
            {
                UnitCrossingList originalUnitCrossings
                    = sfpl.getUnitCrossingList();
                if(originalUnitCrossings != null)
                {
                    mergeActivatedUnits(originalUnitCrossings, unitCrossings);
                }
            }
        }
        
        return unitCrossings;
    }

    /**
     * This method locate the sector which contains the point in space defined
     * by the given {@code coord} point.
     *
     * @param         coord   the point to locate.
     * @param         sectors the sectors to search
     * @return     the containing Sector, or null if there is none
     */
    public Sector getSector(Point3D coord, EntityManager sectors)
    {
        // The first sector in manager order that contains the point wins, so where sectors
        // overlap, their order decides.
        for (int s = 0; s < sectors.getEntityCount(); s++)
        {
            Sector sector = (Sector)sectors.getEntity(s);
            if (sector.contains(coord.x, coord.y, coord.z))
            {
                return sector;
            }
        }
        return null;
    }

    /**
     * Read once when the class loads, with a default of 2500. It is compared with differences of
     * trajectory z values.
     */
    private static final double CROSSING_ALTITUDE_TOLERANCE
    = Resources.getInteger("FM", "XFL_MODEL.TOCBOD.TOLERANCE", 2500);

    /**
     * This method creates a list of SectorCrossing holding only the
     * crossing points where the flight enters or exits a sector, with
     * their LOA and COP level.
     *
     * @param     crossings   the raw sector crossings, sorted by time.
     * @param     trajectory  the flight trajectory
     * @param     sectors     the sectors
     * @return    the list of sector crossings
     */
    private SectorCrossingList extractSectorCrossings
    (Flight flight, final List crossings, Trajectory trajectory,
     final Fix lastFix, EntityManager sectors)
    {
        // Combine adjacent crossings which have approximately the
        // same positon and time.
        List groups = new ArrayList();
        {
            List group = null;
            Point4D prevPos = null;
            for (int c = 0; c < crossings.size(); c++)
            {
                SectorCrossing sc = (SectorCrossing) crossings.get(c);
                Point4D crossPos = sc.getCrossPoint();
                // Each crossing is compared with the one just before it, not with the first of its
                // group. A chain of crossings, each within TOLERANCE of the next, therefore forms
                // one group even when its ends differ by more.
                if (group == null || !crossPos.equals4D(prevPos, TOLERANCE))
                {
                    group = new ArrayList();
                    groups.add(group);
                }
                group.add(sc);
                prevPos = crossPos;
            }
        }

        // For each pair of consecutive groups, locate the position
        // midway between them and determine which sector the flight
        // is in there.
        List sectorList = new ArrayList();
        // groups is never empty here, because createSectorCrossingList always adds the start
        // crossing.
        List group = (List) groups.get(0);
        SectorCrossing entryCrossing = (SectorCrossing) group.get(0);
        Point4D entry = entryCrossing.getCrossPoint();

        // sectorList[g] is the sector occupied between group g and group g+1, so it has one entry
        // fewer than groups. It is taken from the trajectory position at the midpoint time, not
        // from the sectors recorded on the raw crossings.
        for (int g = 1; g < groups.size(); g++)
        {
            group = (List) groups.get(g);
            SectorCrossing exitCrossing = (SectorCrossing) group.get(0);
            Point4D exit = exitCrossing.getCrossPoint();
            Position mid = trajectory.getPosition((entry.t + exit.t)/2);
            Sector sector = getSector(mid, sectors);
            sectorList.add(sector);
            entry = exit;
        }

        // Create a sector crossing list with one crossing point
        // for each group where adjacent sectors are different
        SectorCrossingList scl = new SectorCrossingList();
        Sector from = null;
        Sector to = null;
        // A crossing is emitted only where the occupied sector changes, compared by reference.
        // Example: groups A, B, C, D with midpoint sectors S1, S1, S2 give A (null to S1), C (S1
        // to S2) and D (S2 to null), and B is dropped. If the first midpoint sector is null, no
        // crossing is emitted at A.
        for (int g = 0; g < groups.size(); g++)
        {
            boolean last = g == groups.size() - 1;
            group = (List) groups.get(g);
            entryCrossing = (SectorCrossing) group.get(0);
            entry = entryCrossing.getCrossPoint();

            to = last ? null : (Sector) sectorList.get(g);
            if (from != to)
            {
                LOA loa = null;
                int level = 0;
                SectorCrossing sc
                    = new SectorCrossing
                        (from, to, loa, level, entry,
                         entryCrossing.getRouteDistance());
                sc.setWaypoint(entryCrossing.getWaypoint());
                // Only crossings between two sectors get an LOA and a COP level. Entry into and
                // exit from the sectors keep a null LOA and level 0.
                boolean isRealCrossing = from != null && to != null;

                if (isRealCrossing)
                {
                    loa = locateLoa(flight, from, to, trajectory, sc.getCrossPoint());
                    sc.setLOA(loa);

                    if(loa == null)
                    {
                        setCopNameFromRoute(flight, trajectory, sc);
                    }

                    // The fix passed is the LOA's COP only, so a COP set from the route by
                    // setCopNameFromRoute is not used for the level. lastLevel is the level the
                    // crossing was built with.
                    level = getCOPLevel(flight, sc,
                                        loa == null ? null : loa.getCopFix(),
                                        trajectory, sc.getCOPLevel());

                    sc.setCOPLevel(level);
                }
                sc.setType(entryCrossing.getType());
                scl.add(sc);
            }
            from = to;
        }

        return scl;
    }

    /**
     * This method checks each LOA defined between {@code fromSector} and
     * {@code toSector} and returns the first one whose COP is on the route
     * or which has no COP; otherwise the one whose COP lies closest to the
     * route, within the border threshold.
     *
     * @param     flight      the flight.
     * @param     fromSector  the sector being left.
     * @param     toSector    the sector being entered.
     * @return    LOA
     */
    public LOA locateLoa
        (Flight flight, Sector fromSector, Sector toSector, Trajectory trajectory, Point4D entryPoint)
    {

        Airport origin = flight.getOrigin();
        Airport destination = flight.getDestination();

        loaCandidates.candidates.clear();
        LOA bestLoa = null;
        double bestRange = 0.0d;

        // An unknown origin or destination is passed as "*".
        String originName = origin != null ? origin.getName() : "*";
        String destinationName = destination != null ? destination.getName() : "*";

        toSector.getEntryLoa
            (originName, destinationName, fromSector, toSector, loaCandidates);

        double wptRange = 0.0d;

        for (int i = 0; i < loaCandidates.candidates.size(); i++)
            {
            LOA loa = (LOA) loaCandidates.candidates.get(i);

            final Fix copFix = loa.getCopFix();
            // A candidate whose COP is missing, or is the name of a route waypoint, is returned at
            // once, so candidate order decides between such LOAs. Otherwise the candidate whose
            // COP lies nearest the route point abeam the entry point, under COP_BORDER_THRESHOLD,
            // is kept. On equal range the earlier candidate stays.
            if (copFix == null || trajectory.getWaypoint(copFix.getName()) != null)
            {
                return loa; // Valid COP is defined, or no COP
            }
            // Flight route does not contain a waypoint with this COP;
            // use the range between the COP and the route position
            // abeam the entry point
            else
            {
                AbeamPosition borderPosition
                    = trajectory.getAbeamRoutePosition(entryPoint);
                if (borderPosition != null)
                {
                    wptRange = borderPosition.trajectoryPosition
                        .getRange(copFix.getPosition());
                    if (wptRange < COP_BORDER_THRESHOLD)
                    {
                        // Check if closer than optimum
                        if (bestLoa == null || wptRange < bestRange)
                        {
                            bestLoa = loa;
                            bestRange = wptRange;
                        }
                    }
                }
            }
            }

        return bestLoa;
    }

    private static final double COP_BORDER_THRESHOLD
    = FMDefaults.COP_BORDER_THRESHOLD;

    private static final String COP_ANONYMOUS_NAME
    = FMDefaults.COP_ANONYMOUS_NAME;

    public void setCopNameFromRoute
    (Flight flight, Trajectory trajectory, SectorCrossing sc)
    {
        // Take the nearest beacon constraint before, or else after, the
        // crossing as the COP when it is within the border threshold;
        // otherwise use an anonymous COP name
        Waypoint initialWpt = trajectory.getWaypointBefore(sc.getCrossPoint().t + 1);
        Waypoint cstrWptBefore = initialWpt;

        while(cstrWptBefore != null
              && !(cstrWptBefore.isConstraint() && cstrWptBefore.getConstraint().isBeacon()))
        {
            cstrWptBefore = cstrWptBefore.prevConstraint();
        }

        if(cstrWptBefore != null
           && cstrWptBefore.getConstraint().getRange2D(sc.getCrossPoint()) < COP_BORDER_THRESHOLD)
        {
            final EntityManager fixEntities = flight.getComponentContext().database.getEntityManager("FIX");
            final Fix copFix = (Fix) fixEntities.getEntity(cstrWptBefore.getName());

            // The COP name is taken from the waypoint whatever the fix lookup returns.
            sc.setCOP(copFix);
            sc.setCopName(cstrWptBefore.getName());
        }
        else
        {
            // The forward search starts from the same waypoint. If that waypoint is itself a
            // beacon constraint that is too far away, it is found again and the anonymous name is
            // used.
            Waypoint cstrWptAfter = initialWpt;

            while(cstrWptAfter != null
                  && !(cstrWptAfter.isConstraint()
                       && cstrWptAfter.getConstraint().isBeacon()))
            {
                cstrWptAfter = cstrWptAfter.nextConstraint();
            }
            if(cstrWptAfter != null
               && cstrWptAfter.getConstraint().getRange2D(sc.getCrossPoint()) < COP_BORDER_THRESHOLD)
            {
                final EntityManager fixEntities = flight.getComponentContext().database.getEntityManager("FIX");
                final Fix copFix = (Fix) fixEntities.getEntity(cstrWptAfter.getName());

                sc.setCOP(copFix);
                sc.setCopName(cstrWptAfter.getName());
            }
            else
            {
                sc.setCopName(COP_ANONYMOUS_NAME);
            }
        }

    }

    // Merge activated units from the original unit crossing
    // list into the new version
    private void mergeActivatedUnits(final UnitCrossingList originalUnitCrossings, final UnitCrossingList unitCrossings)
    {
        if(originalUnitCrossings == null || unitCrossings == null)
        {
            return;
        }
        // Merging starts at the second crossing, so the first unit crossing is never overwritten.
        UnitCrossing newCrossing
        = unitCrossings.getSize() > 1 ? (UnitCrossing)unitCrossings.getCrossingPoint(1) : null;

        UnitCrossing oldCrossing = null;
    // The old and new lists are walked in step while their units match. On a mismatch, the old
    // list is searched again from its start.
    while(newCrossing != null)
    {
        // As unit name may change, cannot assume newCrossing- and old-
        // crossing will have same index based on simple counting
        if(oldCrossing == null || !oldCrossing.unitsMatch(newCrossing))
        {
        oldCrossing = synchroniseToCrossing(originalUnitCrossings, newCrossing);
        }

                // Only where the old crossing was COP-level constrained are its level, active flag
                // and constrained flag copied. Other crossings keep the values just computed.
                if (oldCrossing != null && oldCrossing.isCopLevelConstrained())
                {
                    newCrossing.setCOPLevel(oldCrossing.getCOPLevel());
                    newCrossing.setActive(oldCrossing.isActive());
                    newCrossing.setCopLevelConstrained(oldCrossing.isCopLevelConstrained());
                }
        newCrossing = (UnitCrossing) newCrossing.next();

        if(oldCrossing != null)
        {
            oldCrossing = (UnitCrossing) oldCrossing.next();
        }
    }
    }

        private UnitCrossing synchroniseToCrossing(final UnitCrossingList originalUnitCrossings,
            final UnitCrossing testCrossing)
    {
            if(testCrossing == null || originalUnitCrossings == null
                    || originalUnitCrossings.getSize() == 0 || testCrossing.getToUnit() == null)
            {
                return null;
            }
            UnitCrossing oldCrossing
            = (UnitCrossing) originalUnitCrossings.getCrossingPoint(0);
        // This is a linear search from the first old crossing. It returns null when no unit
        // matches, or when the test crossing has no to-unit, as with the final exit.
        while(oldCrossing != null && !oldCrossing.unitsMatch(testCrossing))
        {
           oldCrossing = (UnitCrossing) oldCrossing.next();
        }
        return oldCrossing;

    }

    public int getCOPLevel
        (Flight flight, SectorCrossing crossing, Fix fix,
         Trajectory trajectory, int lastLevel)
    {
        // When enabled and present, LOA green levels take priority over the XFL model.
        if (useLoaLevels && crossing.getLOA() != null && crossing.getLOA().getGreenLevels() != null)
        {
            return getCOPLevelLOA(flight, crossing);
        }

        switch (xflModelType)
        {
            case EDEP_XFL:
                return getCOPLeveleDEP(flight, crossing, fix, trajectory, lastLevel);
            case TOCBOD_XFL:
                return getCOPLevelTOCBOD(flight, crossing, fix, trajectory, lastLevel);
        }
        return -675;
    }

    /**
     * This method computes the COP level from the altitude constraint at
     * the COP when there is one, and otherwise from the target level of
     * the climb or descent at the crossing point.
     *
     * @param     flt         the current flight in question
     * @param     xsc         the sector crossing in question
     * @return    the COP level
     */
    public int getCOPLevelTOCBOD(Flight flt, SectorCrossing xsc, Fix copFix,
					       Trajectory trajectory, int lastLevel)
    {
        int copLevel = -675;

        Waypoint pcop = getCOPWaypoint(trajectory, copFix);
        if(pcop != null && pcop.isAltitudeConstraint())
            {
            copLevel = FlightLevels.toFlightLevel(pcop.getConstraint().getAltitudeConstraint());
        }
        else
        {
            copLevel = getTargetLevel(trajectory, xsc);
        }

        return copLevel;
    }

    public int getCOPLevelLOA(Flight flt, SectorCrossing xsc)
    {
        // Picks the green level nearest the crossing's flight level, and ties keep the earlier
        // entry. Example: a crossing at 347 with green levels 330, 350 and 370 gives diffs 17, 3
        // and 23, and returns 350.
        final int crossingLevel = FlightLevels.toFlightLevel(xsc.getCrossPoint().z);

        int closestLevel = crossingLevel;
        int closestDiff = Integer.MAX_VALUE;
        // Always use LOA levels if available.

        final int[] greenLevels = xsc.getLOA() != null ? xsc.getLOA().getGreenLevels() : null;

        if (greenLevels != null)
        {
            for (int i = 0; i < greenLevels.length; i++)
            {
                final int diff = Math.abs(greenLevels[i] - crossingLevel);
                if (closestLevel == 0 || diff < closestDiff)
                {
                    closestLevel = greenLevels[i];
                    closestDiff = diff;
                }
            }
            return closestLevel;
        }
        return closestLevel;
    }

    private int getCOPLeveleDEP(Flight flt, SectorCrossing xsc, Fix copFix,
					      Trajectory trajectory, int lastLevel)
    {
        int       copLevel  = lastLevel;

        // Climbing and descending crossings return in this block. The level comes from the next
        // altitude constraint after the crossing's waypoint, or else from the next waypoint with
        // attribute 2 when climbing or 4 when descending. Only level crossings reach the COP
        // search below.
        if (xsc.getType() != 0)
        {
            Waypoint crossingWaypoint = xsc.getWaypoint();
            Waypoint nextAltitudeWaypoint = crossingWaypoint.nextAltitudeConstraint();
            if (nextAltitudeWaypoint != null)
            {
                ConstraintPoint nextAltitudeConstraint = nextAltitudeWaypoint.getConstraint();
                return FlightLevels.getNearestLevel
                    (nextAltitudeConstraint.getAltitudeConstraint());
            }
            else
            {
                if (xsc.getType() == 1)
                {
                    Waypoint waypoint
                        = crossingWaypoint.nextAttribute(2);
                    return FlightLevels.getNearestLevel(waypoint.getZ());
                }
                else
                {
                    Waypoint waypoint
                        = crossingWaypoint.nextAttribute(4);
                    return FlightLevels.getNearestLevel(waypoint.getZ());
                }
            }
        }

        if (copFix != null)
        {
            Waypoint waypoint = getPCOPWaypoint(trajectory, copFix);
            String copName    = copFix.getName();
            String pcopName    = "COP__" + copName;

            // The COP waypoint is searched in this order. First the "COP__" constraint. Then the
            // waypoint named after the COP, stepping back to the previous altitude constraint if
            // it has none. Last, the next or previous altitude constraint of the waypoint nearest
            // the crossing, if that constraint bears either COP name.
            if (waypoint == null)
            {
                waypoint = trajectory.getWaypoint(copName);
                if (waypoint != null && !waypoint.isAltitudeConstraint())
                {
                    // Use the previous altitude constraint
                    waypoint = waypoint.prevAltitudeConstraint();
                }
            }


            if (waypoint == null)
            {
                Point2D crossingPoint = xsc.getCrossPoint();
                waypoint = trajectory
                    .getClosestWaypoint(crossingPoint.x, crossingPoint.y);
                if (waypoint != null && !waypoint.isAltitudeConstraint())
                {
                    String name;
                    Waypoint nextAltitudeWaypoint = waypoint.nextAltitudeConstraint();
                    name = nextAltitudeWaypoint != null
                        ? nextAltitudeWaypoint.getConstraint().getName() : null;
                    if (nextAltitudeWaypoint != null
                        && name != null
                        && (name.equals(copName) || name.equals(pcopName)))
                    {
                        waypoint = nextAltitudeWaypoint;
                    }
                    else
                    {
                        Waypoint previousAltitudeWaypoint = waypoint.prevAltitudeConstraint();
                        name = previousAltitudeWaypoint != null
                            ? previousAltitudeWaypoint.getConstraint().getName() : null;
                        if (previousAltitudeWaypoint != null
                            && name != null
                            && (name.equals(copName)
                                || name.equals(pcopName)))
                        {
                            waypoint = previousAltitudeWaypoint;
                        }
                        else
                        {
                            waypoint = null;
                        }
                    }
                }
            }

            if (waypoint != null)
            {
                if (waypoint.isConstraint())
                {
                    ConstraintPoint cstr = waypoint.getConstraint();
                    // Use the initial CFL of the flight plan when it
                    // matches the level at the crossing point.
                    if (waypoint.prev() == null && cstr.isForwardAltitudeConstraint())
                    {
                        final int initialCFL
                            = flt.getInitialFlightPlan().getInitialCFL();

                        if (initialCFL == FlightLevels.getNearestLevel(xsc.getCrossPoint().z))
                        {
                            return initialCFL;
                        }
                    }
                    if (cstr.isAltitudeConstraint())
                    {
                        // On the first waypoint, the level comes from its Z rather than from the
                        // constraint altitude.
                        if (waypoint.prev() == null)
                        {
                            copLevel = FlightLevels.getNearestLevel(waypoint.getZ());
                        }
                        else
                        {
                            copLevel = FlightLevels.getNearestLevel
                                (cstr.getAltitudeConstraint());
                        }
                    }
                    else
                    {
                        copLevel = getCOPLevelFromWaypoint(waypoint, xsc);
                    }
                }
                else
                {
                    copLevel = getCOPLevelFromWaypoint(waypoint, xsc);
                }
            }
            else
            {
                // No waypoint matches the COP; fall back on the
                // crossing point itself.
                copLevel = FlightLevels.getNearestLevel(xsc.getCrossPoint().z);
                if (xsc.getType() == 2)
                {
                    copLevel = FlightLevels.getPrevLevel(copLevel);
                }
            }
        }
        else
        {
            copLevel = FlightLevels.getNearestLevel(xsc.getCrossPoint().z);
            if (xsc.getType() == 2)
            {
                copLevel = FlightLevels.getPrevLevel(copLevel);
            }
        }

        return copLevel;
    }

    /**
     * This method returns an approximate level for the waypoint correspond
     * to this COP. The approximation is false when the whole path is not
     * in level flight.
     *
     * @param     w   the COP waypoint.
     * @return    int level.
     */
    private int getCOPLevelFromWaypoint(Waypoint w, SectorCrossing xsc)
    {
        // Two candidates are found after w: the earliest waypoint with attribute 8 or 1, and the
        // earliest with attribute 2 or 4. The level of whichever comes first is used. If no
        // waypoint has attribute 8 or 1, w's own Z is used even when one has 2 or 4. Example:
        // attribute 2 at t=200 with Z 31000 and attribute 8 at t=300 with Z 35000 give the level
        // nearest 31000.
        int copLevel = 0;
        // find the next TOD or BOC waypoint
        Waypoint wtod = w.nextAttribute(8);
        Waypoint wboc = w.nextAttribute(1);

        Waypoint wTopOfClimbDescent = null;
        if (wtod != null && wboc != null)
        {
            wTopOfClimbDescent = (wtod.getT() < wboc.getT()) ? wtod : wboc;
        }
        else
        {
            wTopOfClimbDescent = wtod != null ? wtod : wboc;
        }

        // find the next TOC or BOD waypoint
        Waypoint wtoc = w.nextAttribute(2);
        Waypoint wbod = w.nextAttribute(4);

        Waypoint wBottomOfClimbDescent = null;
        if (wtoc != null && wbod != null)
        {
            wBottomOfClimbDescent = (wtoc.getT() < wbod.getT()) ? wtoc : wbod;
        }
        else
        {
            wBottomOfClimbDescent = wtoc != null ? wtoc : wbod;
        }

        if(wTopOfClimbDescent != null && wBottomOfClimbDescent != null)
            {
            if(wTopOfClimbDescent.getT() < wBottomOfClimbDescent.getT())
            {
                copLevel = FlightLevels.getNearestLevel(wTopOfClimbDescent.getZ());
            }
            else
            {
                copLevel = FlightLevels.getNearestLevel(wBottomOfClimbDescent.getZ());
            }
        }
        else if (wTopOfClimbDescent != null)
        {
            copLevel = FlightLevels.getNearestLevel(wTopOfClimbDescent.getZ());
        }
        else
        {
            copLevel = FlightLevels.getNearestLevel(w.getZ());
        }
        return copLevel;
    }

    /**
     * The "COP__" constraint is returned whatever kind it is. The plain COP constraint is returned
     * only when it is an altitude constraint.
     */
    private Waypoint getCOPWaypoint(Trajectory trajectory, Fix copFix)
    {
        if (copFix == null)
        {
            return null;
        }
        Waypoint pcop = getPCOPWaypoint(trajectory, copFix);
        if(pcop != null)
        {
            return pcop;
        }
        Waypoint cop = trajectory.getWaypointConstraint(copFix.getName());
        if(cop != null && cop.getConstraint().isAltitudeConstraint())
        {
            return cop;
        }
        return null;
    }

    private Waypoint getPCOPWaypoint(Trajectory trajectory, Fix copFix)
    {
        if (copFix == null)
        {
            return null;
        }
        String pcopName    = "COP__" + copFix.getName();
        return trajectory.getWaypointConstraint(pcopName);
    }

    private int getTargetLevel
        (Trajectory trajectory, SectorCrossing crossing)
    {
        final Point4D point          = crossing.getCrossPoint();
        // Climb and descent are judged by the climb rate at the first waypoint after the crossing.
        // With no such waypoint, or in level flight, the crossing altitude itself is used.
        final Waypoint crossingWayP  = trajectory.getWaypointAfter(point.t);
        double targetAltitude        = point.z;

        if(crossingWayP != null)
        {
            // Climbing
            if(crossingWayP.getPosition().cr > 0.0d)
            {
                // We are climbing
                // Use the attribute at the cop (if near) or the
                // attribute that preceded the cop.
                Waypoint bocTurn = crossingWayP.isAttribute(1)
                    ? crossingWayP : crossingWayP.prevAttribute(1);
                Waypoint tocTurn = bocTurn != null
                    ? (bocTurn.isAttribute(2)
                       ? bocTurn : bocTurn.nextAttribute(2))
                    : null;
                double tocDiff   = tocTurn != null
                    ? Math.abs(tocTurn.getPosition().z - point.z) : 0.0d;
                double bocDiff   = bocTurn != null
                    ? Math.abs(bocTurn.getPosition().z - point.z) : 0.0d;
                // TOC wins ties, and also wins whenever BOC is further than
                // CROSSING_ALTITUDE_TOLERANCE from the crossing. Example with tolerance 2500 and a
                // crossing at 30000: BOC at 27400 (diff 2600) and TOC at 33000 (diff 3000) give
                // 33000, while BOC at 28000 (diff 2000) gives 28000.
                if(tocTurn != null
                   && (tocDiff <= bocDiff
                       || bocTurn == null
                       || bocDiff > CROSSING_ALTITUDE_TOLERANCE))
                {
                    targetAltitude = tocTurn.getZ();
                }
                else if(tocTurn != null)
                {
                    // bocDiff < tocDiff
                    targetAltitude = bocTurn.getZ();
                }
                else
                {
                    // No constraint
                    // Round to the nearest thousand feet
                    targetAltitude
                        = (((int)(point.z + 500.0d))/1000) * 1000.0d;
                }
            }
            // Descending
            else if(crossingWayP.getPosition().cr < 0.0d)
            {
                // We are descending
                // Use the attribute at the cop (if near) or the
                // attribute that preceded the cop.
                Waypoint todTurn = crossingWayP.isAttribute(8)
                    ? crossingWayP : crossingWayP.prevAttribute(8);
                Waypoint bodTurn = todTurn != null
                    ? (todTurn.isAttribute(4)
                       ? todTurn : todTurn.nextAttribute(4)) : null;
                double todDiff   = todTurn != null
                    ? Math.abs(todTurn.getPosition().z - point.z) : 0.0d;
                double bodDiff   = bodTurn != null
                    ? Math.abs(bodTurn.getPosition().z - point.z) : 0.0d;
                // Unlike the climb case, ties go to TOD, because BOD must be strictly closer.
                // Without a BOD here, or a TOC when climbing, the altitude rounds half up to whole
                // thousands: 34600 gives 35000 and 34499 gives 34000.
                if(bodTurn != null
                   && (bodDiff < todDiff
                       || todTurn == null
                       || todDiff > CROSSING_ALTITUDE_TOLERANCE))
                {
                    targetAltitude = bodTurn.getZ();
                }
                else if(bodTurn != null)
                {
                    // todDiff <= bodDiff
                    targetAltitude = todTurn.getZ();
                }
                else
                {
                    // No constraint
                    // Round to the nearest thousand feet
                    targetAltitude
                        = (((int)(point.z + 500.0d)) / 1000) * 1000.0d;
                }
            }
            else
            {
                // Straight level: target is altitude at point
            }
        }
        return FlightLevels.toFlightLevel(targetAltitude);
    }

    private static int getXflModel()
    {
        final String xflModel = FMDefaults.XFL_MODEL_TYPE;

        if (xflModel.equals("EDEP"))
        {
            return EDEP_XFL;
        }
        else if (xflModel.equals("TOCBOD"))
        {
            return TOCBOD_XFL;
        }
        else
        {
            // default
            return EDEP_XFL;
        }
    }

    /**
     * Collects every LOA offered to it as a candidate; the accept
     * method always returns false.
     */
    private static class LoaCandidateFilter
    implements LOAFilter
    {
        /**
         * Filled by accept, then read and cleared by locateLoa.
         */
        public ArrayList candidates = new ArrayList();

        public boolean accept(LOA loa)
        {
            candidates.add(loa);
            return false;
        }
    }

}
