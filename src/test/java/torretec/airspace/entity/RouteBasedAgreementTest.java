package torretec.airspace.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.TestCase;

/**
 * Route sets of a letter of agreement sent to another process.
 */
public class RouteBasedAgreementTest extends TestCase
{
    /**
     * After serialization, "*" still accepts every origin and destination.
     */
    public void testWildcardSetsAcceptAnyRouteAfterSerialization() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new RouteBasedAgreement("*", "*"));
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        RouteBasedAgreement routes = (RouteBasedAgreement) in.readObject();

        assertTrue(routes.isApplicable("LFBO", "EGLL"));
    }
}
