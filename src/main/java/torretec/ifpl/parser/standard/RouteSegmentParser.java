package torretec.ifpl.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

/**
 * <code>RouteSegmentParser</code> is used to parse route segments from I-FPL
 * strings.
 */
public class RouteSegmentParser
implements UnresolvedPlanSegment
{
    /**
     * Keyword for a route segment. After it come ROUTE, then an optional FROM, then an optional
     * TO, in that order.
     */
    public static final String ROUTE_SEGMENT_TOKEN = "ROUTE_SEGMENT";
    private static final String TO_TOKEN = "TO";
    private static final String FROM_TOKEN = "FROM";

    /**
     * Reference to the route of the segment.
     */
    private Reference routeReference;

   /**
    * Optional references for the entry and exit fixes in the route.
    */
    private Reference entryFixReference;
    private Reference exitFixReference;

    /**
     * The stream to read the RouteSegment from.
     */
    private StreamTokenizer tokenStream;

    /**
     * Constructor for creating a route segment parser based upon an
     * I-FPL stream.
     */
    public RouteSegmentParser(StreamTokenizer stream)
    {
        tokenStream = stream;
    }

    /**
     * Default constructor for creating a route segment parser that does not use
     * an I-FPL stream.
     */
    public RouteSegmentParser()
    {
        // With no stream, read cannot be used. Such a parser is filled by setEntity and used for
        // write.
        tokenStream = null;
    }

    /**
     * Method to read the entire route from the IFPL file.
     * @param projector for projecting the coordinates of the route.
     */
    public void read(Projector projector)
    {
        String temp;
        // The route reference is required and always read first.
        routeReference = Utilities.readReference(tokenStream, "ROUTE", "ROUTE");
        try
        {
            temp = Utilities.readString(tokenStream);
            // Peek only: push back so readReference consumes the FROM keyword itself.
            tokenStream.pushBack();
            if(temp.equals(FROM_TOKEN))
            {
                entryFixReference = Utilities.readReference(tokenStream, FROM_TOKEN, "FIX");
            }
        }
        catch(Exception e)
        {
            Reporter.Debug(e.getMessage());
        }
        try
        {
            // TO is checked after FROM, so a TO placed before FROM leaves the FROM unread here.
            temp = Utilities.readString(tokenStream);
            tokenStream.pushBack();
            if(temp.equals(TO_TOKEN))
            {
                exitFixReference = Utilities.readReference(tokenStream, TO_TOKEN, "FIX");
            }
        }
        catch(Exception e)
        {
            Reporter.Debug(e.getMessage());
        }
        Reporter.Debug(this.toString());
    }

    /**
     * Method to resolve the references in the client managers entity
     *
     * @param entityManager client entity manager.
     * @return the fully constructed plan segment or null if references could
     * not be resolved.
     */
    public PlanSegment resolve(EntityController entityManager)
    {
        RouteSegment routeSegment = null;
        // A segment is built only when the route resolves. A null return means the route is
        // unresolved.
        Route route = (Route) routeReference.resolve(entityManager);
        if(route != null)
        {
            // Resolve the entry and exit fixes - they are optional. If the
            // entire route could not be resolved return a null.
            routeSegment = new RouteSegment(entityManager);
            routeSegment.setRoute(route);
        }
        if(entryFixReference != null && routeSegment != null)
        {
            // An entry or exit fix that does not resolve is skipped, so the segment lacks that
            // bound rather than failing.
            Fix fix = (Fix) entryFixReference.resolve(entityManager);
            if(fix != null)
            {
                routeSegment.setEntryFix(fix);
            }
        }
        if(exitFixReference != null && routeSegment != null)
        {
            Fix fix = (Fix) exitFixReference.resolve(entityManager);
            if(fix != null)
            {
                routeSegment.setExitFix(fix);
            }
        }
        if (routeSegment != null) Reporter.Debug(routeSegment.toString());
        return routeSegment;
    }

    /**
     * Method to format the string representation of the segment.
     */
    public String toString()
    {
        return routeReference +" " +entryFixReference +" " +exitFixReference;
    }

    /**
     * Method to get a string of all references that are unresolved.
     *
     * @return a description of the first unresolved reference, or an empty
     * string if all references resolve.
     */
    public String getUnresolveReferences(EntityController entityManager)
    {
        String unresolvedReferences = "";

        // Reports only the first unresolved reference, checked in the order route, entry fix, exit
        // fix.
        if((routeReference != null) && (routeReference.resolve(entityManager) == null))
        {
            unresolvedReferences = "Route ("+routeReference.getEntityName()+") ";
        }
        else
        {
            if((entryFixReference != null) && (entryFixReference.resolve(entityManager) == null))
            {
                unresolvedReferences = "Route entry fix ("+entryFixReference.getEntityName()+") ";
            }
            else
            {
                    if((exitFixReference != null) && (exitFixReference.resolve(entityManager) == null))
                    {
                        unresolvedReferences = "Route exit fix ("+exitFixReference.getEntityName()+") ";
                    }
            }
        }

        return unresolvedReferences;
    }

        /**
      * Method to write the route segment to a stream in IFPL format.
      */
    public void write(Writer writer) throws IOException
    {
        // FROM and TO are written only for non-null names, matching the optional keywords on read.
        writer.write("\t\t"+ ROUTE_SEGMENT_TOKEN + " " + "ROUTE" + " " + routeReference.getEntityName());
        // check for entry and exit fixes
        if(entryFixReference.getEntityName() != null)
        {
            writer.write(" "+ FROM_TOKEN +" " + entryFixReference.getEntityName());
        }
        if(exitFixReference.getEntityName() != null)
        {
            writer.write(" " + TO_TOKEN + " " + exitFixReference.getEntityName());
        }
    }

      /**
     * Method to initialise the parser's references from the passed in route
     * segment.
     * @param routeSegment to be initialised by parser.
     */
    public void setEntity(RouteSegment routeSegment)
    {
        // The fix names may be null, in which case write leaves out FROM or TO.
        routeReference = new Reference(routeSegment.getRouteName(), "ROUTE");
        entryFixReference = new Reference(routeSegment.getEntryFixName(), "FIX");
        exitFixReference = new Reference(routeSegment.getExitFixName(), "FIX");
    }
}
