/*
 * Text field that accepts only integers between a minimum and a maximum. A rejected commit shows
 * an error dialog quoting the range, restores the last valid value and rethrows the exception.
 * Losing focus commits the edit or reverts it.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class IntegerTextField extends JFormattedTextField {
	
	private String name;
	private String minLabel;
	private String maxLabel;
	
	public IntegerTextField(String name, int initialValue, int min, int max) {
		this.name = name;
		
		// The labels use plain Integer.toString, so they show no digit grouping even where the
		// locale integer format used by the field does.
		minLabel = Integer.toString(min);
		maxLabel = Integer.toString(max);
		
		NumberFormat integerFormat = NumberFormat.getIntegerInstance();
		NumberFormatter integerFormatter = new NumberFormatter(integerFormat);
		integerFormatter.setMinimum(new Integer(min));
		integerFormatter.setMaximum(new Integer(max));
		
		setFormatterFactory(new DefaultFormatterFactory(integerFormatter));
		setFormatter(integerFormatter);
		setValue(new Integer(initialValue));
		
		setPreferredSize(new Dimension(getFontMetrics(getFont()).stringWidth(maxLabel)+10, getFontMetrics(getFont()).getHeight()+4));
		setHorizontalAlignment(SwingConstants.CENTER);
		setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
	}
	
	public void commitEdit() throws ParseException {
			
		try {
			
			super.commitEdit();
			
		} catch (ParseException pe) {
			
			JOptionPane.showMessageDialog(
				this,
				name + " must be in the range " + minLabel + "-" + maxLabel,
				"Error: " + name,
				JOptionPane.ERROR_MESSAGE
			);
			
			// Setting the last committed value again replaces the rejected text before the
			// exception goes back to the caller.
			setValue(getValue());
			
			throw pe;
			
		}
		
	}
	
}
