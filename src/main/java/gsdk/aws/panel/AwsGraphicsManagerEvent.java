/*
 * Event type for AwsEntityGraphicsManager subscribers; processing it does nothing.
 */
package gsdk.aws.panel;

import gsdk.events.EventObject;

public class AwsGraphicsManagerEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	@Override
	public void process() {
	}

}
