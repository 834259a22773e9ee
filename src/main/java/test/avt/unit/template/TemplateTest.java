package test.avt.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase {

    /**
     * setUp and tearDown only delegate to TestCase.
     */
    protected void setUp() throws Exception {
    	super.setUp();
    }

    /**
     * Replace this test with the actual tests that need to be carried out.
     *
     */
    public void testSomething() {

    	final boolean b = true;

    	// This assertion always passes.
    	assertTrue(b);
    }

    protected void tearDown() throws Exception {
    	super.tearDown();
    }
}
