/*
 * Shows the XPT field only while the track has a correlated flight. canDisplay checks this again
 * on each call and ignores both of its arguments.
 */
package avt.graphics.buttons;

import atc.ias.entity.Track;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class AVTXPTFieldDisplayer implements AwsFieldDisplayer {

    private Track track;
	
	public AVTXPTFieldDisplayer(AwsLabel parent, Track trk) {
		this.track = trk;
	}
	
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
	    if (track.getCorrelatedFlight() != null) { 
	    	return true;
		}
		else {
			return false;
		}
		
	}
}
