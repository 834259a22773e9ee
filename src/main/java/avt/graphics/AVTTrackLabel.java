package avt.graphics;

import atc.ias.entity.Track;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.track.EATMPTrackLabelTextColour;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.track.TrackLabel;

import vallelio.cwp.graphics.label.AVTCorrLabelColour;

import avt.graphics.buttons.AVTAFLButton;
import avt.graphics.buttons.AVTAFLFieldDisplayer;
import avt.graphics.buttons.AVTCallsignButton;
import avt.graphics.buttons.AVTFOMButton;
import avt.graphics.buttons.AVTFomFieldDisplayer;
import avt.graphics.buttons.AVTXPTButton;
import avt.graphics.buttons.AVTXPTFieldDisplayer;

import gsdk.aws.AwsColourFunction;
import gsdk.entity.Entity;

/**
 * Track label with four rows: FOM and callsign, then AFL, then an empty third row, then XPT. The
 * fields are built only when validate finds the label initialised.
 */
public class AVTTrackLabel extends TrackLabel {

	/**
	 * Defines the colour function that will be used to
	 * determine the background colour of this track label.
	 */
	protected AwsColourFunction backgroundColourFunction;

	/**
	 * Defines the colour function that will be used to
	 * determine the foreground colour of this track label.
	 */
	protected AwsColourFunction foregroundColourFunction;

	/**
	 * The name of the AVT Trac label item.
	 */
	private static String AVT_LABEL = "PVD.AVT_TRACKLABEL";

	/**
	 * The eatmp track attached to the AVT Trac label.
	 */
	protected Track track;

	/**
	 * Boolean variable relating to whether the track
	 * label can be moved or followed.
	 */
	protected boolean followState;

	/**
	 * Sets the followState to the given value.
	 *
	 * @param newFollowState  The followState value.
	 */
	public void setFollowState ( boolean newFollowState ) {
		followState = newFollowState;
	}


	/**
	 * Returns the followState.
	 *
	 * @return The followState value.
	 */
	public boolean getFollowState (  ) {
		return followState;
	}


	/**
	 * Adds the buttons that will appear on the first row
	 * of the AVT track label.
	 */
	protected void addLine1() {
		// Reads the track and backgroundColourFunction fields, so this must run through addLines
		// after validate has assigned both. If it ran earlier, the buttons would be given null.
		AVTFOMButton fom = new AVTFOMButton(this, track);
		fom.addValueChosenListener(labelFieldListener);
		fom.setFieldDisplayer(new AVTFomFieldDisplayer(this, track));
        fom.setBackground(backgroundColourFunction);
        fom.setForeground(new AVTCorrLabelColour(track));
        // The FOM button is marked insensitive, unlike the callsign button next to it.
        fom.setSensitive(false);
        this.addField(fom);
        
        AVTCallsignButton callsign = new AVTCallsignButton(this, track);
        callsign.addValueChosenListener(labelFieldListener);
        callsign.setBackground(backgroundColourFunction);
        callsign.setForeground(new AVTCorrLabelColour(track));
        this.addField(callsign);
	}

	/**
	 * Adds the buttons that will appear on the second row
	 * of the AVT track label.
	 */
	protected void addLine2() {
		AVTAFLButton afl = new AVTAFLButton(this, track);
		afl.addValueChosenListener(labelFieldListener);
		afl.setFieldDisplayer(new AVTAFLFieldDisplayer(this, track));
	    afl.setBackground(backgroundColourFunction);
	    afl.setForeground(new AVTCorrLabelColour(track));	
	    afl.setSensitive(false);
        this.addField(afl);
	}


	/**
	 * Adds the buttons that will appear on the third row
	 * of the AVT track label.
	 */
	protected void addLine3() {
	}

	/**
	 * Adds the buttons that will appear on the fourth row
	 * of the AVT track label.
	 */
	protected void addLine4() {
        AVTXPTButton xpt = new AVTXPTButton(this, track);
        xpt.addValueChosenListener(labelFieldListener);
        xpt.setFieldDisplayer(new AVTXPTFieldDisplayer(this, track));
        xpt.setBackground(backgroundColourFunction);
        xpt.setForeground(new AVTCorrLabelColour(track));
        this.addField(xpt);
	}

	/**
	 * Validate tracklabel.
	 */
	public void validate () {

		// Does nothing until the label is initialised. Each call that finds it initialised adds
		// the fields again.
		if (isInitialised()) {

			// validate parent
			super.validate();

			// Attach ourselves to the data
			Entity e = getEntity();
			// The entity must be a Track; any other entity throws ClassCastException here.
			Track trk = (Track)e;
			trk.addAssociation(this);
			// For example, a track named "T1" gives the label name "T1PVD.AVT_TRACKLABEL".
			this.setName(trk.getName() + AVT_LABEL);
			this.track = trk;

			// create the default colour functions for the label background
			// colour. If you want to apply different colours or
			// colour functions you'll need to do so here.
			backgroundColourFunction = new EATMPTrackLabelTextColour(trk);
			// The label's own foreground uses this function, while each button is given its own
			// AVTCorrLabelColour.
			foregroundColourFunction = new EATMPLabelColour();

			setForeground(foregroundColourFunction);
			setBackground(backgroundColourFunction);
			
			// Must come after the field and colour assignments above, because every button copies
			// track and backgroundColourFunction when it is created.
			addLines();
		}
	}

	/**
	 * Build the label's fields. Adds 4 lines of buttons to the label.
	 */
	protected void addLines () {

		// add in the first line of buttons
		addLine1();
		addRowBreak();
		
		// add in the second line of buttons
		addLine2();
		addRowBreak();

		// add in the third line of buttons
		addLine3();

		// add in the forth line of buttons
		addRowBreak();
		// Placed after the third row break, so XPT stays on the fourth row even though addLine3
		// adds no fields.
		addLine4();
	}

	/**
	 * Label listeners are not notified by this label.
	 * @param vce the chosen value event
	 */

	protected void fireLabelListeners(ValueChosenEvent vce) {
	   }

	/**
	 * Sets the highlight state, making the background opaque while highlighted.
	 * @param highlightState whether the label is highlighted
	 */
	 public void setWidgetHighlight(boolean highlightState)
	 {
	     // The background is opaque only while highlighted. Opacity is set before the superclass
	     // handles the highlight.
	     setOpaque(highlightState);
	     super.setWidgetHighlight(highlightState);
	
	 }

}
