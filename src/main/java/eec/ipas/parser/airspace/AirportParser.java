/*
 * Parses an airport element into an Airport entity with a projected position and a set of runways.
 * read names the entity and computes currentPosition with the controller's projector. It then
 * creates, registers and reads a RunwayParser for each element under runways. resolveReferences
 * later gives the airport that position, passes the same position to each runway parser, and
 * attaches the runways that resolve. currentPosition is therefore shared with the runway parsers,
 * and read must precede resolution.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Runway;

import eec.ipas.parser.IpasScenarioReader;

import gsdk.entity.Reference;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.parser.ParserManager;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AirportParser extends XmlEntityParser
{

    private static final String NAME_TOKEN = "name";
    /**
     * Attribute matched against entries of the document-wide points section when an airport refers
     * to a geo point.
     */
    private static final String POINT_NAME_TOKEN = "name";
    private static final String RUNWAYS_TOKEN = "runways";
    private static final String GEO_TOKEN = "geo";
    private static final String REF_TOKEN = "ref";
    private static final String POINTS_TOKEN = "points";
    /**
     * RunwayParser objects owned by this airport. They are used for resolution, toString and error
     * reporting.
     */
    private List runwayParsers;
    /**
     * Projected x/y computed by readLocation and pushed to the airport and its runways during
     * resolution.
     */
    private Position currentPosition;

    public AirportParser()
    {
        runwayParsers = new ArrayList();
    }

    public void read()
    {
        String airportName = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
        thisEntity = new Reference(airportName, manager.getName());
        entity.setName(airportName);

        readLocation();
        readRunways();
    }

    private void readRunways()
    {
        // The runways section is optional; without it the airport simply has no runways.
        Element runwaysElement = XMLUtilities.getChildElement(_element, RUNWAYS_TOKEN);
        if(runwaysElement != null)
        {
            NodeList runwaysList = runwaysElement.getChildNodes();
            for(int i = 0; i < runwaysList.getLength();i++)
            {
                Node currentNode = runwaysList.item(i);
                if(currentNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    // Runway parsers are created here and registered with the RUNWAY parser manager
                    RunwayParser runwayParser = new RunwayParser(entity.getName());
                    runwayParser.setElement((Element)currentNode);
                    runwayParser.setInputSource(_document);
                    ParserManager parserManager = manager.getController().getParserManager("RUNWAY");
                    runwayParser.setManager(parserManager);
                    // Runways are nested inside the airport, so readEntities never reaches them as
                    // section entries. This code therefore registers each runway parser with the
                    // RUNWAY manager itself and runs the same create, read, readFinished sequence.
                    parserManager.addParser(runwayParser);

                    runwayParser.createEntity();
                    runwayParser.read();
                    runwayParser.readFinished();
                    runwayParsers.add(runwayParser);
                }
            }
        }
    }

    public boolean resolveReferences()
    {
        // When the superclass fails, the current flag is returned without touching the runways.
        if(!super.resolveReferences())
            return resolved;

        resolved = true;
        Airport airport = (Airport) getEntity();
        airport.setPosition(currentPosition);
        Iterator runwayIterator = runwayParsers.iterator();
        while(runwayIterator.hasNext())
        {
            RunwayParser parser = (RunwayParser) runwayIterator.next();
            // Every runway parser receives the airport position on each call, before its own
            // resolution is tried.
            parser.setPosition(currentPosition);
            // Runways that are already resolved are skipped, so a repeated call does not add them
            // to the airport again. Only the ones still unresolved are retried, and any failure
            // keeps the airport unresolved.
            if(!parser.isResolved())
            {
                if(parser.resolveReferences())
                    airport.addRunway((Runway)parser.getEntity());
                else
                    resolved = false;
            } 
        }

        return resolved;
    }

    public String toString()
    {
        // Appends each runway parser's text after the superclass description, separated by spaces.
        StringBuffer temp = new StringBuffer(super.toString());
        Iterator runwayIterator = runwayParsers.iterator();
        while(runwayIterator.hasNext())
        {
            RunwayParser tempRunway = (RunwayParser)runwayIterator.next();
            temp.append(" " + tempRunway);
        }            
        
        return temp.toString();
    }

    /**
     * Supports two forms. In the first, a geo child's ref names an entry in the document's points
     * section, found by its name attribute, and that entry's lat/long children are used. In the
     * second, the airport element carries the lat/long children itself. In both cases the result
     * is projected into x/y.
     */
    protected void readLocation()
    {
        Projector projector = manager.getController().getProjector();
        
        Element pointElement = XMLUtilities.getChildElement(_element, GEO_TOKEN);
        if(pointElement != null)
        {
            String pointName = XMLUtilities.getAttributeValue(pointElement, REF_TOKEN);
            // Point names starting with a digit are looked up with a '*' prefix
            if(Character.isDigit(pointName.charAt(0)))
                pointName = "*" + pointName;
            Element pointsElement = XMLUtilities.getElementInDocument(_document, POINTS_TOKEN);
            // The lookup is assumed to find a point; the result goes straight to
            // getLatLongPosition.
            Element point = XMLUtilities.getChildMatchingAttribute(pointsElement, POINT_NAME_TOKEN, pointName);
            LatLongPosition position = IpasScenarioReader.getLatLongPosition(point);
            Point2D pos = projector.toProjection(position);
            currentPosition = new Position(pos.x, pos.y);
        }
        else
        {
            LatLongPosition position = IpasScenarioReader.getLatLongPosition(_element);
            Point2D pos = projector.toProjection(position);
            currentPosition = new Position(pos.x, pos.y);
        }
    }

    public void printUnresolvedReferences()
    {
        Reporter.Message((new StringBuilder()).append("[PARSER] Unresolved entity : ").append(getName()).append(" (").append(getEntity().getManager().getName()).append(")").toString());
        String error = "[PARSER] Unable to resolve : ";
        // The message combines the unresolved-reference text reported by every runway parser, in
        // list order.
        for(int i = 0; i < runwayParsers.size(); i++)
        {
            error = error + ((RunwayParser)runwayParsers.get(i)).getUnresolveReferences();
        }

        Reporter.Message(error);
    }
}
