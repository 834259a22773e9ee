/*
 * Forwards every key typed, pressed and released event unchanged to the panel's key dispatcher, so
 * all three key phases reach the same handler.
 */
package gsdk.aws.panel;

import gsdk.aws.AwsPanel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class AwsDefaultKeyActionHandler implements KeyListener {

	AwsPanel display;

	public AwsDefaultKeyActionHandler(AwsPanel display) {
		this.display = display;
	}

	public void keyTyped(KeyEvent e) {
		display.dispatchKeyEvent(e);
	}

	public void keyPressed(KeyEvent e) {
		display.dispatchKeyEvent(e);
	}

	public void keyReleased(KeyEvent e) {
		display.dispatchKeyEvent(e);
	}
}
