package test.gsdk.unit.scenario;

import gsdk.resources.Resources;
import gsdk.scenario.ScenarioURLProvider;

import junit.framework.TestCase;

public class TestScenarioURLProvider extends TestCase
{
	/**
	 * Resolved against GSDK.SCENARIO_BASE_PACKAGE in the base package tests, so this file has to
	 * sit in this test package on the class path.
	 */
	private static final String dummyResource = "dummyResource.gsdk";
	
    /**
     * The two base package values differ only by the trailing slash; both must resolve
     * dummyResource to the same class path entry.
     */
    private static final String incompleteBasePackageLocation = "test/gsdk/unit/scenario";
    private static final String completeBasePackageLocation = "test/gsdk/unit/scenario/";

    /**
     * Base package plus dummyResource, so this test and the base package tests look up the same
     * file.
     */
    private static final String goodClassPathLocation = "test/gsdk/unit/scenario/dummyResource.gsdk";
    private static final String badClassPathLocation = "test/xyz/abc/def/ghi/nonExistentResource.gsdk";
    
    private static final String goodURL = "http://www.google.com/";
    /**
     * Has no scheme and names no class path resource, so neither way of resolving it can succeed.
     */
    private static final String malformedURL = "youknowthisisamalformedurl";
    
    
    public void testURLExistsWithinClassPath()
    {
    	ScenarioURLProvider provider = new ScenarioURLProvider(goodClassPathLocation);
    	
    	// we can make this boolean as we know that the URL should exist on the class path.
    	assertTrue(provider.getURL() != null);
    }

    public void testURLDoesNotExistWithinClassPath()
    {
    	ScenarioURLProvider provider = new ScenarioURLProvider(badClassPathLocation);
    	
    	// the resource does not exist on the class path, so no URL is expected.
    	assertTrue(provider.getURL() == null);
    }

    public void testURLNotOnClassPathButValid()
    {
    	ScenarioURLProvider provider = new ScenarioURLProvider(goodURL);
    	
    	// not on the class path, but a complete URL, so a URL is expected.
    	assertTrue(provider.getURL() != null);
    }
    
    public void testURLExistsOnClassPathRelativeToScenarioBasePackage()
    {
    	// base package path terminated with a trailing slash...
    	Resources.addProperty("GSDK.SCENARIO_BASE_PACKAGE", completeBasePackageLocation);
    	    	
    	// The property is set before the provider is built, so the provider's lookup sees the new
    	// base package.
    	ScenarioURLProvider providerWithTrailingSlash = new ScenarioURLProvider(dummyResource);
    	
    	// we can make this boolean as we know that the URL should exist on the class path.
    	assertTrue(providerWithTrailingSlash.getURL() != null);    	
    }

    public void testURLResolutionWhenScenarioBasePackageMissingTrailingSlash()
    {
    	// base package path without a trailing slash...
    	Resources.addProperty("GSDK.SCENARIO_BASE_PACKAGE", incompleteBasePackageLocation);
    	
    	// Without the trailing slash the provider still has to find base package plus
    	// dummyResource.
    	ScenarioURLProvider providerWithMissingTrailingSlash = new ScenarioURLProvider(dummyResource);
    	
    	// we can make this boolean as we know that the URL should exist on the class path.
    	assertTrue(providerWithMissingTrailingSlash.getURL() != null);    	
    }
    
    public void testMalformedURL()
    {
    	// we're not on the class path.
    	// we're not a valid, complete URL.
		ScenarioURLProvider provider = new ScenarioURLProvider(malformedURL);
    	
    	// neither resolvable nor a valid URL, so no URL is expected.
    	assertTrue(provider.getURL() == null);    	
    }
}
