package gsdk.db;

import java.sql.Types;

import junit.framework.TestCase;

public class ValueTest extends TestCase
{
    /**
     * An enum value given as text, as Tuple.setValue builds it, reads back as its number.
     */
    public void testEnumFromTextReadsBack()
    {
        Column column = new Column("level", Types.CHAR, "ENUM", false);
        Value value = new Value(column, "2");
        assertEquals(2, value.getEnum());
    }
}
