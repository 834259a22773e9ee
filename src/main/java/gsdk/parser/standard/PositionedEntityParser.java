/*
 * Adds an optional map position to the base entity text format. read parses the header through
 * EntityParserImpl, then readLocation takes two numbers, projects them with the controller's
 * projector and stores the result in currentPosition, which is then set on the entity. write
 * appends the position turned back into rounded latitude and longitude. When no position is given,
 * the entity gets whatever currentPosition already holds, which is null for a new parser.
 */
package gsdk.parser.standard;

import gsdk.entity.PositionedEntity;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

public class PositionedEntityParser extends EntityParserImpl
{

	/**
	 * The current <code>Position</code> of the entity parsed by this instance of
	 * this class.
	 */
	protected Position currentPosition = null;

	/**
	 * Reads the <code>PositionedEntity</code> position from the standard parser input stream.
	 */
	public void read()
	{
    super.read();
    try
    {
      readLocation(_streamTokenizer, manager.getController().getProjector());
      PositionedEntity entity = (PositionedEntity)getEntity();
      // The position is applied during read itself, not in resolveReferences.
      entity.setPosition(currentPosition);
    }
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}

  public void write(Writer writer)
  {
    super.write(writer);
    Position position = ((PositionedEntity)entity).getPosition();
    if(position != null)
    {
      Projector projector = entity.getController().getProjector();
      LatLongPosition latLong = null;
      // The entity's own controller projector reverses the projection that readLocation applied.
      latLong = projector.toLatLong(position.x, position.y);
      try
      {
        // this is a check to catch eventual mistakes in coordinates (nothing to do with data output here)
        if(Double.isNaN(latLong.getLatitude()) || Double.isNaN(latLong.getLongitude()))
          Reporter.Message("[WRITE] WARNING " + entity.getName() + " has uncorrect Lat/Long (NaN)");
        writer.write(" " + latLong.getRoundedLatStr() + " " + latLong.getRoundedLongStr());
      }
      catch (IOException e)
      {
        Reporter.Message("[WRITE] Unable to write PositionedEntity " + entity.getName());
      }
    }
    else
    {
      Reporter.Message("No position for " + entity.getName());
    }
  }

  public boolean resolveReferences()
  {
    return super.resolveReferences();
  }

	protected void readLocation(StreamTokenizer tokenStream, Projector transformer)
	{
		try
		{
      int token = tokenStream.nextToken();
      // If only one number is present, the token after it is consumed and no position is stored.
      if (token == StreamTokenizer.TT_NUMBER)
      {
        double u = tokenStream.nval;
        token = tokenStream.nextToken();
        if (token == StreamTokenizer.TT_NUMBER)
        {
           double v = tokenStream.nval;
          Point2D p;
          // With no projector, the two numbers are used directly as x and y.
          if( transformer == null)
          {
            p = new Point2D(u,v);
          }
          else
          {
            p =  transformer.toProjection(u,v);
          }
          currentPosition = new Position(p.x,p.y);
        }
      }
      else  // push-back if position is not specified
      {
        // The token is returned so that a subclass read, such as a TRAJECTORY check, sees it next.
        tokenStream.pushBack();
      }
		}
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}

}
