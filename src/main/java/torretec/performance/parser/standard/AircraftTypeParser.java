package torretec.performance.parser.standard;

import torretec.performance.entity.AircraftType;
import torretec.utilities.Speed;
import torretec.utilities.Utilities;

import gsdk.parser.standard.EntityParserImpl;
import gsdk.resources.Resources;
import gsdk.tools.env.Atmosphere;
import gsdk.tools.tp.LowLevelSpeedProfile;
import gsdk.tools.tp.PerformanceEnvelope;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Parser for an aircraft type.
 *
 * <p>
 * Reads the optional ENGINE_TYPE, the turn radius data, the CAS and Mach
 * speed schedule (CAS_CRUISE, CAS_CLIMB, CAS_CLIMB_RATE, CAS_CLIMB_CEILING,
 * CAS_DESCENT, CAS_DESCENT_RATE, CAS_DESCENT_CEILING, MACH_CRUISE, MACH_CLIMB,
 * MACH_CLIMB_RATE, MACH_CLIMB_CEILING, MACH_DESCENT, MACH_DESCENT_RATE,
 * MACH_DESCENT_CEILING), an optional LOW_LEVEL_SPEED profile, an optional
 * ENVELOPE, optional CLONES aliases and a closing END token.
 *
 * @see EntityParserImpl
 */

public class AircraftTypeParser extends EntityParserImpl {

    /** optional token to indicate switch */
    public static final String AIRCRAFT_TYPE_TOKEN = "AIRCRAFT_TYPE";


    /** optional token to indicate switch for engine type */
    public static final String ENGINE_TYPE = "ENGINE_TYPE";

    /** If true, the turn radius rate read from the file is replaced by 0. */
    private static final boolean USE_OPERATIONAL_VALUES = Resources.getBoolean("ACR", "USE_OPERATIONAL_VALUES", false);

    /** Type of aircraft by default. */
    public String ICAOtype = "B737";

    /** Type of engine by default. */
    public String engineType = "JET";

    /** Indices used in reading low-level speeds. */
    public static final int CLIMB = 0;

    /** Indices used in reading low-level speeds. */
    public static final int DESCENT = 1;

    /** Token to read the turn turn radius */
    public static final String NOMINAL_TURN_RADIUS = "NOMINAL_TURN_RADIUS";

    /** Token to read the turn radius rate */
    public static final String TURN_RADIUS_RATE = "TURN_RADIUS_RATE";

    /** Token to read speed data.*/
    public static final String CAS_CRUISE = "CAS_CRUISE";

    /** Token to read speed data.*/
    public static final String CAS_CLIMB = "CAS_CLIMB";

    /** Token to read speed data.*/
    public static final String CAS_CLIMB_RATE = "CAS_CLIMB_RATE";

    /** Token to read speed data.*/
    public static final String CAS_CLIMB_CEILING = "CAS_CLIMB_CEILING";

    /** Token to read speed data.*/
    public static final String CAS_DESCENT = "CAS_DESCENT";

    /** Token to read speed data.*/
    public static final String CAS_DESCENT_RATE = "CAS_DESCENT_RATE";

    /** Token to read speed data.*/
    public static final String CAS_DESCENT_CEILING = "CAS_DESCENT_CEILING";

    /** Token to read speed data.*/
    public static final String MACH_CRUISE = "MACH_CRUISE";

    /** Token to read speed data.*/
    public static final String MACH_CLIMB = "MACH_CLIMB";

    /** Token to read speed data.*/
    public static final String MACH_CLIMB_RATE = "MACH_CLIMB_RATE";

    /** Token to read speed data.*/
    public static final String MACH_CLIMB_CEILING = "MACH_CLIMB_CEILING";

    /** Token to read speed data.*/
    public static final String MACH_DESCENT = "MACH_DESCENT";

    /** Token to read speed data.*/
    public static final String MACH_DESCENT_RATE = "MACH_DESCENT_RATE";

    /** Token to read speed data.*/
    public static final String MACH_DESCENT_CEILING = "MACH_DESCENT_CEILING";

    /** Tokens used to browse the low-level speeds tokens. */
    public static final String LOW_LEVEL_SPEED = "LOW_LEVEL_SPEED";

    /** Tokens used to browse the low-level speeds tokens. */
    public static final String ALTITUDE = "ALTITUDE";

    /** Tokens used to browse the low-level speeds tokens. */
    public static final String CLIMB_CAS = "CLIMB_CAS";

    /** Tokens used to browse the low-level speeds tokens. */
    public static final String DESCENT_CAS = "DESCENT_CAS";

