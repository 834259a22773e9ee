package mivitor.pwp.panels.buttons;

import gsdk.aws.AwsButton;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * This button is intended to be used on the Order Panel of the PWP.
 * 
 */
public class OrderPanelButton extends AwsButton {
	/**
	 * Colours and font are looked up once, when the class loads, and every button shares them.
	 */
	private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP", "PWP_BUTTON_BG");
	private static final Color TEXT = AwsPalette.getLogicalColour("PWP", "PWP_BUTTON_TEXT");
	public static final Color UNSELECTABLE = AwsPalette.getLogicalColour("PWP", "PWP_BUTTON_UNSELECTABLE");
	private static final Font FONT = Resources.getFont(null, "PWP_BUTTON");
	public static final Color EXECUTE_COLOUR = AwsPalette.getLogicalColour("PWP", "PWP_EXECUTE");
	private String stateTransition;

	/**
	 * Constructor taking a String as argument which is used as the label for the
	 * button.
	 * 
	 * @param label
	 *            The text to be displayed on the button.
	 */
	public OrderPanelButton(String label) {
		super(null, label);
		setLabel(label);
		setShadow(false);
		setHighlightOnEntry(false);
		setBackground(BACKGROUND);
		setForeground(TEXT);
		setFont(FONT);
		// With one argument the transition string is the label itself. It is kept in its own
		// field, apart from the label.
		stateTransition = label;
	}

	/**
	 * Constructor which can be used where it's necessary to maintain a PWP
	 * Transition string on a button whose label may need to differ.
	 * 
	 * @param transition
	 *            The PWP transition string held by the button.
	 * @param line1
	 *            The first line of text displayed on the button.
	 * @param line2
	 *            The second line of text displayed on the button.
	 */
	public OrderPanelButton(String transition, String line1, String line2) {
		super(null, transition);
		// The displayed text spans two lines. The transition passed to the superclass and kept in
		// stateTransition stays the single transition string.
		this.setLabel(line1 + "\n" + line2);
		this.setShadow(false);
		this.setHighlightOnEntry(false);
		this.setBackground(BACKGROUND);
		this.setForeground(TEXT);
		this.setFont(FONT);
		stateTransition = transition;
	}

	public String getStateTransition() {
		return stateTransition;
	}
}
