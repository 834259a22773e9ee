/*
 * A waypoint marker for projected legs, sized 2 by 2 from RADIUS.
 */
package mivitor.echoes.flightleg;

import gsdk.aws.AwsMarker;

public class ProjectedWaypointMarker extends AwsMarker {
	
	private static final int RADIUS = 1;
	
	public ProjectedWaypointMarker() {
		setSize(RADIUS*2, RADIUS*2);
	}
}
