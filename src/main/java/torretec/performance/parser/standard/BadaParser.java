package torretec.performance.parser.standard;

import gsdk.utilities.Reporter;
import gsdk.utilities.StreamIO;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * base class of all BADA parsers
 */
public class BadaParser
{
	/**
	 * Contains data line identifier string.
	 */
	public final String DATA_LINE = "CD";

	/**
	 * Contains comment line identifier string.
	 */
	public final String COMMENT_LINE = "CC";

	/**
	 * Contains end of file line identifier string.
	 */
	public final String END_OF_FILE_LINE = "FL";

	/**
	 * Contains the StreamTokenizer instance of the BadaParser instance
	 */
	protected StreamTokenizer streamTokenizer;

	// used for error reporting
	private String fileName;

	/**
	 * Every parser keeps one tokenizer, and all read methods below advance its shared position;
	 * errors go to Reporter and parsing continues with -1 or "" as the value.
	 */
	public BadaParser(URL url)
	{
		fileName = String.valueOf(url);
		streamTokenizer = StreamIO.OpenStreamTokenizer(url);
	}

	/**
	 * Moves the parsing on by a specified number of lines.
	 * 
	 * @param linesToSkip
	 *            the number of lines to skip
	 */
	public void skipLines(int linesToSkip)
	{
		// Each line is consumed through its end of line token, which is only returned when
		// eolIsSignificant(true) has been set.
		for (int i = 0; i < linesToSkip; i++)
		{
			try
			{
				while (streamTokenizer.nextToken() != StreamTokenizer.TT_EOL);
			} catch (IOException e)
			{
				Reporter.Error("", e);
			}
		}
	}

	/**
	 * Moves the parsing on by a specified number of lines but checks that the tokens match those expected.
	 * 
	 * @param linesToSkip
	 *            the number of lines to skip
	 * @param expectedToken
	 *            token expected at the start of each line to be skipped to confirm expected file structure
	 */
	public void skipLines(int linesToSkip, String expectedToken)
	{
		// The first token of each skipped line is checked; a mismatch is reported but still
		// skipped.
		for (int i = 0; i < linesToSkip; i++)
		{
			try
			{
				// test for the expected token
				checkTokenStartsWith(expectedToken);
				while (streamTokenizer.nextToken() != StreamTokenizer.TT_EOL);
			} catch (IOException e)
			{
				Reporter.Error("", e);
			}
		}
	}

	/**
	 * Called mid line this consumes the rest of it; called right after an end of line it skips the
	 * whole next line.
	 */
	public void skipToEOL()
	{
		skipLines(1);
	}

	/**
	 * Moves the parsing on by a specified number of tokens. Note that this will not throw a file error if the file runs
	 * out. But instead it will stay at the last token
	 * 
	 * @param tokensToSkip
	 *            the number of tokens to skip
	 */
	public void skipTokens(int tokensToSkip)
	{
		// With significant end of lines, an end of line counts as one token here.
		for (int i = 0; i < tokensToSkip; i++)
		{
			try
			{
				streamTokenizer.nextToken();
			} catch (IOException e)
			{
				Reporter.Error("", e);
			}
		}
	}

	/**
	 * Moves the parsing on to the next token. This function is the same as calling {@link #skipTokens(int)
	 * skipTokens(1)}.
	 */
	public void goToNextToken()
	{
		skipTokens(1);
	}

	/**
	 * Gets the first exponential in the current line, starting from the current token. An exponential is a number token
	 * followed by a word token of the form "E+nn" or "E-nn", which are joined and parsed together. If the end of the
	 * line is reached first, -1 is returned.
	 * 
	 * @return the scientific notation in double form
	 */
	public double getFirstExponential()
	{
		// Declare variables used later
		double exponential = -1;
		double mantissa = -1;
		try
		{
			// While the current token is not EOL continue
			while (streamTokenizer.ttype != StreamTokenizer.TT_EOL)
			{
				// a number is taken as the mantissa
				if (streamTokenizer.ttype == StreamTokenizer.TT_NUMBER)
				{
					// When the token after a number is not an exponent, the loop examines that
					// token next, so a following number becomes the new mantissa.
					mantissa = streamTokenizer.nval;
					// read next value
					streamTokenizer.nextToken();
					// test its in the right form -> should be "E-00" or "E+00"
					if ((streamTokenizer.ttype == StreamTokenizer.TT_WORD) && (streamTokenizer.sval.startsWith("E"))
							&& (streamTokenizer.sval.charAt(1) == '+' || streamTokenizer.sval.charAt(1) == '-'))
					{
						// check the first digit of the exponent; the whole
						// value is validated when it is parsed as a double
						try
						{
							// if it wrong an exception would get thrown
							Integer.parseInt(streamTokenizer.sval.substring(2, 3));
							// Otherwise parse the two parts together
							exponential = Double.parseDouble(mantissa + streamTokenizer.sval);
							// The mantissa is joined as text, e.g. 0.249 and "E+03" give
							// "0.249E+03", which is 249.0.
							return exponential;
						} catch (NumberFormatException n)
						{
							Reporter.Error("ERROR - not number in Exponential Number expected at line "
									+ streamTokenizer.lineno() + streamTokenizer.sval + " " + streamTokenizer.nval);
							return -1;
						}
					}
				} else
				{
					// not a number, go to next token
					streamTokenizer.nextToken();
				}
			}
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}
		// Reached with -1 when the line ends before a number-exponent pair; the tokenizer is then
		// left on the end of line token.
		return exponential;
	}

