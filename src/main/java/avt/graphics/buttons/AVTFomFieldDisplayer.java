package avt.graphics.buttons;

import atc.ias.entity.Track;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class AVTFomFieldDisplayer implements AwsFieldDisplayer {

    private Track track;
	
	/**
	 * The parent label is not kept; only the track decides whether the field is visible.
	 */
	public AVTFomFieldDisplayer(AwsLabel parent, Track trk) {
		this.track = trk;
	}
	
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		// only shown when the track carries a position accuracy value
		return track.hasFigureOfMeritPositionAccuracy();
	}
}
