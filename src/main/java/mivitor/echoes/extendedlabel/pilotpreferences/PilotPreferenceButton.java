/*
 * Base for the pilot preference buttons: each subclass sets the label in update, and a button
 * shows only while its label is non-empty.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;

import java.text.DecimalFormat;

public abstract class PilotPreferenceButton extends AwsButton {
	/**
	 * The '#' drops a zero integer part, so 0.82 formats as "M.82"; "K000" pads knots to three
	 * digits, so 90 gives "K090".
	 */
	public static final DecimalFormat machFormatter = new DecimalFormat("M#.00");
	public static final DecimalFormat casFormatter = new DecimalFormat("K000");
	
	protected static final String EMPTY_LABEL = "";
	protected static final char MAX_LABEL = 'M';
	protected static final char MIN_LABEL = 'm';
	protected static final char PREFERRED_LABEL = 'P';
	
	protected final Flight flight;
	
	public PilotPreferenceButton(Flight flight) {
		this.flight = flight;
		setTransparent(true);
		setSensitive(false);
		setShadow(false);
		setBorder(false);
		setLabel(EMPTY_LABEL);
	}

	public abstract void update();

	@Override
	public boolean isDisplayable() {
		if (getLabel().length() > 0) {
			return true;
		} 
		return false;
	}
}
