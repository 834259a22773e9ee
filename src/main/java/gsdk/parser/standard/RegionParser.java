/*
 * Parses and writes a region entity: the base header, the REGION keyword, an optional TIME pair,
 * then one or more volumes separated by AND and closed by END. Each volume may start with ALTITUDE
 * and is then either a SECTOR (origin, range, direction, angular width) or a run of coordinate
 * pairs mixed with ARC and BORDER clauses. Region turns these into polygon points. Input
 * coordinates go through the controller's projector, and write reverses them with the region's
 * projector. The raw altitude pair is kept in fields so that subclasses can reuse it.
 */
package gsdk.parser.standard;

import gsdk.application.ApplicationContext;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.map.Map;
import gsdk.map.MapDefaults;
import gsdk.region.Region;
import gsdk.utilities.Reporter;
import gsdk.utilities.TokenUtilities;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

public class RegionParser extends EntityParserImpl
{
	private static final String REGION_TOKEN ="REGION";
	private static final String SECTOR_TOKEN ="SECTOR";
	private static final String ARC_TOKEN ="ARC";
	private static final String BORDER_TOKEN ="BORDER";
	private static final String START_TOKEN ="START";
	private static final String CENTRE_TOKEN ="CENTRE";
	private static final String FINISH_TOKEN ="FINISH";
  /**
   * These sense keywords are read by ARC clauses, and any other word gives sense -1.
   */
  public static final String CLOCKWISE = "CLOCKWISE";
  public static final String ANTICLOCKWISE = "ANTICLOCKWISE";
	private static final String TIME_TOKEN ="TIME";
	protected static final String ALTITUDE_TOKEN ="ALTITUDE";
	private static final String AND_TOKEN = "AND";
	private static final String END_TOKEN = "END";

  /**
   * These are raw values from the latest ALTITUDE clause, in file order. Each clause overwrites
   * them, and nothing resets them between volumes or reads.
   */
  protected double altitude1;
  protected double altitude2;

