package test.mivitor.unit.ts.helper;

import junit.framework.TestCase;

/**
 * Component name resolution set up before a launch.
 */
public class TimeServerTestHelperTest extends TestCase {

	public void testResolverIsUsableAfterNamesAreInitialised() {
		TimeServerTestHelper helper = new TimeServerTestHelper();
		helper.initialiseSimulationComponentNames();
		helper.getResolver().clearCache();
	}
}
