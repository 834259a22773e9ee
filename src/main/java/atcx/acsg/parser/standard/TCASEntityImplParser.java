/*
 * Parses one advisory per scenario line from the shared StreamTokenizer and stores it in the
 * entity that the base parser created. read first parses a line and then moves past its end. A
 * line holds a time split across two tokens, a callsign, an altitude and an optional resolution
 * advisory, with an optional involved aircraft. Parsing builds a TCASAdvisory and names the entity
 * callsign_time. Afterwards the tokenizer sits on the first token of the next line, so the
 * scenario reader can keep looping until end of file.
 */
package atcx.acsg.parser.standard;

import atc.common.entity.TCASAdvisory;

import atcx.acsg.entity.TCASEntityImpl;

import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.IOException;
import java.io.StreamTokenizer;

public class TCASEntityImplParser
    extends EntityParserImpl
{

    /**
     * The field is static, so all parser instances share it, and each new parser replaces it with
     * a fresh TimeManager.
     */
    public static TimeManager timeManager;

    /**
     * This is the pattern given to TimeManager.getTime together with the time string rebuilt from
     * its two tokens.
     */
    public static final String timeFormat = "hh:mm:ss";

    /**
     * This keeps the advisory just built, so skipToNextAdvisory can tag it after readAdvisory
     * returns.
     */
    private TCASAdvisory advisory;

    public TCASEntityImplParser()
    {
        timeManager = new TimeManager();
    }

    @Override
    public void read()
    {
        readAdvisory();
        // This must run after readAdvisory, because it tags the advisory that readAdvisory stored.
        skipToNextAdvisory();

    }

    /**
     * Expects the tokenizer to sit at the end of the advisory line. A blank line or end of file
     * right after that line tags the advisory LAST_ADVISORY, and any further blank lines are
     * skipped.
     */
    private void skipToNextAdvisory()
    {
        try
        {
            // The next token is either the next line's first token or a second EOL, which marks a
            // blank line.
            _streamTokenizer.nextToken();
            if (_streamTokenizer.ttype == StreamTokenizer.TT_EOL)
            {
                //Advisory end
                _streamTokenizer.nextToken();
                advisory.setTag("LAST_ADVISORY");
                // Consumes runs of blank lines, so the next advisory's hour number becomes the
                // current token.
                while (_streamTokenizer.ttype == StreamTokenizer.TT_EOL)
                    _streamTokenizer.nextToken();
            }
            else
            {
                // Reaching end of file straight after the advisory line also marks it as the last
                // one.
                if (_streamTokenizer.ttype == StreamTokenizer.TT_EOF)
                {
                    advisory.setTag("LAST_ADVISORY");
                }
            }
        }
        catch (IOException ex)
        {
            Reporter.Error("TCASParser: IOException", ex);
        }
    }

    /**
     * Precondition: the current token is the numeric hour of the time.
     */
    private void readAdvisory()
    {
        String timeString = null;
        String callsign = null;
        int altitude = -1;
        String resolutionAdvisoryData = null;
        String resolutionInvolvedAc = null;
        try
        {
            int ttype;
            double time;

            // The hour and the rest of the time arrive as two tokens, because the reader makes ':'
            // a word character. For example, 12:30:45 becomes 12 plus ":30:45". A leading zero is
            // lost, so 08:30:00 becomes "8:30:00".
            timeString = String.valueOf((int)(_streamTokenizer.nval));
            ttype = _streamTokenizer.nextToken();

            timeString += _streamTokenizer.sval;
            ttype = _streamTokenizer.nextToken();

            // After this step the tokenizer sits on the callsign word.
            time = timeManager.getTime(timeString, timeFormat);
            callsign = _streamTokenizer.sval;
            ttype = _streamTokenizer.nextToken();
            // Fractional altitudes are truncated by the int cast.
            altitude = (int)(_streamTokenizer.nval);
            ttype = _streamTokenizer.nextToken();
            // Kept when the line ends right after the altitude or the advisory is not known.
            resolutionAdvisoryData = "NO_ADVISORY";
            // The advisory field is optional: when the line ends at the altitude, NO_ADVISORY is
            // kept and the involved aircraft stays null.
            if (!((ttype == StreamTokenizer.TT_EOL) | (ttype == StreamTokenizer.TT_EOF)))
            {
                // The match ignores case, so clear is accepted and stored as written.
                if (_streamTokenizer.sval.equalsIgnoreCase("CLEAR"))
                {
                    resolutionAdvisoryData = _streamTokenizer.sval;
                    ttype = _streamTokenizer.nextToken();
                }

                else if (_streamTokenizer.sval.equalsIgnoreCase("CLIMB") |
                        _streamTokenizer.sval.equalsIgnoreCase("DESCEND"))
                {
                    // An exact CLIMB or DESCEND may be followed by a second one, which is joined
                    // with '_'. For example, CLIMB DESCEND AB123 gives CLIMB_DESCEND with involved
                    // aircraft AB123. Any other word that follows is taken as the involved
                    // aircraft.
                    resolutionAdvisoryData = _streamTokenizer.sval;
                    ttype = _streamTokenizer.nextToken();
                    if (!((ttype == StreamTokenizer.TT_EOL) | (ttype == StreamTokenizer.TT_EOF)))
                    {
                        if (_streamTokenizer.sval.equalsIgnoreCase("CLIMB") |
                                _streamTokenizer.sval.equalsIgnoreCase("DESCEND"))
                        {
                            resolutionAdvisoryData += ('_' + _streamTokenizer.sval);
                            ttype = _streamTokenizer.nextToken();
                        }
                        if (!((ttype == StreamTokenizer.TT_EOL) | (ttype == StreamTokenizer.TT_EOF)))
                        {
                            resolutionInvolvedAc = _streamTokenizer.sval;
                            ttype = _streamTokenizer.nextToken();
                        }
                    }
                }
                else if (_streamTokenizer.sval.startsWith("CLIMB") |
                        _streamTokenizer.sval.startsWith("DESCEND"))
                {
                    // This branch matches a word that merely begins with CLIMB or DESCEND, and the
                    // check is case sensitive. At most one further token is read as the involved
                    // aircraft.
                    resolutionAdvisoryData = _streamTokenizer.sval;
                    ttype = _streamTokenizer.nextToken();
                    if (!((ttype == StreamTokenizer.TT_EOL) | (ttype == StreamTokenizer.TT_EOF)))
                    {
                        resolutionInvolvedAc = _streamTokenizer.sval;
                        ttype = _streamTokenizer.nextToken();
                    }

                }
                else
                {
                    Reporter.Error("Unexpected Resolution Advisory Token on Line " +
                                   _streamTokenizer.lineno() + ": \"" + _streamTokenizer.sval + "\"\n" +
                                   " Advisory should be CLEAR or start with CLIMB or DESCEND.");
                    // The rest of the line is skipped and the advisory is kept as NO_ADVISORY.
                    while (!((ttype == StreamTokenizer.TT_EOL) | (ttype == StreamTokenizer.TT_EOF)))
                    {
                        ttype = _streamTokenizer.nextToken();
                    }
                }
            }

            // When no advisory was parsed, this value is still NO_ADVISORY at this point.
            resolutionAdvisoryData = resolutionAdvisoryData.trim();
            if (resolutionInvolvedAc != null)
            {
                resolutionInvolvedAc = resolutionInvolvedAc.trim();
            }
            // time comes from TimeManager.getTime applied to the joined time string.
            advisory = new TCASAdvisory(time, callsign, altitude, resolutionAdvisoryData, resolutionInvolvedAc, null, 2);

            TCASEntityImpl tcasEntityImpl = (TCASEntityImpl) getEntity();
            // The name joins callsign and time string, so AB123 at 12:30:45 gives AB123_12:30:45.
            tcasEntityImpl.setName(callsign + '_' + timeString);
            tcasEntityImpl.setAdvisory(advisory);
        }
        catch (IOException ex)
        {
            Reporter.Error("TCASParser: IOException", ex);
        }
    }

}
