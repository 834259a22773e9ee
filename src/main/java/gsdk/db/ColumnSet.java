package gsdk.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a table in table order.
 */
public class ColumnSet
{
  private List<Column> columns = new ArrayList<Column>();

  public void addColumn(Column column) {
    columns.add(column);
  }

  public int getSize() {
    return columns.size();
  }

  public Column getColumn(int index) {
    return columns.get(index);
  }

  /**
   * Returns null when no column has that field name.
   */
  public Column getColumn(String field) {
    for(Column column : columns) {
      if (column.getField().equals(field)) return column;
    }
    return null;
  }
}
