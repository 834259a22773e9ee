package gsdk.scenario;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * The entities that make up a <code>Scenario</code> database, are read with a
 * <code>ScenarioTokenizer</code>. This utility class extends the Java class
 * <code>StreamTokenizer</code> to include an understanding of the keywords used
 * to erect a simulation scenario.
 * <p>
 * This class extends the Java class <code>StreamTokenizer</code> to include
 * keywords that need to be loaded. A keyword list can be passed to the
 * ctor, otherwise a default set of keywords are used.
 * 
 * @see StreamTokenizer
 */
public class ScenarioTokenizer extends StreamTokenizer {
	/**
	 * Token type for the "AREA" keyword.
	 */
	public static final int TT_AREA = 0;

	/**
	 * Token type for the "LINEAR" keyword.
	 */
	public static final int TT_LINEAR = 1;

	/**
	 * Token type for the "POINT" keyword.
	 */
	public static final int TT_POINT = 2;

	/**
	 * Token type for the "RASTER" keyword.
	 */
	public static final int TT_RASTER = 3;

	/**
	 * Token type for the "WIDTH" keyword.
	 */
	public static final int TT_WIDTH = 4;

	/**
	 * Token type for the "HEIGHT" keyword.
	 */
	public static final int TT_HEIGHT = 5;

	/**
	 * Token type for the "SCALE" keyword.
	 */
	public static final int TT_SCALE = 6;

	/**
	 * Token type for the "USE" keyword.
	 */
	public static final int TT_USE = 7;

	/**
	 * Token type for the "CARTESIAN" keyword.
	 */
	public static final int TT_CARTESIAN = 8;

	/**
	 * Token type for the "SPHERICAL" keyword.
	 */
	public static final int TT_SPHERICAL = 9;

	/**
	 * Token type for the "ORIGIN" keyword.
	 */
	public static final int TT_ORIGIN = 10;

	/**
	 * Token type for the "END" keyword.
	 */
	public static final int TT_END = 11;

	/**
	 * Token type for the "NETWORK" keyword.
	 */
	public static final int TT_NETWORK = 12;
	
	/**
	 * Token type for the "NODE" keyword.
	 */
	public static final int TT_NODE = 13;
	
	/**
	 * Token type for the "PATH" keyword.
	 */
	public static final int TT_PATH = 14;

	/**
	 * Token type for the "ORIENTATION" keyword.
	 */
	public static final int TT_ORIENTATION = 15;

	/**
	 * Keywords for the scenario database.
	 */
	private String[] keywords = { "AREA", "LINEAR", "POINT", "RASTER", "WIDTH", "HEIGHT", "SCALE", "USE", "CARTESIAN", "SPHERICAL", "ORIGIN", "END", "NETWORK", 
		"NODE", "PATH", "ORIENTATION" };

	/**
	 * Creates a <code>ScenarioTokenizer</code> based on the provided reader.
	 * 
	 * @param r
	 *            input stream reader
	 */
	public ScenarioTokenizer(Reader r) {
		// The default keyword list is used.
		super(r);
	}

	/**
	 * Creates a <code>ScenarioTokenizer</code> based the provided
	 * <code>Reader</code> and <code>String[]</code> of keywords.
	 * 
	 * @param r
	 *            input stream reader
	 * @param keywords
	 *            keywords for the next token of the input stream.
	 */
	public ScenarioTokenizer(Reader r, String[] keywords) {
		super(r);
		// This array replaces the defaults. A word's index in it becomes its token type, so the
		// TT_ constants match only the default list.
		this.keywords = keywords;
	}

	/**
	 * This <code>StreamTokenizer</code> override, checks keyword matches.
	 * 
	 * @return next token from the input stream.
	 * 
	 * @see StreamTokenizer
	 */
	public int nextToken() {
		int t = 0;

		try {
			// An IOException is printed and not rethrown, and end of file is returned.
			t = super.nextToken();
		} catch (IOException e) {
			System.out.println("IO Exception - " + e.toString());
			t = TT_EOF;
			ttype = TT_EOF;
		}

		// The keyword match is case-sensitive and the first match wins. sval still holds the word
		// after a keyword index is returned.
		if (t == TT_WORD) {
			for (int k = 0; k < keywords.length; k++)
				if (keywords[k].equals(this.sval))
					return k;
		}

		// Words that are not keywords return TT_WORD; all other token types pass through
		// unchanged.
		return t;
	}

}
