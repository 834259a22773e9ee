package gsdk.db.graphics;

import gsdk.db.Column;
import gsdk.db.DBMSConnection;
import gsdk.db.Table;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Needs a MariaDB or MySQL server on 127.0.0.1:3306 holding the database made by
 * src/test/resources/gsdk/db/tables.sql; each test returns early when no server listens there.
 */
public class TableDataModelTest extends TestCase
{
    private static final String URL = "jdbc:mysql://127.0.0.1:3306/gsdk_test";

    private DBMSConnection connection;

    protected void setUp()
    {
        try
        {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress("127.0.0.1", 3306), 500);
            socket.close();
        }
        catch(Exception e)
        {
            return;
        }
        connection = new DBMSConnection(URL, "gsdk", "gsdk");
    }

    protected void tearDown()
    {
        if(connection != null) connection.close();
    }

    /**
     * What the viewer shows after login: one tab per table, each filled from its rows.
     */
    public void testTablesAndRowsOfTheDatabase()
    {
        if(connection == null) return;
        assertTrue(connection.isConnected());
        List<String> names = Arrays.asList(Table.getTables(connection));
        assertTrue(names.contains("fix"));
        assertTrue(names.contains("runway"));

        TableDataModel model = new TableDataModel(new Table(connection, "runway"));
        assertEquals(3, model.getColumnCount());
        assertEquals("length", model.getColumnName(2));
        assertEquals(2, model.getRowCount());
        assertEquals("'09L'", model.getValueAt(0, 1).toString());
        assertEquals("3901.5", model.getValueAt(0, 2).toString());
    }

    /**
     * The type codes Value relies on, an ENUM column included, and the primary key.
     */
    public void testColumnTypesAndKeys()
    {
        if(connection == null) return;
        Table table = new Table(connection, "fix");
        Column id = table.getColumns().getColumn("id");
        assertEquals(0, id.getType());
        assertTrue(id.isKey());
        Column type = table.getColumns().getColumn(2);
        assertEquals(4, type.getType());
        assertFalse(type.isKey());
        assertEquals(3, table.getColumns().getColumn("name").getType());
    }

    /**
     * A refused login leaves the viewer unconnected.
     */
    public void testBadPasswordIsNotConnected()
    {
        if(connection == null) return;
        DBMSConnection refused = new DBMSConnection(URL, "gsdk", "wrong");
        assertFalse(refused.isConnected());
    }
}
