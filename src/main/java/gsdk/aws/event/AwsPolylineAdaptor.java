/*
 * Empty implementations of every AwsPolylineListener callback, so a subclass overrides only the
 * line or vertex events it needs; each of the nine does nothing.
 */
package gsdk.aws.event;

import gsdk.aws.AwsPolyline;
import gsdk.aws.container.AwsVertex;

public class AwsPolylineAdaptor implements AwsPolylineListener {

	public void lineEntered(AwsEvent e) {		
	}

	public void lineExited(AwsEvent e) {
	}

	public void linePressed(AwsEvent e) {
	}

	public void lineReleased(AwsEvent e) {
	}

	public void lineMoving(AwsPolyline poly) {
	}

	public void vertexAdded(AwsVertex v) {
	}

	public void vertexMoving(AwsVertex v) {
	}

	public void vertexMoved(AwsVertex v) {
	}

	public void vertexRemoved(AwsVertex v) {
	}

}
