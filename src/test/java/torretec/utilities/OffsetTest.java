package torretec.utilities;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Equal offsets are found in a hash set.
 */
public class OffsetTest extends TestCase
{
    public void testEqualOffsetIsFoundInHashSet()
    {
        Set<Offset> offsets = new HashSet<Offset>();
        offsets.add(new Offset(Offset.LEFT, 5));

        assertTrue(offsets.contains(new Offset(Offset.LEFT, 5)));
    }
}
