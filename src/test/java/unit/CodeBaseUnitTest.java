package unit;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Runs the code base's own automatic unit tests (src/main/java/test/atc/unit and
 * test/gsdk/unit), which need no network and no display.
 */
public class CodeBaseUnitTest extends TestCase
{
    public static Test suite()
    {
        TestSuite suite = new TestSuite("Code base unit tests");
        suite.addTest(test.atc.unit.AllTests.suite());
        suite.addTest(test.atc.unit.mtcd.server.AllTests.suite());
        suite.addTest(test.gsdk.unit.AllTests.suite());
        return suite;
    }
}
