package mivitor.eatmp.displayfunctions;

import atc.ias.entity.Track;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class TrackDapFieldDisplayer implements AwsFieldDisplayer {

   protected Track track;

   public TrackDapFieldDisplayer(final Track track) {
        this.track = track;
    }

    /**
     * I answer whether the DAP button can be displayed
     * The DAP button should only be displayed if the track has a DAP
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        // Depends only on the track. The field and the opaque flag are ignored.
        return track.hasDAP();
    }
}
