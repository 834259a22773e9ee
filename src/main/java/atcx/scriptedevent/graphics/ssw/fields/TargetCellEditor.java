/*
 * Table cell editor for a script target name, backed by a formatted text field. Its formatter
 * accepts only names of ScriptTarget entities that list the row's order name among their commands.
 * Invalid text triggers a beep and an Edit/Revert dialog: Revert restores the cell's previous
 * value, while Edit keeps the editor open. setSswTableEntry must be called before any validation,
 * since both the check and the dialog read the entry's order name.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import atcx.scriptedevent.entity.ScriptTarget;
import atcx.scriptedevent.graphics.ssw.SswTableEntry;

import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TargetCellEditor extends SswTableCellEditor {
	
	private EntityManager targetEntities;
	private SswTableEntry tableEntry = null;
	
	public TargetCellEditor(Scenario scenario) {
		
		super(new JFormattedTextField());
		
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		// targetFormatterFactory is already set at this point, because instance field initializers
		// run right after super() returns.
		tf.setFormatterFactory(targetFormatterFactory);
		
		targetEntities = scenario.getEntityManager("ScriptTarget");
	}
	
	public void setSswTableEntry(SswTableEntry tableEntry) {
		this.tableEntry = tableEntry;
	}
	
	public Object getCellEditorValue() {
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		return  tf.getValue();
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
	boolean isSelected, int row, int column) {
		JFormattedTextField tf = (JFormattedTextField)getComponent();
		// Loading the cell value first gives Revert a value to fall back to.
		tf.setValue(value);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
	
	public boolean stopCellEditing() {
		JFormattedTextField ftf = (JFormattedTextField)getComponent();
		// Invalid text is replaced by the last value so the table receives the old value. A failed
		// commit returns false, which keeps editing open.
		if (!ftf.isEditValid()) {
			ftf.setText((String)ftf.getValue());
		} else {
			try {
				ftf.commitEdit();
			} catch (ParseException exc) {
				return false;
			}
		}
		return super.stopCellEditing();
	}
	
	private JFormattedTextField.AbstractFormatterFactory targetFormatterFactory = new JFormattedTextField.AbstractFormatterFactory() {
		public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
			return new TargetFormatter();
		}
	};
	
	private class TargetFormatter extends JFormattedTextField.AbstractFormatter {
		public Object stringToValue(String text) throws ParseException {
			// Revert returns the restored old text as the value, so the commit succeeds with the
			// value unchanged.
			if (isTargetValid(text)) return text;
			if (userSaysRevert(getFormattedTextField())) {
				getFormattedTextField().setText((String)getFormattedTextField().getValue());
				return getFormattedTextField().getText();
			} else {
				throw new ParseException(text, 0);
			}
		}
		
		public String valueToString(Object value) throws ParseException {
			return (String)value;
		}
	}
	
	private boolean isTargetValid(String target) {
		
		ScriptTarget scriptTarget = (ScriptTarget)targetEntities.getEntity(target);
		
		// A missing target yields false; otherwise, any command equal to the order name passes.
		for (int i=0; scriptTarget != null && i < scriptTarget.getCommands().length; i++) {
			if (tableEntry.getScriptedEventDescription().orderName.equals(scriptTarget.getCommands()[i])) return true;
		}
		
		return false;
	}
	
	private boolean userSaysRevert(JFormattedTextField ftf) {
		
		Toolkit.getDefaultToolkit().beep();
		ftf.selectAll();
		Object[] options = {"Edit", "Revert"};
		
		int answer = JOptionPane.showOptionDialog(
			SwingUtilities.getWindowAncestor(ftf),
			"The target entered is not valid, or cannot be used with the " + tableEntry.getScriptedEventDescription().orderName + " command",
			"Invalid Text Entered",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.ERROR_MESSAGE,
			null,
			options,
			options[1]
		);
				
		// Index 1 is Revert. Choosing Edit or closing the dialog (-1) both keep the invalid text
		// for further editing.
		if (answer == 1) { // revert!
      
			ftf.setText((String)ftf.getValue());
			return true;
			
		} else { // edit
      
			return false;
			
		}
		
	}
	
}