    /** Tokens used to parse the aircraft performance envelope. */
    public static final String ENVELOPE = "ENVELOPE";

    /** Tokens used to parse the aircraft performance envelope. */
    public static final String VMIN = "VMIN";

    /** Tokens used to parse the aircraft performance envelope. */
    public static final String VMAX = "VMAX";

    /** Tokens used to parse the aircraft performance envelope. */
    public static final String MMO = "MMO";

    /** Tokens used to parse the aircraft performance envelope. */
    public static final String MAX_ALT = "MAX_ALT";

    /** Token to find the end token. */
    public static final String END = "END";

    /** The clones token to enter a/c aliases to be used as entry points. */
    public static final String CLONES = "CLONES";

    /** Attributes related with the aircraft. */
    public double nominalTurnRadius;

    /** Attributes related with the aircraft. */
    public double turnRadiusRate;

    /** Attributes related with the aircraft. */
    public double climbCasMachTransition;

    /** Attributes related with the aircraft. */
    public double descentCasMachTransition;

    /** Attributes related with the aircraft. */
    public double casCruise;

    /** Attributes related with the aircraft. */
    public double casClimb;

    /** Attributes related with the aircraft. */
    public double casClimbRate;

    /** Attributes related with the aircraft. */
    public double casClimbCeiling;

    /** Attributes related with the aircraft. */
    public double casDescent;

    /** Attributes related with the aircraft. */
    public double casDescentRate;

    /** Attributes related with the aircraft. */
    public double casDescentCeiling;

    /** Attributes related with the aircraft. */
    public double machCruise;

    /** Attributes related with the aircraft. */
    public double machClimb;

    /** Attributes related with the aircraft. */
    public double machClimbRate;

    /** Attributes related with the aircraft. */
    public double machClimbCeiling;

    /** Attributes related with the aircraft. */
    public double machDescent;

    /** Attributes related with the aircraft. */
    public double machDescentRate;

    /** Attributes related with the aircraft. */
    public double machDescentCeiling;

