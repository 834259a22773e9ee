/*
 * Holds one test whose assertion always passes, with setUp and tearDown that only call the
 * TestCase versions.
 */
package test.torretec.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase {


  protected void setUp() throws Exception {

    super.setUp();
    
  }


  public void testSomething() {
    boolean b = true;
    //Assert.
    assertTrue(b);
  }


  protected void tearDown() throws Exception {

    super.tearDown();
    
  }

}
