package gsdk.db;

import gsdk.utilities.Reporter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A JDBC connection opened from a database URL such as jdbc:mysql://host:3306/db. A failed
 * connection is reported and leaves the object unconnected.
 */
public class DBMSConnection
{
  private Connection connection;

  public DBMSConnection(String url, String user, String password) {
    try {
      connection = DriverManager.getConnection(url, user, password);
    }
    catch(SQLException sqlex) {
      Reporter.Error("Cannot connect to " + url, sqlex);
    }
  }

  public boolean isConnected() {
    return connection != null;
  }

  public Connection getConnection() {
    return connection;
  }

  public void close() {
    if (connection == null) return;
    try {
      connection.close();
    }
    catch(SQLException sqlex) {
      sqlex.printStackTrace();
    }
    connection = null;
  }
}
