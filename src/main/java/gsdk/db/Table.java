package gsdk.db;

import gsdk.utilities.Reporter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A table of the connected database. Its columns are read from the database metadata when the
 * table is built; a failed read is reported and leaves the columns read so far.
 */
public class Table
{
  private DBMSConnection connection;
  private String name;
  private ColumnSet columns = new ColumnSet();
  private AttributeMap map = new AttributeMap();

  public Table(DBMSConnection connection, String name) {
    this.connection = connection; this.name = name;
    try {
      Connection db = connection.getConnection();
      DatabaseMetaData meta = db.getMetaData();
      Set<String> keys = new HashSet<String>();
      ResultSet results = meta.getPrimaryKeys(db.getCatalog(), null, name);
      while(results.next()) keys.add(results.getString("COLUMN_NAME"));
      results.close();
      // The table name is a search pattern here, so rows of other tables that match it are
      // skipped.
      results = meta.getColumns(db.getCatalog(), null, name, "%");
      while(results.next()) {
        if (!name.equals(results.getString("TABLE_NAME"))) continue;
        String field = results.getString("COLUMN_NAME");
        columns.addColumn(new Column(field, results.getInt("DATA_TYPE"),
            results.getString("TYPE_NAME"), keys.contains(field)));
      }
      results.close();
    }
    catch(SQLException sqlex) {
      Reporter.Error("Cannot read the columns of table " + name, sqlex);
    }
  }

  /**
   * Names the tables of the connected database; none when they cannot be read.
   */
  public static String[] getTables(DBMSConnection connection) {
    List<String> names = new ArrayList<String>();
    try {
      Connection db = connection.getConnection();
      ResultSet results = db.getMetaData().getTables(db.getCatalog(), null, "%", new String[] { "TABLE" });
      while(results.next()) names.add(results.getString("TABLE_NAME"));
      results.close();
    }
    catch(SQLException sqlex) {
      Reporter.Error("Cannot list the tables", sqlex);
    }
    return names.toArray(new String[names.size()]);
  }

  public String getName() {
    return name;
  }

  public ColumnSet getColumns() {
    return columns;
  }

  public AttributeMap getAttributeMap() {
    return map;
  }

  /**
   * Reads every row, in the order the database returns them; none when the query fails.
   */
  public Tuple[] selectAll() {
    List<Tuple> tuples = new ArrayList<Tuple>();
    try {
      Statement statement = connection.getConnection().createStatement();
      try {
        ResultSet results = statement.executeQuery("select * from " + name);
        while(results.next()) tuples.add(new Tuple(columns, results));
      }
      finally {
        statement.close();
      }
    }
    catch(SQLException sqlex) {
      Reporter.Error("Cannot read table " + name, sqlex);
    }
    return tuples.toArray(new Tuple[tuples.size()]);
  }

  /**
   * Inserts one row, its values bound to the placeholders in the tuple's column order.
   */
  public void insert(Tuple tuple) {
    String sql = "insert into " + name + " " + tuple.getColumnSet() + " values " + tuple.getQueryValueSet();
    try {
      PreparedStatement ps = connection.getConnection().prepareStatement(sql);
      try {
        tuple.assignValueSet(ps);
        ps.executeUpdate();
      }
      finally {
        ps.close();
      }
    }
    catch(SQLException sqlex) {
      Reporter.Error("Cannot insert into table " + name, sqlex);
    }
  }
}
