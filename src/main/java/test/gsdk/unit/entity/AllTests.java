package test.gsdk.unit.entity;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Run all the unit tests for this package
 */
public class AllTests
    extends TestSuite
{
  /**
   * static method called for running the test cases
   */
  public static void main( String[] args )
  {
    TestRunner.run( AllTests.class );
  }
  
  /**
   * Return a test suite with all tests for this package.
   * @return test suite with all tests for this package.
   */
  public static TestSuite suite()
  {
    // Each addTestSuite call adds every test method of that class, so a new test class in this
    // package runs here only once it is added below.
    TestSuite suite = new TestSuite();
    
    suite.addTestSuite( QueueChangeEventsTest.class    );
    suite.addTestSuite( ReferenceTest.class            );
    suite.addTestSuite( VersionTest.class              );
    suite.addTestSuite( EntityManagerTest.class        );
    suite.addTestSuite( EntitySelectionTest.class      );
    
    return suite;
  }
}
