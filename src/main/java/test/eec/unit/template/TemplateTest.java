/*
 * JUnit case whose one test asserts a true constant, so it passes whenever run; setUp and tearDown
 * only defer to TestCase.
 */
package test.eec.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase
{
    protected void setUp() throws Exception
    {
        super.setUp();
    }

    public void testSomething()
    {
    	boolean b = true;
    	assertTrue(b);
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

}
