/*
 * Callbacks for a polyline's vertices: for markers and for labels, a check on whether a vertex
 * needs one, plus creation and validation hooks.
 */
package gsdk.aws.container;

public interface AwsPolylineAction
{
	public boolean	markerRequired(AwsVertex vertex);
	public void 	markerCreation(AwsVertex newMarker);
	public void 	markerValidation(AwsVertex newMarker);

	public boolean	labelRequired(AwsVertex vertex);
	public void 	labelCreation(AwsVertex newLabel);
	public void 	labelValidation(AwsVertex newLabel);
}
