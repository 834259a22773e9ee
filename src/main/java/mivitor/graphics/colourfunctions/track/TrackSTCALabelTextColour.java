package mivitor.graphics.colourfunctions.track;

import atc.ias.entity.TrackSTCA;

import mivitor.eatmp.colourfunctions.track.EATMPTrackLabelTextColour;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

/**
 * 
 * TrackSTCALabelTextColour  
 *  Label text colour for tracks with an active STCA.<br>
 *  The logical palette colour "AC_LABEL_STCA" is used while the track is in a short term conflict,
 *  otherwise the default label text colour applies.
 */
public class TrackSTCALabelTextColour extends EATMPTrackLabelTextColour {

	// The colour when an STCA is in progress
	final public static Color STCA_COLOUR = AwsPalette
			.getLogicalColour(null, "AC_LABEL_STCA");

	
	// stca track.
	protected TrackSTCA track;

	// Constructor.
	public TrackSTCALabelTextColour(TrackSTCA track ) {
		super( track );
		// Kept with its TrackSTCA type so getColour can ask about short term conflicts; the
		// superclass receives the same track.
		this.track = track;
	}
	
	@Override
	public Color getColour() {
		// Return the STCA colour if an STCA is active.
		if (track.isInShortTermConflict() ) {
			// While the track is in a short term conflict this colour replaces the default label
			// text colour.
			return STCA_COLOUR;
		} else {
			return super.getColour();
		}
	}

	@Override
	public Color getHighlightColour() {
		return super.getHighlightColour();
	}
}
