package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * The flight-plan editor reads the CAS field with Integer.parseInt, and an empty field means no
 * CAS; the verifier must let through exactly what the editor can store.
 */
public class CASVerifierTest extends TestCase
{
	public void testAcceptsWhatTheEditorCanStore()
	{
		JButton apply = new JButton();
		CASVerifier verifier = new CASVerifier(Color.WHITE, Color.RED, Collections.singletonList(apply));
		JTextField field = new JTextField();

		field.setText("250");
		assertTrue(verifier.verify(field));
		field.setText("");
		assertTrue(verifier.verify(field));
		field.setText("-20");
		assertFalse(verifier.verify(field));
		field.setText("0.78");
		assertFalse(verifier.verify(field));
		assertEquals(Color.RED, field.getBackground());
		assertFalse(apply.isEnabled());
	}
}
