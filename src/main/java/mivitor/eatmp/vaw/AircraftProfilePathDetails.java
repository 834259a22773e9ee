package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsPathDetails;
import gsdk.aws.widget.AwsWindow;
import gsdk.geometry.Converter;
import gsdk.resources.Resources;

//This class overrides default heading vector parameters in AwsPathDetails. It 
//sets the heading vector widths from the resources so that the vector
//is easier to identify on the screen.
public class AircraftProfilePathDetails extends AwsPathDetails
{

	private static final int HDG_VECTOR_WIDTH
		= Resources.getInteger(null, "PVD.HDG_VECTOR_WIDTH", 1);

	private static final int HIGHLIGHTED_HDG_VECTOR_WIDTH
		= Resources.getInteger(null, "PVD.HIGHLIGHTED_HDG_VECTOR_WIDTH", 3);

	private Flight flight;

	/**
	* Constructs a AircraftProfilePathDetails for the specified AwsWindow
	* 
	* @param flight the flight whose heading vector is drawn
	* @param window the AwsWindow this object belongs to
	*/
	public AircraftProfilePathDetails(Flight flight, AwsWindow window)
	{
		super(window);
		this.flight = flight;
	}

	/** Overriden so that heading vector is calculated relative to the time
	 * axis not to the vertical axis.
	 */
	@Override
	public void calculateHeadingXY()
	{

		Converter converter = getParent().getDisplay().getConverter();
		// The look-ahead is headingVectorTime, so the vector's x offset is that time span on the
		// time axis, not a distance.
		double lookAhead = headingVectorTime;
		headingPoint.x = converter.toScaleX(lookAhead) + 0.5;
		// The y offset is the level change over the look-ahead, cr times lookAhead; e.g. cr 10
		// over 60 gives 600, negated like other screen y values here.
		headingPoint.y =
			-converter.toScaleY(flight.getPosition().cr * lookAhead) + 0.5;

		// Widths are set again on every recalculation, so the resource values replace the
		// superclass defaults each time.
		setHeadingVectorWidth(HDG_VECTOR_WIDTH);
		setHighlightedHeadingVectorWidth(HIGHLIGHTED_HDG_VECTOR_WIDTH);

	}

}
