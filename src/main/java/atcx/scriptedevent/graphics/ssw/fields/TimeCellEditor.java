package atcx.scriptedevent.graphics.ssw.fields;

import atcx.scriptedevent.graphics.ssw.SswTableEntry;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * Edits an order time. Text is accepted only if it is a time of day in SswTableEntry.timeFormat;
 * the value stays the text, as the table entry expects.
 */
public class TimeCellEditor extends SswTableCellEditor {
	
	public TimeCellEditor() {
		
		super(new JFormattedTextField());
		
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		tf.setFormatterFactory(timeFormatterFactory);
	}
	
	/**
	 * The time check does not depend on the row.
	 */
	public void setSswTableEntry(SswTableEntry tableEntry) {
	}
	
	/**
	 * Returns the committed value, not the typed text. Text is committed only when TimeFormatter
	 * accepts it.
	 */
	public Object getCellEditorValue() {
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		return  tf.getValue();
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
	boolean isSelected, int row, int column) {
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		tf.setValue(value);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
	
	public boolean stopCellEditing() {
		JFormattedTextField ftf = (JFormattedTextField)getComponent();
		// The typed text is committed here, as editing can stop without the field committing it.
		// Invalid text is replaced with the last valid value before editing stops, so the table
		// receives either a valid time or the previous value.
		try {
			ftf.commitEdit();
		} catch (ParseException pe) {
			Toolkit.getDefaultToolkit().beep();
			ftf.setText((String)ftf.getValue());
		}
		return super.stopCellEditing();
	}
	
	private JFormattedTextField.AbstractFormatterFactory timeFormatterFactory = new JFormattedTextField.AbstractFormatterFactory() {
		public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
			return new TimeFormatter();
		}
	};
	
	private class TimeFormatter extends JFormattedTextField.AbstractFormatter {
		public Object stringToValue(String text) throws ParseException {
			// Strict parse of the whole text: 24:00:00 or trailing characters are refused.
			SimpleDateFormat format = new SimpleDateFormat(SswTableEntry.timeFormat);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			if (text == null || format.parse(text, position) == null || position.getIndex() != text.length()) {
				throw new ParseException(text, position.getErrorIndex());
			}
			return text;
		}
		
		public String valueToString(Object value) throws ParseException {
			return (String)value;
		}
	}
	
}
