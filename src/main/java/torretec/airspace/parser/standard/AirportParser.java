/*
 * Reads and writes an airport entry. The superclass handles the entity header, and this parser
 * reads a position given as two numbers and projects it. An optional COMPRISING list of runway
 * names up to END follows. Runway names stay references until resolveReferences looks each one up
 * through the airport's controller and adds it to the airport. write repairs a missing or unusable
 * position before the superclass writes it, then lists the runways as quoted names.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Runway;

import gsdk.entity.EntityController;
import gsdk.entity.EntityList;
import gsdk.entity.Reference;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.parser.standard.PositionedEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Read Airport position and runways
 */

public class AirportParser extends PositionedEntityParser
{
  // CONSTANTS
  public static final String AIRPORT_TOKEN = "AIRPORT";

  /**
   * Runway names in file order, each held as a Reference of type RUNWAY.
   */
  private ArrayList runwayReferences = new ArrayList();	// list of Reference

  /** Constructor */
  public AirportParser()
  {
    super();
  }
  

  /**
   * Read list of runway references
   */
  public void read()
  {
    super.read();
    
    try  {
      // Without COMPRISING the token is returned, so the runway list is optional and the next
      // reader still sees it.
      int token = _streamTokenizer.nextToken();
      if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals("COMPRISING"))
      {
        readRunwayReferences(_streamTokenizer);
      }
      else
      {
        _streamTokenizer.pushBack();
      }
    }
    catch( Exception fileError )
    {
      Reporter.Error("Unexpected file exception", fileError);
    }
  }

  private void readRunwayReferences(StreamTokenizer tokenStream)
  {
    try {
      int token = tokenStream.nextToken();
      // Accepts plain words and double-quoted strings, whose text StreamTokenizer puts in sval.
      // The loop ends at END or at the first other token type, and that token is consumed, not
      // pushed back.
      while ((token == StreamTokenizer.TT_WORD || token =='"') && !tokenStream.sval.equals("END"))
      {
        Reference tempRunwayReference = new Reference(tokenStream.sval, "RUNWAY");
        runwayReferences.add(tempRunwayReference);
        token = tokenStream.nextToken();
      }
    }
    catch( Exception fileError ) {
      Reporter.Error("Unexpected file exception", fileError);
    }
  }


  /**
   * Resolve the RUNWAY references
   */
  public boolean resolveReferences()
  {
    // Pending superclass references stop here with the current flag returned. Otherwise each
    // runway reference is tried, and one that does not resolve clears resolved without stopping
    // the others.
    if(!super.resolveReferences()) // if we have superclass references to resolve
      return resolved;
    else // nothing to resolve
      resolved = true;
    
    Airport airport = (Airport) getEntity();
    EntityController airportController = airport.getController();

    Iterator e = runwayReferences.iterator();
    Runway tempRunway;

    while (e.hasNext()) // for each list item
    {
      Reference tempRunwayReference = (Reference)e.next();
      tempRunway = (Runway)tempRunwayReference.resolve(airportController);
      if (tempRunway != null)
      {
        airport.addRunway(tempRunway);
      }
      else
      {
        resolved = false;
      }
    }

    return resolved;
  }


  public String toString()
  {
  	StringBuffer temp = new StringBuffer(super.toString());

  	Iterator e = runwayReferences.iterator();
  	while (e.hasNext()) // for each list item
  	{
  		Reference tempRunwayReference = (Reference)e.next();
  		temp.append(" " + tempRunwayReference);
  	}

  	return temp.toString();
  }
  
  /**
   * Read lat / long position
   */
  
  protected void readLocation(StreamTokenizer tokenStream, Projector proj)
  {
    double u;
    double v;
    Point2D p;
    
    try {
      int token = tokenStream.nextToken();
      if (token == StreamTokenizer.TT_NUMBER) 
      {
        u = tokenStream.nval;
        token = tokenStream.nextToken();
        // If the second token is not a number, currentPosition keeps its earlier value.
        if (token == StreamTokenizer.TT_NUMBER) 
        {
          v = tokenStream.nval;
         
          if (proj == null) // no projector: use the values as they are
          {
            p = new Point2D(u, v);
          }
          else
          {
            // With a projector the two numbers go through toProjection, so currentPosition is
            // stored in projected coordinates.
            p = proj.toProjection(u, v);
          }
          
          currentPosition = new Position(p.x, p.y);
        }
      }
      else 
      {
        // Only a non-number first token is reported and pushed back.
        Reporter.TokenError(tokenStream, "Expected lat / long position for AIRPORT "+getEntity().getName());
        tokenStream.pushBack();
      }
    }
    catch( Exception fileError ) {
      Reporter.Error(fileError.toString());
    }
      
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see gsdk.parser.standard.PositionedEntityParser#write(java.io.Writer)
   */
	public void write(Writer writer)
	{
		
		Airport airport = (Airport) entity;
		Position position = airport.getPosition();
		
		// Runs before super.write so that the position the superclass writes is already replaced
		// when it is missing or gives NaN latitude or longitude.
		if(position!=null){
			// reset the position if it has no valid lat/long
			Projector projector = entity.getController().getProjector();
			LatLongPosition latLong = projector.toLatLong(position.x, position.y);
			if(Double.isNaN(latLong.getLatitude()) || Double.isNaN(latLong.getLongitude())){
				airport.setPosition(0.0,0.0);
				Reporter.Message("[WRITE] Airport got NaN lat/long : "+entity.getName()+" - set position to PROJECTION.CENTRE");
			}
		}else{
			airport.setPosition(0.0,0.0);
			Reporter.Message("[WRITE] Airport  : "+entity.getName()+" has no position!");
		}

		// call super class for position
		super.write(writer);

  	try
  	{
  		writer.write("\n\tCOMPRISING\n");
  		
  		// for each runway, write a runway reference
  		EntityList runways = airport.getRunways();
  		for(int i=0; i<runways.getSize(); i++)
  		{
  			Runway runway = (Runway) runways.getEntity(i);
				// Names are quoted so readRunwayReferences reads each back as one quoted token,
				// even one containing spaces.
				writer.write("\t\t\""+runway.getName()+'"' + "\n");
  		}
  		
      writer.write("\tEND\n");
  	}
  	catch( IOException e )
    {
      Reporter.Message("[WRITE] Unable to write Airport "+entity.getName());
    }
	}
}
