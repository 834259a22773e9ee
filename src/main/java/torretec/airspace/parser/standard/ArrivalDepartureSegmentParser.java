/*
 * Parses an arrival or departure segment from a token stream. After the base entity fields it
 * reads required AIRPORT and RUNWAY references, then an optional TAKEOFF_SPEED value, then an
 * optional COMPRISING list of fix entries. Each fix entry may carry a FLIGHT_LEVEL and a CAS or
 * MACH speed. The fix entries are kept as unresolved FixDetails in fixReferences.
 * resolveReferences must run after read, because it binds the airport and runway that read stored
 * as references. getProcedureDetails and getFixDetails turn a resolved segment back into the same
 * token text.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Runway;
import torretec.utilities.Speed;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A parser for arrival and departure segments.
 */
public class ArrivalDepartureSegmentParser extends EntityParserImpl {

    protected final static String TAKEOFF_SPEED_TOKEN = "TAKEOFF_SPEED";
    private final static String CAS_SPEED_TOKEN = "CAS_SPEED";
    private final static String MACH_SPEED_TOKEN = "MACH_SPEED";
    protected Reference runwayReference;
    protected boolean hasTakeoffSpeed;
    protected double takeoffSpeed;
    protected Reference airportReference;
    /**
     * Holds one FixDetails per fix entry, in the order they appear in the file; read adds to it
     * and never clears it.
     */
    protected List fixReferences;

    public ArrivalDepartureSegmentParser() {
        fixReferences = new ArrayList();
    }

    public void read() {
        super.read();
        airportReference = Utilities.readReference(_streamTokenizer, "AIRPORT", "AIRPORT");
        runwayReference = Utilities.readReference(_streamTokenizer, "RUNWAY", "RUNWAY");

        try {
            int token = _streamTokenizer.nextToken();
            // Reset on every read, so a segment with no TAKEOFF_SPEED never keeps a flag from an
            // earlier read.
            hasTakeoffSpeed = false;

            if ((token == StreamTokenizer.TT_WORD) && _streamTokenizer.sval.equals(
                    TAKEOFF_SPEED_TOKEN)) {
                takeoffSpeed = Utilities.readDouble(_streamTokenizer);
                hasTakeoffSpeed = true;
            } else {
                // Returns the word that did not match to the stream, so the COMPRISING check and
                // later parsers still see it.
                _streamTokenizer.pushBack();
            }

            token = _streamTokenizer.nextToken();

            if ((token == StreamTokenizer.TT_WORD) && _streamTokenizer.sval.equals(
                    "COMPRISING")) {
                readFixReferences(_streamTokenizer);
            } else {
                _streamTokenizer.pushBack();
            }
        }
        catch (Exception fileError) {
            Reporter.Error("Unexpected file exception",
                              fileError);
        }
    }

    private void readFixReferences(StreamTokenizer tokenStream) {
        try {
            int token = tokenStream.nextToken();

            // The loop stops at the word END or at any token that is not a word; that last token
            // is consumed and not pushed back.
            while ((token == StreamTokenizer.TT_WORD) && !tokenStream.sval.equals("END")) {
                readFixDetails(tokenStream);
                token = tokenStream.nextToken();
            }
        }
        catch (Exception fileError) {
            Reporter.Error("Unexpected file exception",
                              fileError);
        }
    }

    public boolean resolveReferences() {
        // When the base entity cannot resolve, the current value of the resolved field is returned
        // unchanged.
        if (!super.resolveReferences())
            return resolved;
        resolved = true;
        ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment) getEntity();
        EntityController controller = arrivalDepartureSegment.getController();

        Airport airport = (Airport) airportReference.resolve(controller);

        // Both lookups always run, so a found airport is set even when the runway is still
        // missing; a single miss leaves resolved false.
        if (airport != null) {
            arrivalDepartureSegment.setAirport(airport);
        } else
            resolved = false;

        Runway runway = (Runway) runwayReference.resolve(controller);

        if (runway != null) {
            arrivalDepartureSegment.setRunway(runway);
        } else
            resolved = false;

