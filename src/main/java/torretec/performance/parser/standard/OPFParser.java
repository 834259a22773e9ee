package torretec.performance.parser.standard;

import torretec.performance.entity.OPFdata;

import java.net.URL;

/**
 * parser for Operating Performance Files (*.OPF)
 */
public class OPFParser extends BadaParser
{

	// contains the OPF performance data recorded at the lowest level.
	private OPFdata oPFData;

	// creates the parser, sets up the tokenizer and the performance data
	// container.
	public OPFParser(URL url)
	{
		// now get the BADA parser, this will set up the stream readers.
		super(url);
		// make the more difficult characters words
		streamTokenizer.wordChars(46, 46); // .
		// "+" must be a word character so an exponent such as "E+03" stays one word; "-" and
		// digits already continue a word.
		streamTokenizer.wordChars(43, 43); // +
		streamTokenizer.wordChars(47, 47); // /
		// eol and comments are statements and lines
		streamTokenizer.eolIsSignificant(true);
		// set up the container for the data
		oPFData = new OPFdata();
	}

	// reads the whole file into the OPF data container
	public void read()
	{
		// skip the stuff at the beginning
		skipLines(11, COMMENT_LINE);
		// Header of 11 "CC" lines, then one "CD" line.
		skipLines(1, DATA_LINE);
		parseACTypeBlock();
		parseMassBlock();
		parseFlightEnvelopeBlock();
		parseAerodynamicsBlock();
		parseEngineThrustBlock();
		parseFuelConsumptionBlock();
		parseGroundBlock();
	}

	public OPFdata getOPFData()
	{
		return oPFData;
	}

	/**
	 * Parses this block: AC type data
	 */
	private void parseACTypeBlock()
	{
		// ac type data.
		skipLines(1, COMMENT_LINE);
		// The type line holds, after "CD", the ICAO type, a number, a word and the engine type.
		checkTokenStartsWith(DATA_LINE);
		oPFData.setICAOType(parseString());
		// Skips nummod
		parseNumber();
		// skips not much
		parseString();
		// Apparently Type of engine is in here as well.
		oPFData.setEngineType(parseString());
		skipToEOL();
		skipLines(2, COMMENT_LINE);
	}

	/**
	 * Parses MASSBLOCK
	 */
	private void parseMassBlock()
	{
		// Mass data
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		// The first value uses getFirstExponential to pass the "CD" label; the others follow
		// directly with parseExponential.
		oPFData.setMassReference(getFirstExponential());
		oPFData.setMassMinimum(parseExponential());
		oPFData.setMassMaximum(parseExponential());
		oPFData.setMassPayload(parseExponential());
		oPFData.setMassGradient(parseExponential());
		skipToEOL();
	}

	/**
	 * Reads the flight envelope data from the OPF and sets values in the OPF data.
	 */
	private void parseFlightEnvelopeBlock()
	{
		// Flight Envelope data
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setMaximumOperatingSpeed(getFirstExponential());
		oPFData.setMaximumOperationalMach(parseExponential());
		oPFData.setMaximumAltitude(parseExponential());
		oPFData.setMaximumOperationalHeight(parseExponential());
		oPFData.setTemperatureGradient(parseExponential());
		skipToEOL();
	}

