/*
 * Writes flight plans to a delimited text file that a spreadsheet can open, one line per plan. The
 * constructor takes entity managers, the projector, the time manager and the trajectory tag from
 * the PVT database, and picks the cell delimiter from the default locale's decimal mark. export
 * then walks every plan in the database, or the initial plans of a given flight list, and writes
 * each one through writeAFlight. Each line starts with common plan fields. In the short form it
 * goes on with SID, STAR, offset and the filed route. In the verbose form it goes on with
 * keypoints from the computed trajectory, where sector crossings get a boundary-type suffix and
 * missing speeds are interpolated. SEPARATOR and JOINER are static, so the latest constructor call
 * sets them for every instance.
 */
package atc.tools.pvt.util;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.CrossingPoint;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.server.PVTDatabase;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Sector;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;

import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;
import gsdk.trajectory.WaypointImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;

/**
 * Excel compatible ASCII CSV.
 * 
 */
public class ExcelExport {
    // **********************************************************************
    // Private Constants
    // **********************************************************************

    private static final String SECTOR_CROSSER = " -> ";

    /**
     * Suffix getSectorBoundaryType returns for a lateral crossing: the flight is level across it,
     * or its altitude lies strictly inside both sectors' vertical bands.
     */
    private static final String ADJACENT_SECTOR_STRING = "/ADJ";

    /**
     * Suffix getSectorBoundaryType returns when the two sectors share a floor/ceiling altitude,
     * and also when the crossing can't be classified.
     */
    private static final String SUPERIMPOSED_SECTOR_STRING = "/SUP";

    // **********************************************************************
    // Private Attributes
    // **********************************************************************

    private EntityManager _ifpls, _flights, _sectors;

    /**
     * Turns simulation times into text for the activation-time cell and the keypoint time fields.
     */
    private TimeManager timeManager;

    /**
     * Converts projected x/y coordinates to latitude/longitude for unnamed control points and for
     * keypoints.
     */
    private Projector _projector;

    /**
     * "AIRCRAFT" in any case selects piloted-flight trajectories; any other value names the system
     * flight plan read from each flight.
     */
    private String trajectoryTag;

    // **********************************************************************
    // Private Class Attributes
    // **********************************************************************

    private static final String COMMA = ",";

    private static final String SEMICOLON = ";";

    /**
     * Delimiter between cells: a semicolon when the default locale writes decimals with a comma,
     * otherwise a comma.
     */
    private static String SEPARATOR;

    /**
     * Always the other of the two delimiters; it joins a keypoint's sub-fields inside one verbose
     * cell, so they don't split into separate cells.
     */
    private static String JOINER;
    
    // **********************************************************************
    // Class declarations
    // **********************************************************************

    private class LocalKeypointExtracter extends SimpleKeypointExtracter {

        /**
         * Uses '.' as the decimal mark whatever the locale, so coordinates keep the same form in
         * every locale.
         */
        private DecimalFormat llFormatter;

        public LocalKeypointExtracter(Projector latLongConv, boolean showUnitCrossing) {
            // Passes the projector and the unit-crossing flag on to the superclass constructor.
            super(latLongConv, showUnitCrossing);

            DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
            formatSymbols.setDecimalSeparator('.');
            // At least one integer digit and exactly six decimals, e.g. -3.7 formats as
            // "-3.700000".
            llFormatter = new DecimalFormat("#0.000000", formatSymbols);
            llFormatter.setGroupingUsed(false);
        }

        /**
         * Projects the waypoint through the outer class's projector, not through the one given to
         * the constructor.
         */
        protected String getLatLong(Waypoint waypoint) {
            return formatLatLongAsDecimals(_projector.toLatLong(waypoint.getX(), waypoint.getY()));
        }

        protected String getLatLong(CrossingPoint point) {
            // Same conversion, applied to the crossing point's x/y.
            return formatLatLongAsDecimals(_projector.toLatLong(point.getCrossPoint().x, point.getCrossPoint().y));
        }

        private String formatLatLongAsDecimals(LatLongPosition ll) {
            // Latitude then longitude, joined by a space, e.g. "40.500000 -3.700000".
            return new StringBuilder(llFormatter.format(ll.getLatitude())).append(" ").append(
                    llFormatter.format(ll.getLongitude())).toString();
        }
    }

    // **********************************************************************
    // Constructor
    // **********************************************************************

