package gsdk.route;

import gsdk.aws.AwsPolylineImpl;
import gsdk.geometry.Vector2D;

import java.awt.Color;

/**
 * Graphically represents the contents of a FLOT
 */
public class FlotSymbol extends AwsPolylineImpl {
	public FlotSymbol(Flot FlotId) {
		super();

		setName(FlotId.getName());
		setBackground(Color.red);
		setMarkerPoints(false);

		// add points to route
		if (FlotId.GetSize() > 1) {
			// Points are copied only when the route holds two or more; otherwise the polyline is
			// left with no points.
			Vector2D P;
			for (int p = 0; p < FlotId.GetSize(); p++) {
				P = FlotId.GetRoutePoint(p);
				addPoint(P.getX(), P.getY());
			}
		}
	}
	
}
