package mivitor.graphics.pvt.verifier;

import java.awt.Color;

import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * Time fields hold an HH:mm:ss time of day; the verifier must refuse a time out of range or with
 * stray text after it, since the editor stores whatever it lets through.
 */
public class DateFormatVerifierTest extends TestCase
{
	public void testRejectsOutOfRangeAndTrailingText()
	{
		DateFormatVerifier verifier = new DateFormatVerifier(Color.WHITE, Color.RED, null);
		JTextField field = new JTextField();

		field.setText("12:30:00");
		assertTrue(verifier.verify(field));
		field.setText("25:00:00");
		assertFalse(verifier.verify(field));
		field.setText("12:30:0x");
		assertFalse(verifier.verify(field));
	}
}
