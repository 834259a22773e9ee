/*
 * Converts between latitude/longitude text and projected points in both directions, using the
 * Projector it is given.
 */
package atcx.scriptedevent.entity.orders.ac;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

import java.text.DecimalFormat;

public class LatLongPointParser
{	
	private Projector projector;
	private DecimalFormat positionFormat;
	
	public LatLongPointParser(Projector projector)
	{
		// Prints at least one and at most six decimals, e.g. 51.5 as "51.5".
		this.positionFormat = new DecimalFormat("##0.0#####");
		this.projector = projector;
	}
	
	/**
	 * A NumberFormatException from either parse reaches the caller.
	 */
	public Point2D getPoint2D(String latitudeStr, String longitudeStr) throws NumberFormatException
	{
		double latitude = Double.parseDouble(latitudeStr);
		double longitude = Double.parseDouble(longitudeStr);
		return projector.toProjection(latitude, longitude);
	}
	
	/**
	 * Output is "lat,long", the same pair order that getPoint2D takes.
	 */
	public String getLatLongString(Point2D point2D)
	{
		LatLongPosition latLongPosition = projector.toLatLong(point2D);
		return positionFormat.format(latLongPosition.getLatitude()) + "," +
				positionFormat.format(latLongPosition.getLongitude());
	}
}
