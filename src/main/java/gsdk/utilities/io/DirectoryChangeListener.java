package gsdk.utilities.io;

/**
 * Client interface for notification of file / directory
 * creation / modification / deletion from a monitored
 * directory.
 *
 */
public interface DirectoryChangeListener {

  /**
   * Called once for each new file name found in a monitored directory.
   */
  public void fileCreated( DirectoryChangeEvent e );

  public void fileModified( DirectoryChangeEvent e );

  public void fileDeleted( DirectoryChangeEvent e );

}
