/*
 * A JUnit 3 test case whose setUp and tearDown only call the TestCase versions; its single test
 * asserts a constant true, so it passes whenever it runs.
 */
package test.vallelio.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase {

	

	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	public void testSomething() {

		boolean b = true;
	    assertTrue(b);
	}

	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}
}
