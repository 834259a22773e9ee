/*
 * Base button for datalink menus. It sets the default colours, carries a constant orderAttributes
 * value, and lets an optional MenuButtonActivityListener decide whether it accepts input. The
 * sensitivity drives both event consumption and the foreground colour.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.DatalinkMenu;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

/**
 * Basic Button used for datalink gadgets.
 */
@SuppressWarnings("serial")
public class MenuButton extends AwsButton {

    protected Color activeColour = DatalinkMenu.BUTTON_FG;
    protected Color inactiveColour = DatalinkMenu.UNAVAILABLE_BUTTON_FG;

    /**
     * Fixed for each button; subclasses pass constants such as 4, 8 or 256.
     */
    public final int orderAttributes;
	private MenuButtonActivityListener activityListener = null;

	public MenuButton(int orderAttributes) {
		setColour(DatalinkMenu.BUTTON_BG);
		setForeground(activeColour);
		this.orderAttributes = orderAttributes;
	}
	
	public MenuButton(AwsWindow parent, String name, int orderAttributes) {
		super(parent, name);
		this.orderAttributes = orderAttributes;
		setColour(DatalinkMenu.BUTTON_BG);
		setForeground(activeColour);
	}
	
	public void setActivityListener (MenuButtonActivityListener activityListener) {
		this.activityListener = activityListener;
	}

	@Override
	public void setSensitive(boolean isSensitive) {
		super.setSensitive(isSensitive);
		// The state read back from isSensitive() is used for both event consumption and colour.
		setConsumeEvent (isSensitive());
		setForeground (isSensitive() ? activeColour : inactiveColour);
	}

	public void updateSensitivity() {
		// With no listener the button is always sensitive.
		setSensitive ((activityListener == null) || activityListener.isActive ());
	}

}
