/*
 * JUnit 3 test case whose setUp and tearDown only call the base class; its single test asserts a
 * constant true, so it always passes.
 */
package test.spd.unit.template;

import junit.framework.TestCase;

public class TemplateTest extends TestCase {

	/** 
	 * @throws java.lang.Exception
	 */
	@Override
	protected void setUp() throws Exception {
		// JUnit calls setUp before each test method and tearDown after it.
		super.setUp();
	}

	public void testSomething() {
		final boolean b = true;
		assertTrue(b);
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
