package mivitor.graphics.pvt.verifier;

import java.awt.Color;

import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * The flight-plan editor parses the offset magnitude with Integer.parseInt once the verifier
 * has passed it, and treats an empty field as no offset.
 */
public class NMVerifierTest extends TestCase
{
	public void testOffsetMagnitude()
	{
		NMVerifier verifier = new NMVerifier(Color.WHITE, Color.RED, null);
		JTextField field = new JTextField();

		field.setText("5");
		assertTrue(verifier.verify(field));
		field.setText("");
		assertTrue(verifier.verify(field));
		field.setText("2.5");
		assertFalse(verifier.verify(field));
		field.setText("-5");
		assertFalse(verifier.verify(field));
	}
}
