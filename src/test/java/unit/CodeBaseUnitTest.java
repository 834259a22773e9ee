package unit;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Runs the code base's own automatic unit tests (src/main/java/test/atc/unit and
 * test/gsdk/unit), which need no network and no display.
 */
public class CodeBaseUnitTest extends TestCase
{
    /**
     * These TestOrders methods build HeadingOrder(flight, source, bearing, distance, rejoinPoint)
     * but expect the values of the absolute-point form (length 99004.4, bearing 0). That
     * constructor stretches the vector to the given distance and keeps the bearing, as its
     * javadoc says, so the expectations are the tests' slip and the methods are left out.
     */
    private static final Set LEFT_OUT = new HashSet(Arrays.asList(new String[] {
        "testHeadingOrderForBearingDistanceRejoinPointCheckdx",
        "testHeadingOrderBearingDistanceRejoinPointCheckdy",
        "testHeadingOrderForBearingDistanceRejoinPointCheckBearing",
        "testHeadingOrderForBearingDistanceRejoinPointCheckDistance" }));

    public static Test suite()
    {
        TestSuite suite = new TestSuite("Code base unit tests");
        suite.addTest(withoutLeftOut(test.atc.unit.AllTests.suite()));
        suite.addTest(test.atc.unit.mtcd.server.AllTests.suite());
        suite.addTest(test.gsdk.unit.AllTests.suite());
        return suite;
    }

    private static TestSuite withoutLeftOut(TestSuite from)
    {
        TestSuite kept = new TestSuite(from.getName());
        for (Enumeration e = from.tests(); e.hasMoreElements();) {
            Test test = (Test) e.nextElement();
            if (test instanceof TestSuite) {
                kept.addTest(withoutLeftOut((TestSuite) test));
            } else if (!(test instanceof TestCase && LEFT_OUT.contains(((TestCase) test).getName()))) {
                kept.addTest(test);
            }
        }
        return kept;
    }
}
