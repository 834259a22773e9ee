/*
 * Base for text-field cell editors whose subclasses are handed the SswTableEntry they edit through
 * setSswTableEntry.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import atcx.scriptedevent.graphics.ssw.SswTableEntry;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public abstract class SswTableCellEditor extends DefaultCellEditor {
	
	public SswTableCellEditor(JTextField textField) {
		super(textField);
	}
	
	public abstract void setSswTableEntry(SswTableEntry tableEntry);
	
}