    /**
     * Method to read in the data delivered by the aircraft type file.
     *
     * <p>
     * This method reads in the aircraft type attributes followed by an END
     * token and stores them in the aircraft type entity.
     *
     * @see EntityParserImpl#read
     */
    @Override
    public void read() {
        // The superclass read has to run first, because getEntity() supplies the name used as the
        // ICAO type.
        super.read();

        ICAOtype = getEntity().getName();

        try {
            // ENGINE_TYPE may be absent, in which case the default "JET" stays. A value that is
            // read is upper-cased.
            if (Utilities.readOptionalString(_streamTokenizer, ENGINE_TYPE)) {
                engineType = Utilities.readString(_streamTokenizer).toUpperCase();
            }

        } catch (IOException ex) {
            // On an IOException only a message is reported, and parsing goes on with the engine
            // type as it stands.
            Reporter.Error("Error reading from token stream.");
        }
        // Common data
        nominalTurnRadius = Utilities.readDouble(_streamTokenizer,
                NOMINAL_TURN_RADIUS);
        // the turn radius rate is set to 0 when operational values are used
        turnRadiusRate = Utilities.readDouble(_streamTokenizer,
                TURN_RADIUS_RATE);
        // The rate is still read before being overwritten, so the file layout is the same
        // whichever way the resource is set.
        if(USE_OPERATIONAL_VALUES) {
            turnRadiusRate = 0.0;
        }

        // speed schedule
        casCruise = Utilities.readDouble(_streamTokenizer, CAS_CRUISE);

        // These reads consume the token stream in sequence, so the keywords must appear in the
        // file in exactly this order.
        casClimb = Utilities.readDouble(_streamTokenizer, CAS_CLIMB);
        casClimbRate = Utilities.readDouble(_streamTokenizer, CAS_CLIMB_RATE);
        casClimbCeiling = Utilities.readDouble(_streamTokenizer,
                CAS_CLIMB_CEILING);

        casDescent = Utilities.readDouble(_streamTokenizer, CAS_DESCENT);
        casDescentRate = Utilities
                .readDouble(_streamTokenizer, CAS_DESCENT_RATE);
        casDescentCeiling = Utilities.readDouble(_streamTokenizer,
                CAS_DESCENT_CEILING);

        machCruise = Utilities.readDouble(_streamTokenizer, MACH_CRUISE);

        machClimb = Utilities.readDouble(_streamTokenizer, MACH_CLIMB);
        machClimbRate = Utilities.readDouble(_streamTokenizer,
                MACH_CLIMB_RATE);
        machClimbCeiling = Utilities.readDouble(_streamTokenizer,
                MACH_CLIMB_CEILING);

        machDescent = Utilities.readDouble(_streamTokenizer, MACH_DESCENT);
        machDescentRate = Utilities.readDouble(_streamTokenizer,
                MACH_DESCENT_RATE);
        machDescentCeiling = Utilities.readDouble(_streamTokenizer,
                MACH_DESCENT_CEILING);

        // Each transition altitude depends on both a CAS and a Mach value, so it can only be
        // computed after all speed reads are done.
        Atmosphere atmosphere = Speed.getAtmosphericModel();
        climbCasMachTransition = atmosphere.getCASMachTransitionAltitude(
                casClimb, machClimb);
        descentCasMachTransition = atmosphere.getCASMachTransitionAltitude(
                casDescent, machDescent);

        // The optional blocks are read in a fixed order: LOW_LEVEL_SPEED, then ENVELOPE, then
        // CLONES. An absent block yields null or no aliases.
        LowLevelSpeedProfile lowLevelSpeeds = readLowLevelSpeedProfile();

        PerformanceEnvelope performanceEnvelope = readPerformanceEnvelope();

        // Finally, reads the aliases and END for the aircraft type
        String nextToken = readAliases(_streamTokenizer);

        // Without the closing END nothing read here is stored. The AircraftType keeps its previous
        // values and only an error is reported.
        if (nextToken == null || !nextToken.equals(END)) {
            Reporter.TokenError(_streamTokenizer,
                    "Expected an END token for aircraft type");
        } else {
            // Updating aircraft instance with the attributes read

            AircraftType type = (AircraftType) getEntity();
            type.setEngineType(engineType);
            type.setNominalTurnRadius(nominalTurnRadius);
            type.setTurnRadiusRate(turnRadiusRate);

            type.setClimbCasMachTransition(climbCasMachTransition);
            type.setDescentCasMachTransition(descentCasMachTransition);

            type.setCasCruise(casCruise);
            type.setCasClimb(casClimb);
            type.setCasClimbRate(casClimbRate);
            type.setCasClimbCeiling(casClimbCeiling);

            type.setCasDescent(casDescent);
            type.setCasDescentRate(casDescentRate);
            type.setCasDescentCeiling(casDescentCeiling);

            type.setMachCruise(machCruise);
            type.setMachClimb(machClimb);
            type.setMachClimbRate(machClimbRate);
            type.setMachClimbCeiling(machClimbCeiling);

            type.setMachDescent(machDescent);
            type.setMachDescentRate(machDescentRate);
            type.setMachDescentCeiling(machDescentCeiling);
            type.setICAOtype(ICAOtype);
            type.setLowLevelSpeeds(lowLevelSpeeds);
            type.setPerformanceEnvelope(performanceEnvelope);

            Reporter.Debug(toString());

            return;
        }
    }


    /**
     * When the superclass cannot resolve, the current resolved flag is returned unchanged;
     * otherwise it is set to true.
     */
    @Override
    public boolean resolveReferences() {

        if (!super.resolveReferences()) {
            return resolved;
        } else {
            resolved = true;
        }


        return resolved;
    }

    /**
     * Method to read the aliases section for a/c type instances.
     *
     * @param streamTokenizer  The stream tokenizer containing the aircraft type parameters.
     * @return Returns the next available token in the stream tokenizer.
     */
    public String readAliases(StreamTokenizer streamTokenizer) {
        // Without CLONES, the first token read is returned as is, for read() to check against END.
        // With CLONES, every token up to END becomes an alias and the token after that END is
        // returned. A type with aliases therefore ends in two END tokens, as in "CLONES X1 X2 END
        // END".
        String token = null;
        AircraftType currentAircraft = (AircraftType) getEntity();

        try {
            token = Utilities.readString(streamTokenizer);

            // The token stream has clone aliases
            if ((token != null) && (token.equals(CLONES))) {
                do {
                    token = Utilities.readString(streamTokenizer);

                    if ((token != null) && (!token.equals(END))) {
                        currentAircraft.addAlias(token);
                    }
                } while (((token != null) && (!token.equals(END))));

                if ((token != null) && (token.equals(END))) {
                    // Found the END token, read the next token from the
                    // tokenizer
                    // in order to correctly advance to the next tokens.
                    token = Utilities.readString(streamTokenizer);
                } else {
                    Reporter.TokenError(streamTokenizer,
                            "expected an END token in a/c type");
                }
            }
        } catch (Exception e) {
            // Any exception is only reported, and the token reached so far is returned for read()
            // to check against END.
            Reporter.Error("Unexpected IO/exception");
        }

        return token;
    }


