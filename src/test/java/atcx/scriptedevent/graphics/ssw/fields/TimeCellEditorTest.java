package atcx.scriptedevent.graphics.ssw.fields;

import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * The scripted scenario table writes the time cell's value back through
 * TimeManager.getTime(value, "HH:mm:ss"), so the editor must hand back only such times.
 */
public class TimeCellEditorTest extends TestCase
{
	public void testValidTimeIsTakenAndInvalidReverts()
	{
		TimeCellEditor editor = new TimeCellEditor();
		JTextField field = (JTextField)editor.getTableCellEditorComponent(null, "10:00:00", true, 0, 0);

		field.setText("12:30:45");
		assertTrue(editor.stopCellEditing());
		assertEquals("12:30:45", editor.getCellEditorValue());

		field.setText("25:61:00");
		editor.stopCellEditing();
		assertEquals("12:30:45", editor.getCellEditorValue());
		assertEquals("12:30:45", field.getText());
	}
}
