package torretec.ifpl.entity;

import gsdk.entity.Reference;
import gsdk.geometry.Position;

/** This class holds the serialisable state of a ControlPoint.
 *
 */
public class ControlPointDescription
	extends PlanSegmentDescription
{
	/**
	 * These fields mirror ControlPoint's. The fix is a Reference and is resolved against a
	 * controller when rebuilt.
	 */
	public Reference fix;

	public Position position;

	public int flightLevel;

	public int CASSpeed;

	public double machSpeed;

	public double time;

	public ControlPointDescription(Class segmentClass)
	{
		super(segmentClass);
	}
}
