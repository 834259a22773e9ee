/*
 * Pairs one column value with its Column and converts it between text, Java objects, JDBC
 * parameters and SQL literals. The column's integer type code picks the conversion throughout: 0
 * integer, 1 double, 2 boolean, 3 string, 4 enum, 5 date, 6 text, 7 blob. evaluate parses incoming
 * text into the object for that code, setAttribute binds that object to a PreparedStatement, and
 * toString renders it for SQL text, with dates as epoch milliseconds both in and out. The typed
 * getters need the object's class and the type code to agree.
 */
package gsdk.db;

import gsdk.utilities.Reporter;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Value
{
  private Column column;
  private Object value;

  /**
   * Parsing goes through evaluate; a type code outside 0–7 leaves the value null, and bad numeric
   * text throws NumberFormatException out of this constructor.
   */
  public Value(Column column, String value)
  {
    Value evaluated = evaluate(value, column);
    this.value = evaluated == null ? null : evaluated.value;
    this.column = column;
  }

  public Value(Object value, Column column) {
    this.value = value; this.column = column;
  }

  /**
   * On a class or type mismatch the error is reported and Integer.MIN_VALUE returned as the
   * failure marker.
   */
  public int getInt() {
    if (value instanceof Integer && column.getType() == 0) {
      return ((Integer) value).intValue();
    }
    Reporter.Error("Cannot extract integer for column " + column.getField() +
        " from type " + value.getClass().getName());
    return Integer.MIN_VALUE;
  }

  /**
   * Enum columns can hold an EnumType or the Integer that evaluate makes from text.
   */
  public int getEnum() {
    if (value instanceof EnumType && column.getType() == 4) {
      return ((EnumType) value).getInteger();
    }
    if (value instanceof Integer && column.getType() == 4) {
      return ((Integer) value).intValue();
    }
    Reporter.Error("Cannot extract enum for column " + column.getField() +
        " from type " + value.getClass().getName());
    return Integer.MIN_VALUE;
  }

  public String getString() {
    if (value instanceof String && column.getType() == 3) {
      return (String) value;
    }
    Reporter.Error("Cannot extract string for column " + column.getField() +
        " from type " + value.getClass().getName());
    return null;
  }

  /**
   * The stream comes from a JDBC Blob; a String stored in a blob column by evaluate does not
   * qualify.
   */
  public InputStream getInputStream() {
    if (value instanceof Blob && column.getType() == 7) {
      Blob blob = (Blob) value;
      try {
        return blob.getBinaryStream();
      }
      catch(SQLException sqlex) {
        sqlex.printStackTrace();
    } }
    Reporter.Error("Cannot extract blob for column " + column.getField() +
        " from type " + value.getClass().getName());
    return null;
  }

  /**
   * Blob positions count from 1, so 1L writes from the first byte.
   */
  public OutputStream setOutputStream() {
    if (value instanceof Blob && column.getType() == 7) {
      Blob blob = (Blob) value;
      try {
        return blob.setBinaryStream(1L);
      }
      catch(SQLException sqlex) {
        sqlex.printStackTrace();
    } }
    Reporter.Error("Cannot extract blob for column " + column.getField() +
        " from type " + value.getClass().getName());
    return null;
  }

  /**
   * Failure returns Double.MIN_VALUE, the smallest positive double, not a negative number.
   */
  public double getDouble() {
    if (value instanceof Double && column.getType() == 1) {
      return ((Double) value).doubleValue();
    }
    Reporter.Error("Cannot extract double for column " + column.getField() +
        " from type " + value.getClass().getName());
    return Double.MIN_VALUE;
  }

  /**
   * Compares field names only, not type codes.
   */
  public boolean matchesColumn(Column column) {
    return this.column.getField().equals(column.getField());
  }

  public Column getColumn() {
    return column;
  }

  /**
   * Binds to parameter index, which JDBC counts from 1. A value of the wrong class for the type
   * code is caught as ClassCastException and reported; codes outside 0–7 bind nothing.
   */
  public void setAttribute(int index, PreparedStatement ps) {
    try
    {
      switch(column.getType()) {
        case 0: // integer
          ps.setInt(index, ((Integer) value).intValue());
          break;
        case 1: // double
          ps.setDouble(index, ((Double) value).doubleValue());
          break;
        case 2: // boolean
          ps.setBoolean(index, ((Boolean) value).booleanValue());
          break;
        case 3: // string
          ps.setString(index, (String) value);
          break;
        case 4: // enum
          // Integer enums bind as numbers, EnumType ones by their string.
          if (value instanceof Integer)
            ps.setInt(index, ((Integer) value).intValue());
          else
            ps.setString(index, ((EnumType) value).getString());
          break;
        case 5: // date
          ps.setDate(index, (Date) value);
          break;
        case 6: // text
          ps.setString(index, (String) value);
          break;
        case 7: // blob
          // Blob columns filled from text by evaluate hold a String, which is bound as a string.
          if (value instanceof String)
            ps.setString(index, (String) value);
          else
            ps.setBlob(index, (Blob) value);
          break;
      }
    }
    catch(SQLException sqlex) { sqlex.printStackTrace(); } catch(ClassCastException ccex) { Reporter.Error("Bad class detected in value decode " + value.getClass().getName() + " for column " + column.getField(), ccex); }
  }

  /**
   * Example: "42" on a code 0 column gives Integer 42, and "1000" on a code 5 column gives the
   * date 1000 ms after the epoch; boolean text other than true, in any case, gives false.
   */
  public static Value evaluate(String value, Column column) {
    int type = column.getType();
    switch(type) {
      case 0: // integer
        return new Value(new Integer(value), column);
      case 1: // double
        return new Value(new Double(value), column);
      case 3: // string
        return new Value(value, column);
      case 2: // boolean
        return new Value(new Boolean(value), column);
      case 4: // enum
        return new Value(new Integer(value), column);
      case 5: // date
        return new Value(new Date(Long.parseLong(value)), column);
      case 6: // text
        return new Value(value, column);
      case 7: // blob
        return new Value(value, column);
    }
    return null;
  }

  /**
   * Produces the literal used by getValueSet and getWhereForKey; the checks run in order, so a
   * String in a blob column is quoted rather than shown as the placeholder text.
   */
  @Override
  public String toString()
  {
    if (value == null) return "null";
    if (value instanceof String) return quote(value.toString());
    if (value instanceof Date) return Long.toString(((Date) value).getTime());
    if (column.getType() == 4) return quote(value.toString());
    if (column.getType() == 2) return ((Boolean) value).booleanValue() ? "1" : "0";
    if (column.getType() == 7) return "binary blob object";
    return value.toString();
  }

  /**
   * Doubles embedded quotes, e.g. O'Brien becomes 'O''Brien'.
   */
  private static String quote(String text)
  {
    return "'" + text.replace("'", "''") + "'";
  }
}
