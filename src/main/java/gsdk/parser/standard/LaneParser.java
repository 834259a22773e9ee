/*
 * Reads and writes a lane entity in the standard text format, layered on the region grammar. read
 * first lets RegionParser consume the header and the whole REGION block, then expects a lane type
 * word (AIR, UAV or SAFE), the ROUTE keyword and named points closed by END. write emits the same
 * sequence and turns the stored projected points back into latitude and longitude. The parsed type
 * and altitudes stay in fields and are applied to the Lane only in resolveReferences, once the
 * superclass resolution succeeds.
 */
package gsdk.parser.standard;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.region.Lane;
import gsdk.region.LanePoints;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

public class LaneParser extends RegionParser
{
	private static final String ROUTE_TOKEN = "ROUTE";
	private static final String END_TOKEN = "END";

	// Lane type: 0 = AIR, 1 = UAV, 2 = SAFE
	int laneType = 0;

	public void read()
	{
		super.read ();

		try
		{
	    // Read the lane type
		  int token = _streamTokenizer.nextToken();
		  String typeName = null;
		  // A non-word token here skips the ROUTE block entirely. An unknown type word is
		  // reported, but laneType keeps its current value and parsing still goes on to ROUTE.
		  if (token == StreamTokenizer.TT_WORD)
		  {
		  	typeName = _streamTokenizer.sval;
				if (typeName.equals("AIR"))
					laneType = 0;
				else
					if (typeName.equals("UAV"))
						laneType = 1;
					else
						if (typeName.equals("SAFE"))
							laneType = 2;
						else
							Reporter.Error("Unexpected lane type name "+_streamTokenizer.sval);
					
					// Read the ROUTE keyword
					token = _streamTokenizer.nextToken();
					// The controller's projector is passed in, so route points are stored in
					// projected coordinates.
					if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals(ROUTE_TOKEN))
						readLane(manager.getController().getProjector());
					else
						Reporter.Error("Expected ROUTE key word for lane");
		   }
		   else
		   	Reporter.Error("Expected Lane type name");
		}
		catch (Exception e)
		{
			Reporter.Error("Unexpected file error in read method "+e);
		}
	}
	
	public void write(Writer writer)
	{
	  super.write(writer);
		
	  Lane lane = (Lane)entity;
	  try
	  {
	  	// The type follows the region's END on the same line, which is where read expects it after
	  	// super.read.
	  	writer.write(" " + lane.getLaneTypeString() + "\n");
	  	writer.write("\t" + LaneParser.ROUTE_TOKEN + "\n");
	  	
	  	LanePoints points = lane.getLanePoints();
      Projector projector = lane.getController().getProjector();
	  	
	  	for (int p=0 ; p<points.size(); p++)
	  	{
        // The route's projector undoes the projection that readLane applied.
        LatLongPosition position = projector.toLatLong(points.getPoint(p));
	  		writer.write("\t\t" + points.getName(p) + "\t" + position.getLatitude() + "\t" + position.getLongitude() + "\n");
	  	}

	  	writer.write("\t" + LaneParser.END_TOKEN + "\n");
    }
    catch (IOException e)
    {
      Reporter.Message("[WRITE] Unable to write Lane " + entity.getName());
    }
	}

  /**
   * Builds the proper corridor type.
   */
  public boolean resolveReferences()
  {
    if(!super.resolveReferences()) return false;
    Lane lane = (Lane)getEntity();

    // altitude1 and altitude2 hold the most recent ALTITUDE clause that RegionParser read, or 0 if
    // none was read. For example, ALTITUDE 900 300 ends in setAltitude(300, 900).
    lane.setLaneType(laneType);
  
  	// switch the values if necessary so that altitude1 is always the lower
  	if (altitude1 < altitude2)
  		lane.setAltitude(altitude1, altitude2);
   	else
   		lane.setAltitude(altitude2, altitude1);
        
    return true;	
  }

	public void readLane(Projector transformer)
	{
		try
		{
			int token;
			token = _streamTokenizer.nextToken();
      double U, V;
      LanePoints lanePoints = new LanePoints();
      Lane l = (Lane)getEntity();
      Point2D p;
			// Each entry is a name word followed by two numbers, and the loop stops at END or at
			// any token that is not a word.
			while (( token == StreamTokenizer.TT_WORD) && !_streamTokenizer.sval.equals(LaneParser.END_TOKEN) )
			{
        String name = new String(_streamTokenizer.sval);
				token = _streamTokenizer.nextToken();
			  U = _streamTokenizer.nval;
      	token = _streamTokenizer.nextToken();
			  V = _streamTokenizer.nval;
        if ( transformer == null )
        {
          p = new Point2D(U,V);
        }
        else
        {
          p =  transformer.toProjection(U,V);	
        }
        // Projected coordinates are truncated toward zero, so 1234.9 becomes 1234.0 and -5.7
        // becomes -5.0.
        double x = (int)p.x;
        double y = (int)p.y;
        lanePoints.addPoint(name,x,y);
        token = _streamTokenizer.nextToken();
			}
      // The new point list replaces the lane's points in one call, and it is empty when END comes
      // straight after ROUTE.
      l.setLanePoints(lanePoints);
		}
		catch(Exception fileError)
		{
			fileError.printStackTrace();
		}
	}
  
  /**
   * Overrides the region output so each volume writes only an ALTITUDE line with the lane's own
   * range, even when both values are equal, and no vertices.
   */
  protected void writeVolume(Volume volume, Writer writer, Projector projector) throws IOException
  {
    Lane lane = (Lane)entity;
    double lowerAlt = lane.getLowerAltitude();
    double upperAlt = lane.getUpperAltitude();
    writer.write("\t\tALTITUDE " + lowerAlt + " " + upperAlt + "\n");
  }

}
