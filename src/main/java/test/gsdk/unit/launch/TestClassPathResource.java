/*
 * Checks that ClassPathResource reports a resource as valid when something exists at its
 * classpath-relative path and as not valid when nothing does.
 */
package test.gsdk.unit.launch;

import gsdk.launch.ClassPathResource;

import junit.framework.TestCase;

/**
 * This class will test the ClassPathResource.
 */
public class TestClassPathResource extends TestCase 
	{
	private String existingResourceLocation = 
		"test/gsdk/unit/launch/testResource.gsdk";
	
	/**
	 * The second test passes only while nothing exists at this path.
	 */
	private String nonExistentResourceLocation =
		"test/gsdk/unit/launch/noSuchFile.gsdk";
	
	
	public void testValidityOfExistingFile()
		{
		ClassPathResource existingResource = new ClassPathResource(existingResourceLocation);
		assertTrue(existingResource.isValid());
		}
		
	public void testValidityOfNonExistentFile()
		{
		ClassPathResource nonExistentResource = new ClassPathResource(nonExistentResourceLocation);
		assertTrue(!nonExistentResource.isValid());
		}
	
	}