	/**
	 * Reads the next token and checks to see if it starts with a certain string
	 * 
	 * @param compareString
	 *            string to match
	 */
	public void checkTokenStartsWith(String compareString)
	{
		// The token is consumed whether or not it matches, and a mismatch does not stop parsing.
		try
		{
			streamTokenizer.nextToken();
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}
		if (streamTokenizer.ttype != StreamTokenizer.TT_WORD || streamTokenizer.sval == null
				|| !streamTokenizer.sval.startsWith(compareString))
		{
			Reporter.Error(("Line no " + streamTokenizer.lineno() + " should start with " + compareString
					+ " for file " + fileName));
		}
	}

	/**
	 * Returns the number on the next token in the BadaParser. This function assumes that the next token contains a
	 * number and gives an error and returns -1 if it doesn't. Note: this does not assume that the BadaParser is at the
	 * last position and moves on to the next number i.e. if the BadaParser is not at beginning of line. It will simply
	 * move on to the next number. It is highly advised that the user checks to make sure that the BadaParser is at the
	 * right place.
	 * 
	 * @return The double value of the next number in BadaParser. If its not a number it it returns -1.
	 */
	public double parseNumber()
	{
		// The token is consumed even when it is not a number, so later reads stay in step with the
		// file.
		try
		{
			streamTokenizer.nextToken();
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}
		if (streamTokenizer.ttype != StreamTokenizer.TT_NUMBER)
		{
			Reporter.Error("Number expected at line" + streamTokenizer.lineno() + streamTokenizer.sval);
			return -1;
		} else
		{
			return streamTokenizer.nval;
		}
	}

	/**
	 * Returns the string value of the next token in the BadaParser. This function assumes that the next token contains
	 * a string and gives an error and returns an empty string if it doesn't. Note: this does not assume that the
	 * BadaParser is at the last position and moves to next token to get string value from. i.e. if the BadaParser is
	 * not at beginning of line. It will simply move on to the next word / string. It is highly advised that the user
	 * checks to make sure that the BadaParser is at the right place.
	 * 
	 * @return The value in form of a string of the next word in the BadaParser. If its not a string it returns an empty
	 *         string.
	 */
	public String parseString()
	{
		try
		{
			streamTokenizer.nextToken();
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}
		if (streamTokenizer.ttype != StreamTokenizer.TT_WORD)
		{
			Reporter.Error("String expected at line" + streamTokenizer.lineno() + ", " + streamTokenizer.nval
					+ " for file " + fileName);
			return "";
		} else
		{
			return streamTokenizer.sval;
		}
	}

	/**
	 * Increments the token in the input stream until a word token that exactly matches the input string token has been
	 * reached.
	 * 
	 * @param gotoToken
	 *            Character string to look for to stop the stream from progressing.
	 */
	public void gotoToken(String gotoToken)
	{
		// The current token is tested first, so nothing moves when it already matches.
		while (!gotoToken.equals(streamTokenizer.sval))
		{
			try
			{
				streamTokenizer.nextToken();
			} catch (IOException e)
			{
				Reporter.Error("", e);
			}
		}
	}

	/**
	 * Parses a BADA style exponential number. That is a number and a word i.e. 0.249 E+03 which would be parsed as
	 * 0.249E+03
	 * 
	 * @return the value of the exponential as a double
	 */
	public double parseExponential()
	{
		// Unlike getFirstExponential, both tokens must come next, e.g. "0.249" then "E+03"; any
		// other pair returns -1.
		String mantissa = null;
		String exponential = null;
		try
		{
			// check first number
			streamTokenizer.nextToken();
			if (streamTokenizer.ttype != StreamTokenizer.TT_NUMBER)
			{
				mantissa = streamTokenizer.sval;
				Reporter.Error("ERROR - first bit not number Exponential Number expected at line "
						+ streamTokenizer.lineno() + streamTokenizer.sval + " " + streamTokenizer.nval);
				return -1;
			}
			else
			{
				mantissa = String.valueOf(streamTokenizer.nval);
			}

			// read next value
			streamTokenizer.nextToken();
			if ((streamTokenizer.ttype != StreamTokenizer.TT_WORD))
			{
				Reporter.Error("ERROR - second bit not a word Exponential Number expected at line "
						+ streamTokenizer.lineno() + streamTokenizer.sval + " " + streamTokenizer.nval);
				return -1;
			} else
			{
				exponential = streamTokenizer.sval;
				// test its in the right form -> should be "E-00" or "E+00"
				if (!(exponential.startsWith("E") && (exponential.charAt(1) == '+' || exponential.charAt(1) == '-')))
				{
					Reporter.Error("ERROR - doesn't start with e or +- Exponential Number expected at line "
							+ streamTokenizer.lineno() + streamTokenizer.sval + " " + streamTokenizer.nval);
					return -1;
				} else
				{
					// check the first digit of the exponent; the whole value
					// is validated when it is parsed as a double
					try
					{
						// if it wrong it throws an exception
						Integer.parseInt(exponential.substring(2, 3));
					} catch (NumberFormatException n)
					{
						Reporter.Error("ERROR - not number in Exponential Number expected at line "
								+ streamTokenizer.lineno() + streamTokenizer.sval + " " + streamTokenizer.nval);
						return -1;
					}
				}
			}
		} catch (IOException e)
		{
			Reporter.Error("", e);
		}
		// e.g. "0.249" + "E+03" gives 249.0.
		return new Double(mantissa + exponential).doubleValue();
	}
}
