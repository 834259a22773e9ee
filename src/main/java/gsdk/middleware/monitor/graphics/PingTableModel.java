package gsdk.middleware.monitor.graphics;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Holds the ping results shown by {@link PingDisplay}: one row per component,
 * with the columns {@link PingDisplay#NAME}, {@link PingDisplay#STATE} and
 * {@link PingDisplay#LAST_RESPONSE}. All cells are Strings.
 */
@SuppressWarnings("serial")
public class PingTableModel extends AbstractTableModel
{
	private static final String[] COLUMN_NAMES = { "Component", "State", "Last Response" };

	/** Rows in display order; each row is a String[] of the column values. */
	private ArrayList rows = new ArrayList();

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}

	public String getColumnName(int column)
	{
		return COLUMN_NAMES[column];
	}

	public Object getValueAt(int row, int column)
	{
		return ((String[]) rows.get(row))[column];
	}

	/**
	 * Returns the row of the named component, or -1 if it has no row.
	 * 
	 * @param componentName - the component name.
	 * @return the row index, or -1.
	 */
	public int findRow(String componentName)
	{
		for (int i = 0; i < rows.size(); i++)
		{
			if (((String[]) rows.get(i))[PingDisplay.NAME].equals(componentName))
				return i;
		}
		return -1;
	}

	/**
	 * Sets a cell of the named component's row. A component without a row
	 * gets a new one at the end, with its other cells empty.
	 * 
	 * @param component - the component name.
	 * @param column - the column to set.
	 * @param value - the new value.
	 */
	public void setValue(String component, int column, String value)
	{
		int row = findRow(component);
		if (row == -1)
		{
			rows.add(new String[] { component, "", "" });
			row = rows.size() - 1;
		}
		((String[]) rows.get(row))[column] = value;
	}

	/**
	 * Returns the component names, in row order.
	 * 
	 * @return a new list of the component names.
	 */
	public ArrayList getComponentList()
	{
		ArrayList names = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
			names.add(((String[]) rows.get(i))[PingDisplay.NAME]);
		return names;
	}
}
