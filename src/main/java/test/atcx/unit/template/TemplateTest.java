/*
 * Placeholder JUnit case whose single test asserts a true value, with setUp and tearDown deferring
 * to the superclass.
 */
package test.atcx.unit.template;

import junit.framework.TestCase;

/**
 * Template test case.
 */
public class TemplateTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();		
	}

	public void testSomething() {
		boolean b = true;
		this.assertTrue(b);
	}
	
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
}
