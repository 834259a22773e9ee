/*
 * Base class for AwsPolylineAction implementers: both required checks return true and the four
 * creation and validation hooks do nothing, so a subclass overrides only the callbacks it needs.
 */
package gsdk.aws.container;

public abstract class AwsPolylineActionAdaptor implements AwsPolylineAction
{
	/*-----------------------------------------------------------------------------------*/
	public boolean markerRequired(AwsVertex vertex)
	{
		// Returning true reports every vertex as needing a marker unless a subclass overrides
		// this.
		return true;
	}
	/*-----------------------------------------------------------------------------------*/
	public void markerCreation(AwsVertex newMarker)
	{
	}
	/*-----------------------------------------------------------------------------------*/
	public void markerValidation(AwsVertex newVertex)
	{
	}
	/*-----------------------------------------------------------------------------------*/
	public boolean labelRequired(AwsVertex vertex)
	{
		// Likewise, every vertex is reported as needing a label by default.
		return true;
	}
	/*-----------------------------------------------------------------------------------*/
	public void labelCreation(AwsVertex newLabel)
	{
	}
	/*-----------------------------------------------------------------------------------*/
	public void labelValidation(AwsVertex newLabel)
	{
	}
}
