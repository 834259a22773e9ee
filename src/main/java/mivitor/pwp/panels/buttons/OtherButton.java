package mivitor.pwp.panels.buttons;

/**
 * Order panel button labelled "other".
 */
public class OtherButton extends OrderPanelButton {
	/**
	 * AlternateHeadingDataEntry1 compares a pressed button's label against this same text.
	 */
	public static final String OTHER = "other";

	public OtherButton() {
		super(OTHER);
	}

}
