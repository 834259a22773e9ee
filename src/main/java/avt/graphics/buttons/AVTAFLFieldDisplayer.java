/*
 * Decides whether the AFL field is shown. It is shown only when the track's AFL is strictly
 * positive, so a zero or negative level hides it.
 */
package avt.graphics.buttons;

import atc.ias.entity.Track;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class AVTAFLFieldDisplayer implements AwsFieldDisplayer {

    private Track track;

	public AVTAFLFieldDisplayer(AwsLabel parent, Track trk) {
		this.track = trk;
	}
	
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		if (track.getAircraftKinematics().getAFL() > 0) {
	    	return true;
		}
		else {
			return false;
		}
		
	}
}
