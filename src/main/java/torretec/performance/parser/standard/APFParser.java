package torretec.performance.parser.standard;

import torretec.performance.entity.APFdata;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * The APF parser reads an APF file in BADA format, where lines start with
 * "CC" (comment) or "CD" (data) and values are read by position, and stores
 * the result in an <code>APFdata</code> object.
 * 
 * @see BadaParser */

public class APFParser extends BadaParser {

    /** The data parsed from the input stream. */
    private APFdata aPFData;

    /** Used for Parsing. */
    private final String LOW_MASS_TOKEN = "LO";

    /** Used for Parsing. */
    private final String AVERAGE_MASS_TOKEN = "AV";

    /** Used for Parsing. */
    private final String HIGH_MASS_TOKEN = "HI";

    /**
     * Creates a new instance of the <code>APFParser</code> class using a
     * specified URL (Universal Resource Locator).
     * 
     * @param url
     *                A specified URL (<code>java.net.URL</code>).
     * @see APFParser#read
     */
    public APFParser(URL url) {
        super(url);
        // Treating '*' and '_' as word characters keeps tokens containing them whole instead of
        // splitting them apart.
        streamTokenizer.wordChars('*', '*');
        streamTokenizer.wordChars('_', '_');
        // End of line must come back as a token, because the company name loop stops only on
        // TT_EOL.
        streamTokenizer.eolIsSignificant(true);

        aPFData = new APFdata();
    }

    /**
     * This method parses and saves all information delivered by the opened URL:
     * the ICAO type from the first line, the company code and name, and the
     * climb, cruise and descent speeds for low, average and high mass.
     * 
     * @see BadaParser#BadaParser(URL)
     */
    public void read() {

        try {

            // ICAO type from the header line
            checkTokenStartsWith("CC");
            // Only the first four characters of the token are kept as the ICAO type. A shorter
            // token throws StringIndexOutOfBoundsException, which the IOException handler below
            // does not catch.
            aPFData.setICAOType((parseString().substring(0, 4)));
            skipToEOL();
            // The header is skipped by fixed counts (9 comment lines, 1 data line, 8 comment
            // lines). The file must keep exactly this layout for the data lines to be read from
            // the right place.
            skipLines(9, "CC");

            skipLines(1, "CD");

            skipLines(8, "CC");

            // company code and name
            parseDataLine2();

            // low mass speeds
            parseDataLine3();

            // average mass speeds
            parseDataLine4();

            // high mass speeds
            parseDataLine5();

        } catch (IOException e) {
            // Reading stops at the first IOException, so fields of later lines keep whatever the
            // new APFdata holds.
            Reporter.Error("", e);
        }
    }

    /**
     * Returns the <code>APFdata</code> object created when reading an APF
     * file.
     * 
     * @return The <code>APFdata</code> object created when reading an APF
     *         file.
     */
    public APFdata getAPFData() {
        return aPFData;
    }

    /**
     * Parses the company line: the first two tokens form the company code, all
     * remaining tokens up to the end of line form the company name.
     * 
     * @throws IOException
     *             If reading from the token stream fails.
     * @see #checkTokenStartsWith
     * @see #parseString
     */
    private void parseDataLine2() throws IOException {

        checkTokenStartsWith("CD");
        String word = parseString();

        // The company code is always the first two tokens, joined by one space.
        word += " " + parseString();
        aPFData.setCompanyCode(word);

        // Works for both single and multi-token
        word = "";
        // Each token other than end of line is pushed back so parseString reads it again. Every
        // word gets a leading space, so the name starts with one, and a line with no name gives an
        // empty string.
        while (streamTokenizer.nextToken() != StreamTokenizer.TT_EOL) {
            streamTokenizer.pushBack();
            word += " " + parseString();
        }
        aPFData.setCompanyName(word);
    }

    /**
     * Parses the line with the climb, cruise and descent data for low mass.
     * 
     * @see #gotoToken
     * @see #parseNumber
     */
    private void parseDataLine3() {

        // line containing climb and cruise data
        checkTokenStartsWith("CD");
        // skip mass token
        gotoToken(LOW_MASS_TOKEN);

        // start parsing climb data

        aPFData.setCasClimbLow_LowMass((int) parseNumber());
        aPFData.setCasClimbHigh_LowMass((int) parseNumber());
        aPFData.setMachClimb_LowMass((int) parseNumber());

        aPFData.setCasCruiseLow_LowMass((int) parseNumber());
        aPFData.setCasCruiseHigh_LowMass((int) parseNumber());
        aPFData.setMachCruise_LowMass((int) parseNumber());

        // Descent reads its Mach value before its two CAS limits, the reverse of the climb and
        // cruise order above.
        aPFData.setMachDescent_LowMass((int) parseNumber());
        aPFData.setCasDescentLow_LowMass((int) parseNumber());
        aPFData.setCasDescentHigh_LowMass((int) parseNumber());

        // Discards the rest of the line so the next CD check starts on the following line.
        skipToEOL();
    }

    /**
     * Parses the line with the climb, cruise and descent data for average
     * mass.
     * 
     * @see #gotoToken
     * @see #parseNumber
     */
    private void parseDataLine4() {

        // line containing climb and cruise data
        checkTokenStartsWith("CD");

        // skip mass token
        gotoToken(AVERAGE_MASS_TOKEN);

        // start parsing climb data
        aPFData.setCasClimbLow_AverageMass((int) parseNumber());
        aPFData.setCasClimbHigh_AverageMass((int) parseNumber());
        aPFData.setMachClimb_AverageMass((int) parseNumber());

        aPFData.setCasCruiseLow_AverageMass((int) parseNumber());
        aPFData.setCasCruiseHigh_AverageMass((int) parseNumber());
        aPFData.setMachCruise_AverageMass((int) parseNumber());

        // start parsing descent data
        aPFData.setMachDescent_AverageMass((int) parseNumber());
        aPFData.setCasDescentLow_AverageMass((int) parseNumber());
        aPFData.setCasDescentHigh_AverageMass((int) parseNumber());

        skipToEOL();
    }

    /**
     * Parses the line with the climb, cruise and descent data for high mass.
     * 
     * @see #gotoToken
     * @see #parseNumber
     */
    private void parseDataLine5() {

        // line containing climb and cruise data
        checkTokenStartsWith("CD");

        // skip mass token
        gotoToken(HIGH_MASS_TOKEN);

        // start parsing climb data
        aPFData.setCasClimbLow_HighMass((int) parseNumber());
        aPFData.setCasClimbHigh_HighMass((int) parseNumber());
        aPFData.setMachClimb_HighMass((int) parseNumber());

        aPFData.setCasCruiseLow_HighMass((int) parseNumber());
        aPFData.setCasCruiseHigh_HighMass((int) parseNumber());
        aPFData.setMachCruise_HighMass((int) parseNumber());

        // start parsing descent data
        aPFData.setMachDescent_HighMass((int) parseNumber());
        aPFData.setCasDescentLow_HighMass((int) parseNumber());
        aPFData.setCasDescentHigh_HighMass((int) parseNumber());

        skipToEOL();
    }
}
