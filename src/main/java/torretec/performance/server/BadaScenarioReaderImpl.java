package torretec.performance.server;

import torretec.performance.entity.BadaAircraftType;
import torretec.performance.parser.standard.BadaAircraftTypeParser;
import torretec.performance.parser.standard.BadaAliasParser;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.StreamIO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class reads BADA flat files and generates aircraft descriptions with performance data in the
 * system format. These can then be stored by writers and used by the program.
 * <br>
 */
public class BadaScenarioReaderImpl extends ScenarioReaderImpl
{
	/**
	 * Pads with trailing underscores up to intendedLength, for example "B738" to "B738__". Longer
	 * names are returned unchanged.
	 */
	private String addUnderscores(String icaoType, int intendedLength)
	{
		while (icaoType.length() < intendedLength)
		{
			icaoType = icaoType + UNDERSCORE;
		}
		return icaoType;
	}

  /**
   * readFiles.
   * <br>Locates the BADA data for a specified aircraft type
   * @param icaoType Aircraft designator as a String
   * @param baseURL location of the BADA folders
   * @param parentLocation directory containing the BADA folders
   * @return URL[] containing BADA file locations
   */
  private URL[] readFiles(String icaoType, URL baseURL, String parentLocation)
  {
    try
    {
      URL[] urls;

      urls = new URL[3];

      // Add the required underscores
      icaoType = addUnderscores(icaoType, 6);

      // Only protocol, host and path are used, so any port or query in baseURL is not carried
      // over. For example: parentLocation/apf/B738__.APF.
      urls[0] = new URL(baseURL.getProtocol(), baseURL.getHost(), parentLocation +
                                  "/apf/" + icaoType + ".APF" );
      urls[1] = new URL(baseURL.getProtocol(), baseURL.getHost(), parentLocation +
                                  "/opf/" + icaoType + ".OPF" );
      urls[2] = new URL(baseURL.getProtocol(), baseURL.getHost(), parentLocation +
                                  "/ptf/" + icaoType + ".PTF" );
      return urls;
    }
    catch (MalformedURLException e)
    {
      Reporter.Error("Error generating URLS for aircraft type " + icaoType);
    }

    // A null here sends readEntities to its else branch, which reports an error and stops the
    // whole read.
    return null;
  }

  /**
   * ScenarioReaderImpl Method.
   * Opens the URL given as a parameter and loads data from it for the last created manager.
   * @param url The URL address of the scenario data. If a File URL is given it must be
   *   in the format "/comp/env/dir1/dir2" in order to be located with io libraries.
   * @see EntityManager
   */
  public void readEntities(URL url)
  {

    BadaToACRConverter converter;

    String parentLoc; // local dir of the main data file - required in order to find the APF / OPF
                      // / PTF files.
    String fileLoc;

    long startTime;
    try
    {
      startTime = System.currentTimeMillis();

      Reporter.Message("Reading Bada Aircraft Data");

      converter = new BadaToACRConverter();

			fileLoc 	= url.getFile();
      // Path without its file name. A path with no '/' makes lastIndexOf return -1, and substring
      // then throws.
      parentLoc = fileLoc.substring(0, fileLoc.lastIndexOf('/'));


      // Open the file stream for reading
      StreamTokenizer streamTokenizer = StreamIO.OpenStreamTokenizer(url);

      String icaoType;

      EntityManager entityManager = null;

      // One aircraft type per word token. Reading stops at the first token that is not a word,
      // including end of stream.
      while(streamTokenizer.nextToken() == StreamTokenizer.TT_WORD)
      {
      	icaoType = streamTokenizer.sval;

        URL[] badaFiles;
        badaFiles = readFiles(icaoType, url, parentLoc);

        // Check parsers have been set-up
				if (badaFiles != null && hasParserManager("AIRCRAFT_TYPE"))
				{
          BadaAircraftTypeParser parser;


          parser = (BadaAircraftTypeParser)
              newEntityParser("AIRCRAFT_TYPE", null);

          parser.createParsers(badaFiles, icaoType);

					// The manager of the first created entity is kept. It is used for the alias
					// parse and the final count, and a non-null value shows that at least one type
					// was read.
					if (entityManager == null)
          {
            Entity entity;

            entity = parser.createEntity();

            entityManager = entity.getManager();
          }
          else
          {
            parser.createEntity();
          }

          // Reading must finish before conversion, because the converter uses the OPF and PTF data
          // filled in by the parser.
          parser.read();
          parser.readFinished();

          converter.convert((BadaAircraftType)parser.getEntity());
	  		}
		  	else
  		  {
    			Reporter.Error("Error, no Parser Manager for type: AIRCRAFT_TYPE");
			    return;
    		}
	    }

  		// Read the synonyms list. This is used to associate aliases with aircraft.
	    if (entityManager != null)
      {
        BadaAliasParser bapParser;
        URL synonymURL;
        synonymURL = new URL(url.getProtocol(),
                                 url.getHost(),
                                 parentLoc + '/' + "SYNONYM_ALL.LST");

        bapParser  = new BadaAliasParser(synonymURL, entityManager);

        bapParser.parse();
      }
  		else
	    {
        Reporter.Error("No BADA data found");
        return;
      }

      Reporter.Message("BADA data loaded - " +
          entityManager.getEntityCount() + " aircraft in " +
          (System.currentTimeMillis() - startTime) + " milliseconds");
	  }
  	catch (FileNotFoundException e)
	  {
  		// Errors are only reported and never rethrown; types already read stay in the manager.
  		Reporter.Error("Exception found when trying to open file " + url.getFile(), e);
	  }
  	catch (IOException e)
    {
    	Reporter.Error("Exception found when trying to read from file " + url.getFile(), e);
	  }
  }

  private static final char UNDERSCORE = '_';
}
