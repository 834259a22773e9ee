package gsdk.scenario;

import gsdk.GSDKDefaults;
import gsdk.utilities.Reporter;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves a URL for a scenario path, first from the class path.
 * <p>
 * If the entry is not found, this code attempts to resolve it under the base
 * package, if the base package is not empty. If the use of a base package
 * reference is not productive, it will then try to resolve the entry as a
 * normal URL.
 *
 * @see ScenarioReaderImpl
 */
public class ScenarioURLProvider {
	/**
	 * Underlying path
	 */
	private String path;

	/**
	 * Constructs the provider with the selected path.
	 *
	 * @param path
	 *            resource entry or URL path.
	 */
	public ScenarioURLProvider(String path) {
		this.path = path;
	}

	/**
	 * Attempts to resolve a URL from the underlying path.
	 *
	 * @return <code>URL</code> representing the entry; if it could not be
	 *         resolved <code>null</code> is returned.
	 */
	public URL getURL() {
		// The order is: the path on the class path, then the base package plus the path, then the
		// path as a literal URL. The first non-null result wins, and null is returned if all three
		// fail.
		URL url = attemptResolveFromClassPath(path);

		String basePackagePath = GSDKDefaults.getScenarioBasePackage();

		if (url == null && basePackagePath.length() > 0) {
			// The prefix is joined with no separator, so it must end in its own '/'.
			String alternatePath = basePackagePath + path;
			url = attemptResolveFromClassPath(alternatePath);
		}

		if (url == null) {
			url = attemptResolveAsURL(path);
		}

		return url;
	}

	/**
	 * Resolves the entry from the class path.
	 *
	 * @param resourcePath
	 *            entry name.
	 * @return <code>URL</code> representing the resource on the class path; if not
	 *         found <code>null</code> is returned.
	 */
	private URL attemptResolveFromClassPath(String resourcePath) {
		// Class loader resource names take no leading '/'.
		URL url = getClass().getClassLoader().getResource(resourcePath);

		if (url == null) {
			Reporter.Message(resourcePath + " not found on class path ");
		}

		return url;
	}

	/**
	 * Resolves the entry as a <code>URL</code>.
	 *
	 * @param urlPath
	 *            underlying URL for the resource.
	 * @return <code>URL</code> for the path; if the path is malformed
	 *         <code>null</code> is returned.
	 */
	private URL attemptResolveAsURL(String urlPath) {
		URL url = null;

		try {
			// A path without a known scheme throws here, and the method returns null.
			url = new URL(urlPath);
		} catch (MalformedURLException e) {
			Reporter.Message("URL could not be resolved - path supplied did not look like a URL " + urlPath);
		}

		return url;
	}
}