	/**
	 * Reads the aerodynamics data from the OPF and sets values in the OPF data.
	 */
	private void parseAerodynamicsBlock()
	{
		// Aerodynamics data.
		skipLines(3, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setWingSurfaceArea(getFirstExponential());
		oPFData.setBuffetOnsetLiftCoefficient(parseExponential());
		oPFData.setBuffetingGradient(parseExponential());
		oPFData.setMachDragCoefficient(parseExponential());
		skipToEOL();
		// Cruise configuration
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setCruiseStallSpeed(getFirstExponential()); // Vstall
		oPFData.setCruiseParasiticDragCoefficient(parseExponential()); // Cd0
		oPFData.setCruiseInducedDragCoefficient(parseExponential()); // Cd2
		skipToEOL();
		// InitalClimb configuration
		checkTokenStartsWith(DATA_LINE);
		oPFData.setInitialClimbStallSpeed(getFirstExponential()); // Vstall
		oPFData.setInitialClimbParasiticDragCoefficient(parseExponential()); // Cd0
		oPFData.setInitialClimbInducedDragCoefficient(parseExponential()); // cd2
		skipToEOL();
		// Take Off Config
		checkTokenStartsWith(DATA_LINE);
		oPFData.setTakeOffStallSpeed(getFirstExponential()); // Vstall
		oPFData.setTakeOffParasiticDragCoefficient(parseExponential()); // Cd0
		oPFData.setTakeOffInducedDragCoefficient(parseExponential()); // Cd2
		skipToEOL();
		// Approach Config
		checkTokenStartsWith(DATA_LINE);
		oPFData.setApproachStallSpeed(getFirstExponential()); // Vstall
		oPFData.setApproachParasiticDragCoefficient(parseExponential()); // Cd0
		oPFData.setApproachInducedDragCoefficient(parseExponential()); // Cd2
		skipToEOL();
		// Landing Config.
		checkTokenStartsWith(DATA_LINE);
		oPFData.setLandingStallSpeed(getFirstExponential()); // Vstall
		oPFData.setLandingParasiticDragCoefficient(parseExponential()); // Cd0
		oPFData.setLandingInducedDragCoefficient(parseExponential()); // Cd2
		skipToEOL();
		// Layout between the landing line and the landing gear value: one "CC", two "CD", one "CC"
		// and one "CD" line are skipped.
		skipLines(1, COMMENT_LINE);
		skipLines(2, DATA_LINE);
		skipLines(1, COMMENT_LINE);
		skipLines(1, DATA_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setLandingGearParasiticDragCoefficient(getFirstExponential());
		skipToEOL();
		skipLines(1, COMMENT_LINE);
		skipLines(2, DATA_LINE);
	}

	/**
	 * Reads the engine thrust models from the OPF and sets values in the OPF data.
	 */
	private void parseEngineThrustBlock()
	{
		// Engine Thrust Coefficient.
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setMaximumClimbThrustCoefficient1(getFirstExponential());
		oPFData.setMaximumClimbThrustCoefficient2(parseExponential());
		oPFData.setMaximumClimbThrustCoefficient3(parseExponential());
		oPFData.setThrustTemperatureCoefficient1(parseExponential());
		oPFData.setThrustTemperatureCoefficient2(parseExponential());
		skipToEOL();
		// Descent Thrust Coeffiecent.
		skipLines(1, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		// before and after descent to alt
		oPFData.setDescentThrustCoefficient_lowAltitude(getFirstExponential());
		oPFData.setDescentThrustCoefficient_HighAltitude(parseExponential());
		// The transition altitude is the third value on the descent thrust line.
		oPFData.setTransitionAltitude(parseExponential());
		oPFData.setApproachThrustCoefficient(parseExponential());
		oPFData.setLandingThrustCoefficient(parseExponential());
		skipToEOL();
		// Reference Descent Parameters Coeffiecent.
		skipLines(1, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setReferenceDescentSpeed(getFirstExponential());
		oPFData.setReferenceDescentMach(parseExponential());
		skipToEOL();
	}

	/**
	 * Reads the Fuel Consumption model from the OPF and sets values in the OPF data.
	 */
	private void parseFuelConsumptionBlock()
	{
		// Fuel Consumption coefficients
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setFuelConsumptionCoefficient1(getFirstExponential());
		oPFData.setFuelConsumptionCoefficient2(parseExponential());
		skipToEOL();

		// Descent Fuel Consumption coefficients
		skipLines(1, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setDescentFuelFlowCoefficient1(getFirstExponential());
		oPFData.setDescentFuelFlowCoefficient2(parseExponential());
		skipToEOL();

		skipLines(1, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setCruiseFuelFlowCorrectionCoefficient(getFirstExponential());
		skipToEOL();
	}

	/**
	 * Reads the ground models and properties from the OPF and sets values in the OPF data.
	 */
	private void parseGroundBlock()
	{
		// Take-Off/ Landing Parameters Coefficients
		skipLines(2, COMMENT_LINE);
		checkTokenStartsWith(DATA_LINE);
		oPFData.setTakeOffLength(getFirstExponential());
		oPFData.setLandingLength(parseExponential());
		oPFData.setSpan(parseExponential());
		oPFData.setLength(parseExponential());
		skipToEOL();
	}

}
