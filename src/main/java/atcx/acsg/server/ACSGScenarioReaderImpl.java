/*
 * Reads a TCAS scenario file in which each advisory is one line, and creates one TCASEntityImpl
 * per line through the parser registered for the TCAS type. First the tokenizer is set up and
 * leading blank lines are skipped. Then it creates, reads and finishes one entity per loop until
 * end of file. Each parser read leaves the tokenizer on the first token of the next advisory.
 */
package atcx.acsg.server;

import atcx.acsg.entity.TCASEntityImpl;
import atcx.acsg.parser.standard.TCASEntityImplParser;

import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.StreamIO;

import java.io.StreamTokenizer;
import java.net.URL;

public class ACSGScenarioReaderImpl
    extends ScenarioReaderImpl
{
    
    public ACSGScenarioReaderImpl()
    {}
    
    @Override
    public void readEntities(URL scenarioURL)
    {
        try
        {
            Reporter.Message("Scenario " + scenarioURL + " ...");
            
            StreamTokenizer tokenStream =
                StreamIO.OpenStreamTokenizer(scenarioURL);
            
            // Line ends must be tokens, because the parser uses them to find the end of an
            // advisory and to detect a blank line.
            tokenStream.eolIsSignificant(true);
            // This keeps the minutes-and-seconds part of a time such as 12:30:45 in one word token
            // after the hour number.
            tokenStream.wordChars(':', ':');
            tokenStream.commentChar('/');
            
            tokenStream.nextToken();
            
            while (tokenStream.ttype == StreamTokenizer.TT_EOL)
                tokenStream.nextToken();
            
            while (tokenStream.ttype != StreamTokenizer.TT_EOF)
            {
                // If no TCAS parser is registered, the current token is reported and reading
                // stops; entities already read remain.
                if (!hasParserManager(TCASEntityImpl.TYPE_ID))
                {
                    Reporter.TokenError(tokenStream, scenarioURL.getPath());
                    return;
                }
                
                TCASEntityImplParser parser = null;
                parser =
                    (TCASEntityImplParser)newEntityParser(TCASEntityImpl.TYPE_ID,
                                                          tokenStream);
                
                parser.createEntity();
                
                parser.read();
                
                parser.readFinished();
            }
            
            Reporter.Message("Scenario " + scenarioURL + " read ok.");
        }
        catch (Exception fileError)
        {
            fileError.printStackTrace();
        }
    }
    
}
