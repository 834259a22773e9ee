package gsdk.db;

import java.sql.Types;

/**
 * One column of a table: its field name, its type code (0 integer, 1 double, 2 boolean, 3 string,
 * 4 enum, 5 date, 6 text, 7 blob, -1 any other SQL type), the database's type name and whether it
 * is part of the primary key.
 */
public class Column
{
  private String field;
  private int type;
  private String typeName;
  private boolean key;

  /**
   * The type code is derived from the java.sql.Types code; an ENUM type name gives the enum code
   * whatever SQL type the driver reports for it.
   */
  public Column(String field, int sqlType, String typeName, boolean key) {
    this.field = field; this.typeName = typeName; this.key = key;
    type = typeCode(sqlType, typeName);
  }

  public String getField() {
    return field;
  }

  public int getType() {
    return type;
  }

  public String getTypeName() {
    return typeName;
  }

  public boolean isKey() {
    return key;
  }

  private static int typeCode(int sqlType, String typeName) {
    if ("ENUM".equalsIgnoreCase(typeName)) return 4;
    switch(sqlType) {
      case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
        return 0;
      case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
        return 1;
      case Types.BIT: case Types.BOOLEAN:
        return 2;
      case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR:
        return 3;
      case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
        return 5;
      case Types.LONGVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB:
        return 6;
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
        return 7;
    }
    return -1;
  }
}
