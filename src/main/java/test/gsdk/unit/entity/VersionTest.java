package test.gsdk.unit.entity;

import gsdk.entity.Version;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * This class tests that a version tracks changes correctly.
 */
public class VersionTest extends TestCase 
{
  
  /**
   * static method called for running the test cases
   */
  public static void main( java.lang.String[] args )
  {
    TestRunner.run( VersionTest.class );
  }
  
  /**
   * This method performs a number of assertions regarding versions.
   * A copy matches the original until the original is incremented.
   */
  public void testCopyVersion()
  {
    // A new version starts at 1; the copy should keep its value after the original is incremented.
    Version version = new Version();
    version.setOriginator( "COPY" );
    Version copyV1 = version.copy();
    
    assertEquals( "The version is initialised to version 1",
        version.getVersionId(), 1 );
    assertEquals( "This version's version matches itself",
        version.equals( version ), true );
    assertEquals( "This version's version matches a copied version",
        version.equals( copyV1 ), true );
    
    version.increment();
    
    assertEquals( "The version is incremented to version 2",
        version.getVersionId(), 2 );
    assertEquals( "This version's version matches itself",
        version.equals( version ), true );
    // Only the original was incremented, so its value (2) no longer matches the copy's (1).
    assertEquals( "This version's version does not match original copy",
        version.equals( copyV1 ), false );
  }
  
  /**
   * This method performs a number of assertions regarding versions.
   * The version wraps around to 1 when it hits Integer.MAX_VALUE and 
   * incremented again.
   */
  public void testWrapAround()
  {
    Version version = new Version();
    version.setOriginator( "WRAPAROUND" );
    // Integer.MAX_VALUE is 2147483647. Plain int overflow would give -2147483648; increment must
    // wrap to 1 instead, never to 0 or a negative value.
    version.setVersionId( Integer.MAX_VALUE );
    
    assertEquals( "The version is initialised to Integer.MAX_VALUE",
        version.getVersionId(), Integer.MAX_VALUE );
    
    version.increment();
    
    assertEquals( "The version increments and wraps around to 1",
        version.getVersionId(), 1 );
  }
}
