package mivitor.eatmp.vaw;

import gsdk.graph.AxisFilter;

public class VAWVerticalAxisFilter implements AxisFilter {
	private double threshold;
	private double spacing;

	public VAWVerticalAxisFilter(double threshold, double spacing)
	{
		this.threshold = threshold;
		this.spacing = spacing;
	}

	//matches altitudes above the threshold that are not a multiple of the spacing from it
	@Override
	public boolean matches(double alt)
	{
		// With threshold 29000 and spacing 2000, 30000 matches and 31000 does not. Values at or
		// below the threshold never match.
		if( alt > threshold && (alt - threshold) % spacing != 0 )
		{
			return true;
		}
		return false;
	}
}
