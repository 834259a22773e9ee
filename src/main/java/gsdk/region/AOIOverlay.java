/*
 * Shows a region's first polygon as an area overlay named after the region plus "Overlay",
 * coloured from the palette's T4 entry, with an empty group.
 */
package gsdk.region;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Converter;

public class AOIOverlay extends AwsAreaOverlay
{
	public AOIOverlay ( Region AOI, Converter Conv )
	{
        super( AOI.getPolygon( 0 ), Conv, AOI.getName() + "Overlay" );
		setColour ( new AwsColour(AwsPalette.getLogicalColour ( null, "T4 " ), "T4") );
	}

	public String getGroup ( )
	{
		return "";
	}
}
