package mivitor.graphics.flightleg.configurer;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

/**
 * Singleton instantiator for FlightLegConfigurers.
 * 
 */
public class FlightLegConfigurerSingletonFactory {
    /** Singleton instance. **/
    private static FlightLegConfigurer flightLegConfigurerSingleton;

	/**
	 * Returns singleton instance of above.
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the singleton FlightLegConfigurer
	 */
	public static FlightLegConfigurer getFlightLegConfigurerSingleton(
			ApplicationContext context) {
        // Only the first call's context is used. Later calls return the same instance whatever
        // context they pass.
        if (flightLegConfigurerSingleton == null) {
        	flightLegConfigurerSingleton = getFlightLegConfigurerInstance(context);
        }

        return flightLegConfigurerSingleton;
    }

	/**
	 * Creates the configurer class named in the resources, falling back to
	 * the default configurer, and initialises it.
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the new FlightLegConfigurer
	 */
	private static FlightLegConfigurer getFlightLegConfigurerInstance(
			ApplicationContext context) {
		FlightLegConfigurer configurer = null;

		// The named class needs a public no-argument constructor and must implement
		// FlightLegConfigurer.
		String className = Resources.getString("FLIGHTLEG", "CONFIGURER.CLASS",
				null);

        if (className != null) {
            try {
            	configurer = (FlightLegConfigurer) Class.forName(className)
                        .newInstance();

            }

            catch (Exception exception) {
            }
        }

        // Any failure to load, create or cast the named class, or no name at all, ends here with
        // the default configurer.
        if (configurer == null) {
            configurer = new DefaultFlightLegConfigurer();
        }

        // The configurer is initialised once, whichever class was chosen.
        configurer.initialise(context);

        return configurer;
    }
}
