package gsdk.aws.symbol;

/**
   Interpolate value between zoomed scale to restrict
   symbol scaling during map viewing.  The scale limits
   correspond to the zoom limits.
 */
public class AwsSymbolScaler
{
	public int MaxScale;
	public int MinScale;
	public double MaxZoom;
	public double MinZoom;
	
	public AwsSymbolScaler (int MaxS, int MinS, double MaxZ, double MinZ)
	{
		this.MaxScale = MaxS;
		this.MinScale = MinS;
		this.MaxZoom = MaxZ;
		this.MinZoom = MinZ;
	}
	
	public int interpolate (double Zoom)
	{
		// A zoom outside the limits clamps to the matching scale.
		if (Zoom < MinZoom)
		{
			return MinScale;
		} else if (Zoom > MaxZoom)
		{
			return MaxScale;
		} else
		{
			// Linear between the limits and truncated: scales 10 to 30 over zoom 1 to 3 give 20 at
			// zoom 2.
			double m = (double)(MaxScale - MinScale)/(MaxZoom - MinZoom);
			int Scale = (int)(m*(Zoom - MinZoom) + (double)MinScale);
			return Scale;
		}
	}
}
