package torretec.performance.parser.standard;

import torretec.performance.entity.FlightLevelData;
import torretec.performance.entity.PTFdata;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * parser for Performance Table Files (*.PTF)
 * 
 */
public class PTFParser extends BadaParser
{

	// Contains the PTFData for one PTFParser all encompassing.
	private PTFdata pTFData;

	// Data of a current flight level, helper
	// - this is set and added to the PTFData instance.
	private FlightLevelData flightLevelData;

	public PTFParser(URL url)
	{
		super(url);
		// make the more difficult characters words
		streamTokenizer.wordChars(124, 124); // | - remove Comment status
		// These characters become whitespace so they produce no tokens; "-" then no longer signs a
		// number, e.g. "-5" reads as 5.
		streamTokenizer.whitespaceChars(58, 58); // :
		streamTokenizer.whitespaceChars(47, 47); // /
		streamTokenizer.whitespaceChars(45, 45); // -
		streamTokenizer.whitespaceChars(91, 91); // [
		streamTokenizer.whitespaceChars(93, 93); // ]
		streamTokenizer.whitespaceChars(61, 61); // =
		// eol and comments are statements and lines
		streamTokenizer.eolIsSignificant(true);
		pTFData = new PTFdata();
	}

	public void read()
	{
		try
		{
			// skip the stuff at the beginning
			skipLines(2);
			goToNextToken();
			parsePTFData();
			skipLines(5);
			goToNextToken();
			// parseFlightLevelData expects the current token to be the first flight level number.
			parseFlightLevelData();
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}

	}

	public PTFdata getPTFData()
	{
		return pTFData;
	}

	/**
	 * This function gets the PTF Data i.e. the low level data in the table about the current aircraft type.
	 */
	private void parsePTFData()
	{
		// Parses the top block i.e. the ICAO TYPE - the name and details of the
		// aircraft
		goToNextToken();
		pTFData.setICAOType(parseString());
		skipToEOL();
		goToNextToken();
		skipLines(4);
		// Get the low CAS speeds in table and put them in the PTF Data class
		// instance.
		goToNextToken();
		// The casts truncate any fraction of the table values.
		pTFData.setCasClimbLow((int) parseNumber()); // climb
		pTFData.setCasClimbHigh((int) parseNumber());
		pTFData.setClimbMach(parseNumber());
		goToNextToken();
		pTFData.setLowMass((int) parseNumber());
		skipToEOL();
		goToNextToken();
		pTFData.setCasCruiseLow((int) parseNumber()); // Cruise
		pTFData.setCasCruiseHigh((int) parseNumber());
		pTFData.setCruiseMach(parseNumber());
		goToNextToken();
		pTFData.setNominalMass((int) parseNumber());
		skipTokens(3);
		pTFData.setMaximumAltitude((int) parseNumber());
		skipToEOL();
		goToNextToken();
		pTFData.setCasDescentLow((int) parseNumber()); // Descent
		pTFData.setCasDescentHigh((int) parseNumber());
		pTFData.setDescentMach(parseNumber());
		goToNextToken();
		pTFData.setHighMass((int) parseNumber());
		skipToEOL();
		goToNextToken();
	}

	/**
	 * This function takes the big block of of values contained in the PTF and sets them in the PTFData class instance,
	 * one flight level per table row.
	 */
	private void parseFlightLevelData() throws IOException
	{
		// Counts table rows from 1; the first five rows hold no cruise columns.
		int counter = 1;
		// each table row starts with the flight level number
		while (streamTokenizer.ttype == StreamTokenizer.TT_NUMBER)
		{
			// Pushed back so parseNumber reads the flight level number again.
			streamTokenizer.pushBack();
			flightLevelData = new FlightLevelData();
			flightLevelData.setFlightLevel((int) parseNumber());
			goToNextToken();
			// Rows without cruise columns get -1 as the marker value.
			if (counter <= 5)
			{
				// the first five rows have no cruise data
				flightLevelData.setCruiseTASNominalMass(-1);
				flightLevelData.setCruiseFuelConsumptionLowMass(-1.0);
				flightLevelData.setCruiseFuelConsumptionNominalMass(-1.0);
				flightLevelData.setCruiseFuelComsumptionHighMass(-1.0);
			} else
			{
				// should be on |
				streamTokenizer.nextToken();
				// A "|" where the cruise TAS should be marks the final line, which is not added.
				if (streamTokenizer.ttype == StreamTokenizer.TT_WORD && streamTokenizer.sval.equals("|"))
				{
					// this case is the very final line in the PTF
					return;
				} else
				{
					// Pushed back so parseNumber reads the TAS.
					streamTokenizer.pushBack();
					// TAS
					flightLevelData.setCruiseTASNominalMass((int) parseNumber());
					flightLevelData.setCruiseFuelConsumptionLowMass(parseNumber());
					flightLevelData.setCruiseFuelConsumptionNominalMass(parseNumber());
					flightLevelData.setCruiseFuelComsumptionHighMass(parseNumber());
				}
			}
			goToNextToken();
			flightLevelData.setClimbTASNominalMass((int) parseNumber());
			flightLevelData.setRateOfClimbLowMass((int) parseNumber());
			flightLevelData.setRateOfClimbNominalMass((int) parseNumber());
			flightLevelData.setRateOfClimbHighMass((int) parseNumber());
			flightLevelData.setClimbFuelConsumption(parseNumber());
			goToNextToken();
			flightLevelData.setDescentTASNominalMass((int) parseNumber());
			flightLevelData.setRateOfDescentNominalMass((int) parseNumber());
			flightLevelData.setDescentFuelConsumptionNominalMass(parseNumber());
			// Each row is followed by a line that is skipped; the loop ends once the token after
			// it is not a number.
			skipToEOL();
			goToNextToken();
			skipToEOL();
			goToNextToken();
			// Rows are added in file order.
			pTFData.addFlightLevelData(flightLevelData);
			counter++;
		}
	}
}