    public ExcelExport(PVTDatabase pvtDatabase) {
        _ifpls = pvtDatabase.getEntityManager("FLIGHTPLAN");
        _sectors = pvtDatabase.getEntityManager("SECTOR");
        _projector = pvtDatabase.getProjector();
        trajectoryTag = pvtDatabase.getFlightTag();
        timeManager = pvtDatabase.getTimeManager();

        // Picks the manager that getVerboseRouteDetails looks up by callsign: "AIRCRAFT" gives
        // PILOT entities, which it casts to PilotedFlight; any other tag gives FLIGHT entities.
        if (trajectoryTag.equalsIgnoreCase("AIRCRAFT"))
            _flights = pvtDatabase.getEntityManager("PILOT"); 
        else
            _flights = pvtDatabase.getEntityManager("FLIGHT");

        // A new DecimalFormatSymbols reflects the default locale. If that locale uses a decimal
        // comma, the comma can't also split cells, so the two delimiters swap.
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        if (formatSymbols.getDecimalSeparator() == ',') {
            SEPARATOR = SEMICOLON;
            JOINER = COMMA;
        } else {
            SEPARATOR = COMMA;
            JOINER = SEMICOLON;
        }
    }

    // **********************************************************************
    // Public Methods
    // **********************************************************************

    public boolean export(String filePath) {
        // Short form for every flight plan in the database.
        return export(filePath, false);
    }

    public boolean export(String filePath, boolean verbose) {
        // A null flight list means every plan held by the FLIGHTPLAN manager.
        return export(filePath, verbose, null);
    }

