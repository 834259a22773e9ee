package gsdk.launch;

import gsdk.resources.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * ClassPathResource - Describes a resource that is contained in a class path
 * Encapsulates the utilise method of a generic resource.
 * 
 */
public class ClassPathResource implements LaunchResource
{
    /**
     * The location in the class path of the required resource
     */
    private String packageLocation;

    /**
     * Constructor for the ClassPathResource instance the packaged resource location
     * 
     * @param packagedResourceLocation location in the ClassPath of the resource
     */
    public ClassPathResource(String packagedResourceLocation)
    {
        // No check is made here; isValid reports later whether the path can be found.
        packageLocation = packagedResourceLocation;
    }

    /**
     * isValid - indicates whether or not the resource location can be opened by this class's ClassLoader
     * @return boolean true if the resource can be opened false if it cannot be opened
     */
    public boolean isValid()
    {
        boolean rc = false;
        // The path is looked up through the loader that loaded this class. ClassLoader paths take
        // no leading slash.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(packageLocation);
        if ( is != null )
        {
            rc = true;
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                // The resource was found; a failure while closing does not change that.
            }
        }
        return rc;
    }
    
    /**
     * getPackageLocation
     * 
     * @return String the location (path) in the class path of the resource
     */
    public String getPackageLocation()
    {
        return packageLocation;
    }

    /**
     * utilise - registers the resource with the Resources class by adding the resource's package location to
     * the list of default files Resources will attempt to open the resource for any subsequent request to 
     * an undefined resource
     */
    public void utilise()
    {
        // No existence check is made here. Call isValid first when a missing resource must be
        // caught before launch.
        Resources.addDefaultFile(packageLocation);
    }

    /**
     * getURL - returns a URL to the resource
     * 
     * @throws URISyntaxException if the resource cannot be opened
     */
    public URL getURL() throws URISyntaxException
    {
        if (isValid())
        {
        	// The URL comes from the system class loader, not the loader isValid used.
        	return ClassLoader.getSystemResource(packageLocation);
        } else {
        	// A missing resource is reported through the same checked exception callers already
        	// handle.
        	throw new URISyntaxException(packageLocation," unable to open stream to " + packageLocation);
        }

    }//getURL

}// ClassPathResource