	public void read()
	{
		super.read();
		try
		{
	    // Read the keyword REGION
		  int token = _streamTokenizer.nextToken();

		  // Time and volumes are read only when REGION follows the header. Otherwise an error is
		  // reported and nothing is added to the region.
		  if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals(REGION_TOKEN))
      {
      	Region region = (Region)getEntity();
  			// read time 
  			readTime(_streamTokenizer,region);

        // read in VOLUMES
  			boolean volumesToRead = true;
  			// readVolume returns the token that ended the volume, so the loop can choose between
  			// AND and END without reading again. For example, 10 20 30 40 AND 50 60 END yields AND
  			// and then END.
  			while(volumesToRead)
  			{
  				// read in the volume information
  				token = readVolume(_streamTokenizer,region);
  				
  				// if we have a continuation mark we read another volume, else 
  				// we check that next token is the keyword END and exit
  				if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals(AND_TOKEN))
  					volumesToRead = true;
  				else
  				{
  					volumesToRead = false;
  					// Any terminator other than AND or END stops the loop with an error.
  					if ( !(token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals(END_TOKEN)) )
  					{
  						Reporter.Error("Error at line "+_streamTokenizer.lineno()+" - Expected "+END_TOKEN);
              return;
  					}
  				}
    	  }
      }
      else
      {
        Reporter.Error("Error at line "+_streamTokenizer.lineno()+" - Expected entity name");
        return;
      }
    }
		catch (Exception e)
		{
			Reporter.Error("Unexpected file error in read");
		}
  }
	
	/**
	 * Returns the first token after the volume, or 0 if an exception occurs before any token is
	 * read.
	 */
	private int readVolume(StreamTokenizer tokenStream, Region region)
	{
    int token = 0;
		try
		{
			Volume volume = new Volume();
	
			// read the optional altitude information
			readAltitude(tokenStream, volume);
      token = tokenStream.nextToken();
      if (token == StreamTokenizer.TT_WORD && tokenStream.sval.equals(SECTOR_TOKEN))
      {
         readSector(tokenStream, region, volume);
			   // A sector takes a fixed number of tokens, so only one more token is read here as
			   // the terminator.
			   token = tokenStream.nextToken();
      }
      else
        if (token == StreamTokenizer.TT_NUMBER || ( token == StreamTokenizer.TT_WORD && tokenStream.sval.equals(ARC_TOKEN)))
  			{
  				// After the first item, numbers, ARC and BORDER may come in any order. The first
  				// token that fits none of them ends the volume and is returned.
  				while ( token == StreamTokenizer.TT_NUMBER || (token == StreamTokenizer.TT_WORD && tokenStream.sval.equals(ARC_TOKEN)) || 
            (token == StreamTokenizer.TT_WORD && tokenStream.sval.equals(BORDER_TOKEN)) )
  				{
            if(token == StreamTokenizer.TT_NUMBER)
            {
              // readPoint uses the current number as the first coordinate and reads one more token
              // for the second.
              Point2D p = readPoint(tokenStream);
              volume.addPoint(p.x,p.y);
            }
            else
            {
              if ( tokenStream.sval.equals(BORDER_TOKEN) )
                readBorder(tokenStream, region, volume);
              else
                readArc(tokenStream, region, volume);
            }
            token = tokenStream.nextToken();
  				 }
        }
  			else
        {
          // When the volume has no points, the token is still returned, so read acts on it. Only
          // END passes without an error.
          if(!tokenStream.sval.equals(END_TOKEN) )
          {
            Reporter.Error("Expected token " + END_TOKEN +", found "+tokenStream.sval+" at line "+tokenStream.lineno() );
          }
        }
        // The volume is added on every path that does not throw, including when it is empty.
        region.addVolume(volume);
		}
		catch (Exception e)
		{
			Reporter.Error("Unexpected file error in readVolume");
		}
    return token;
	}
	
	private void readAltitude(StreamTokenizer tokenStream, Volume volume)
	{
		try
		{
			int token = tokenStream.nextToken(); 
		 
			if (token == StreamTokenizer.TT_WORD && 
					 tokenStream.sval.equals(ALTITUDE_TOKEN))
			{ 
				// The two numbers directly after ALTITUDE are stored in the fields in file order,
				// before they are sorted for the volume.
				token = tokenStream.nextToken(); 
			  altitude1 = tokenStream.nval;
      	token = tokenStream.nextToken();
			  altitude2 = tokenStream.nval;

      	// switch the values if necessary so that altitude1 is always the lower
      	if (altitude1 < altitude2)
          volume.setAltitudeRange(altitude1, altitude2);
       	else
          volume.setAltitudeRange(altitude2, altitude1);
			}
			else
				tokenStream.pushBack(); // no altitude given, push the token back
		}
		catch(Exception fileError)
		{
			Reporter.Error("Unexpected file error in readAltitude");
		}
	}
	
  private void readArc(StreamTokenizer tokenStream, Region region, Volume volume)
  {
    try
    {
      // The file order is START pair, FINISH pair, CENTRE pair, then a sense word, and
      // TokenUtilities.readToken handles each keyword before its pair.
      Point2D start = readPoint(tokenStream, START_TOKEN);
      Point2D finish = readPoint(tokenStream, FINISH_TOKEN);
      Point2D centre = readPoint(tokenStream, CENTRE_TOKEN);
      
      tokenStream.nextToken();
      String sense = tokenStream.sval;
      
      // 0 = clockwise, 1 = anticlockwise, -1 = unknown sense
      int senseValue = -1; 
      
      if ( sense.equals(CLOCKWISE) ) 
      	senseValue = 0;  

      if ( sense.equals(ANTICLOCKWISE) )
      	senseValue = 1;
      			
      // An unrecognised sense word reaches generateArc as -1.
      region.generateArc(start,finish,centre,senseValue,volume);
    }
    catch ( Exception e )
    {
    	Reporter.Error("Unexpected file error in readArc");
    }

  }

    private void readBorder(StreamTokenizer tokenStream, Region region, Volume volume)
  {
    try
    {
      // Border points come from the border map named for the entity's application context, looked
      // up in that context's mapping.
      ApplicationContext applicationContext = entity.getComponentContext();
      String borderMapName = MapDefaults.getBorderMap(applicationContext.name);
      Map map = entity.getComponentContext().mapping.getMap(borderMapName);
      Point2D start = readPoint(tokenStream, START_TOKEN);
      Point2D finish = readPoint(tokenStream, FINISH_TOKEN);
      region.generateBorderPoints(map, start,finish,volume);
    }
    catch ( Exception e )
    {
    	Reporter.Error("Unexpected file error in readArc");
    }

  }
	
  /**
   * Reads the keyword, then advances onto the first number before delegating to readPoint.
   */
  private Point2D readPoint(StreamTokenizer tokenStream,String token ) throws IOException
  {
    TokenUtilities.readToken(tokenStream,token);
		tokenStream.nextToken();
		return readPoint(tokenStream);
  }

  /**
   * Precondition: the current token is already the first number. Unlike readLocation, there is no
   * null-projector path here.
   */
  private Point2D readPoint(StreamTokenizer tokenStream ) throws IOException
  {
    double x = tokenStream.nval;
		tokenStream.nextToken();
    double y = tokenStream.nval;
    return manager.getController().getProjector().toProjection(x,y);
  }

 private Volume readSector(StreamTokenizer tokenStream, Region region,Volume volume)
 {
 	try
 	{
 		// Read the origin of the sector
 		Point2D q = new Point2D();
		// Only the origin pair is projected, while range, direction and angular width go to
		// generateSector exactly as read.
		tokenStream.nextToken();
	  double x = tokenStream.nval;
		tokenStream.nextToken();
	  double y = tokenStream.nval;
	  q = manager.getController().getProjector().toProjection(x,y);
	  
	  tokenStream.nextToken();
	  double range = tokenStream.nval;
	
	  tokenStream.nextToken();
	  double direction = tokenStream.nval;
	
	  tokenStream.nextToken();
	  double angularWidth = tokenStream.nval;

    region.generateSector(q.x, q.y, range, direction, angularWidth, volume);
 	}
 	catch ( Exception e )
  {
  	Reporter.Error("Unexpected file error in readSector");
  }
	return null;
 }
 
	private void readTime(StreamTokenizer tokenStream, Region region)
	{
		// read the optional time field
		try
		{
			int token = tokenStream.nextToken();
		
			if (token == StreamTokenizer.TT_WORD && tokenStream.sval.equals(TIME_TOKEN))
			{ 
				token = tokenStream.nextToken();
				// For example, TIME 50 10 is stored as setTime(10, 50).
				double t1 = tokenStream.nval;
				token = tokenStream.nextToken();
				double t2 = tokenStream.nval;

				// pass the times in increasing order
      	if ( t1 < t2 )
      	  region.setTime(t1, t2);
      	else
          region.setTime(t2, t1);
			}
			else
				tokenStream.pushBack(); // no time given, push the token back
		}
		catch(Exception fileError)
		{
		  Reporter.Error("Unexpected file error in readTime");
		}
	}

  public void write(Writer writer)
  {
    super.write(writer);
		
		Region region = (Region)entity;
		
    try
    {
	    writer.write("\n\t"+REGION_TOKEN+"\n");
			// A TIME line is written only when both times are finite; zero and negative start
			// times are kept.
			if (region.getStartTime() > -Double.MAX_VALUE && region.getEndTime() < Double.MAX_VALUE)
		    writer.write(TIME_TOKEN + " " + region.getStartTime() + " " + region.getEndTime() + "\n");
      
      Volume[] volumes = region.getVolumes();
      Projector projector = region.getController().getProjector();
      
      // AND is written between volumes but not after the last one, so three volumes give V AND V
      // AND V END, which read's loop accepts.
      for ( int v=0; v<volumes.length; v++ )
      {
      	writeVolume( volumes[v], writer, projector );
      	if ( v!=volumes.length - 1 )
      		writer.write( "\t"+AND_TOKEN+"\n" );
      }		

	 		// No newline follows END, so a subclass's write can put its type word on the same
	 		// line.
	 		writer.write("\t"+END_TOKEN);
    }
    catch(IOException e)
    {
      Reporter.Message("[WRITE] Unable to write Region " + entity.getName());
    }
  }
  
  protected void writeVolume(Volume volume, Writer writer, Projector projector) throws IOException
  {
    double lowerAlt = volume.getLowerAltitude();
    double upperAlt = volume.getUpperAltitude();
    // Equal lower and upper altitudes, for example 0 and 0, produce no ALTITUDE line.
    if (lowerAlt != upperAlt)
      writer.write("\t\t"+ALTITUDE_TOKEN+" " + lowerAlt + " " + upperAlt + "\n");

    double[] xpoints = volume.getArea().getXpoints();
    double[] ypoints = volume.getArea().getYpoints();
    // The loop runs to the vertex count reported by the area, not to the array lengths.
    int nbPoints = volume.getArea().getVertices();
    for(int p = 0; p < nbPoints; p++)
    {
      // Each vertex is written as latitude then longitude, the order in which readPoint reads a
      // pair back.
      LatLongPosition point = projector.toLatLong(xpoints[p], ypoints[p]);
      writer.write("\t\t"+point.getRoundedLatStr() + " " + point.getRoundedLongStr() + "\n");
    }
  }


}// class RegionParser
