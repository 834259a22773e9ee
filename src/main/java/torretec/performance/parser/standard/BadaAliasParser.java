/*
 * Registers aliases from a BADA synonym list against entities the entity manager already holds.
 * parse skips 20 comment header lines, then takes one data line at a time until a line no longer
 * starts with the data marker; each line's file name, cut at its first underscore, selects the
 * entity.
 */
package torretec.performance.parser.standard;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.ArrayList;

public class BadaAliasParser extends BadaParser
{
	private EntityManager entityManager;

	private final static int FILE_NAME_INDEX_FROM_LAST = 7;

	public final static String ALIAS_FILENAME = "SYNONYM_ALL.LST";

	public BadaAliasParser(URL url, EntityManager em)
	{
		super(url);
		// make the more difficult characters words
		streamTokenizer.wordChars(42, 42); // *
		streamTokenizer.wordChars(95, 95); // _
		streamTokenizer.wordChars(47, 47); // /
		// eol and comments are statements and lines
		streamTokenizer.eolIsSignificant(true);
		entityManager = em;
	}

	public void parse() throws IOException
	{
		skipLines(20, COMMENT_LINE);
		while (moreData())
		{
			parseLine();
		}
	}

	private boolean moreData() throws IOException
	{
		streamTokenizer.nextToken();
		// Consumes the leading token of the next line.
		return streamTokenizer.sval.equals(DATA_LINE);
	}

	private boolean moreInLine() throws IOException
	{
		streamTokenizer.nextToken();
		// The line end is consumed here, so the next moreData call starts on the following line.
		return streamTokenizer.ttype != StreamTokenizer.TT_EOL;
	}

	private void parseLine() throws IOException
	{
		ArrayList wordTokens = new ArrayList();
		while (moreInLine())
		{
			wordTokens.add(streamTokenizer.sval);
		}
		// The file name is eighth from the end: a 10-token line gives index 2, leaving tokens 3 to
		// 9 as seven aliases.
		int fileNameIndex = wordTokens.size() - FILE_NAME_INDEX_FROM_LAST - 1;
		// Error catching - lines without enough tokens cannot hold a file name
		if (fileNameIndex < 0)
		{
			// Lines with fewer than eight tokens are reported and skipped.
			Reporter.Error("BadaAliasParser: parseLine() - problems Parsing BADA Alias Data File - "
					+ (wordTokens.size() > 1 ? (String) wordTokens.get(1) : "UNKNOWN AIRCRAFT"));
			return;
		}
		String fileName = (String) wordTokens.get(fileNameIndex);
		// every token after the file name is an alias
		for (int i = wordTokens.size() - 1; i > fileNameIndex; i--)
		{
			String alias = (String) wordTokens.get(i);
			// After the first pass the name holds no underscore, so later passes leave it
			// unchanged.
			if (fileName.indexOf("_") != -1)
			{
				fileName = fileName.substring(0, fileName.indexOf("_"));
			}
			Entity entityToAlias = entityManager.getEntity(fileName);
			if (entityToAlias != null)
			{
				// Names that already resolve to an entity are never remapped.
				if (entityManager.getEntity(alias) == null)
				{
					entityManager.createAlias(entityToAlias, alias);
				}
			}
		}
	}
}
