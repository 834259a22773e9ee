package atc.fm.entity.plugin;

/**
 * All flight plugins must implement this interface.
 * 
 *
 */
public interface FlightPlugin {
	
	/**
	 * Destroy the plugin
	 */
	public void destroy();
	
}
