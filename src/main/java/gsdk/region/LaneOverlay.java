/*
 * Shows a lane's first polygon as an area overlay named after the lane, coloured by the lane's
 * zone type: T5 for air, T6 for UAV and T7 for safe lanes.
 */
package gsdk.region;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Converter;

public class LaneOverlay extends AwsAreaOverlay
{
	private Lane lane;
	
	public LaneOverlay( Lane l, Converter Conv )
	{
		super( l.getPolygon(0), Conv, l.getName() );
		lane = l;
		setColour(initColour());
	}
	
	public AwsColour initColour()
	{
		AwsColour laneCol = null;

		int type = lane.GetZoneType();
	
		// A zone type other than the three lane constants matches no case, so laneCol stays null
		// and null is passed to setColour.
		switch( type )
		{
			case Lane.AIR  : laneCol = new AwsColour( AwsPalette.getLogicalColour( null, "T5" ), "T5" ); break;
			case Lane.UAV  : laneCol = new AwsColour( AwsPalette.getLogicalColour( null, "T6" ), "T6" ); break;
			case Lane.SAFE : laneCol = new AwsColour( AwsPalette.getLogicalColour( null, "T7" ), "T7" ); break;
		}
	
		return laneCol;
	}
	
	public String getGroup ()
	{
		return "";
	}
}
