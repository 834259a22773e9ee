/*
 * Placeholder JUnit case whose setUp and tearDown only defer to TestCase and whose single test
 * asserts a constant true, so it always passes.
 */
package test.mivitor.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase {

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testSomething () {
        
            boolean b = true;
            
            assertTrue(b);
    }
    
    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

}