        return resolved;
    }

    protected FixDetails readFixDetails(StreamTokenizer tokenStream) {
        // The calling loop has already consumed the FIX word, so it is pushed back to let
        // readReference read the entry from its first token.
        tokenStream.pushBack();

        Reference tempFixReference = Utilities.readReference(tokenStream,
                                        FixParser.FIX_TOKEN, FixParser.FIX_TOKEN);
        FixDetails fixDetails = new FixDetails();
        fixDetails.fix = tempFixReference;
        // When no FLIGHT_LEVEL is given, flightlevel is set to -675, the value getFixDetails
        // checks for to leave the level out.
        fixDetails.flightlevel = Utilities.readOptionalInteger(tokenStream,
                                        "FLIGHT_LEVEL",
                                        -675);
        fixDetails.speed = readOptionalSpeed(tokenStream);
        fixReferences.add(fixDetails);
        return fixDetails;
    }

    protected String getProcedureDetails() {
        ArrivalDepartureSegment segment = (ArrivalDepartureSegment) entity;
        StringBuffer result = new StringBuffer();
        result.append("AIRPORT" + " " +
                      segment.getAirport().getName() + " " +
                      "RUNWAY" + " " +
                      segment.getRunway().getName());

        return result.toString();
    }

    protected String getFixDetails(ArrivalDepartureSegmentFix fix) {
        StringBuffer result = new StringBuffer();

        result.append(FixParser.FIX_TOKEN + " " + fix.getFix().getName());

        // -675 marks a flight level that was not given
        if (fix.getFlightLevel() != -675)
            result.append(" " + "FLIGHT_LEVEL" + " " + fix.getFlightLevel());

        Speed speed = fix.getSpeed();

        if (speed != null) {
            // Speed type 0 is written as CAS and cut to an int, so 250.7 is written as "CAS_SPEED
            // 250". Type 1 is written as a full double, for example "MACH_SPEED 0.78". Any other
            // type is not written.
            if (speed.getSpeedType() == 0)
                result.append(" " + CAS_SPEED_TOKEN + " " + (int) speed.getSpeed());
            if (speed.getSpeedType() == 1)
                result.append(" " + MACH_SPEED_TOKEN + " " + speed.getSpeed());
        }

        return result.toString();
    }

    public Speed readOptionalSpeed(StreamTokenizer tokenStream) {
        String speedTypeStr = "";
        Speed speed = null;

        try {
            // If readString throws, speedTypeStr matches neither token, and control reaches the
            // pushBack at the end.
            speedTypeStr = Utilities.readString(tokenStream);
        }
        catch (Exception e) {
            Reporter.Debug(e.getMessage());
        }

        // Test for CAS speed
        if (speedTypeStr.equals(CAS_SPEED_TOKEN)) {
            try {
                // CAS speeds are built with type 0 and Mach speeds with type 1; getFixDetails
                // relies on these same codes.
                speed = new Speed(Utilities.readDouble(tokenStream),
                                  0);
                return speed;
            }
            catch (Exception e) {
                Reporter.Debug(e.getMessage());
                return null;
            }
        }

        // Test for MACH speed
        if (speedTypeStr.equals(MACH_SPEED_TOKEN)) {
            try {
                return new Speed(Utilities.readDouble(tokenStream),
                                 1);
            }
            catch (Exception e) {
                Reporter.Debug(e.getMessage());
                return null;
            }
        }

        // No speed keyword was found, so the token that was read goes back to the stream for the
        // caller's next read.
        tokenStream.pushBack();
        return null;
    }

    public String toString() {
        // Shows the runway reference, then the airport reference, then each fix entry through
        // FixDetails.toString.
        StringBuffer temp = new StringBuffer(runwayReference + " " +
                                             airportReference);
        Iterator e = fixReferences.iterator();

        while (e.hasNext()) {
            FixDetails tempFixReference = (FixDetails) e.next();
            temp.append(" " + tempFixReference);
        }

        return temp.toString();
    }

    protected final class FixDetails {
        public Reference fix;
        public int flightlevel;
        public Speed speed;

        public String toString() {
            return fix + " level=" + flightlevel + " speed=" + speed;
        }
    }
}