    /**
     * Returns true once the file is fully written, and false if opening fails or PrintWriter
     * recorded a write error.
     */
    public boolean export(String filePath, boolean verbose, List flights) {
        try {
            File file = new File(filePath);
            Reporter.Message(new StringBuilder("(PVT) ExcelExport creating ").append(filePath).toString());
            // Any existing file is truncated by the FileOutputStream below, so earlier output is
            // overwritten.
            file.createNewFile();
            // PrintWriter does not throw on write failures, so they show up only through
            // checkError after close.
            Writer writer = new PrintWriter(new FileOutputStream(file));
            try {

            FlightPlan ifpl;
            if (flights == null) {
                for (int i = 0; i < _ifpls.getEntityCount(); i++) {
                    ifpl = (FlightPlan) _ifpls.getEntity(i);
                    writeAFlight(writer, ifpl, verbose);
                }
            } else {
                for (int f = 0; f < flights.size(); f++) {
                    // Each list element must be a PVTFlight; its initial flight plan is exported,
                    // in list order.
                    ifpl = ((PVTFlight) flights.get(f)).getInitialFlightPlan();
                    writeAFlight(writer, ifpl, verbose);
                }
            }

            } finally {
                // Closing in finally releases the file even when writing a flight throws.
                writer.close();
            }
            // The cast holds because writer is always the PrintWriter built above.
            if (((PrintWriter) writer).checkError())
                return false;
        } catch (FileNotFoundException e) {
            // This catch must come before the one for its superclass IOException; both print the
            // trace and report failure.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // **********************************************************************
    // Private Methods
    // **********************************************************************

    private void writeAFlight(Writer writer, FlightPlan ifpl, boolean verbose) throws IOException {
        // One record per line, ended by "\n" on every platform; flushing after each flight keeps
        // the lines already written if a later flight fails.
        writer.write(getIFPLString(ifpl, verbose));
        writer.write("\n");
        writer.flush();
    }

    private String getIFPLString(FlightPlan ifpl, boolean verbose) {
        StringBuffer result = new StringBuffer(800);
        // The fixed leading cells, in order, are callsign, origin, destination, aircraft model,
        // SSR code, RFL and airborne activation time.
        result.append(ifpl.getCallsign()).append(SEPARATOR);

        result.append(ifpl.getOriginAirport().getName()).append(SEPARATOR);
        result.append(ifpl.getDestinationAirport().getName()).append(SEPARATOR);
        result.append(ifpl.getAircraftModel()).append(SEPARATOR);
        result.append(ifpl.getSsrCode()).append(SEPARATOR);
        result.append(ifpl.getRFL()).append(SEPARATOR);

        result.append(timeManager.getTimeString(ifpl.getAirborneActivationTime())).append(SEPARATOR);

        if (!verbose) {
            // An absent SID or STAR still writes its separator, leaving an empty cell so the later
            // columns stay aligned.
            if (ifpl.getSID() != null)
                result.append(ifpl.getSID().getName());
            result.append(SEPARATOR);
    
            if (ifpl.getSTAR() != null)
                result.append(ifpl.getSTAR().getName());
            result.append(SEPARATOR);
    
            // Signed offset: direction 0 negates the magnitude and any other direction keeps it
            // positive, e.g. direction 0 with magnitude 5 writes -5. A plan with no offset writes
            // 0.
            int offset = 0;
            if (ifpl.hasPlanOffset()) {
                if (ifpl.getPlanOffset().getDirection() == 0)
                    offset = -ifpl.getPlanOffset().getMagnitude();
                else
                    offset = ifpl.getPlanOffset().getMagnitude();
            }
            result.append(offset).append(SEPARATOR);
        }

        // The verbose form skips SID, STAR and offset and describes the computed trajectory found
        // by callsign instead of the filed segments.
        if (verbose)
            result.append(getVerboseRouteDetails(ifpl.getCallsign()));
        else
            result.append(getRouteDetails(ifpl.getPlanSegment()));
        return result.toString();
    }

    /**
     * Each route element becomes two cells, a name and a flight-level constraint, where -1 means
     * no constraint.
     */
    private StringBuffer getRouteDetails(List segments) {
        StringBuffer routeBuf = new StringBuffer(400);

        for (int i = 0; i < segments.size(); i++) {
            PlanSegment segment = (PlanSegment) segments.get(i);
            int flConstraint = -1;
            if (segment instanceof ControlPoint) {
                ControlPoint ctrlPt = (ControlPoint) segment;
                String fixName = ctrlPt.getFixName();
                if (fixName != null)
                    routeBuf.append(fixName);
                else {
                    // An unnamed control point is written as the text of its projected
                    // latitude/longitude.
                    Position pos = ((ControlPoint) segment).getPosition();
                    routeBuf.append(_projector.toLatLong(pos.x, pos.y).toString());
                }
                // -675 marks a control point without a flight level
                if (ctrlPt.getFlightLevel() != -675)
                    flConstraint = ctrlPt.getFlightLevel();
                // E.g. fix ABC at level 240 with a comma separator writes "ABC,240,".
                routeBuf.append(SEPARATOR).append(
                        new StringBuilder().append(flConstraint).append(SEPARATOR).toString());
            } else if (segment instanceof RouteSegment) {
                // An airway segment expands to its fixes from entry to exit inclusive.
                // flConstraint stays -1 here, so each fix gets -1.
                RouteSegment route = (RouteSegment) segment;
                FixList fixes = route.getFixes();
                String entry = route.getEntryFixName();
                String exit = route.getExitFixName();
                int entryIndex = 0;
                int exitIndex = 0;

                // Finds the entry and exit indices, stopping at the first exit. A fix that matches
                // both names counts as the entry, and an index that isn't found stays 0. E.g.
                // fixes A,B,C,D with entry B and exit D give 1 and 3, which writes B, C and D.
                Iterator iterator = fixes.iterator();
                while (iterator.hasNext()) {
                    Fix fix = (Fix) iterator.next();
                    if (fix.getName().equals(entry)) {
                        entryIndex = fixes.indexOf(fix);
                    } else if (fix.getName().equals(exit)) {
                        exitIndex = fixes.indexOf(fix);
                        break;
                    }
                }

                for (int j = entryIndex; j <= exitIndex; j++) {
                    routeBuf.append(fixes.getFix(j).getName()).append(SEPARATOR).append(flConstraint).append(
                            SEPARATOR);
                }
            }
        }

        return routeBuf;
    }

    private StringBuffer getVerboseRouteDetails(String callsign) {
        StringBuffer routeBuf = new StringBuffer(500);

        // Looks up the flight by callsign, turns its trajectory into keypoints, and writes one
        // cell per keypoint except the last. Each cell holds attributes, name with constraints,
        // time, altitude and speed, joined by JOINER.
        Flight flight = (Flight) _flights.getEntity(callsign);
        if (flight != null) {
            LocalKeypointExtracter pointExtractor = new LocalKeypointExtracter(_projector, false);
            List points;
            if (trajectoryTag.equalsIgnoreCase("AIRCRAFT")) {
                // A piloted trajectory has no sector or unit crossing lists, so null is passed for
                // both.
                points = pointExtractor.getAllKeypoints(callsign, ((PilotedFlight) flight).getTrajectory(), null, null);
            } else {
                SystemFlightPlan sfpl = flight.getSystemFlightPlan(trajectoryTag);
                points = pointExtractor.getAllKeypoints(callsign, sfpl.getTrajectory(), sfpl.getSectorCrossingList(),
                        sfpl.getUnitCrossingList());
            }

            // Fuse the first two keypoints: the attributes of the type 2 keypoint lead the route
            if (((SimpleKeypoint) points.get(0)).getType() != 2
                    && ((SimpleKeypoint) points.get(1)).getType() == 2) {
                // Only the second keypoint is type 2: its attributes open the route, with " -> "
                // shortened to ">", and it is dropped. This step needs at least two keypoints.
                routeBuf.append(((SimpleKeypoint) points.get(1)).getAttributes().replaceAll(SECTOR_CROSSER, ">"));
                points.remove(1);
            } else if (((SimpleKeypoint) points.get(0)).getType() == 2
                    && ((SimpleKeypoint) points.get(1)).getType() != 2) {
                // Mirror case: only the first keypoint is type 2, so its attributes lead and it is
                // dropped.
                routeBuf.append(((SimpleKeypoint) points.get(0)).getAttributes().replaceAll(SECTOR_CROSSER, ">"));
                points.remove(0);
            } else
                Reporter.Warning(new StringBuilder(
                        "(PVT) ExcelExport: unable to fuse first two keypoints for ").append(callsign).toString());

            // The last keypoint never gets a cell. The separator goes only between cells (p <
            // size-2), so the line has no trailing separator.
            for (int p = 0; p < points.size() - 1; p++) {
                SimpleKeypoint keypoint = (SimpleKeypoint) points.get(p);
                ConstraintPoint constraint = keypoint.getConstraint();
                String attrStr = keypoint.getAttributes();
                if (attrStr != null && attrStr.length() > 0) {
                    // The first remaining keypoint gets '/' before its attributes and no boundary
                    // suffix, since it has no previous point to compare.
                    if (p == 0)
                        routeBuf.append('/');
                    else {
                        // For p ≥ 1 both neighbours p-1 and p+1 exist, which getSectorBoundaryType
                        // reads.
                        attrStr = new StringBuilder(attrStr).append(getSectorBoundaryType(callsign, attrStr, points, p)).toString();
                    }
                    // E.g. "S1 -> S2" with suffix "/ADJ" becomes "S1>S2/ADJ"; any remaining spaces
                    // turn into '/'.
                    routeBuf.append(attrStr.replaceAll(SECTOR_CROSSER, ">").replace(' ', '/'));
                }
                routeBuf.append(JOINER);

                routeBuf.append(keypoint.getName());
                if (constraint != null) {
                    if (constraint.isAltitudeConstraint())
                        routeBuf.append("/F").append(((int) constraint.getAltitudeConstraint()) / 100);
                    // A time constraint is never written on the first cell.
                    if (p > 0 && constraint.isTimeConstraint())
                        routeBuf.append("/T").append(timeManager.getTimeString(constraint.getTimeConstraint()));
                    if (constraint.isSpeedConstraint())
                        routeBuf.append('/').append(constraint.getSpeedConstraint());
                }
                routeBuf.append(JOINER);

                routeBuf.append(timeManager.getTimeString(keypoint.getPoint4D().t)).append(JOINER);
                // Altitude is truncated to an integer.
                routeBuf.append((int) keypoint.getPoint4D().z).append(JOINER);

                SimpleKeypoint speedKeypoint;
                // A keypoint without a waypoint takes its speed from interpolation between nearby
                // waypoints. A null result leaves the speed field empty.
                if (keypoint.getWaypoint() != null)
                    speedKeypoint = keypoint;
                else {
                    speedKeypoint = getInterpolatedKeypoint(callsign, points, p);
                }
                if (speedKeypoint != null)
                    routeBuf.append(speedKeypoint.getSpeedString().replaceAll("[ ,]", ""));

                if (p < points.size() - 2)
                    routeBuf.append(SEPARATOR);
            }
        } else
            Reporter.Error(new StringBuilder("(PVT) ExcelExport null flight for ").append(callsign).toString());
        return routeBuf;
    }

    private String getSectorBoundaryType(String callsign, String attrStr, List points, int pointNum) {
        // Expects "FROM -> TO". arrowIndex > 0 requires a non-empty source name; any other
        // attribute string gets no suffix.
        int arrowIndex = attrStr.indexOf(SECTOR_CROSSER);
        if (arrowIndex > 0) {
            int arrowEnd = arrowIndex + SECTOR_CROSSER.length();
            String fromSectorName = attrStr.substring(0, arrowIndex);
            String toSectorName = attrStr.substring(arrowEnd);
            if (!fromSectorName.equals("") && !toSectorName.equals("")) {
                // The same altitude before and after the crossing means level flight, which counts
                // as lateral.
                if (((SimpleKeypoint) points.get(pointNum - 1)).getPoint4D().z == ((SimpleKeypoint) points
                        .get(pointNum + 1)).getPoint4D().z)
                    return ADJACENT_SECTOR_STRING;
                Sector fromSector = (Sector) _sectors.getEntity(fromSectorName);
                Sector toSector = (Sector) _sectors.getEntity(toSectorName);
                double fromLower = fromSector.getLowerAltitude();
                double fromUpper = fromSector.getUpperAltitude();
                double toLower = toSector.getLowerAltitude();
                double toUpper = toSector.getUpperAltitude();

                // A shared boundary altitude means stacked sectors, e.g. 0–245 and 245–660.
                if (fromLower == toUpper || fromUpper == toLower)
                    return SUPERIMPOSED_SECTOR_STRING;
                else {
                    // Overlap band of the two sectors, e.g. 0–300 and 100–400 give 100–300. At z
                    // 200 the crossing is lateral; at z 350 the code warns and assumes
                    // superimposed.
                    double maxLower = Math.max(fromLower, toLower);
                    double minUpper = Math.min(fromUpper, toUpper);
                    double z = ((SimpleKeypoint) points.get(pointNum)).getPoint4D().z;
                    if (z > maxLower && z < minUpper)
                        return ADJACENT_SECTOR_STRING;
                    else {
                        Reporter.Warning(new StringBuilder("(PVT) ExcelExport: Uncertain crossing for ").append(
                                callsign).append(" from ").append(fromSectorName).append(" to ").append(toSectorName)
                                .append(" - assuming Superimposed").toString());
                        return SUPERIMPOSED_SECTOR_STRING;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds a keypoint at the given point's 4D position that carries a synthetic waypoint with
     * interpolated speed and climb rate.
     */
    private SimpleKeypoint getInterpolatedKeypoint(String callsign, List points, int pointNum) {
        SimpleKeypoint keypoint = (SimpleKeypoint) points.get(pointNum);
        Waypoint prevPoint = null;
        Waypoint nextPoint = null;

        // Searches backward, then forward, for the nearest keypoints that carry a waypoint.
        int i = pointNum - 1;
        while (prevPoint == null && i >= 0)
            prevPoint = ((SimpleKeypoint) points.get(i--)).getWaypoint();
        i = pointNum + 1;
        while (nextPoint == null && i < points.size())
            nextPoint = ((SimpleKeypoint) points.get(i++)).getWaypoint();

        if (prevPoint != null && nextPoint != null) {
            Waypoint dummyWaypoint = new WaypointImpl();
            double v0 = prevPoint.getV();
            double rocd0 = prevPoint.getClimbRate();
            // When both neighbours are at the same altitude, the previous waypoint's speed and
            // climb rate are copied unchanged.
            if (prevPoint.getZ() == nextPoint.getZ()) {
                dummyWaypoint.setSpeed(v0);
                dummyWaypoint.setClimbRate(rocd0);
            } else {
                double t0 = prevPoint.getT(), tn = keypoint.getPoint4D().t;
                // Linear interpolation in time, e.g. t0 100, keypoint 130, next 160 gives delta
                // 0.5, so speeds 200 and 240 give 220.
                double delta = (tn - t0) / (nextPoint.getT() - t0);
                dummyWaypoint.setSpeed(v0 + delta * (nextPoint.getV() - v0));
                dummyWaypoint.setClimbRate(rocd0 + delta * (nextPoint.getClimbRate() - rocd0));
            }
            return new SimpleKeypoint(null, 1, keypoint.getPoint4D(), null, null, null,
                    dummyWaypoint);
        } else {
            // The warning is skipped for the final point, where no next waypoint is expected.
            if (pointNum < points.size() - 1)
                Reporter.Warning(new StringBuilder(
                        "(PVT) ExcelExport: unable to find previous/next waypoints for ").append(callsign).append(
                        " at point ").append(pointNum).toString());
            return null;
        }
    }
}