    @Override
    public String toString() {
        StringBuffer temp = new StringBuffer(super.toString());

        return temp.toString();
    }

    /**
     * The block has the form LOW_LEVEL_SPEED ALTITUDE n... CLIMB_CAS n... ALTITUDE n...
     * DESCENT_CAS n... END. When it is absent, the token just read is pushed back so the ENVELOPE
     * check sees it, and null is returned.
     */
    private LowLevelSpeedProfile readLowLevelSpeedProfile() {
        LowLevelSpeedProfile lowLevelSpeeds = null;

        try {
            if (Utilities.readOptionalString(_streamTokenizer,
                    LOW_LEVEL_SPEED)) {
                lowLevelSpeeds = new LowLevelSpeedProfile();
                Utilities.readToken(_streamTokenizer, ALTITUDE);

                lowLevelSpeeds.climbAltitude = readNumbers(CLIMB);
                Utilities.readToken(_streamTokenizer, CLIMB_CAS);

                lowLevelSpeeds.climbCAS = readNumbers(CLIMB);
                Utilities.readToken(_streamTokenizer, ALTITUDE);
                lowLevelSpeeds.descentAltitude = readNumbers(DESCENT);
                Utilities.readToken(_streamTokenizer, DESCENT_CAS);
                lowLevelSpeeds.descentCAS = readNumbers(DESCENT);
                Utilities.readToken(_streamTokenizer, END);
            } else {
                _streamTokenizer.pushBack();
            }
        } catch (IOException e) {
            Reporter.TokenError(_streamTokenizer,
                    "Error reading low-level speeds from token stream.");
            lowLevelSpeeds = null;
        }

        // An IOException part way through is reported and no profile is returned.
        return lowLevelSpeeds;
    }

    private PerformanceEnvelope readPerformanceEnvelope() {
        PerformanceEnvelope performanceEnvelope = null;

        if (Utilities.readOptionalString(_streamTokenizer, ENVELOPE)) {
            performanceEnvelope = new PerformanceEnvelope();
            performanceEnvelope.vmin = Utilities.readInteger(
                    _streamTokenizer, VMIN);
            performanceEnvelope.vmax = Utilities.readInteger(
                    _streamTokenizer, VMAX);
            // MMO is kept as an integer in thousandths of Mach, truncated by the cast: 0.8 in the
            // file gives 800.
            performanceEnvelope.mmo = (int)(1000 * Utilities.readDouble(
                    _streamTokenizer, MMO));
            performanceEnvelope.maxAltitude = Utilities.readInteger(
                    _streamTokenizer, MAX_ALT);
            Utilities.readToken(_streamTokenizer, END);
        } else {
            // The token read in place of ENVELOPE is pushed back so readAliases sees it.
            _streamTokenizer.pushBack();
        }

        return performanceEnvelope;
    }

    /**
     * Reads a sequence of numbers into an array one longer than the sequence,
     * starting at the given offset.
     */
    private double[] readNumbers(int climb) throws IOException {
        // The parameter is the first slot written. CLIMB (0) leaves the extra last slot at 0.0,
        // and DESCENT (1) leaves slot 0 at 0.0. "1000 2000 3000" read with DESCENT gives [0.0,
        // 1000, 2000, 3000], and an empty sequence gives a single 0.0. Only 0 and 1 fit the array.
        ArrayList numbers = new ArrayList();
        int token;

        do {
            token = _streamTokenizer.nextToken();

            if (token == StreamTokenizer.TT_NUMBER) {
                numbers.add(new Double(_streamTokenizer.nval));
            }
        } while (token == StreamTokenizer.TT_NUMBER);

        // The first token that is not a number ends the list. It is pushed back so the following
        // readToken sees it.
        _streamTokenizer.pushBack();

        double[] numberArray = new double[numbers.size() + 1];

        for (int n = 0; n < numbers.size(); n++) {
            Double d = (Double) numbers.get(n);
            numberArray[n + climb] = d.doubleValue();
        }

        return numberArray;
    }

    @Override
    public void write(Writer writer) {
        // The COMPRISING block is always written empty after the superclass output, and a write
        // failure is only reported.
        super.write(writer);

        try {
            writer.write("\n\tCOMPRISING\n");
            writer.write("\tEND\n");
        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write aircraft type "
                    + entity.getName());
        }
    }
}
