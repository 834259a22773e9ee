/*
 * Text field that accepts only decimals between a minimum and a maximum, displayed with a
 * DecimalFormat pattern. A rejected commit shows an error dialog quoting the range, restores the
 * last valid value and rethrows the exception. Losing focus commits the edit or reverts it.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DecimalTextField extends JFormattedTextField {
	
	private String name;
	private String minLabel;
	private String maxLabel;
	
	public DecimalTextField(String name, double initialValue, String pattern, double min, double max) {
		this.name = name;
		
		NumberFormat decimalFormat = new DecimalFormat(pattern);
		NumberFormatter decimalFormatter = new NumberFormatter(decimalFormat);
		decimalFormatter.setMinimum(new Double(min));
		decimalFormatter.setMaximum(new Double(max));
		
		setFormatterFactory(new DefaultFormatterFactory(decimalFormatter));
		setValue(new Double(initialValue));
		
		// The bounds go through the same formatter so the message matches the field's display: for
		// example, pattern "0.0" with 0 and 99.9 gives "0.0" and "99.9".
		try {
			minLabel = decimalFormatter.valueToString(decimalFormatter.getMinimum());
			maxLabel = decimalFormatter.valueToString(decimalFormatter.getMaximum());
		} catch (ParseException e) {
		}
		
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
				name + " must be in the range " + minLabel + " - " + maxLabel,
				"Error: " + name,
				JOptionPane.ERROR_MESSAGE
			);
			
			// Setting the last committed value again replaces the rejected text shown in the
			// field.
			setValue(getValue());
			
			throw pe;
			
		}
		
	}
	
}
