package mivitor.eatmp.vaw;

import gsdk.aws.AwsButton;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A coloured, insensitive block spanning a time range and a flight level range on the profile
 * display.
 */
public class SectorProfile
	extends AwsButton
{

	// default colour for the sector
	private static final Color SECTOR_COLOUR =
		AwsPalette.getLogicalColour(null, "VAW_SECTOR_COLOUR");

	private Range flightLevelRange;
	private Range timeRange;
	private Rectangle clipArea;

	public SectorProfile(String sectorName)
	{
		setName(new StringBuilder("SECTORProfile: ").append(sectorName).toString());
		setSensitive(false);
		setLabel("");
		setAutoFit(false);
		setShadow(false);
		setBackground(SECTOR_COLOUR);
	}

	/**
	 * Both ranges must be set first. The top-left corner is at the earliest time and highest
	 * level; e.g. times 100 to 400 give a width of 300 scaled.
	 */
	public void resetBounds()
	{

		Converter converter = getDisplay().getConverter();
		setWorldLocation(timeRange.getMinimum(), flightLevelRange.getMaximum());
		setWidth(converter.toScaleX(timeRange.getExtent()));
		setHeight(converter.toScaleY(flightLevelRange.getExtent()));

	}

	//overriden so that drawing is clipped to the clip area
	@Override
	public void drawComponent(Graphics g)
	{
		// The previous clip is restored even when no clip area is set, so other widgets drawn on g
		// are not clipped to this one.
		Rectangle oldClip = g.getClipBounds();
		if (clipArea != null)
		{
			g.setClip(clipArea);
		}
		super.drawComponent(g);
		g.setClip(oldClip);

	}

	/**
	 * Sets the clip area. Any component which extends outside of this
	 * area will be clipped.
	 * 
	 * @param clipArea A Rectangle which represents the sector's clip area
	 * 			(in Graphics co-ordinates).
	 */
	public void setClipArea(Rectangle clipArea)
	{
		this.clipArea = clipArea;
	}

	public void setTimeRange(Range timeRange)
	{
		this.timeRange = timeRange;
	}

	public void setFlightLevelRange(Range flightLevelRange) {
		this.flightLevelRange = flightLevelRange;
	}

	public Range getFlightLevelRange()
	{
		return flightLevelRange;
	}

	public Range getTimeRange()
	{
		return timeRange;
	}

}
