/*
 * Callbacks for a polyline: mouse events on the line arrive as AwsEvents, while line movement and
 * vertex changes pass the polyline or vertex object itself.
 */
package gsdk.aws.event;

import gsdk.aws.AwsPolyline;
import gsdk.aws.container.AwsVertex;

public interface AwsPolylineListener {
	
	public void lineEntered(AwsEvent e);
	
	public void lineExited(AwsEvent e);
	
	public void linePressed(AwsEvent e);
	
	public void lineReleased(AwsEvent e);
	
    public void lineMoving(AwsPolyline poly);

	public void vertexAdded(AwsVertex v);
	
    public void vertexMoving(AwsVertex v);

    public void vertexMoved(AwsVertex v);

	public void vertexRemoved(AwsVertex v);

}
