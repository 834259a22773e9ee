/*
 * Parses and writes the route section that follows the common header handled by EntityParserImpl:
 * an optional DISPLAYABLE flag, then a COMPRISING list of fix references ended by END. read() only
 * records the fix names as Reference objects in fixReferences. resolveReferences() later turns
 * them into Fix entities through the route's controller and installs them on the Route as a
 * FixList. write() emits the same keywords from the Route's current state, in the layout read()
 * expects.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

public class RouteParser extends EntityParserImpl
{
    public static final String ROUTE_TOKEN = "ROUTE";
    public static final String DISPLAYABLE_TOKEN = "DISPLAYABLE";

    // Array list of the fix reference names for the list of fixes
    // comprising this route.
    private ArrayList fixReferences;

    public void read()
    {
        super.read();

        Route route = (Route) getEntity();
        try {
            // The DISPLAYABLE clause is optional: a word other than DISPLAYABLE is pushed back so
            // the COMPRISING check below sees it again.
            int t = _streamTokenizer.nextToken();
            if (t == StreamTokenizer.TT_WORD) {
                if (_streamTokenizer.sval.equals(DISPLAYABLE_TOKEN)) {
                    String display = Utilities.readString(_streamTokenizer);
                    // Only the text "false", in any case, turns display off; any other value, such
                    // as "NO", leaves the route displayable.
                    if (display.equalsIgnoreCase("false")) {
                        route.setDisplayable(false);
                    } else {
                        route.setDisplayable(true);
                    }
                } else {
                    _streamTokenizer.pushBack();
                }
            }
        } catch (IOException e) {
            // An I/O failure is reported and parsing carries on to the fix list, with displayable
            // left unchanged.
            Reporter.Error(
                    "Expected to retrieve displayable token - either TRUE or FALSE",
                    e);
        }
        
        //Read in the fix details
        try {
            // Without the COMPRISING keyword no fix list is read and fixReferences stays null,
            // which resolveReferences() and toString() treat as a route with no fixes.
            int token = _streamTokenizer.nextToken();
            if (token == StreamTokenizer.TT_WORD
                    && _streamTokenizer.sval.equals("COMPRISING")) {
                readFixReferences(_streamTokenizer);
            }
        } catch (Exception fileError) {
            Reporter.Error("Unexpected file exception", fileError);
        }
    }

    /**
     * Replaces any earlier list on each call. It keeps reading references while the next token is
     * a word other than END. The ending token, whether END or a non-word, is consumed and not
     * pushed back. For the lines write() produces, "FIX A FIX B END" yields two references, A then
     * B.
     */
    public void readFixReferences(StreamTokenizer tokenStream)
    {
        // Initialise the array list
        fixReferences = new ArrayList();
        try {
            int token = tokenStream.nextToken();
            // So long as the next token is a word other than END
            while (token == StreamTokenizer.TT_WORD && !tokenStream.sval
                    .equals("END")) {
                // The word just checked starts the next reference, so it is returned to the stream
                // for readReference() to read whole.
                tokenStream.pushBack(); // Put back so can be read by
                                        // readReference()
                Reference tempFixName = Utilities.readReference(tokenStream,
                        "FIX", "FIX");
                fixReferences.add(tempFixName);
                token = tokenStream.nextToken();
            }
        } catch (Exception fileError) {
            Reporter.Error("Unexpected file exception", fileError);
        }
    }

    public boolean resolveReferences()
    {
        // If the base class is unresolved, this returns early and leaves the route's fixes
        // untouched.
        if (!super.resolveReferences()) {
            return resolved;
        }
        resolved = true;
        Route route = (Route) getEntity();
        EntityController routeController = route.getController();
        // A new FixList replaces whatever the route held, so repeated calls rebuild the list
        // rather than append to it.
        FixList fixes = new FixList();
        //Resolve fixes to add to the route
        if (fixReferences != null) {
            Iterator e = fixReferences.iterator();
            while (e.hasNext()) {
                Reference tempFixReference = (Reference) e.next();
                Fix tempFix = (Fix) tempFixReference
                        .resolve(routeController);
                if (tempFix != null) {
                    fixes.addFix(tempFix, route.getRouteFixUpdater());
                } else {
                    // An unresolved fix is skipped and marks the route unresolved, but the other
                    // fixes are still added and set, so a partial list is installed.
                    resolved = false;
                }
            }
        }
        route.setFixes(fixes);
        return resolved;
    }

    public String toString()
    {
        StringBuffer temp = new StringBuffer();
        if (fixReferences != null) {
            Iterator e = fixReferences.iterator();
            while (e.hasNext()) {
                Reference tempFixReference = (Reference) e.next();
                temp.append(" " + tempFixReference);
            }
        }
        return temp.toString();
    }

    public void write(Writer writer)
    {   
        super.write(writer);
        
        Route route = (Route) entity;
        try {
            writer.write("\n");
            writer.write(DISPLAYABLE_TOKEN + " " + route.isDisplayable()  + "\n");
            
            writer.write("\tCOMPRISING\n");
            FixList fixes = route.getFixes();
            // Writes one FIX line per fix, in list order, matching the references
            // readFixReferences() reads back.
            for (int i = 0; i < fixes.size(); i++) {
                Fix fix = fixes.getFix(i);
                writer.write("\t\tFIX " + fix.getName() + "\n");
            }
            writer.write("\tEND\n");
        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write Route "
                    + entity.getName());
        }
    }
}
